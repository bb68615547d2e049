package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The licence state of one licensed data set.
 */
public class QALicensedSet
    implements Serializable
{

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getID()
    {
        return ID;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setCopyright(String copyright)
    {
        this.copyright = copyright;
    }

    public String getCopyright()
    {
        return copyright;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getVersion()
    {
        return version;
    }

    public void setBaseCountry(String baseCountry)
    {
        this.baseCountry = baseCountry;
    }

    public String getBaseCountry()
    {
        return baseCountry;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    public String getServer()
    {
        return server;
    }

    public void setWarningLevel(LicenceWarningLevel warningLevel)
    {
        this.warningLevel = warningLevel;
    }

    public LicenceWarningLevel getWarningLevel()
    {
        return warningLevel;
    }

    public void setDaysLeft(Integer daysLeft)
    {
        this.daysLeft = daysLeft;
    }

    public Integer getDaysLeft()
    {
        return daysLeft;
    }

    public void setDataDaysLeft(Integer dataDaysLeft)
    {
        this.dataDaysLeft = dataDaysLeft;
    }

    public Integer getDataDaysLeft()
    {
        return dataDaysLeft;
    }

    public void setLicenceDaysLeft(Integer licenceDaysLeft)
    {
        this.licenceDaysLeft = licenceDaysLeft;
    }

    public Integer getLicenceDaysLeft()
    {
        return licenceDaysLeft;
    }

    private String ID;
    private String description;
    private String copyright;
    private String version;
    private String baseCountry;
    private String status;
    private String server;
    private LicenceWarningLevel warningLevel;
    private Integer daysLeft;
    private Integer dataDaysLeft;
    private Integer licenceDaysLeft;
}
