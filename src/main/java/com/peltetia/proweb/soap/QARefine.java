package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Serializable request narrowing the picklist behind a moniker by more text. getXMLDoc renders it
 * as a qas:QARefine element.
 */
public class QARefine
    implements Serializable
{

    public QARefine(String moniker, String refinement)
    {
        this.moniker = moniker;
        this.refinement = refinement;
    }

    public String getXMLDoc(String namespace)
    {
        return "    <qas:QARefine xmlns:qas="+namespace+">"+"\r\n"+
               "      "+Encode.encodeElement("qas:Moniker", moniker)+"\r\n"+
               "      "+Encode.encodeElement("qas:Refinement", refinement)+"\r\n"+
               "    </qas:QARefine>"+"\r\n";
    }

    private String moniker;
    private String refinement;
}
