/*
 * Wraps one country code string, writes it as a qas:Country element and gives value equality on
 * that string. The two guard fields let equals and hashCode notice when they are called again on
 * the same instance while already running. Both methods are synchronized, so the guards belong to
 * one call at a time.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

public class ISOType
    implements Serializable
{

    public ISOType()
    {
        ISOvalue = null;
        __equalsCalc = null;
        __hashCodeCalc = false;
    }

    public ISOType(String value)
    {
        __equalsCalc = null;
        __hashCodeCalc = false;
        ISOvalue = value;
    }

    public String toString()
    {
        // Returns null when no value is set, not the text "null".
        return ISOvalue != null ? ISOvalue.toString() : null;
    }

    public void setValue(String ISOvalue)
    {
        this.ISOvalue = ISOvalue;
    }

    public String getValue()
    {
        return ISOvalue;
    }

    public String getXMLDoc()
    {
        // A null value gives an empty Country element, and a set value is inserted as is.
        if (ISOvalue==null)
            return "<qas:Country></qas:Country>";
        return "<qas:Country>"+ ISOvalue+"</qas:Country>";
    }


    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof ISOType))
            return false;
        ISOType other = (ISOType)obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        // While a comparison on this instance is still running, a nested call only reports whether
        // it is against the same object, which ends the recursion.
        if (__equalsCalc != null)
            return __equalsCalc == obj;
        __equalsCalc = obj;
        boolean _equals = ISOvalue == null && other.getValue() == null || ISOvalue != null && ISOvalue.equals(other.getValue());
        __equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode()
    {
        if (__hashCodeCalc)
        {
            return 0;
        } else
        {
            __hashCodeCalc = true;
            int _hashCode = 1;
            if (getValue() != null)
                _hashCode += getValue().hashCode();
            __hashCodeCalc = false;
            return _hashCode;
        }
    }

    private String ISOvalue;
    private Object __equalsCalc;
    private boolean __hashCodeCalc;
}
