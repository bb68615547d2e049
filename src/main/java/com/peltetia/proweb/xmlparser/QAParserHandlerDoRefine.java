/*
 * Builds a Picklist from a doRefine SOAP response delivered as SAX callbacks. Opening
 * qas:QAPicklist creates the Picklist returned through the inherited oReturn, together with its
 * QAPicklistType, and reads the list's boolean flags from attributes; each qas:PicklistEntry
 * opening creates an entry and reads its flags. On each end tag, the text in the inherited sValue
 * is offered first to the open entry and, only if the entry does not claim the tag, to the
 * picklist itself. Closing qas:QAPicklist attaches the collected entries. A soap:Fault instead
 * collects a code, a message and details, and throws QAParseQAFaultException when it closes.
 */
package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.Picklist;
import com.peltetia.proweb.soap.PicklistEntryType;
import com.peltetia.proweb.soap.QAPicklistType;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The QAParserHandlerDoRefine is the callback handler for the doRefine SAX parsing.
 *
 */
public class QAParserHandlerDoRefine extends QAParserHandler
{
    private Picklist picklist = null;
    /**
     * Filled during the parse and handed to picklist through setQAPicklist only when
     * qas:QAPicklist closes.
     */
    private QAPicklistType qaPicklist = null;
    /**
     * Non-null only between a PicklistEntry start tag and its end tag, where checkForPicklistEntry
     * sets it back to null.
     */
    private PicklistEntryType picklistEntry = null;
    private PicklistEntryType[] aPicklistEntries = null;
    private ArrayList alPicklistEntries = null;
    private boolean isFault = false;
    private String faultCode = null;
    private String faultMsg = null;
    private String[] faultDetail = null;
    private ArrayList alFaultDetail = null;

    // Default constructor
    public QAParserHandlerDoRefine() {}

    /**
     * startElement
     *
     * Receives notification of the start of an Element
     */
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException 
    {
        if(qName.equalsIgnoreCase("qas:QAPicklist")) {
                qaPicklist = new QAPicklistType();
                picklist = new Picklist();
                oReturn = picklist;
                alPicklistEntries = new ArrayList();
                checkPicklistAttributes(attrs);
        }
        else if(qName.equalsIgnoreCase("qas:PicklistEntry")) {
                picklistEntry = new PicklistEntryType();
                checkPicklistEntryAttributes(attrs);
        }
        else if(qName.equalsIgnoreCase("soap:Fault")) {
                alFaultDetail = new ArrayList();
                isFault = true;
        }
    }

    /**
     * endElement
     *
     * Receive notification of the end of an Element
     */
    public void endElement(String namespaceURI, String sName, String qName) throws SAXException 
    {
        // Set when the open entry claims the tag, so the picklist-level check is skipped for that
        // tag.
        boolean boolCheck = false;

        if(qName.equalsIgnoreCase("qas:QAFault")) {
                // Snapshot of the details collected so far; it stays null if soap:Fault closes
                // without a qas:QAFault inside.
                faultDetail = (String[])alFaultDetail.toArray(new String[] {});
        }
        // Inside a Fault node, look for Fault tags
        if(isFault) checkForQAFault(qName);

        // If we are inside a picklist entry, look for picklistentry
        // tags first, then picklist tags
        if(picklistEntry != null) {
                // Example: </qas:Score> inside an entry is stored on the entry and returns true,
                // while </qas:Total> is not an entry tag, returns false and falls through to
                // checkForPicklist.
                boolCheck = checkForPicklistEntry(qName);
        }
        if(!boolCheck && qaPicklist != null) {
                checkForPicklist(qName);
        }
        sValue = "";
    }

