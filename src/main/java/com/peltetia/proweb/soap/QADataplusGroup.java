package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * A named group of DataPlus items of an address line.
 */
public class QADataplusGroup
    implements Serializable
{

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setDataplusGroupItem(String[] dataplusGroupItem)
    {
        this.dataplusGroupItem = dataplusGroupItem;
    }

    private String groupName;
    private String[] dataplusGroupItem;
}
