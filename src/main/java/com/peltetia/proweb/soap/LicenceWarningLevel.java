/*
 * Models licence warning levels as a fixed set of singleton instances built when the class loads,
 * each registered in a static map under its string value. fromValue and fromString turn a received
 * string back into that instance. Equality is by identity, so instances should come from the
 * constants or the lookup rather than from new objects. The protected constructor lets a subclass
 * register further levels.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;
import java.util.HashMap;

public class LicenceWarningLevel
    implements Serializable
{

    protected LicenceWarningLevel(String s)
    {
        _value_ = s;
        // Registering here is what makes fromValue work; a second instance with the same string
        // would replace the first in the map.
        _table_.put(_value_, this);
    }

    public String getValue()
    {
        return _value_;
    }

    /**
     * Matching is exact and case-sensitive; any string with no registered instance throws
     * IllegalStateException, which carries no message.
     */
    public static LicenceWarningLevel fromValue(String s)
        throws IllegalStateException
    {
        LicenceWarningLevel enumeration = (LicenceWarningLevel)_table_.get(s);
        if (enumeration == null)
            throw new IllegalStateException();
        else
            return enumeration;
    }

    public static LicenceWarningLevel fromString(String s)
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
        // Hashes the string value, which fits identity equality because each value has a single
        // instance.
        return toString().hashCode();
    }

    public String toString()
    {
        return _value_;
    }

    private String _value_;
    /**
     * Declared before the constants, so the map already exists when their static initializers call
     * the constructor; placed below them, class initialization would fail.
     */
    private static HashMap _table_ = new HashMap();
    /**
     * String forms of each level, usable as compile-time constants, for example as switch labels;
     * each matches the value of the instance declared below.
     */
    public static final String _None = "None";
    public static final String _DataExpiring = "DataExpiring";
    public static final String _LicenceExpiring = "LicenceExpiring";
    public static final String _ClicksLow = "ClicksLow";
    public static final String _Evaluation = "Evaluation";
    public static final String _NoClicks = "NoClicks";
    public static final String _DataExpired = "DataExpired";
    public static final String _EvalLicenceExpired = "EvalLicenceExpired";
    public static final String _FullLicenceExpired = "FullLicenceExpired";
    public static final String _LicenceNotFound = "LicenceNotFound";
    public static final String _DataUnreadable = "DataUnreadable";
    public static final LicenceWarningLevel None = new LicenceWarningLevel("None");
    public static final LicenceWarningLevel DataExpiring = new LicenceWarningLevel("DataExpiring");
    public static final LicenceWarningLevel LicenceExpiring = new LicenceWarningLevel("LicenceExpiring");
    public static final LicenceWarningLevel ClicksLow = new LicenceWarningLevel("ClicksLow");
    public static final LicenceWarningLevel Evaluation = new LicenceWarningLevel("Evaluation");
    public static final LicenceWarningLevel NoClicks = new LicenceWarningLevel("NoClicks");
    public static final LicenceWarningLevel DataExpired = new LicenceWarningLevel("DataExpired");
    public static final LicenceWarningLevel EvalLicenceExpired = new LicenceWarningLevel("EvalLicenceExpired");
    public static final LicenceWarningLevel FullLicenceExpired = new LicenceWarningLevel("FullLicenceExpired");
    public static final LicenceWarningLevel LicenceNotFound = new LicenceWarningLevel("LicenceNotFound");
    public static final LicenceWarningLevel DataUnreadable = new LicenceWarningLevel("DataUnreadable");
}
