package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.AddressLineType;
import com.peltetia.proweb.soap.LineContentType;
import com.peltetia.proweb.soap.PicklistEntryType;
import com.peltetia.proweb.soap.QAAddressType;
import com.peltetia.proweb.soap.QAPicklistType;
import com.peltetia.proweb.soap.QASearchResult;
import com.peltetia.proweb.soap.VerifyLevelType;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//SAX handler for the DoSearch response.
//By overriding the various parser interfaces, we are able to translate the XML document into a set
//of objects representing the data stored in that document.  Once we parse the document, this
//object containing this data is returned upwards.
public class QAParserHandlerDoSearch extends QAParserHandler
{
	/**
	 * Parse state lives in these fields and is never reset, so one handler instance serves one
	 * document; a reused handler would keep earlier fault values and the first-only rule for
	 * faultstring and faultcode would ignore the new ones.
	 */
	private QASearchResult			qaSearchResult			= null;
	private QAPicklistType			qaPicklist				= null;
	private PicklistEntryType		picklistEntry			= null;
	private QAAddressType			qaAddress				= null;
	private AddressLineType			addrLine				= null;
	
	private PicklistEntryType[]  	aPicklistEntries 		= null;
	private ArrayList 				alPicklistEntries		= null;
	private AddressLineType[]   	aAddrLines 				= null;
	private ArrayList 				alAddrLines				= null;
	
	private boolean					isFault					= false;
	private String					faultCode				= null;
	private String					faultMsg				= null;	
	private String[] 				faultDetail				= null;
	private ArrayList 				alFaultDetail			= null;
	
	public QAParserHandlerDoSearch()
	{
		super();
	}
	
	//*** THE SAX PARSER INTERFACES ***
	
	//Receive Events When The Parser Encounters A New Element
	//The element's "name" is passed into this method by the parser
	//Depending on what the string is, we know which new element
	//has been encountered.  Based on that, we instantiate
	//the corresponding new object and call the check<element> 
	//method, which handles the setting of all class member vars
	//which represent that QAWeb object
	public void startElement(String uri, String localName, String qName, 
			  Attributes attributes) throws SAXException
	{
		// Matching uses the qualified name, prefix included, ignoring case, so elements only match
		// when the document uses the "qas:" and "soap:" prefixes.
		if ( qName.equalsIgnoreCase("qas:QASearchResult") )
		{
			qaSearchResult = new QASearchResult();
			// oReturn is the object handed back upwards once parsing finishes; it is the same
			// instance that later picklist and address ends attach to.
			oReturn = qaSearchResult;
			checkVerificationLevelAttribute(attributes);
		}
		else if ( qName.equalsIgnoreCase("qas:QAPicklist") )
		{
			qaPicklist = new QAPicklistType();
			// Entries are collected here, so a PicklistEntry is expected inside a QAPicklist.
			alPicklistEntries = new ArrayList();
			checkPicklistAttributes( attributes );
		}
		else if ( qName.equalsIgnoreCase("qas:PicklistEntry") )
		{
			picklistEntry = new PicklistEntryType();
			checkPicklistEntryAttributes( attributes );
		}			
		else if ( qName.equalsIgnoreCase("qas:QAAddress") )
		{
			alAddrLines	= new ArrayList();
			qaAddress = new QAAddressType();
			checkQAAddressAttributes( attributes );
		}
		else if ( qName.equalsIgnoreCase("qas:AddressLine") )
		{
			addrLine = new AddressLineType();
			checkAddressLineAttributes( attributes );
		}
		else if (qName.equalsIgnoreCase("soap:Fault"))
		{
			// The detail list only exists once soap:Fault has started, so qas:QAFault is expected
			// inside it.
			alFaultDetail	= new ArrayList();			
			isFault = true;
		}	
	} 
	
	// The endElement is called when an element ends. (e.g. </qas:element> )
 	//
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		boolean bFound = false;
		
		// The details are turned into an array when qas:QAFault ends, before soap:Fault ends and
		// the exception takes them; with no qas:QAFault the details stay null.
		if ( qName.equalsIgnoreCase("qas:QAFault") )
		{
			faultDetail = (String[]) alFaultDetail.toArray(new String[0]);				
		}				
		
		//** check to see if we are processing an error			
		if( isFault )
			checkForQAFault(qName);
		
