package com.peltetia.proweb.xmlparser;

import org.xml.sax.SAXException;

/**
 * QAParseQAFaultException exceptions are thrown by the parsing routines when the API is unable to handle a fault returned by the engine.
 */

public class QAParseQAFaultException extends SAXException
{

  /**
   * This extends SAXException so a handler callback can throw it and SAXParser.parse passes it out
   * unchanged. QAParser catches it by type and rethrows it as a QAFault.
   */
  private String faultCode = null;
  private String faultMessage = null;
  private String[] faultDetail = null;

  /**
   * This QAParseQAFaultException constructor is called internally, when a fault response was returned by the engine.
   * @param faultString A fault string
   * @param faultCode The fault code
   * @param faultMessage The fault message
   * @param faultDetail Any additional fault details
   */
  public QAParseQAFaultException(String faultString, String faultCode, String faultMessage, String[] faultDetail) {
      // The superclass message joins code and text with a hyphen, e.g. code "E1" and message "Bad"
      // give "E1-Bad". A null part appears as "null".
      super(faultCode+"-"+faultMessage);
      this.faultCode = faultCode;
      this.faultMessage = faultMessage;
      this.faultDetail = faultDetail;
  }

  /**
   * This QAParseQAFaultException constructor is called internally, when an fault occurs in the API.
   * @param faultCode The fault code
   * @param faultMessage The fault message
   * @param faultDetail Any additional fault details
   */
  public QAParseQAFaultException(String faultCode, String faultMessage, String[] faultDetail) {
      super(faultCode+"-"+faultMessage);
      this.faultCode = faultCode;
      this.faultMessage = faultMessage;
      this.faultDetail = faultDetail;
  }

  /**
   * Returns the fault code from the QAFault returned by the engine;
   * @return String of faultCode
   */
  public String getFaultCode() {
    return this.faultCode;
  }

  /**
   * Returns the fault detail as a string array from the QAFault returned by the engine;
   * @return String array of faultDetail messages.
   */
  public String[] getFaultDetail() {
    // Returns the held array itself, so changes made by a caller are seen here too.
    return this.faultDetail;
  }

  /**
   * Returns the fault details as a formatted string.
   * @return String of faultDetail messages, one per line.
   */
  public String getFaultDetailString() {
    // Each entry ends with a newline, e.g. {"a", "b"} gives "a\nb\n". A null or empty array gives
    // "".
    String detail = "";

    if (this.faultDetail != null) {
      if (this.faultDetail.length != 0) {
       for (int i = 0; i < this.faultDetail.length; i++) {
          detail = detail + this.faultDetail[i] + "\n";
        }
      }
    }
    return detail;
  }

  /**
   * Returns the fault message from the QAFault returned by the engine;
   * @return String faultMessage message.
   */
  public String getFaultMessage() {
    return faultMessage;
  }

  /**
   * Converts and returns the exception's message as a string.
   * @return String message
   */
  public String toString() {
    // The detail lines follow a newline only when there is at least one entry.
    if (faultDetail != null) {
      if (faultDetail.length != 0) {
        return "QAParseQAFaultException: "+faultCode+"-"+faultMessage+"\n"+getFaultDetailString();
      } else {
      return "QAParseQAFaultException: "+faultCode+"-"+faultMessage;
      }
    } else {
      return "QAParseQAFaultException: "+faultCode+"-"+faultMessage;
    }
  }

}
