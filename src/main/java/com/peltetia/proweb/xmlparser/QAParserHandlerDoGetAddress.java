package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.Address;
import com.peltetia.proweb.soap.AddressLineType;
import com.peltetia.proweb.soap.DataplusGroup;
import com.peltetia.proweb.soap.LineContentType;
import com.peltetia.proweb.soap.QAAddressType;
import com.peltetia.proweb.soap.QADataplusGroup;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *	Class to deal with any SAX parsing events thrown by the SAX parser when
 *  parsing a DoGetAddress SOAP response string.
 *
 */
public class QAParserHandlerDoGetAddress extends QAParserHandler
{
    /**
     * These fields hold the objects currently being built. None is set back to null after its
     * element ends, so a non-null field only means that element has started at least once.
     */
    private Address				address				= null;
    private QAAddressType		qaAddress			= null;
    private AddressLineType		addrLine			= null;
    private AddressLineType[]	aAddrLines			= null;
    private ArrayList			alAddrLines			= null;
    private DataplusGroup		dataplusGroup		= null;
    private QADataplusGroup		qaDataplusGroup		= null;
    private DataplusGroup[]		aDataplusGroup		= null;
    private ArrayList			alDataplusGroup		= null;
    private String				dataplusGroupItem	= null;
    private String[]			aDataplusGroupItems	= null;
    private ArrayList			alDataplusGroupItems= null;

