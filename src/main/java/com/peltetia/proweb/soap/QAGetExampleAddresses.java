package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Serializable request for example addresses of a data set in a layout. getXMLDoc renders it as a
 * qas:QAGetExampleAddresses element.
 */
public class QAGetExampleAddresses
    implements Serializable
{

    public QAGetExampleAddresses(String country, String layout)
    {
        this.country = country;
        this.layout = layout;
    }

    public String getXMLDoc(String namespace)
    {
        return "    <qas:QAGetExampleAddresses xmlns:qas="+namespace+">"+"\r\n"+
               "      "+Encode.encodeElement("qas:Country", country)+"\r\n"+
               "      "+Encode.encodeElement("qas:Layout", layout)+"\r\n"+
               "    </qas:QAGetExampleAddresses>"+"\r\n";
    }

    private String country;
    private String layout;
}
