/*
 * Bean for the licence state of one licensed data set, filled through setters. Only the ID, the
 * description and daysLeft can be read back. The day counts are Integer objects, so a set whose
 * reply carried no count keeps null rather than 0.
 */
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

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setBaseCountry(String baseCountry)
    {
        this.baseCountry = baseCountry;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    public void setWarningLevel(LicenceWarningLevel warningLevel)
    {
        this.warningLevel = warningLevel;
    }

    public void setDaysLeft(Integer daysLeft)
    {
        this.daysLeft = daysLeft;
    }

    /**
     * Unboxing this into an int throws NullPointerException when no count was set, so a caller
     * checks for null first.
     */
    public Integer getDaysLeft()
    {
        return daysLeft;
    }

    public void setDataDaysLeft(Integer dataDaysLeft)
    {
        this.dataDaysLeft = dataDaysLeft;
    }

    public void setLicenceDaysLeft(Integer licenceDaysLeft)
    {
        this.licenceDaysLeft = licenceDaysLeft;
    }

    private String ID;
    private String description;
    private String copyright;
    private String version;
    private String baseCountry;
    private String status;
    private String server;
    private LicenceWarningLevel warningLevel;
    /**
     * daysLeft, dataDaysLeft and licenceDaysLeft are separate counts, each written by its own
     * setter, so setting one leaves the others as they were.
     */
    private Integer daysLeft;
    private Integer dataDaysLeft;
    private Integer licenceDaysLeft;
}
