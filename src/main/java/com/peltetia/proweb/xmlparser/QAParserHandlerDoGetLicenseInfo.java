/*
 * Turns a doGetLicenseInfo SOAP response, delivered as SAX start and end callbacks, into a
 * QALicenceInfo holding a top-level warning level and an array of QALicensedSet records.
 * startElement only creates objects and lists as container elements open. endElement reads the
 * trimmed text in the inherited sValue for each closing element, passes it to the fault or licence
 * checks, and then clears sValue. A soap:Fault collects a code, a message and details, and ends
 * the parse by throwing QAParseQAFaultException when it closes.
 */
package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.LicenceWarningLevel;
import com.peltetia.proweb.soap.QALicenceInfo;
import com.peltetia.proweb.soap.QALicensedSet;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The QAParserHandlerDoGetLicenseInfo is the callback handler for the doGetLicenseInfo
 * SAX parsing.
 */
public class QAParserHandlerDoGetLicenseInfo extends QAParserHandler
{
    private QALicenceInfo qaLicInfo = null;
    private LicenceWarningLevel licWarn = null;
    private QALicensedSet licSet = null;
    private QALicensedSet[] aLicSets = null;
    private ArrayList alLicSets = null;
    private boolean isFault = false;
    private String faultCode = null;
    private String faultMsg = null;
    private String[] faultDetail = null;
    private ArrayList alFaultDetail = null;

    // Default constructor
    public QAParserHandlerDoGetLicenseInfo() {}

    /**
     * Start Elements
     *
     * Receive notification of the start of an Element
     */
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException 
    {
        // Opening the root creates the result and the set list and publishes the result through
        // the inherited oReturn before any child is filled in.
        if(qName.equalsIgnoreCase("qas:QALicenceInfo")) {
                qaLicInfo = new QALicenceInfo();
                alLicSets = new ArrayList();
                oReturn = qaLicInfo;
        }
        else if(qName.equalsIgnoreCase("qas:LicensedSet")) {
                // Each LicensedSet start replaces licSet; the previous set was already added to
                // the list when its end tag arrived.
                licSet = new QALicensedSet();
        }
        else if(qName.equalsIgnoreCase("soap:Fault")) {
                alFaultDetail = new ArrayList();
                isFault = true;
        }
    }

    /**
     * End Element
     *
     * Receive notification of the end of an Element
     */
    public void endElement(String namespaceURI, String sName, String qName) throws SAXException 
    {
        if(qName.equalsIgnoreCase("qas:QAFault")) {
                // The detail array is snapshotted when qas:QAFault closes, so only ErrorDetail
                // elements ended before this point reach the exception; without a QAFault element
                // faultDetail stays null.
                faultDetail = (String[])alFaultDetail.toArray(new String[] {});
        }
        if(isFault) checkForQAFault(qName);
        if(qaLicInfo != null) checkForLicenseInfo(qName);
        if(qName.equalsIgnoreCase("qas:QALicenceInfo")) {
                aLicSets = new QALicensedSet[alLicSets.size()];
                aLicSets = (QALicensedSet[])alLicSets.toArray(new QALicensedSet[] {});
                qaLicInfo.setLicensedSet(aLicSets);
        }
        // Clearing here keeps one element's text from being read again at the next end tag.
        sValue = "";
    }

    /**
     * Check for QAFault
     * The doGetLicenceInfo can return a Fault
     */
    private void checkForQAFault(String qName) throws QAParseQAFaultException
    {
        // faultcode and faultstring are taken only while still unset, whereas ErrorCode and
        // ErrorMessage always overwrite, so the qas: values win in either order: faultstring
        // "Server" then ErrorMessage "Bad layout" leaves "Bad layout", and the reverse order
        // leaves it too.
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
                // Reaching the end of soap:Fault stops the parse with whatever code, message and
                // detail were collected; any of them may be null.
                throw new QAParseQAFaultException("QAParserHandlerDoGetLicenseInfo.endElement", faultCode, faultMsg, faultDetail);
        }
    }

    /**
     * Check for LicenceInfo from the Soap Body for doGetLicenceInfo
     */
    private void checkForLicenseInfo(String qName)
    {
        if(qName.equalsIgnoreCase("qas:WarningLevel")) {
                // A WarningLevel that ends before any LicensedSet has opened goes to the top-level
                // info; once a LicensedSet has opened, later WarningLevel values go to licSet.
                if (licSet == null)
                    qaLicInfo.setWarningLevel(LicenceWarningLevel.fromString(sValue.trim()));
                else
                    licSet.setWarningLevel(LicenceWarningLevel.fromString(sValue.trim()));
            }
            else if(qName.equalsIgnoreCase("qas:ID")) {
                licSet.setID(sValue.trim());
            }
            else if(qName.equalsIgnoreCase("qas:Description")) {
                licSet.setDescription(sValue.trim());
            }
            else if(qName.equalsIgnoreCase("qas:Copyright")) {
                licSet.setCopyright(sValue.trim());
            }
            else if(qName.equalsIgnoreCase("qas:Version")) {
                licSet.setVersion(sValue.trim());
            }
            else if(qName.equalsIgnoreCase("qas:BaseCountry")) {
                licSet.setBaseCountry(sValue.trim());
            }
            else if(qName.equalsIgnoreCase("qas:Status")) {
                licSet.setStatus(sValue.trim());
            }
            else if(qName.equalsIgnoreCase("qas:Server")) {
                licSet.setServer(sValue.trim());
            }
            else if(qName.equalsIgnoreCase("qas:DaysLeft")) {
                // Integer.valueOf throws NumberFormatException for empty or non-numeric text, and
                // it leaves endElement unchecked; the two day counts below behave the same.
                licSet.setDaysLeft(Integer.valueOf(sValue.trim()));
            }
            else if(qName.equalsIgnoreCase("qas:DataDaysLeft")) {
                licSet.setDataDaysLeft(Integer.valueOf(sValue.trim()));
            }
            else if(qName.equalsIgnoreCase("qas:LicenceDaysLeft")) {
                licSet.setLicenceDaysLeft(Integer.valueOf(sValue.trim()));
            }
            else if(qName.equalsIgnoreCase("qas:LicensedSet")) {
                // Only a closed LicensedSet is added to the list that endElement turns into the
                // array on qaLicInfo when the root closes.
                alLicSets.add(licSet);
            }
    }
}
