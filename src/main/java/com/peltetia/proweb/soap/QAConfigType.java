package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * Server configuration for a request: the configuration file and the section of it to use.
 */
public class QAConfigType
    implements Serializable
{

    public QAConfigType(String iniFile, String iniSection)
    {
        this.iniFile = iniFile;
        this.iniSection = iniSection;
    }

    public String getXMLDoc()
    {
        return "<qas:QAConfig>"+Encode.encodeElement("qas:IniFile", iniFile)+
               Encode.encodeElement("qas:IniSection", iniSection)+"</qas:QAConfig>";
    }

    private String iniFile;
    private String iniSection;
}
