/*
 * Bean for one layout; the name and the comment are set through setters, and only the name has a
 * getter.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * One layout: its name and comment.
 */
public class QALayout
    implements Serializable
{

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    private String name;
    private String comment;
}
