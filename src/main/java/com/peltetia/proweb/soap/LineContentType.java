/*
 * Represents line content types as registered singleton instances keyed by their string value. The
 * constructor fills the static lookup table, and fromValue and fromString map a received string
 * back to the matching instance. Equality is by identity, and the hash comes from the string.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;
import java.util.HashMap;

public class LineContentType
    implements Serializable
{

    protected LineContentType(String s)
    {
        _value_ = s;
        // Each constant registers itself here, so the table holds the five values below plus any
        // that a subclass adds.
        _table_.put(_value_, this);
    }

    public String getValue()
    {
        return _value_;
    }

    public static LineContentType fromValue(String s)
        throws IllegalStateException
    {
        // An unregistered string, including one that is misspelled or cased differently, throws
        // IllegalStateException.
        LineContentType enumeration = (LineContentType)_table_.get(s);
        if (enumeration == null)
            throw new IllegalStateException();
        else
            return enumeration;
    }

    public static LineContentType fromString(String s)
        throws IllegalStateException
    {
        return fromValue(s);
    }

    public boolean equals(Object obj)
    {
        return obj == this;
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        return _value_;
    }

    /**
     * A deserialized copy is replaced by the registered constant, so equals still holds.
     */
    private Object readResolve()
    {
        return fromValue(_value_);
    }

    private String _value_;
    /**
     * Must stay above the constants so it is initialized before their constructors put entries
     * into it.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _None = "None";
    public static final String _Address = "Address";
    public static final String _Name = "Name";
    public static final String _Ancillary = "Ancillary";
    public static final String _DataPlus = "DataPlus";
    public static final LineContentType None = new LineContentType("None");
    public static final LineContentType Address = new LineContentType("Address");
    public static final LineContentType Name = new LineContentType("Name");
    public static final LineContentType Ancillary = new LineContentType("Ancillary");
    public static final LineContentType DataPlus = new LineContentType("DataPlus");

}
