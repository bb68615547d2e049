/*
 * Represents the available prompt sets as registered singleton instances keyed by string. It
 * supports lookup from a string and identity equality. Deserialization resolves back to the
 * registered constant. getXMLDoc writes the value as a qas:PromptSet element for request XML built
 * by hand.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;
import java.util.HashMap;

public class PromptSetType
    implements Serializable
{

    protected PromptSetType(String s)
    {
        _value_ = s;
        _table_.put(_value_, this);
    }

    public String getValue()
    {
        return _value_;
    }

    public String getXMLDoc()
    {
        // Reachable only for an instance built with a null string through the protected
        // constructor, since every constant shown has a value; an empty element is written then.
        if (_value_==null)
            return "<qas:PromptSet></qas:PromptSet>";
        // The value is inserted as is; for example Optimal gives
        // <qas:PromptSet>Optimal</qas:PromptSet>.
        return "<qas:PromptSet>"+_value_+"</qas:PromptSet>";
    }

    public static PromptSetType fromValue(String s)
        throws IllegalStateException
    {
        // Any string that no constant registered throws IllegalStateException with no message.
        PromptSetType enumeration = (PromptSetType)_table_.get(s);
        if (enumeration == null)
            throw new IllegalStateException();
        else
            return enumeration;
    }

    public static PromptSetType fromString(String s)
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
     * Initialized before the constants below, which is required because their constructors write
     * into it.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _OneLine = "OneLine";
    public static final String _Default = "Default";
    public static final String _Generic = "Generic";
    public static final String _Optimal = "Optimal";
    public static final String _Alternate = "Alternate";
    public static final String _Alternate2 = "Alternate2";
    public static final String _Alternate3 = "Alternate3";
    public static final PromptSetType OneLine = new PromptSetType("OneLine");
    public static final PromptSetType Default = new PromptSetType("Default");
    public static final PromptSetType Generic = new PromptSetType("Generic");
    public static final PromptSetType Optimal = new PromptSetType("Optimal");
    public static final PromptSetType Alternate = new PromptSetType("Alternate");
    public static final PromptSetType Alternate2 = new PromptSetType("Alternate2");
    public static final PromptSetType Alternate3 = new PromptSetType("Alternate3");
}