	/**
	 * Once a soap:Fault has started, isFault stays true for the rest of the parse.
	 */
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
        if (rawName.equalsIgnoreCase("qas:QAAddress"))
        {//we want these elements and their contents
            address				= new Address();
            qaAddress			= new QAAddressType();
            alAddrLines			= new ArrayList();
            // oReturn is the same Address object as address. Its QAAddress is attached only at the
            // closing qas:QAAddress tag, so a parse that stops earlier leaves it without one.
            oReturn             = address;

            checkQAAddressAttributes(attrs);
        }
        else if (rawName.equalsIgnoreCase("qas:AddressLine"))
        {//we want these elements and their contents.
        	addrLine			= new AddressLineType();
            // A fresh list for each address line, so each DataplusGroup is collected under the
            // line it is nested in.
            alDataplusGroup		= new ArrayList();

        	checkAddressLineAttributes(attrs);
        }
        else if (rawName.equalsIgnoreCase("qas:DataplusGroup"))
        {
            dataplusGroup		= new DataplusGroup();
            qaDataplusGroup		= new QADataplusGroup();
            // A fresh list for each group, so items never carry over from one group to the next.
            alDataplusGroupItems= new ArrayList();

            checkDataplusGroupAttributes(attrs);
        }
        else if (rawName.equalsIgnoreCase("qas:DataplusGroupItem"))
        {
            // The empty string is not used as data. It only makes the field non-null, which turns
            // on item checking in endElement. The item text is taken from sValue at the closing
            // tag, and the field is never set back to null.
            dataplusGroupItem			= new String();
        }
        else if (rawName.equalsIgnoreCase("soap:Fault"))
        {
            //there's something wrong, lets prepare some objects to deal with it and we'll deal with it later.
            alFaultDetail	= new ArrayList();
    		// The fault detail list is created only here. The qas:QAFault handling in endElement
    		// therefore expects that element to sit inside a soap:Fault.
    		isFault			= true;
        }
    }

    /**
     * The endElement is where most of the parsing is done as information stored in most
     * elements in the <code>QAAddress</code> is stored as the XML element content.
     * <br>
     * This method first checks whether we've found a soap:Fault earlier in the parsing process.
     * Next, if there's a QA fault object currently in memory, we pass the current element
     * on to the QA fault checking method for further parsing.
     * We next pass the current element on to methods to determine into which
     * object, if any, this element is to be parsed into.
     * This creates a knock-on effect, where if the element has been parsed,
     * the resulting boolean flag is returned and all subsequent parsing calls
     * are bypassed.
     *
     * Once all elements have been 'methodologically' parsed, the string collating the
     * element values is reinitialised.
     */
    public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
    {
        // Each closing tag is handled by at most one of the model checks below. They are tried
        // innermost first (item, group, line, address), and the first match sets chain, which
        // skips the rest.
        boolean chain = false;

        if (rawName.equalsIgnoreCase("qas:QAFault"))
        {//we've found the end of the QAFault element, collect its elements into an array
        	// This takes a snapshot at the end of qas:QAFault. Any qas:ErrorDetail that closes
        	// after this point is not in faultDetail.
        	faultDetail = (String[])alFaultDetail.toArray(new String[]{});
        }

        // This runs for every closing tag after soap:Fault has started, whatever the chain checks
        // below decide.
        if (isFault) //True as soon as "soap:Fault" element is discovered, flagging
                    //that the QAFault element is count to be parsed
        {//we've found a soap:Fault at some point so now parse it into a QAFault Object
            checkForQAFault(rawName);
        }

        if (dataplusGroupItem != null)
        {
            chain = checkForDataplusGroupItem(rawName);
        }

        if (!chain && dataplusGroup != null)
        {
            chain = checkForDataplusGroup(rawName);
        }

        if (!chain && addrLine != null)
        {//we're parsing a result currently (addrLine is instantiated), see if the end of the result set has been found
            chain = checkForAddressLines(rawName);
        }

        if (!chain && qaAddress != null)
        {//we're parsing a result currently (qaAddress is instantiated), see if the end of the result set has been found
            checkForAddress(rawName);
        }

        // The text buffer is cleared at every closing tag, so each element's value starts empty.
        sValue = "";
    }

    /**
     * This method takes the current element and parses its contents into the local
     * DataplusGroupItem object.
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     */
    private boolean checkForDataplusGroupItem(String rawName)
    {
        boolean found = false;

        if (rawName.equalsIgnoreCase("qas:DataplusGroupItem"))
        {
            // Values are trimmed, so an empty item is stored as "" rather than skipped.
            alDataplusGroupItems.add(sValue.trim());
            found = true;
        }

        return found;
    }

	/**
     * This method takes the current element and parses its contents into the local
     * QAFault object.
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     */
	private void checkForQAFault(String rawName) throws QAParseQAFaultException
    {
        // SOAP-level values are stored only while the field is still null, and the qas: error
        // elements below always overwrite. The QA-specific code and message therefore win in
        // either arrival order.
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
            // The closing soap:Fault ends the parse by throwing. faultDetail stays null unless a
            // qas:QAFault closed inside the fault first.
            throw new QAParseQAFaultException("QAParserHandlerDoGetAddress.endElement", faultCode, faultMsg, faultDetail);
        }
    }

    /**
     * This method takes the current element and parses its contents into the local
     * AddressLine object.
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     */
	private boolean checkForAddressLines(String rawName)
    {
        boolean found = false;

        if (rawName.equalsIgnoreCase("qas:Label"))
        {//parse Label content
            found = true;
            addrLine.setLabel(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Line"))
        {//parse Line content
            found = true;
            addrLine.setLine(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:AddressLine"))
        {//we now have a complete AddressLineType
            found = true;
            // This is always true here, because every qas:AddressLine start creates the list. A
            // line with no groups gets an empty array, not null.
            if (alDataplusGroup != null)
            {
                aDataplusGroup	= new DataplusGroup[alDataplusGroup.size()];
                aDataplusGroup	= (DataplusGroup[])alDataplusGroup.toArray(new DataplusGroup[]{});
                addrLine.setDataplusGroup(aDataplusGroup);
            }

            // The list keeps this object. The next qas:AddressLine start assigns a new object to
            // the field, so lines already added are not changed.
            alAddrLines.add(addrLine);
        }

        return found;
    }

    /**
     * This method takes the current element and, at the end of the QAAddress
     * element, sets the collected address lines on the address object
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     */
    private boolean checkForAddress(String rawName)
    {
        boolean found = false;

        if (rawName.equalsIgnoreCase("qas:QAAddress"))
        {//we've found the end of the QAAddress element, collect the QA address lines as an array
            found = true;
            aAddrLines	= new AddressLineType[alAddrLines.size()];
            // toArray with a zero-length typed array returns a correctly typed array, which is
            // empty when the address had no lines.
            aAddrLines	= (AddressLineType[])alAddrLines.toArray(new AddressLineType[]{});

            qaAddress.setAddressLine(aAddrLines);
            address.setQAAddress(qaAddress);
        }

        return found;
    }

    private void checkQAAddressAttributes(Attributes attrs)
    {
        if (attrs == null)
            return;

        // When the attribute is missing, getValue returns null, and "true".equalsIgnoreCase(null)
        // gives false. Any value other than "true" (in any case) also gives false.
        qaAddress.setOverflow("true".equalsIgnoreCase(attrs.getValue("Overflow")));
        qaAddress.setTruncated("true".equalsIgnoreCase(attrs.getValue("Truncated")));
    }

    private void checkAddressLineAttributes(Attributes attrs)
    {
        if (attrs == null)
            return;

        String temp = attrs.getValue("LineContent");
        if (temp != null)
        {
            // When the attribute is absent, LineContent is left as it was set at construction.
            addrLine.setLineContent(LineContentType.fromString(temp));
        }

        addrLine.setOverflow("true".equalsIgnoreCase(attrs.getValue("Overflow")));
        addrLine.setTruncated("true".equalsIgnoreCase(attrs.getValue("Truncated")));
    }

    private void checkDataplusGroupAttributes(Attributes attrs) {

        if (attrs == null) {
            return;
        }

        String temp = attrs.getValue("GroupName");
        if (temp != null)
        {
            // When GroupName is absent, the group keeps no name.
            qaDataplusGroup.setGroupName(temp);
        }
    }

    /**
     * This method takes the current element and adds the completed
     * DataplusGroup to the DataplusGroup arraylist object
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     */
    private boolean checkForDataplusGroup(String rawName)
    {
        boolean found = false;

        if (rawName.equalsIgnoreCase("qas:DataplusGroup"))
        {//we've found the end of the QADataplusGroup element
            found = true;

            qaDataplusGroup.setDataplusGroupItem(
                (String[])alDataplusGroupItems.toArray(new String[]{}));

            dataplusGroup.setQADataplusGroup(qaDataplusGroup);

            // The group joins the list of the address line currently open. That list is turned
            // into an array when the line closes.
            alDataplusGroup.add(dataplusGroup);
        }

        return found;
    }
}
