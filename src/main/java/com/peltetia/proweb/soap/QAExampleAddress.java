package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * One example address, formatted in the layout asked for, with a comment.
 */
public class QAExampleAddress
    implements Serializable
{

    public void setAddress(QAAddressType address)
    {
        this.address = address;
    }

    public QAAddressType getAddress()
    {
        return address;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getComment()
    {
        return comment;
    }

    private QAAddressType address;
    private String comment;
}
