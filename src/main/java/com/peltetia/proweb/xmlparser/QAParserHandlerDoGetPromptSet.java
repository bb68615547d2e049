/*
 * Builds a QAPromptSet from a getPromptSet SOAP response fed in as SAX callbacks. Opening elements
 * create the prompt set and each PromptLine, and closing elements copy the trimmed text of the
 * inherited sValue into the current line. Closing the root turns the gathered lines into an array
 * on the set. A soap:Fault instead gathers a code, a message and details, and is reported by
 * throwing QAParseQAFaultException when the fault closes.
 */
package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.PromptLine;
import com.peltetia.proweb.soap.QAPromptSet;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The QAParserHandlerDoGetPromptSet is the call back handler for the getPromptSet SAX parsing
 */
public class QAParserHandlerDoGetPromptSet extends QAParserHandler
{
    private QAPromptSet qaPromptSet = null;
    private PromptLine promptLine = null;
    private PromptLine[] aPromptLines = null;
    private ArrayList alPromptLines = null; 
    private boolean isFault = false;
    private String faultCode = null;
    private String faultMsg = null;
    private String[] faultDetail = null;
    private ArrayList alFaultDetail = null;

    // Default Constructor
    public QAParserHandlerDoGetPromptSet() {}

    /**
     * Start Element
     *
     * Receives notification of the start of an Element
     */
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException 
    {
        if (qName.equalsIgnoreCase("qas:QAPromptSet")) {
                qaPromptSet = new QAPromptSet();
                alPromptLines = new ArrayList();
                oReturn = qaPromptSet;
                // Attributes are read while the start tag is current, since SAX passes them only
                // to startElement.
                checkPromptSetAttributes(attrs);
        }
        else if(qName.equalsIgnoreCase("qas:Line")) {
                // Each Line start replaces promptLine; the previous line was added to the list
                // when its end tag arrived.
                promptLine = new PromptLine();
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
    public void endElement(String namespaceURI, String sName, String qName)  throws SAXException
    {
        if(qName.equalsIgnoreCase("qas:QAFault")) {
                // Snapshot of the ErrorDetail texts collected so far; it stays null if no
                // qas:QAFault element closes before soap:Fault.
                faultDetail = (String[])alFaultDetail.toArray(new String[] {});
        }
        if(isFault) checkForQAFault(qName);
        // Line fields are checked only after the first Line has opened; promptLine is not cleared
        // afterwards, so the check keeps running for later end tags.
        if(promptLine != null) checkForPromptLine(qName);
        if(qName.equalsIgnoreCase("qas:QAPromptSet")) {
                aPromptLines = new PromptLine[ alPromptLines.size() ];
                aPromptLines = (PromptLine[]) alPromptLines.toArray(new PromptLine[] {});
                qaPromptSet.setLine(aPromptLines);
        }
        sValue = "";
    }

    /**
     * Check For QAFault
     * Called when searching a 'QAFault'
     */
    private void checkForQAFault(String qName) throws QAParseQAFaultException
    {
        // SOAP faultcode and faultstring fill only empty fields, while the qas: error elements
        // always overwrite, so the qas: values take priority whatever their order.
        if(qName.equalsIgnoreCase("faultcode")) {
                if (faultCode == null) {
                    faultCode = sValue.trim();
                }
        }
        else if(qName.equalsIgnoreCase("faultstring")) {
                if (faultMsg == null) {
                    faultMsg = sValue.trim();
                }
        }
        else if(qName.equalsIgnoreCase("qas:ErrorCode")) {
                faultCode = sValue.trim();
        }
        else if(qName.equalsIgnoreCase("qas:ErrorMessage")) {
                faultMsg = sValue.trim();
        }
        else if(qName.equalsIgnoreCase("qas:ErrorDetail")) {
                alFaultDetail.add(sValue.trim());
        }
        else if(qName.equalsIgnoreCase("soap:Fault")) {
                throw new QAParseQAFaultException("QAParserHandlerDoGetPromptSet.endElement", faultCode, faultMsg, faultDetail);
        }
     }

    /**
     * Check for PromptLine
     *
     * Called when searching for a PromptLine
     */
    private void checkForPromptLine(String qName)
    {
        if(qName.equalsIgnoreCase("qas:Prompt")) {
                promptLine.setPrompt(sValue.trim());
        }
        else if(qName.equalsIgnoreCase("qas:SuggestedInputLength")) {
                // Empty or non-numeric text makes Integer.valueOf throw NumberFormatException out
                // of endElement.
                promptLine.setSuggestedInputLength(Integer.valueOf(sValue.trim()));
        }
        else if(qName.equalsIgnoreCase("qas:Example")) {
                promptLine.setExample(sValue.trim());
        }
        else if(qName.equalsIgnoreCase("qas:Line")) {
                alPromptLines.add(promptLine);
        }
    }

    /**
     * Check for PromptSet Attr
     * PromptSet may have optional attributes
     */
    private void checkPromptSetAttributes(Attributes attrs)
    {
        if(attrs == null)
                return;

        // A missing Dynamic attribute gives null, and "true".equalsIgnoreCase(null) is false, so
        // Dynamic is false unless the value is "true" in any case: "TRUE" gives true and "1" gives
        // false.
        qaPromptSet.setDynamic("true".equalsIgnoreCase(attrs.getValue("Dynamic")));
    }
}
