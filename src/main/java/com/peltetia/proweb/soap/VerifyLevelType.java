package com.peltetia.proweb.soap;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Type-safe enumeration of how well a verification search matched its input. Constants register
 * by string in _table_, and fromString returns that same instance.
 */
public class VerifyLevelType
    implements Serializable
{

    protected VerifyLevelType(String s)
    {
        _value_ = s;
        _table_.put(_value_, this);
    }

    /**
     * A null or unknown string throws IllegalStateException with no message.
     */
    public static VerifyLevelType fromString(String s)
        throws IllegalStateException
    {
        VerifyLevelType enumeration = (VerifyLevelType)_table_.get(s);
        if (enumeration == null)
            throw new IllegalStateException();
        else
            return enumeration;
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
        return fromString(_value_);
    }

    private String _value_;
    /**
     * This must stay above the constants, whose constructors put into it.
     */
    private static HashMap _table_ = new HashMap();
    public static final VerifyLevelType None = new VerifyLevelType("None");
    public static final VerifyLevelType Verified = new VerifyLevelType("Verified");
    public static final VerifyLevelType InteractionRequired = new VerifyLevelType("InteractionRequired");
    public static final VerifyLevelType Multiple = new VerifyLevelType("Multiple");
}
