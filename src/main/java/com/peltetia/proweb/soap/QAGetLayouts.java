package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Serializable request for the layouts of a data set. getXMLDoc renders it as a qas:QAGetLayouts
 * element.
 */
public class QAGetLayouts
    implements Serializable
{

    public QAGetLayouts(String country)
    {
        this.country = country;
    }

    public String getXMLDoc(String namespace)
    {
        return "    <qas:QAGetLayouts xmlns:qas="+namespace+">"+"\r\n"+
               "      "+Encode.encodeElement("qas:Country", country)+"\r\n"+
               "    </qas:QAGetLayouts>"+"\r\n";
    }

    private String country;
}
