package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Serializable search request. getXMLDoc renders it as a qas:QASearch element.
 */
public class QASearch
    implements Serializable
{

    public QASearch(String country, EngineType engine, String layout, String search)
    {
        this.country = country;
        this.engine = engine;
        this.layout = layout;
        this.search = search;
    }

    /**
     * namespace is placed after xmlns:qas= as given, so the caller supplies the quotation marks.
     */
    public String getXMLDoc(String namespace)
    {
        return "    <qas:QASearch xmlns:qas="+namespace+">"+"\r\n"+
               "      "+Encode.encodeElement("qas:Country", country)+"\r\n"+
               "      "+(engine != null ? engine.getXMLDoc() : "<qas:Engine/>")+"\r\n"+
               "      "+Encode.encodeElement("qas:Layout", layout)+"\r\n"+
               "      "+Encode.encodeElement("qas:Search", search)+"\r\n"+
               "    </qas:QASearch>"+"\r\n";
    }

    private String country;
    private EngineType engine;
    private String layout;
    private String search;
}
