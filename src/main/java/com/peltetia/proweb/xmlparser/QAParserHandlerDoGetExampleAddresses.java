package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.AddressLineType;
import com.peltetia.proweb.soap.LineContentType;
import com.peltetia.proweb.soap.QAAddressType;
import com.peltetia.proweb.soap.QAExampleAddress;
import com.peltetia.proweb.soap.QAExampleAddresses;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *	Class to deal with any SAX parsing events thrown by the SAX parser when
 *  parsing a DoGetExampleAddresses SOAP response string.<br>
 */
public class QAParserHandlerDoGetExampleAddresses extends QAParserHandler
{
	/**
	 * These fields are never set back to null. Each one keeps the last object started for its
	 * element.
	 */
	private QAExampleAddresses  qaExampleAddresses	= null;
	private QAExampleAddress	exampleAddress		= null;
	private QAAddressType		qaAddress			= null;
	private AddressLineType		addrLine			= null;
	private QAExampleAddress[]	aExampleAddresses	= null;
	private ArrayList			alExampleAddresses	= null;
	private AddressLineType[]	aAddrLines			= null;
	private ArrayList			alAddrLines			= null;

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
        if (rawName.equalsIgnoreCase("qas:QAExampleAddresses"))
        {
            qaExampleAddresses 	= new QAExampleAddresses();
            // The example address list exists only after qas:QAExampleAddresses has started. Every
            // closing qas:ExampleAddress adds to it.
            alExampleAddresses 	= new ArrayList();
            oReturn             = qaExampleAddresses;
        }
        else if (rawName.equalsIgnoreCase("qas:ExampleAddress"))
        {//we want these elements and their contents
            // This is a new object for each example, so comments and addresses of earlier examples
            // are not overwritten.
            exampleAddress		= new QAExampleAddress();
        }
        else if (rawName.equalsIgnoreCase("qas:Address"))
        {
            qaAddress			= new QAAddressType();
            // A fresh line list for each qas:Address, so lines are collected under the address
            // they belong to.
            alAddrLines			= new ArrayList();
            checkQAAddressAttributes(attrs);
        }
        else if (rawName.equalsIgnoreCase("qas:AddressLine"))
        {//we want these elements and their contents.
        	addrLine			= new AddressLineType();
        	checkAddressLineAttributes(attrs);
        }
        else if (rawName.equalsIgnoreCase("soap:Fault"))
        {
            //there's something wrong, lets prepare some objects to deal with it and we'll deal with it later.
            alFaultDetail	= new ArrayList();
    		// isFault stays true for the rest of the parse once set.
    		isFault			= true;
        }
    }

    /**
     * The endElement is where most of the parsing is done as information stored in most
     * elements in the <code>QAExampleAddresses</code> is stored as the XML element content.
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
        // Each closing tag is handled by at most one check. They are tried innermost first (line,
        // comment, address, example, whole list), and the first match skips the rest.
        boolean	chain	= false;
        if (rawName.equalsIgnoreCase("qas:QAFault"))
        {//we've found the end of the QAFault element, collect its elements into an array
        	// This takes a snapshot at the end of qas:QAFault. Details that close after it are not
        	// included.
        	faultDetail = (String[])alFaultDetail.toArray(new String[]{});
        }

        // This runs for every closing tag once soap:Fault has started, independent of chain.
        if (isFault) //True as soon as "soap:Fault" element is discovered, flagging
                    //that the QAFault element is count to be parsed
        {//we've found a soap:Fault at some point so now parse it into a QAFault Object
            checkForQAFault(rawName);
        }

        if (addrLine != null)
        {
        	// addrLine stays non-null after the first qas:AddressLine, so Label and Line closing
        	// tags keep going to the latest line.
        	chain = checkForAddressLines(rawName);
        }

        if (!chain && exampleAddress != null)
        {
        	chain = checkForExampleComment(rawName);
        }

        if (!chain && qaAddress != null)
        {
        	chain = checkForAddress(rawName);
        }

       if (!chain)
       {//see if the end of an example address has been found
            // There is no null check here. A closing qas:ExampleAddress is expected inside
            // qas:QAExampleAddresses, whose start creates the list.
            chain = checkForExampleAddress(rawName);
        }

        if (!chain)
        	checkForExampleAddresses(rawName);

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
            // The closing soap:Fault ends the parse by throwing.
            throw new QAParseQAFaultException("QAParserHandlerDoGetExampleAddresses.endElement", faultCode, faultMsg, faultDetail);
        }
    }

    /**
     * This method takes the current element and parses its contents into the local
     * AddressLine object.
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     * @return	a boolean indicating if the current element has been parsed.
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
            // The list keeps this object. The next qas:AddressLine start replaces the field, so
            // lines already added are left unchanged.
            alAddrLines.add(addrLine);
        }

        return found;
    }

    /**
     * This method takes the current element and sets the local example address object comments
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     * @return	a boolean indicating if the current element has been parsed.
     */
    private boolean checkForExampleComment(String rawName)
    {
        // found starts as true and is cleared when the tag does not match.
        boolean found = true;
        if (rawName.equalsIgnoreCase("qas:Comment"))
            exampleAddress.setComment(sValue.trim());
        else
            found = false;

        return found;
    }

    /**
     * This method takes the current element and sets the address of the local example address object
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     * @return	a boolean indicating if the current element has been parsed.
     */
    private boolean checkForAddress(String rawName)
    {//at the end of the Address element, collect the QA address lines as an array
        boolean found = true;
        if (rawName.equalsIgnoreCase("qas:Address"))
        {
        	aAddrLines	= new AddressLineType[alAddrLines.size()];
        	// The result is empty, not null, when the address had no lines.
        	aAddrLines	= (AddressLineType[])alAddrLines.toArray(new AddressLineType[]{});
            qaAddress.setAddressLine(aAddrLines);
            // The address is attached to the example currently open, so qas:Address is expected
            // inside a qas:ExampleAddress.
            exampleAddress.setAddress(qaAddress);
        }
        else
            found = false;

        return found;
    }

    /**
     * This method takes the current element and adds the local example address object to the list
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     * @return	a boolean indicating if the current element has been parsed.
     */
    private boolean checkForExampleAddress(String rawName)
    {
        boolean found = true;
        if (rawName.equalsIgnoreCase("qas:ExampleAddress"))
            alExampleAddresses.add(exampleAddress);
        else
            found = false;

        return found;
    }

	/**
     * This method takes the current element and, at the end of the QAExampleAddresses
     * element, sets the collected example addresses as an array
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     * @return	a boolean indicating if the current element has been parsed.
     */
    private boolean checkForExampleAddresses(String rawName)
    {
        boolean found = true;
        if (rawName.equalsIgnoreCase("qas:QAExampleAddresses"))
        {
            aExampleAddresses =	new QAExampleAddress[alExampleAddresses.size()];
            // The result is empty, not null, when no example address closed.
            aExampleAddresses =	(QAExampleAddress[])alExampleAddresses.toArray(new QAExampleAddress[]{});
            qaExampleAddresses.setExampleAddress(aExampleAddresses);
        }
        else
            found = false;

        return found;
    }

    /**
     * This method sets a QAAddressType objects attributes from the attributes
     * provided by the parse event
     * @param   attrs     the attribute list of the current element, as parsed by the SAX parser.
     */
    private void checkQAAddressAttributes(Attributes attrs)
    {
        if (attrs == null)
            return;

        // A missing attribute gives null, and "true".equalsIgnoreCase(null) is false. Any value
        // other than "true" (in any case) is also false.
        qaAddress.setOverflow("true".equalsIgnoreCase(attrs.getValue("Overflow")));
        qaAddress.setTruncated("true".equalsIgnoreCase(attrs.getValue("Truncated")));
    }

    /**
     * This method sets a AddressLineType objects attributes from the attributes
     * provided by the parse event
     * @param   attrs     the attribute list of the current element, as parsed by the SAX parser.
     */
    private void checkAddressLineAttributes(Attributes attrs) {

        if (attrs == null) {
            return;
        }

        String temp = attrs.getValue("LineContent");
        if (temp != null) {
            // When LineContent is absent, it is left as it was set at construction.
            addrLine.setLineContent(LineContentType.fromString(temp));
        }
        addrLine.setOverflow("true".equalsIgnoreCase(attrs.getValue("Overflow")));
        addrLine.setTruncated("true".equalsIgnoreCase(attrs.getValue("Truncated")));
    }
}
