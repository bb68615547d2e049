package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Serializable request for the address behind a moniker, formatted in a layout. getXMLDoc renders
 * it as a qas:QAGetAddress element.
 */
public class QAGetAddress
    implements Serializable
{

    public QAGetAddress(String layout, String moniker)
    {
        this.layout = layout;
        this.moniker = moniker;
    }

    public String getXMLDoc(String namespace)
    {
        return "    <qas:QAGetAddress xmlns:qas="+namespace+">"+"\r\n"+
               "      "+Encode.encodeElement("qas:Layout", layout)+"\r\n"+
               "      "+Encode.encodeElement("qas:Moniker", moniker)+"\r\n"+
               "    </qas:QAGetAddress>"+"\r\n";
    }

    private String layout;
    private String moniker;
}