		// Order matters: the innermost open object is tried first and bFound stops outer ones, so
		// an entry's own qas:Picklist or qas:Postcode never reaches the picklist or address
		// handlers.
		if( picklistEntry != null )
			bFound = checkForPicklistEntry(qName);
		
		if( !bFound && qaPicklist != null )
			bFound = checkForPicklist(qName);
		
		if( !bFound && addrLine != null )
			bFound = checkForAddressLines( qName );

		if( !bFound && qaAddress != null )
			checkForAddress( qName );

		sValue = ""; // clear the char buffer
	}
	
	
	/***********************************************************************
	 * Checks to see if we have found any error elements or qa error elements and
	 * collects their values. When the soap:Fault element ends, a
	 * QAParseQAFaultException is thrown with the fault code, message and
	 * details found so far.
	 * @param qName	the element's name
	 * @throws QAParseQAFaultException
	 ***/
	 private void checkForQAFault(String qName) throws QAParseQAFaultException
	{ 		
		// Values from qas:ErrorCode and qas:ErrorMessage always end up winning. They overwrite
		// unconditionally, while faultcode and faultstring only fill an empty slot.
		if (qName.equalsIgnoreCase("faultstring"))
        {
        	// Only take the first one in the document
        	//
        	if( faultMsg == null )
        		faultMsg = sValue.trim();        		 		
        }
		else if (qName.equalsIgnoreCase("faultcode"))
        {
        	// Only take the first one in the document
        	//
        	if( faultCode == null )
        		faultCode =sValue.trim();        		 		
        }
		else if (qName.equalsIgnoreCase("qas:ErrorCode"))		
		{
			faultCode = sValue.trim();			
		}
		else if (qName.equalsIgnoreCase("qas:ErrorMessage"))
		{
			faultMsg = sValue.trim();			
		}		
		else if (qName.equalsIgnoreCase("qas:ErrorDetail"))
		{
			alFaultDetail.add(sValue.trim());
		}
		else if (qName.equalsIgnoreCase("soap:Fault"))
		{
			// Thrown from endElement, this stops parsing at the end of the fault, so the caller
			// gets the exception instead of a result.
			throw new QAParseQAFaultException
				("QAParserHandlerDoSearch.endElement",faultCode,faultMsg,faultDetail);
		}
			
	}
 	
 	/**
    * Handles the end of elements belonging to a picklist entry and stores
    * their values in the current picklistEntry object.
    * 
    * @param qName	the element's name
    * @return  true if the element was handled
    */
	 private boolean checkForPicklistEntry(String qName)
	 {
		 boolean bRet = false;
		 
	    if ( qName.equalsIgnoreCase("qas:Moniker") )
	    {
	    	picklistEntry.setMoniker(sValue.trim());
	    	bRet=true;
	    }
	    else if ( qName.equalsIgnoreCase("qas:PartialAddress") )
	    {
	        picklistEntry.setPartialAddress(sValue.trim());
	        bRet=true;
	    }
	    else if ( qName.equalsIgnoreCase("qas:Picklist") )
	    {
	    	picklistEntry.setPicklist(sValue.trim());
	    	bRet=true;
	    }
	    else if ( qName.equalsIgnoreCase("qas:Postcode") )
	    {
	        picklistEntry.setPostcode(sValue.trim());
	        bRet=true;
	    }
	    else if ( qName.equalsIgnoreCase("qas:Score") )
	    {
	    	// Empty or non-numeric text throws NumberFormatException here, which is not caught in
	    	// this class.
	    	picklistEntry.setScore( Integer.valueOf(sValue.trim()) );
	    	bRet=true;
	    }
	    else if ( qName.equalsIgnoreCase("qas:PicklistEntry") )
	    {
            alPicklistEntries.add(picklistEntry);
            // Clearing the entry closes it, so the following picklist elements such as qas:Total
            // fall through to checkForPicklist.
            picklistEntry=null;
            bRet=true;
        }
	    
	    return bRet;
	 }
	 
	   /**
	    * Handles the end of elements belonging to a picklist and stores
	    * their values in the qaPicklist object. When the picklist ends,
	    * its entries are attached and it is set on the search result.
	    * 
	    * @param qName	the element's name
	    * @return  true if the element was handled
	    */
	 private boolean checkForPicklist(String qName)
	 {
		 boolean bRet = false;
		 
		 if( qName.equalsIgnoreCase("qas:FullPicklistMoniker") )
    		{
				qaPicklist.setFullPicklistMoniker(sValue.trim());
    			bRet = true;
			}
		 else if( qName.equalsIgnoreCase("qas:Prompt") )
		 {
		 	qaPicklist.setPrompt(sValue.trim());
		    bRet = true;
		 }
		 else if( qName.equalsIgnoreCase("qas:Total") )
		 {
			 // Same as Score: non-numeric text throws NumberFormatException.
			 qaPicklist.setTotal( Integer.valueOf(sValue.trim()) );
			 bRet = true;
		 }
		 else if( qName.equalsIgnoreCase("qas:QAPicklist") )
		 {
		 	aPicklistEntries = new PicklistEntryType[alPicklistEntries.size()];
        	// The array is exactly as long as the list; an empty picklist gives a zero-length
        	// array, not null.
        	aPicklistEntries = (PicklistEntryType[]) alPicklistEntries.toArray(new PicklistEntryType[0]);
        	qaPicklist.setPicklistEntry(aPicklistEntries);
        	// Needs qas:QASearchResult to have started first, since qaSearchResult is only created
        	// there.
        	qaSearchResult.setQAPicklist(qaPicklist);
        	
			bRet = true;	
		 }
		 
		 return bRet;
	 }
	 
	   /**
	    * Handles the end of elements belonging to an address line and stores
	    * their values in the current addrLine object.
	    * 
	    * @param qName	the element's name
	    * @return  true if the element was handled
	    */
	 private boolean checkForAddressLines(String qName)
	 {
		 boolean bRet = false;
		 		 		 
		 if( qName.equalsIgnoreCase("qas:Label") )
		    {
			 	addrLine.setLabel(sValue.trim());
		        bRet = true;
		    }
		    else if( qName.equalsIgnoreCase("qas:Line") )
		    {
		    	addrLine.setLine(sValue.trim());
		        bRet = true;
		    }			
		    else if( qName.equalsIgnoreCase("qas:AddressLine") )
		    {
            // addrLine stays set after this, so checkForAddressLines keeps running for later
            // elements. It returns false for qas:QAAddress, so the address still closes.
            alAddrLines.add(addrLine);
            bRet = true;
        }
	    
	    return bRet;
	 }
	 
	 // When the address ends, attach the collected lines and set it on the search result
	 private boolean checkForAddress(String qName)
	 {
		 boolean bRet = false;
		 
		 if( qName.equalsIgnoreCase("qas:QAAddress") )
        {
			int size =	alAddrLines.size();	         
	         aAddrLines = new AddressLineType[size];
	         
	         for(int i=0; i < size; i++)
	         	aAddrLines[i] = (AddressLineType)alAddrLines.get(i);	   
	         
	         // The array was sized to the list, so toArray fills and returns that same array; no
	         // lines give a zero-length array.
	         aAddrLines=(AddressLineType[]) alAddrLines.toArray(aAddrLines);
	         
	         qaAddress.setAddressLine(aAddrLines);	
	        	// Like the picklist, this needs qaSearchResult to exist already.
	        	qaSearchResult.setQAAddress(qaAddress);
	        	 	
            bRet = true;
        }
		 
		 return bRet;		 
	 }
	 
	 /**
	     * Checks the QASearchResult element for the VerifyLevel attribute. If the
	     * attribute exists, update the corresponding field in the qaSearchResult object.
	     * 
	     * @param al Attributes for the QASearchResult element
	     */
	    private void checkVerificationLevelAttribute( Attributes al )
	   	{
	    	String sTempValue;
	    	
	   		if ( al == null )
	   			return;

	   		sTempValue = al.getValue("VerifyLevel");
	   		// VerifyLevel is only set when the attribute is present; otherwise the result keeps
	   		// whatever value it started with.
	   		if ( sTempValue != null )
	   			qaSearchResult.setVerifyLevel( VerifyLevelType.fromString(sTempValue) );

	   	}
	   
	    /**
	     * Checks the QAPicklist element for various attributes and
	     * updates the corresponding fields in the qaPicklist object.
	     * 
	     * @param al Attributes for the QAPicklist element
	     */
	    private void checkPicklistAttributes( Attributes al )
	   	{
	   		if ( al == null )
	   			return;

	         // Comparing from the literal handles a missing attribute, since getValue returns null
	         // and equalsIgnoreCase(null) is false. So a flag is true only for "true" in any case;
	         // "1" or an absent attribute both give false.
	         qaPicklist.setAutoFormatSafe( "true".equalsIgnoreCase( al.getValue("AutoFormatSafe") ) );
	         qaPicklist.setAutoFormatPastClose( "true".equalsIgnoreCase( al.getValue("AutoFormatPastClose") ) );
	         qaPicklist.setAutoStepinSafe( "true".equalsIgnoreCase( al.getValue("AutoStepinSafe") ) );
	         qaPicklist.setAutoStepinPastClose( "true".equalsIgnoreCase( al.getValue("AutoStepinPastClose") ) );
	         qaPicklist.setLargePotential( "true".equalsIgnoreCase( al.getValue("LargePotential") ) );
	         qaPicklist.setMaxMatches( "true".equalsIgnoreCase( al.getValue("MaxMatches") ) );
	         qaPicklist.setMoreOtherMatches( "true".equalsIgnoreCase( al.getValue("MoreOtherMatches")) );
	         qaPicklist.setOverThreshold( "true".equalsIgnoreCase( al.getValue("OverThreshold") ) );
	         qaPicklist.setTimeout( "true".equalsIgnoreCase( al.getValue("Timeout") ) );
	   	}
	   
	    /**
	     * Checks the PicklistEntry element for various attributes and
	     * updates the corresponding fields in the picklistEntry object.
	     * 
	     * @param al Attributes for the PicklistEntry element
	     */
	    private void checkPicklistEntryAttributes( Attributes al )
	   	{
	    	if ( al == null )
	   			return;

	         picklistEntry.setFullAddress( "true".equalsIgnoreCase( al.getValue("FullAddress") ) );
	         picklistEntry.setMultiples( "true".equalsIgnoreCase( al.getValue("Multiples") ) );
	         picklistEntry.setCanStep( "true".equalsIgnoreCase( al.getValue("CanStep") ) );
	         picklistEntry.setAliasMatch( "true".equalsIgnoreCase( al.getValue("AliasMatch") ) );
	         picklistEntry.setPostcodeRecoded( "true".equalsIgnoreCase( al.getValue("PostcodeRecoded") ) );
	         picklistEntry.setCrossBorderMatch( "true".equalsIgnoreCase( al.getValue("CrossBorderMatch") ) );
	         picklistEntry.setDummyPOBox( "true".equalsIgnoreCase( al.getValue("DummyPOBox") ) );
	         picklistEntry.setName( "true".equalsIgnoreCase( al.getValue("Name") ) );
	         picklistEntry.setInformation( "true".equalsIgnoreCase( al.getValue("Information") ) );
	         picklistEntry.setWarnInformation( "true".equalsIgnoreCase( al.getValue("WarnInformation") ) );
	         picklistEntry.setIncompleteAddr( "true".equalsIgnoreCase( al.getValue("IncompleteAddr") ) );
	         picklistEntry.setUnresolvableRange( "true".equalsIgnoreCase( al.getValue("UnresolvableRange") ) );
	         picklistEntry.setPhantomPrimaryPoint( "true".equalsIgnoreCase( al.getValue("PhantomPrimaryPoint") ) );
	   	}
	   
	    /**
	     * Checks the QAAddress element for various attributes and
	     * updates the corresponding fields in the qaAddress object.
	     * 
	     * @param al Attributes for the QAAddress element
	     */
	    private void checkQAAddressAttributes( Attributes al )
	   	{
	    	if ( al == null )
	   			return;

	         qaAddress.setOverflow( "true".equalsIgnoreCase( al.getValue("Overflow") ) );
	         qaAddress.setTruncated( "true".equalsIgnoreCase( al.getValue("Truncated") ) );
	   	}			
	   
	    /**
	     * Checks the AddressLine element for various attributes and
	     * updates the corresponding fields in the addrLine object.
	     * 
	     * @param al Attributes for the AddressLine element
	     */
	    private void checkAddressLineAttributes( Attributes al )
	   	{
	   		if ( al == null )
	   			return;
	   		
	   		String sTempValue = al.getValue("LineContent");
	   		// LineContent is left unset when the attribute is absent; Overflow and Truncated below
	   		// still default to false.
	   		if ( sTempValue != null )
	   			addrLine.setLineContent( LineContentType.fromString(sTempValue) );
	   		
	         addrLine.setOverflow( "true".equalsIgnoreCase( al.getValue("Overflow") ) );
	         addrLine.setTruncated( "true".equalsIgnoreCase( al.getValue("Truncated") ) );
	   	}
}
