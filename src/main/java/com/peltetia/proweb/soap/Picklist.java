/*
 * Holds one QAPicklistType and compares and hashes through it. The synchronized equals and
 * hashCode use the guard fields to cut short recursive calls on the same instance. With these
 * guards, a cyclic object graph ends its recursion instead of running forever.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

public class Picklist
    implements Serializable
{

    public Picklist()
    {
        QAPicklist = null;
        __equalsCalc = null;
        __hashCodeCalc = false;
    }

    public void setQAPicklist(QAPicklistType QAPicklist)
    {
        this.QAPicklist = QAPicklist;
    }

    public QAPicklistType getQAPicklist()
    {
        return QAPicklist;
    }

    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof Picklist))
            return false;
        Picklist other = (Picklist)obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        // A nested call during a running comparison returns true only for the object already being
        // compared.
        if (__equalsCalc != null)
            return __equalsCalc == obj;
        __equalsCalc = obj;
        boolean _equals = QAPicklist == null && other.getQAPicklist() == null || QAPicklist != null && QAPicklist.equals(other.getQAPicklist());
        __equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode()
    {
        if (__hashCodeCalc)
        {
            // A call that re-enters while this hash is being computed adds 0.
            return 0;
        } else
        {
            __hashCodeCalc = true;
            int _hashCode = 1;
            if (getQAPicklist() != null)
                _hashCode += getQAPicklist().hashCode();
            __hashCodeCalc = false;
            return _hashCode;
        }
    }

    private QAPicklistType QAPicklist;
    private Object __equalsCalc;
    private boolean __hashCodeCalc;
}
