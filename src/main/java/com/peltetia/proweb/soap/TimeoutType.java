/*
 * Wraps one optional integer timeout; equality and hashing compare only that value, so two
 * instances with null values are equal.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

public class TimeoutType  implements Serializable {
    private java.lang.Integer value;

    public TimeoutType() {
    }

    public TimeoutType(Integer value) {
        this.value = value;
    }
    /**
     * The string must be a decimal integer such as "30"; anything else, including null, throws
     * NumberFormatException.
     */
    public TimeoutType(String value) {
        this.value = new Integer(value);
    }

    /**
     * Gives null, not the text "null", when the value is unset.
     */
    public String toString() {
        return this.value == null ? null : this.value.toString();
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof TimeoutType)) return false;
        TimeoutType other = (TimeoutType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Set while a comparison runs; a nested call on this object then answers by identity with
        // the object already being compared instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.value == null && other.getValue() == null) || 
             (this.value != null &&
              this.value.equals(other.getValue())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Result is 1 plus the value's hash, so 30 gives 31 and unset gives 1; 0 comes back only
        // from a nested call during hashing.
        int _hashCode = 1;
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

}
