/*
 * Builds a bulk search request from a country, engine, layout, configuration and search term,
 * given to the constructor or set through setters. getXMLDoc then writes it as a qas:QABulkSearch
 * element for a SOAP body written by hand. Country and layout text are entity-escaped here, while
 * the engine, config and search term supply their own XML. equals and hashCode combine all five
 * fields and, being synchronized, use the guard fields to stop recursion on the same instance.
 */
package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

public class QABulkSearch
    implements Serializable
{

    public QABulkSearch()
    {
        country = null;
        engine = null;
        layout = null;
        QAConfig = null;
        bulkSearchTerm = null;
        __equalsCalc = null;
        __hashCodeCalc = false;
    }

    /**
     * Arguments are stored as given, with no checks; any of them may be null and is then written
     * as an empty element.
     */
    public QABulkSearch(String country, EngineType engine, String layout, QAConfigType QAConfig, QASearchType bulkSearchTerm)
    {
        __equalsCalc = null;
        __hashCodeCalc = false;
        this.country = country;
        this.engine = engine;
        this.layout = layout;
        this.QAConfig = QAConfig;
        this.bulkSearchTerm = bulkSearchTerm;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public EngineType getEngine()
    {
        return engine;
    }

    public void setEngine(EngineType engine)
    {
        this.engine = engine;
    }

    public String getLayout()
    {
        return layout;
    }

    public void setLayout(String layout)
    {
        this.layout = layout;
    }

    public QAConfigType getQAConfig()
    {
        return QAConfig;
    }

    public void setQAConfig(QAConfigType QAConfig)
    {
        this.QAConfig = QAConfig;
    }

    public QASearchType getBulkSearchTerm()
    {
        return bulkSearchTerm;
    }

    public void setBulkSearchTerm(QASearchType bulkSearchTerm)
    {
        this.bulkSearchTerm = bulkSearchTerm;
    }

    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof QABulkSearch))
            return false;
        QABulkSearch other = (QABulkSearch)obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (__equalsCalc != null)
            return __equalsCalc == obj;
        __equalsCalc = obj;
        // All five fields must match, each compared with its own equals, and two nulls count as
        // equal.
        boolean _equals = (country == null && other.getCountry() == null || country != null && country.equals(other.getCountry())) && (engine == null && other.getEngine() == null || engine != null && engine.equals(other.getEngine())) && (layout == null && other.getLayout() == null || layout != null && layout.equals(other.getLayout())) && (QAConfig == null && other.getQAConfig() == null || QAConfig != null && QAConfig.equals(other.getQAConfig())) && (bulkSearchTerm == null && other.getBulkSearchTerm() == null || bulkSearchTerm != null && bulkSearchTerm.equals(other.getBulkSearchTerm()));
        __equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode()
    {
        if (__hashCodeCalc)
        {
            return 0;
        } else
        {
            __hashCodeCalc = true;
            // Adds the field hashes to a start of 1, so with every field null the hash is 1.
            int _hashCode = 1;
            if (getCountry() != null)
                _hashCode += getCountry().hashCode();
            if (getEngine() != null)
                _hashCode += getEngine().hashCode();
            if (getLayout() != null)
                _hashCode += getLayout().hashCode();
            if (getQAConfig() != null)
                _hashCode += getQAConfig().hashCode();
            if (getBulkSearchTerm() != null)
                _hashCode += getBulkSearchTerm().hashCode();
            __hashCodeCalc = false;
            return _hashCode;
        }
    }

    /**
     * namespace is appended right after xmlns:qas= with no quotes and no escaping, so the caller
     * must pass the attribute value already quoted.
     */
    public String getXMLDoc(String namespace)
    {
        String xCountry="";

        // Escaping the country text keeps characters such as < or & from breaking the element.
        if (country != null)
            xCountry = "<qas:Country>"+Encode.encodeEntities(country)+"</qas:Country>";
        else
            xCountry = "<qas:Country/>";

        String xEngine="";

        // A missing engine still gives an empty Engine element, so the request always holds all
        // five child elements.
        if (engine!=null)
            xEngine = engine.getXMLDoc();
        else
            xEngine = "<qas:Engine/>";

        String xQAConfig="";

        if (QAConfig != null)
            xQAConfig = QAConfig.getXMLDoc();
        else
            xQAConfig = "<qas:QAConfig/>";

        String xLayout="";

        if (layout!=null)
            xLayout = "<qas:Layout>"+Encode.encodeEntities(layout)+"</qas:Layout>";
        else
            xLayout = "<qas:Layout/>";

        String xQASearch="";

        // The search term's own XML sits between CRLF breaks inside a BulkSearchTerm wrapper.
        if (bulkSearchTerm!=null)
            xQASearch = "<qas:BulkSearchTerm>"+"\r\n"+
                          bulkSearchTerm.getXMLDoc()+"\r\n"+
                        "</qas:BulkSearchTerm>";
        else
            xQASearch = "<qas:BulkSearchTerm/>";

        // Children are written in the order Country, Engine, Layout, QAConfig, BulkSearchTerm,
        // which is not the field order, and changing it changes the request body. Each line is
        // indented with spaces and ends with CRLF.
        return "    <qas:QABulkSearch xmlns:qas="+namespace+">"+"\r\n"+
               "      "+xCountry+"\r\n"+
               "      "+xEngine +"\r\n"+
               "      "+xLayout +"\r\n"+
               "      "+xQAConfig+"\r\n"+
               "      "+xQASearch+"\r\n"+
               "    </qas:QABulkSearch>"+"\r\n";
    }

    private String country;
    private EngineType engine;
    private String layout;
    private QAConfigType QAConfig;
    private QASearchType bulkSearchTerm;
    private Object __equalsCalc;
    private boolean __hashCodeCalc;

}
