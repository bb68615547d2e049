package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.LicenceWarningLevel;
import com.peltetia.proweb.soap.QADataMapDetail;
import com.peltetia.proweb.soap.QALicensedSet;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *	Class to deal with any SAX parsing events thrown by the SAX parser when
 *  parsing a DoGetDataMapDetail SOAP response string.<br>
 *
 */
public class QAParserHandlerDoGetDataMapDetail extends QAParserHandler
{

    /**
     * These fields are never set back to null. licSet keeps pointing at the last licensed set
     * started.
     */
    private QADataMapDetail   	qaDataMapDetail 	= null;
    private LicenceWarningLevel LicenceWarning		= null;
    private QALicensedSet		licSet				= null;
    private QALicensedSet[]		aLicSets			= null;
    private ArrayList			alLicSets			= null;

	private boolean				isFault				= false;
	private String				faultCode			= null;
	private String				faultMsg			= null;
	private String[]			faultDetail			= null;
	private ArrayList			alFaultDetail		= null;

    //SAX Parser events

    /**
     * The startElement event is used to:
     *  - initialise various objects required during parsing based on elements found
     *  - check if a QAFault object is required and initialise as required
     * Once initialisation is complete, any attributes to be set are passed on
     * to other methods for further processing.
     *
     * Note that the "soap:Fault" and "qas:QAFault" elements tend to be mutually exclusive,
     * but for the sake of simplicity, we check for and parse the "soap:Fault" anyway.
     * Can't be too careful!
     */
    public void startElement(String namespaceURI, String localName, String rawName, Attributes attrs) throws SAXException
    {
        if (rawName.equalsIgnoreCase("qas:QADataMapDetail"))
        {//we want these elements and their contents
            qaDataMapDetail	= new QADataMapDetail();
            // The licensed set list exists only after qas:QADataMapDetail has started.
            alLicSets		= new ArrayList();
            oReturn			= qaDataMapDetail;
        }
        else if (rawName.equalsIgnoreCase("qas:LicensedSet"))
        {//we want these elements and their contents
            // licSet stays non-null from here to the end of the parse. Later qas:WarningLevel
            // elements are routed by this.
            licSet	= new QALicensedSet();
        }
        else if (rawName.equalsIgnoreCase("soap:Fault"))
        {
            //there's something wrong, lets prepare some objects to deal with it and we'll deal with it later.
            alFaultDetail	= new ArrayList();
    		isFault			= true;
        }
    }

    /**
     * The endElement is where most of the parsing is done as information stored in most
     * elements in the <code>QADataMapDetail</code> is stored as the XML element content.
     * <br>
     * This method first checks whether we've found a soap:Fault earlier in the parsing process.
     * Next, if there's a QA fault object currently in memory, we pass the current element
     * on to the QA fault checking method for further parsing.
     * We next check for and retrieve information from the QADataMapDetail element
     *
     * Once all elements have been 'methodologically' parsed, the string collating the
     * element values is reinitialised.
     */
    public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
    {
        if (rawName.equalsIgnoreCase("qas:QAFault"))
        {//we've found the end of the QAFault element, collect its elements into an array
        	// This takes a snapshot at the end of qas:QAFault and needs the list created at the
        	// soap:Fault start.
        	faultDetail = (String[])alFaultDetail.toArray(new String[]{});
        }

        // This runs for every closing tag once soap:Fault has started.
        if (isFault) //True as soon as "soap:Fault" element is discovered, flagging
                    //that the QAFault element is count to be parsed
        {//we've found a soap:Fault at some point so now parse it into a QAFault Object
            checkForQAFault(rawName);
        }

        // This only runs after qas:QADataMapDetail has started, so a response that holds only a
        // fault never reaches it.
        if (qaDataMapDetail != null)
        {
            checkForLicenseInfo(rawName);
        }

        if (rawName.equalsIgnoreCase("qas:QADataMapDetail"))
        {
            aLicSets	= new QALicensedSet[alLicSets.size()];
            // The result is empty, not null, when no licensed set closed.
            aLicSets	= (QALicensedSet[])alLicSets.toArray(new QALicensedSet[]{});

            qaDataMapDetail.setLicensedSet(aLicSets);
        }

        sValue = "";
    }

