package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Serializable request asking whether a data set can be searched with an engine and layout.
 * getXMLDoc renders it as a qas:QACanSearch element.
 */
public class QACanSearch
    implements Serializable
{

    public QACanSearch(String country, EngineType engine, String layout)
    {
        this.country = country;
        this.engine = engine;
        this.layout = layout;
    }

    public String getXMLDoc(String namespace)
    {
        return "    <qas:QACanSearch xmlns:qas="+namespace+">"+"\r\n"+
               "      "+Encode.encodeElement("qas:Country", country)+"\r\n"+
               "      "+(engine != null ? engine.getXMLDoc() : "<qas:Engine/>")+"\r\n"+
               "      "+Encode.encodeElement("qas:Layout", layout)+"\r\n"+
               "    </qas:QACanSearch>"+"\r\n";
    }

    private String country;
    private EngineType engine;
    private String layout;
}
