/*
 * Holds a formatted address as an array of AddressLineType plus overflow and truncated flags, with
 * accessors for the whole array and for single indices. Equality compares the arrays element by
 * element and both flags. The hash sums the element hashes and the two Boolean hashes. The
 * synchronized equals and hashCode use guard fields to stop recursion back into the same instance.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

public class QAAddressType
    implements Serializable
{

    public QAAddressType()
    {
        addressLine = null;
        overflow = false;
        truncated = false;
        __equalsCalc = null;
        __hashCodeCalc = false;
    }

    public void setAddressLine(AddressLineType addressLine[])
    {
        this.addressLine = addressLine;
    }

    public AddressLineType[] getAddressLine()
    {
        return addressLine;
    }

    /**
     * The array must be set first and the index must be in range, or a NullPointerException or
     * ArrayIndexOutOfBoundsException follows; the array is never resized here.
     */
    public void setAddressLine(int i, AddressLineType value)
    {
        addressLine[i] = value;
    }

    public AddressLineType getAddressLine(int i)
    {
        return addressLine[i];
    }

    public void setOverflow(boolean overflow)
    {
        this.overflow = overflow;
    }

    public boolean isOverflow()
    {
        return overflow;
    }

    public void setTruncated(boolean truncated)
    {
        this.truncated = truncated;
    }

    public boolean isTruncated()
    {
        return truncated;
    }

    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof QAAddressType))
            return false;
        QAAddressType other = (QAAddressType)obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (__equalsCalc != null)
            return __equalsCalc == obj;
        __equalsCalc = obj;
        // Arrays.equals needs the same length and pairwise equal elements; a null array equals
        // only another null array.
        boolean _equals = (addressLine == null && other.getAddressLine() == null || addressLine != null && Arrays.equals(addressLine, other.getAddressLine())) && overflow == other.isOverflow() && truncated == other.isTruncated();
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
            // Walks the array through reflection; null elements and elements that are themselves
            // arrays add nothing to the sum.
            if (getAddressLine() != null)
                for (int i = 0; i < Array.getLength(getAddressLine()); i++)
                {
                    Object obj = Array.get(getAddressLine(), i);
                    if (obj != null && !obj.getClass().isArray())
                        _hashCode += obj.hashCode();
                }

            // Boolean hashes are 1231 for true and 1237 for false, so with no lines and both flags
            // false the result is 1 + 1237 + 1237 = 2475.
            _hashCode += (new Boolean(isOverflow())).hashCode();
            _hashCode += (new Boolean(isTruncated())).hashCode();
            __hashCodeCalc = false;
            return _hashCode;
        }
    }

    private AddressLineType addressLine[];
    private boolean overflow;
    private boolean truncated;
    private Object __equalsCalc;
    private boolean __hashCodeCalc;
}
