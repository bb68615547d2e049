package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.QASearchOk;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** 
 * The CanSearchResult specific SAX event handling methods.
 */
public class QAParserHandlerDoCanSearch extends QAParserHandler
{
	private QASearchOk searchOk = null;

	// Fault handling
	private boolean isFault				= false;
	private String faultCode 			= null;
	private String faultMsg					= null;
	private String[] faultDetail			= null;
	private ArrayList alFaultDetail		= null;
	
	/**
	* Detects the start of XML node and instantiates the 
	* appropriate QA Objects
	* 
	* @param uri the uri of the current element
	* @param localname the local name of the current element
    * @param qName the name associated with the current element
    * @param atts the attribute list associated with the current element
	* 
	* @exception SAXException the SAX parser exception
	*/
	public void startElement
	(
		String uri, 
		String localName,
		String qName, 
		Attributes atts
	) 
	throws SAXException 
	{
		// The QASearchOk root sets what getParsedObject returns.
		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_CANSEARCH)
		) 
		{
			searchOk = new QASearchOk();
			oReturn = searchOk;
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_FAULT)
		) 
		{
			// Create a list to store the answer faultdetail
			alFaultDetail = new ArrayList();
			isFault = true;
		} 
	}
	
	/**
	* Detects the end of an XML node and adds the parsed data
	* to the appropriate objects
	*
	* @param uri the uri of the current element
	* @param localname the local name of the current element
    * @param qName the name associated with the current element
	*
    * @exception SAXException the SAX parser exception
	*/
	public void endElement
	(
		String uri, 
		String localName,
		String qName
	) 
	throws SAXException 
	{
		// Collect faultDetail details first
		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_QAFAULT)
		)
		{
			// Snapshot taken when qas:QAFault closes; without it faultDetail stays null. Needs a
			// prior soap:Fault start for alFaultDetail to exist.
			faultDetail = (String[]) alFaultDetail.toArray(new String[0]);
		}
		
		// Call QA Fault Check if we're handling a fault
		if (isFault)
		{
			checkForQAFault(qName);
		} 

		// Now check our object			
		if (searchOk != null)
		{
			checkForSearchOk(qName);
		} 			
	    		    	   
		// Cleared after every end tag so the next element's text starts empty.
		sValue = "";	   	   
	}

	private void checkForQAFault
	(
		String qName
	) 
	throws QAParseQAFaultException
 	{
		if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_FAULTCODE)
		) 
		{
			if (this.faultCode == null)
				this.faultCode = sValue.trim();
		}
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_FAULTSTRING)
		)
		{
			if (this.faultMsg == null)
				this.faultMsg = sValue.trim();
		} 
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_QAFAULTCODE)
		)
		{
			this.faultCode = sValue.trim();
		}
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_QAFAULTMSG)
		)
		{
			this.faultMsg = sValue.trim();
		}
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_QAFAULTDETAIL)
		)
		{
			alFaultDetail.add(sValue.trim());
		}
		// Okay we've reached the end of a fault - commence throwing
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_FAULT)
		)
		{
			throw new QAParseQAFaultException
				("QAParserHandlerDoCanSearch.endElement", this.faultCode, this.faultMsg, this.faultDetail);
		}
	}
	
	/************ delegate methods ************/

	private void checkForSearchOk
	(
		String qName
	) 
		
	{
		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_SEARCHOK)
		)
		{
			// True only for the text "true" in any case; empty or any other text gives false.
			searchOk.setIsOk("true".equalsIgnoreCase(sValue.trim()));
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_QAFAULTCODE)
		)
		{
			// Inside QASearchOk, qas:ErrorCode and qas:ErrorMessage are result fields, not a
			// fault; they reach checkForQAFault too only after a soap:Fault start.
			searchOk.setErrorCode(sValue.trim());
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_QAFAULTMSG)
		)
		{
			searchOk.setErrorMessage(sValue.trim());
		} 
	}
}