    /**
     * CheckFor Qa Fault.  
     *
     * The doRefine Can return a fault
     */
    private void checkForQAFault(String qName) throws QAParseQAFaultException
    {
        // faultcode and faultstring only fill empty fields, whereas the qas: error elements
        // overwrite, so the qas: values take priority regardless of order.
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
                throw new QAParseQAFaultException("QAParserHandlerDoRefine.endElement", faultCode, faultMsg, faultDetail);
        }
    }

    /**
     * check For Picklist Entry
     *
     * check for picklist entry tags
     *
     * return true if finds a tag, false otherwise
     */
    private boolean checkForPicklistEntry(String qName)
    {
        boolean boolTmp = false;

        if(qName.equalsIgnoreCase("qas:Moniker")) {
                picklistEntry.setMoniker(sValue.trim());
                boolTmp = true;
        }
        else if(qName.equalsIgnoreCase("qas:PartialAddress")) {
                picklistEntry.setPartialAddress(sValue.trim());
                boolTmp = true;
        }
        else if(qName.equalsIgnoreCase("qas:Picklist")) {
                // qas:Picklist is a text field of the entry, separate from the qas:QAPicklist
                // container that closes the whole list.
                picklistEntry.setPicklist(sValue.trim());
                boolTmp = true;
        }
        else if(qName.equalsIgnoreCase("qas:Postcode")) {
                picklistEntry.setPostcode(sValue.trim());
                boolTmp = true;
        }
        else if(qName.equalsIgnoreCase("qas:Score")) {
                // Empty or non-numeric text makes Integer.valueOf throw NumberFormatException,
                // which escapes endElement unchecked; qas:Total behaves the same.
                picklistEntry.setScore(Integer.valueOf(sValue.trim()));
                boolTmp = true;
        }
        else if(qName.equalsIgnoreCase("qas:PicklistEntry")) {
                // Clearing the entry here sends later end tags, such as qas:Prompt or qas:Total,
                // to the picklist check and keeps a closed entry from being changed.
                alPicklistEntries.add(picklistEntry);
                picklistEntry = null;
                boolTmp = true;
        }
        return boolTmp;
    }

    // check for Picklist tags
    private boolean checkForPicklist(String qName)
    {
        // Returns true when it recognises a list-level tag; qas:Prompt reaches it either because
        // no entry is open or because the entry check does not know that tag.
        boolean boolTmp = false;
        if(qName.equalsIgnoreCase("qas:FullPicklistMoniker")) {
                qaPicklist.setFullPicklistMoniker(sValue.trim());
                boolTmp = true;
        }
        else if(qName.equalsIgnoreCase("qas:Prompt")) {
                qaPicklist.setPrompt(sValue.trim());
                boolTmp = true;
        }
        else if(qName.equalsIgnoreCase("qas:Total")) {
                qaPicklist.setTotal(Integer.valueOf(sValue.trim()));
                boolTmp = true;
        }
        else if(qName.equalsIgnoreCase("qas:QAPicklist")) {
                // Entries are attached in the order their end tags arrived; an empty list gives a
                // zero-length array rather than null.
                aPicklistEntries = new PicklistEntryType[alPicklistEntries.size()];
                aPicklistEntries = (PicklistEntryType[])alPicklistEntries.toArray(new PicklistEntryType[] {});
                qaPicklist.setPicklistEntry(aPicklistEntries);
                picklist.setQAPicklist(qaPicklist);
                boolTmp = true;
        }
        return boolTmp;
    }

    // check for PicklistAttr
    private void checkPicklistAttributes(Attributes attrs)
    {
        // Each flag is true only when the attribute is present and equals "true" ignoring case; a
        // missing attribute yields null, which equalsIgnoreCase treats as false, so "True" gives
        // true while "yes" or absence gives false.
        if (attrs == null) 
                return;

        qaPicklist.setAutoFormatSafe("true".equalsIgnoreCase(attrs.getValue("AutoFormatSafe")));
        qaPicklist.setAutoFormatPastClose("true".equalsIgnoreCase(attrs.getValue("AutoFormatPastClose")));
        qaPicklist.setAutoStepinSafe("true".equalsIgnoreCase(attrs.getValue("AutoStepinSafe")));
        qaPicklist.setAutoStepinPastClose("true".equalsIgnoreCase(attrs.getValue("AutoStepinPastClose")));
        qaPicklist.setLargePotential("true".equalsIgnoreCase(attrs.getValue("LargePotential")));
        qaPicklist.setMaxMatches("true".equalsIgnoreCase(attrs.getValue("MaxMatches")));
        qaPicklist.setMoreOtherMatches("true".equalsIgnoreCase(attrs.getValue("MoreOtherMatches")));
        qaPicklist.setOverThreshold("true".equalsIgnoreCase(attrs.getValue("OverThreshold")));
        qaPicklist.setTimeout("true".equalsIgnoreCase(attrs.getValue("Timeout")));
    }

    // check for PicklistEntryAttr
    private void checkPicklistEntryAttributes(Attributes attrs)
    {
        // Follows the same rule as the picklist flags and relies on picklistEntry having been
        // created for this start tag, which startElement does first.
        if(attrs == null) return;

        picklistEntry.setFullAddress("true".equalsIgnoreCase(attrs.getValue("FullAddress")));
        picklistEntry.setMultiples("true".equalsIgnoreCase(attrs.getValue("Multiples")));
        picklistEntry.setCanStep("true".equalsIgnoreCase(attrs.getValue("CanStep")));
        picklistEntry.setAliasMatch("true".equalsIgnoreCase(attrs.getValue("AliasMatch")));
        picklistEntry.setPostcodeRecoded("true".equalsIgnoreCase(attrs.getValue("PostcodeRecoded")));
        picklistEntry.setCrossBorderMatch("true".equalsIgnoreCase(attrs.getValue("CrossBorderMatch")));
        picklistEntry.setDummyPOBox("true".equalsIgnoreCase(attrs.getValue("DummyPOBox")));
        picklistEntry.setName("true".equalsIgnoreCase(attrs.getValue("Name")));
        picklistEntry.setInformation("true".equalsIgnoreCase(attrs.getValue("Information")));
        picklistEntry.setWarnInformation("true".equalsIgnoreCase(attrs.getValue("WarnInformation")));
        picklistEntry.setIncompleteAddr("true".equalsIgnoreCase(attrs.getValue("IncompleteAddr")));
        picklistEntry.setUnresolvableRange("true".equalsIgnoreCase(attrs.getValue("UnresolvableRange")));
        picklistEntry.setPhantomPrimaryPoint("true".equalsIgnoreCase(attrs.getValue("PhantomPrimaryPoint")));
    }
}