	/**
     * This method takes the current element and parses its contents into the local
     * QAFault object.
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     */
	private void checkForQAFault(String rawName) throws QAParseQAFaultException
    {
        // SOAP values fill a field only while it is still null, and the qas: elements below always
        // overwrite it, so the QA-specific values win.
        if (rawName.equalsIgnoreCase("faultcode"))
        {
            if (faultCode == null)
                faultCode 	= sValue.trim();
        }
        else if (rawName.equalsIgnoreCase("faultstring"))
        {
            if (faultMsg == null)
                faultMsg 	= sValue.trim();
        }
        else if (rawName.equalsIgnoreCase("qas:ErrorCode"))
        {
        	faultCode 		= sValue.trim();
        }
        else if (rawName.equalsIgnoreCase("qas:ErrorMessage"))
        {
            faultMsg 		= sValue.trim();
        }
        else if (rawName.equalsIgnoreCase("qas:ErrorDetail"))
        {
        	alFaultDetail.add(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("soap:Fault"))
        {
            // The closing soap:Fault ends the parse by throwing, carrying whatever fault values
            // have been collected so far.
            throw new QAParseQAFaultException("QAParserHandlerDoGetDataMapDetail.endElement",faultCode, faultMsg, faultDetail);
        }
    }

    /**
     * This method parses information from the elements nested within the
     * QADataMapDetail and LicensedSet nodes in the object model.
	 * @param	rawName			the value of the rawname of the element, as parsed by the SAX parser.
     */
    private void checkForLicenseInfo(String rawName)
    {
        if (rawName.equalsIgnoreCase("qas:WarningLevel"))
        {//parse Warning level if it exists. - this both exists at the global and the license level
        	// The top-level warning level is kept only if it closes before the first
        	// qas:LicensedSet starts. After that, licSet is never null again, so any later
        	// qas:WarningLevel goes to the most recently started set.
        	if (licSet == null)
            	qaDataMapDetail.setWarningLevel(LicenceWarningLevel.fromString(sValue.trim()));
            else
            	licSet.setWarningLevel(LicenceWarningLevel.fromString(sValue.trim()));
        }
        else if (rawName.equalsIgnoreCase("qas:ID"))
        {//parse ID
            // These elements are expected only inside a qas:LicensedSet. Before the first one
            // starts, licSet is null and these setters would throw NullPointerException.
            licSet.setID(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Description"))
        {//parse Description
            licSet.setDescription(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Copyright"))
        {//parse Copyright
            licSet.setCopyright(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Version"))
        {//parse Version
            licSet.setVersion(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:BaseCountry"))
        {//parse Base country
            licSet.setBaseCountry(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Status"))
        {//parse Status
            licSet.setStatus(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Server"))
        {//parse Server
            licSet.setServer(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:DaysLeft"))
        {//parse DaysLeft
            // Integer.valueOf throws NumberFormatException on empty text, non-digits or values
            // outside the int range. The exception is unchecked, so it ends the parse.
            licSet.setDaysLeft(Integer.valueOf(sValue.trim()));
        }
        else if (rawName.equalsIgnoreCase("qas:DataDaysLeft"))
        {//parse DataDaysLeft
            licSet.setDataDaysLeft(Integer.valueOf(sValue.trim()));
        }
        else if (rawName.equalsIgnoreCase("qas:LicenceDaysLeft"))
        {//parse LicenceDaysLeft
            licSet.setLicenceDaysLeft(Integer.valueOf(sValue.trim()));
        }
        else if (rawName.equalsIgnoreCase("qas:LicensedSet"))
        {//we now have a complete QALicensedSet element
        	// The set joins the list only at its closing tag, after all its fields have been
        	// filled.
        	alLicSets.add(licSet);
        }
    }
}
