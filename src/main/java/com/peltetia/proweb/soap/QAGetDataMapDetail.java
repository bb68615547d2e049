package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Serializable request for the licence detail of one data map. getXMLDoc renders it as a
 * qas:QAGetDataMapDetail element.
 */
public class QAGetDataMapDetail
    implements Serializable
{

    public QAGetDataMapDetail(String dataMap)
    {
        this.dataMap = dataMap;
    }

    public String getXMLDoc(String namespace)
    {
        return "    <qas:QAGetDataMapDetail xmlns:qas="+namespace+">"+"\r\n"+
               "      "+Encode.encodeElement("qas:DataMap", dataMap)+"\r\n"+
               "    </qas:QAGetDataMapDetail>"+"\r\n";
    }

    private String dataMap;
}
