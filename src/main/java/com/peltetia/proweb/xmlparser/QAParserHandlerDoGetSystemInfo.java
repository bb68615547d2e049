/*
 * Collects the qas:SystemInfo strings of a doGetSystemInfo SOAP response into a QASystemInfo,
 * reading the trimmed text of the inherited sValue at each SAX end callback. The list is created
 * when qas:QASystemInfo opens and becomes an array on the result when it closes. A soap:Fault
 * instead ends the parse by throwing QAParseQAFaultException.
 */
package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.QASystemInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The QAParserHandlerDoGetSystemInfo is the callback handler for the SAX parse of doGetSystemInfo
 *
 */
public class QAParserHandlerDoGetSystemInfo extends QAParserHandler
{
    private QASystemInfo qaSysInfo = null;
    private String[] aInfos = null;
    private ArrayList alInfos = null;
    private boolean isFault = false;
    private String faultCode = null;
    private String faultMessage = null; 
    private String[] faultDetail = null;
    private ArrayList alFaultDetail = null;

    // Default constructor
    public QAParserHandlerDoGetSystemInfo() {}

    /**
     * Start Elements
     *
     * Receives notification of the start of an Element
     */
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException 
    {
        if(qName.equalsIgnoreCase("qas:QASystemInfo")) {
                qaSysInfo = new QASystemInfo();
                alInfos = new ArrayList();
                // The result is exposed through the inherited oReturn as soon as the root opens,
                // before its strings are set.
                oReturn = qaSysInfo;
        }
        else if(qName.equalsIgnoreCase("soap:Fault")) {
                alFaultDetail = new ArrayList();
                isFault = true;
        }
    }

    /**
     * End Element
     *
     * Receives notification of the end of an Element
     */
    public void endElement(String namespaceURI, String sName, String qName) throws SAXException 
    {
        if(qName.equalsIgnoreCase("qas:QAFault")) {
                // Built before checkForQAFault runs, so only details ended before qas:QAFault
                // closes are included; without that element the exception gets a null detail
                // array.
                faultDetail = (String[])alFaultDetail.toArray(new String[] {});
        }
        if(isFault) checkForQAFault(qName);
        if(qName.equalsIgnoreCase("qas:SystemInfo")) {
                // Each SystemInfo element adds one entry in document order, and duplicates are
                // kept.
                alInfos.add(sValue.trim());
        }
        else if(qName.equalsIgnoreCase("qas:QASystemInfo")) {
                aInfos = new String[alInfos.size()];
                aInfos = (String[])alInfos.toArray(new String[] {});
                qaSysInfo.setSystemInfo(aInfos);
        }
        // Cleared after every end tag so the next element starts from empty text.
        sValue = "";
    }
    
    /**
     * Check for QAFault
     * The doGetSystemInfo can return a Fault
     */
    private void checkForQAFault(String qName) throws QAParseQAFaultException
    {
        // faultcode and faultstring fill only unset fields, while ErrorCode and ErrorMessage
        // overwrite, so the qas: values win in either order.
        if(qName.equalsIgnoreCase("faultcode")) {
                if (faultCode == null) {
                    faultCode = sValue.trim();
                }
        }
        else if(qName.equalsIgnoreCase("faultstring")) {
                if (faultMessage == null) {
                    faultMessage = sValue.trim();
                }
        }
        else if(qName.equalsIgnoreCase("qas:ErrorCode")) {
                faultCode = sValue.trim();
        }
        else if(qName.equalsIgnoreCase("qas:ErrorMessage")) {
                faultMessage = sValue.trim();
        }
        else if(qName.equalsIgnoreCase("qas:ErrorDetail")) {
                alFaultDetail.add(sValue.trim());
        }
        else if(qName.equalsIgnoreCase("soap:Fault")) {
                throw new QAParseQAFaultException("QAParserHandlerDoGetSystemInfo.endElement", faultCode, faultMessage, faultDetail);
        }
    }
}
