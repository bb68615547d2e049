package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.QALayout;
import com.peltetia.proweb.soap.QALayouts;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *	Class to deal with any SAX parsing events thrown by the SAX parser when
 *  parsing a DoGetLayouts SOAP response string.<br>
 *
 */
public class QAParserHandlerDoGetLayouts extends QAParserHandler
{
    /**
     * These fields are never set back to null. qaLayout stays set to the last layout started.
     */
    private QALayouts	qaLayouts	= null;
    private QALayout 	qaLayout 	= null;
    private QALayout[] 	aLayouts	= null;
    private ArrayList 	alLayouts	= null;

	private boolean		isFault			= false;
	private String		faultCode		= null;
	private String		faultMsg		= null;
	private String[]	faultDetail		= null;
	private ArrayList	alFaultDetail	= null;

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
        if (rawName.equalsIgnoreCase("qas:QALayouts"))
        {//we want these elements and their contents
            qaLayouts	= new QALayouts();
            // The layout list exists only after qas:QALayouts has started. Layouts are expected
            // inside it.
            alLayouts	= new ArrayList();
            oReturn             = qaLayouts;
        }
        else if (rawName.equalsIgnoreCase("qas:Layout"))
        {
        	// This is a new object for each layout, so earlier entries in the list are not
        	// changed.
        	qaLayout = new QALayout();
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
     * elements in the <code>QALayouts</code> is stored as the XML element content.
     * <br>
     * This method first checks whether we've found a soap:Fault earlier in the parsing process.
     * Next, if there's a QA fault object currently in memory, we pass the current element
     * on to the QA fault checking method for further parsing.
     * Then, we check if the QALayout object is instanitated as, if it is,
     * we continue retrieving information from elements nested in QALayout.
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

        // This is true after the first qas:Layout start. Every later qas:Name or qas:Comment
        // closing tag then goes to the most recently started layout.
        if (qaLayout != null)
            checkForLayout(rawName);

        if (rawName.equalsIgnoreCase("qas:QALayouts"))
        {
            aLayouts   = new QALayout[alLayouts.size()];
            // The result is empty, not null, when no layout closed.
            aLayouts   = (QALayout[])alLayouts.toArray(new QALayout[]{});

            qaLayouts.setLayout(aLayouts);
        }

        // Each element's text starts empty after every closing tag.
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
            // The closing soap:Fault ends the parse by throwing. faultDetail is null unless a
            // qas:QAFault closed first.
            throw new QAParseQAFaultException("QAParserHandlerDoGetLayouts.endElement",faultCode, faultMsg, faultDetail);
        }
    }

    /**
     * This method parses infomration from any elements which are nested within
     * the QALayout nodes of the object model and parses layout information from them into
     * the local QALayout object.
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     */
    private void checkForLayout(String rawName)
    {
        if (rawName.equalsIgnoreCase("qas:Name"))
        {//parse Name content
            qaLayout.setName(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Comment"))
        {//parse Comment content
            qaLayout.setComment(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Layout"))
        {//we now have a complete QALayout element
            // A layout is added only at its closing tag, even when it has no Name or Comment.
            alLayouts.add(qaLayout);
        }
    }
}
