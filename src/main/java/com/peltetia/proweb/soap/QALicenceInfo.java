/*
 * Bean holding the overall licence warning level and the licensed sets; each getter returns the
 * reference its setter stored.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoGetLicenseInfo: the overall warning level and the licensed sets.
 */
public class QALicenceInfo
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
    /**
     * Both fields stay null until their setters run.
     */
    private QALicensedSet[] licensedSet;
}
