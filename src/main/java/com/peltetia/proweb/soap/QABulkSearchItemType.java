/*
 * Holds one bulk search item: the matched address, the input address text and the verification
 * level, set through the constructor or setters. equals and hashCode use all three fields, with
 * null-safe comparisons and synchronized re-entry guards. getXMLDoc writes the three values as
 * consecutive qas elements.
 */
package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

public class QABulkSearchItemType
    implements Serializable
{

    public QABulkSearchItemType()
    {
        QAAddress = null;
        inputAddress = null;
        verifyLevel = null;
        __equalsCalc = null;
        __hashCodeCalc = false;
    }

    /**
     * Stores references as given, so the mutable QAAddressType stays shared with the caller and
     * later changes to it show here.
     */
    public QABulkSearchItemType(QAAddressType QAAddress, String inputAddress, VerifyLevelType verifyLevel)
    {
        __equalsCalc = null;
        __hashCodeCalc = false;
        this.QAAddress = QAAddress;
        this.inputAddress = inputAddress;
        this.verifyLevel = verifyLevel;
    }

    public QAAddressType getQAAddress()
    {
        return QAAddress;
    }

    public void setQAAddress(QAAddressType QAAddress)
    {
        this.QAAddress = QAAddress;
    }

    public String getInputAddress()
    {
        return inputAddress;
    }

    public void setInputAddress(String inputAddress)
    {
        this.inputAddress = inputAddress;
    }

    public VerifyLevelType getVerifyLevel()
    {
        return verifyLevel;
    }

    public void setVerifyLevel(VerifyLevelType verifyLevel)
    {
        this.verifyLevel = verifyLevel;
    }

    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof QABulkSearchItemType))
            return false;
        QABulkSearchItemType other = (QABulkSearchItemType)obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (__equalsCalc != null)
            return __equalsCalc == obj;
        __equalsCalc = obj;
        // The address comparison delegates to QAAddressType.equals, which compares its lines and
        // both flags; the verify level uses its own equals.
        boolean _equals = (QAAddress == null && other.getQAAddress() == null || QAAddress != null && QAAddress.equals(other.getQAAddress())) && (inputAddress == null && other.getInputAddress() == null || inputAddress != null && inputAddress.equals(other.getInputAddress())) && (verifyLevel == null && other.getVerifyLevel() == null || verifyLevel != null && verifyLevel.equals(other.getVerifyLevel()));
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
            // Starts at 1 and adds each non-null field's hash, so an item with every field null
            // hashes to 1.
            int _hashCode = 1;
            if (getQAAddress() != null)
                _hashCode += getQAAddress().hashCode();
            if (getInputAddress() != null)
                _hashCode += getInputAddress().hashCode();
            if (getVerifyLevel() != null)
                _hashCode += getVerifyLevel().hashCode();
            __hashCodeCalc = false;
            return _hashCode;
        }
    }

    public String getXMLDoc()
    {
        // Each field is joined through its string conversion, so a null field appears as the text
        // "null"; the input address is escaped. The three elements come out in this order with no
        // enclosing element and no line breaks.
        return "<qas:VerifyLevel>"+ verifyLevel +"</qas:VerifyLevel>"
                +"<qas:QAAddress>"+ QAAddress +"</qas:QAAddress>"
                +"<qas:InputAddress>"+ Encode.encodeEntities(String.valueOf(inputAddress)) +"</qas:InputAddress>";
    }

    private QAAddressType QAAddress;
    /**
     * Kept as raw text; escaping happens only when getXMLDoc writes it.
     */
    private String inputAddress;
    private VerifyLevelType verifyLevel;
    /**
     * The object equals is currently comparing against on this instance, or null when no
     * comparison is running.
     */
    private Object __equalsCalc;
    /**
     * True while hashCode is computing, so a recursive call returns 0.
     */
    private boolean __hashCodeCalc;
}
