package com.peltetia.proweb.soap;

/**
 * A SOAP Fault returned by the Pro-Web server.  The class extends
 * Exception so that it can be thrown.
 */
public class QAFault extends Exception implements java.io.Serializable
{

   /**
    * A code describing the problem
    */
   private java.lang.String errorCode;
   /**
    * Equivalent to the Exception's getMessage() method
    */
   private java.lang.String errorMessage;
   /**
    * Further detail
    */
   private java.lang.String[] errorDetail;

   /**
    * Holds the object that equals is currently comparing, so a re-entrant call during that
    * comparison stops early instead of recursing.
    */
   private Object __equalsCalc = null;

   /**
    * Set while hashCode runs, so a re-entrant call returns 0 instead of recursing.
    */
   private boolean __hashCodeCalc = false;

   public QAFault()
   {
   }

   public QAFault(java.lang.String errorCode, java.lang.String errorMessage)
   {
      // Passing the message up keeps getMessage() and getErrorMessage() returning the same text.
      super(errorMessage);
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
      this.errorDetail = null;
   }

   public QAFault(java.lang.String errorCode, java.lang.String errorMessage,
      java.lang.String[] errorDetail)
   {
      super(errorMessage);
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
      this.errorDetail = errorDetail;
   }

   /**
    * Gets the errorDetail value for this QAFault.
    *
    * @return errorDetail   * Further detail
    */
   public java.lang.String[] getErrorDetail()
   {
      // Returns the stored array itself, so changes made by the caller alter this fault.
      return errorDetail;
   }


   /**
    * Gets the errorCode value for this QAFault.
    * 
    * @return errorCode   * A code describing the problem
    */
   public java.lang.String getErrorCode()
   {
      return errorCode;
   }


   /**
    * Gets the errorMessage value for this QAFault.
    * 
    * @return errorMessage   * Equivalent to the Exception's getMessage() method
    */
   public java.lang.String getErrorMessage()
   {
      return errorMessage;
   }

   /**
    * Synchronized because the re-entrancy fields are shared by all calls on one instance.
    */
   public synchronized boolean equals(Object obj)
   {
      if (!(obj instanceof QAFault))
         return false;
      QAFault other = (QAFault) obj;
      if (obj == null)
         return false;
      if (this == obj)
         return true;
      if (__equalsCalc != null)
      {
         // On a re-entrant call while a comparison is running, the result is true only for the
         // object already being compared.
         return (__equalsCalc == obj);
      }
      __equalsCalc = obj;
      boolean _equals;
      // A null field matches only null, and errorDetail is compared element by element, in order.
      _equals = true && ((errorCode == null && other.getErrorCode() == null)
         || (errorCode != null && errorCode.equals(other.getErrorCode()))) &&
         ((errorMessage == null && other.getErrorMessage() == null)
         || (errorMessage != null
         && errorMessage.equals(other.getErrorMessage()))) &&
         ((errorDetail == null && other.getErrorDetail() == null)
         || (errorDetail != null && java.util.Arrays.equals(errorDetail,
         other.getErrorDetail())));
      __equalsCalc = null;
      return _equals;
   }

   public synchronized int hashCode()
   {
      if (__hashCodeCalc)
      {
         return 0;
      }
      __hashCodeCalc = true;
      // The hash is the sum of the field hashes, starting at 1. For example, code "A" (hash 65)
      // with a null message and detail gives 66.
      int _hashCode = 1;
      if (getErrorCode() != null)
      {
         _hashCode += getErrorCode().hashCode();
      }
      if (getErrorMessage() != null)
      {
         _hashCode += getErrorMessage().hashCode();
      }
      if (getErrorDetail() != null)
      {
         for (int i = 0; i < java.lang.reflect.Array.getLength(getErrorDetail());
            i++)
         {
            java.lang.Object obj = java.lang.reflect.Array.get(getErrorDetail(),
               i);
            if (obj != null &&
               !obj.getClass().isArray())
            {
               _hashCode += obj.hashCode();
            }
         }
      }
      __hashCodeCalc = false;
      return _hashCode;
   }
}
