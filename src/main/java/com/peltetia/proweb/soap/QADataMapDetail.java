package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoGetDataMapDetail: the warning level of a data map and its licensed sets.
 */
public class QADataMapDetail
    implements Serializable
{

    public void setWarningLevel(LicenceWarningLevel warningLevel)
    {
        this.warningLevel = warningLevel;
    }

    public LicenceWarningLevel getWarningLevel()
    {
        return warningLevel;
    }

    public void setLicensedSet(QALicensedSet[] licensedSet)
    {
        this.licensedSet = licensedSet;
    }

    public QALicensedSet[] getLicensedSet()
    {
        return licensedSet;
    }

    private LicenceWarningLevel warningLevel;
    private QALicensedSet[] licensedSet;
}
