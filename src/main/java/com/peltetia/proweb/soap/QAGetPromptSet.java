package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Serializable request for the prompt lines of one prompt set of a data set. getXMLDoc renders it
 * as a qas:QAGetPromptSet element.
 */
public class QAGetPromptSet
    implements Serializable
{

    public QAGetPromptSet(String country, PromptSetType promptSet)
    {
        this.country = country;
        this.promptSet = promptSet;
    }

    public String getXMLDoc(String namespace)
    {
        return "    <qas:QAGetPromptSet xmlns:qas="+namespace+">"+"\r\n"+
               "      "+Encode.encodeElement("qas:Country", country)+"\r\n"+
               "      "+(promptSet != null ? promptSet.getXMLDoc() : "<qas:PromptSet/>")+"\r\n"+
               "    </qas:QAGetPromptSet>"+"\r\n";
    }

    private String country;
    private PromptSetType promptSet;
}
