/*
 * Bean for one data set, filled through its setters; QuickAddress.getAllDataSets returns an array
 * of these, which DropListHelper offers as the country list.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * One data set: its ID and name.
 */
public class QADataSet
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

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    private String ID;
    private String name;
}
