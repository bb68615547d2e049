package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * The search terms of a bulk search, one search each.
 */
public class QASearchType
    implements Serializable
{

    public QASearchType(String[] search)
    {
        this.search = search;
    }

    /**
     * One qas:Search element a term, on lines of their own, with no line break after the last.
     */
    public String getXMLDoc()
    {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < search.length; i++)
        {
            if (i > 0)
                result.append("\r\n");
            result.append("        ").append(Encode.encodeElement("qas:Search", search[i]));
        }
        return result.toString();
    }

    private String[] search;
}
