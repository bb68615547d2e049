/*
 * Holds one line of a formatted address as a plain bean filled through its setters;
 * BulkSearchResult reads only the line text, and FlatFormatAddress reads the label and the line
 * text into two parallel arrays for the address page.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * One line of a formatted address: its label, its text, what it holds and its DataPlus groups.
 */
public class AddressLineType
    implements Serializable
{

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLine(String line)
    {
        this.line = line;
    }

    public String getLine()
    {
        return line;
    }

    public void setLineContent(LineContentType lineContent)
    {
        this.lineContent = lineContent;
    }

    public void setOverflow(boolean overflow)
    {
        this.overflow = overflow;
    }

    public boolean isOverflow()
    {
        return overflow;
    }

    public void setTruncated(boolean truncated)
    {
        this.truncated = truncated;
    }

    public boolean isTruncated()
    {
        return truncated;
    }

    public void setDataplusGroup(DataplusGroup[] dataplusGroup)
    {
        this.dataplusGroup = dataplusGroup;
    }

    /**
     * label and line stay null until set, and FlatFormatAddress copies them as they are, so a null
     * here reaches the page as null.
     */
    private String label;
    private String line;
    private LineContentType lineContent;
    private boolean overflow;
    private boolean truncated;
    private DataplusGroup[] dataplusGroup;
}
