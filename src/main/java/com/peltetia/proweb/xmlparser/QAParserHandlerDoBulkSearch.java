/*
 * Builds a QABulkSearchResult from a bulk search SOAP response as SAX events arrive. startElement
 * creates the object for each known element and reads its attributes; text gathered into sValue by
 * the base class is applied in endElement, which clears it after every end tag. endElement passes
 * each closing name through a fixed chain of delegates, innermost object first, stopping at the
 * first that claims it; closing list elements turn their ArrayLists into arrays on the parent. A
 * soap:Fault switches on fault collection and its end throws QAParseQAFaultException, so a parsed
 * object is only returned for a response without a fault.
 */
package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.AddressLineType;
import com.peltetia.proweb.soap.LineContentType;
import com.peltetia.proweb.soap.PicklistEntryType;
import com.peltetia.proweb.soap.QAAddressType;
import com.peltetia.proweb.soap.QABulkSearchItemType;
import com.peltetia.proweb.soap.QABulkSearchResult;
import com.peltetia.proweb.soap.QAPicklistType;
import com.peltetia.proweb.soap.VerifyLevelType;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** 
 * The DoBulkSearchResult specific SAX event handling methods.
 */
public class QAParserHandlerDoBulkSearch extends QAParserHandler
{
	/**
	 * Root of the result, created at the start of qas:QABulkSearchResult and published through
	 * oReturn.
	 */
	private QABulkSearchResult qaBulkSearchResult 		= null;
	/**
	 * The bulk address now being filled; each qas:BulkAddress start replaces it, and that item's
	 * address, input address and verify level are written into it.
	 */
	private QABulkSearchItemType qaBulkSearchItemType	= null;
	private QAPicklistType qaPicklist					= null;
	/**
	 * Set to null when its end tag is handled, which takes it out of the delegate chain until the
	 * next entry starts.
	 */
	private PicklistEntryType picklistEntry				= null;
	private QAAddressType qaAddress						= null;
	private AddressLineType addrLine					= null;
	private PicklistEntryType[] aPicklistEntries		= null;
	/**
	 * Raw lists collect children until the parent's end tag converts them into the matching array
	 * field.
	 */
	private ArrayList alPicklistEntries					= null;
	private AddressLineType[] aAddrLines				= null;
	private ArrayList alAddrLines						= null;
	private QABulkSearchItemType[] aBulkSearchItemType	= null;
	private ArrayList alBulkSearchItemType				= null;
	/**
	 * Set to an empty, non-null string at the element start so the input-address delegate runs;
	 * replaced by the trimmed text at the end tag.
	 */
	private String inputAddress						= null;
	
	// Fault handling
	private boolean isFault				= false;
	private String faultCode 			= null;
	private String faultMsg				= null;
	private String[] faultDetail		= null;
	/**
	 * Created at the start of soap:Fault; each qas:ErrorDetail value is appended to it.
	 */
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
		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_BULKSEARCHRESULT)
		)
		{
			qaBulkSearchResult = new QABulkSearchResult();
			alBulkSearchItemType = new ArrayList();
			oReturn = qaBulkSearchResult;
			// Must run after the result is assigned, because it writes Count and SearchCount onto
			// it; the same create-then-read-attributes order holds for each branch below.
			checkCountAttributes(atts);
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_BULKADDRESS)
		)
		{
			qaBulkSearchItemType = new QABulkSearchItemType();
			checkVerificationLevelAttribute(atts);
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_INPUTADDRESS)
		)
		{
			inputAddress = new String();
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_PICKLIST)
		)
		{
			qaPicklist = new QAPicklistType();
			alPicklistEntries = new ArrayList();
			checkPicklistAttributes(atts);
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_PICKENTRY)
		)
		{
			picklistEntry = new PicklistEntryType();
			checkPicklistEntryAttributes(atts);
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_QAADDRESS)
		)
		{
			// A new list per address keeps the lines of one address out of the next.
			alAddrLines = new ArrayList();
			qaAddress = new QAAddressType();
			checkQAAddressAttributes(atts);
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_ADDRLINE)
		)
		{
			addrLine = new AddressLineType();
			checkAddressLineAttributes(atts);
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
		boolean bProcessed = false;

		// Collect faultDetail first
		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_QAFAULT)
		)
		{
			// Runs before the fault check so the detail array is set before soap:Fault ends and
			// the exception is built; it needs the list created at the soap:Fault start.
			faultDetail = (String[]) alFaultDetail.toArray(new String[0]);
		}
		
		// Call check Fault if parser is handling a Fault event
		if (isFault)
		{
			// Does not set bProcessed, so the same end tag still goes through the delegates below;
			// the end of soap:Fault throws and stops the parse.
			checkForQAFault(qName);
		} 
		
		// Calling the delegate methods */
		if (picklistEntry != null)
		{
			
			// Delegates run from the innermost object outward and each returns true only for names
			// it handles, so the first match stops the chain; e.g. the end of qas:Moniker is
			// claimed here and never reaches the picklist check.
			bProcessed = checkForPicklistEntry(qName);
		}

		if (!bProcessed && qaPicklist != null)
		{
			
			bProcessed = checkForPicklist(qName);
		}

		// addrLine and qaPicklist stay non-null once set, so their delegates see every later end
		// tag and simply return false for names they do not know.
		if (!bProcessed && addrLine != null)
		{
			
			bProcessed = checkForAddressLines(qName);
		} 

		if (!bProcessed && qaAddress != null)
		{
			
			bProcessed = checkForAddress(qName);
		} 
			
		// An item's QAAddress is attached in checkForAddress above, so qas:QAAddress must close
		// before its enclosing qas:BulkAddress does.
		if (!bProcessed && qaBulkSearchItemType != null)
		{
			bProcessed = checkForBulkAddress(qName);
		} 
			
		// Guarded by the list rather than the result object; both are created together at the
		// result start.
		if (!bProcessed && alBulkSearchItemType != null) 
		{
			bProcessed = checkForBulkSearchResult(qName);
		} 
		
		if (!bProcessed && inputAddress != null) 
		{
			bProcessed = checkForInputAddress(qName);
		} 
		
		// Clearing here means the next value holds only text since this end tag; the whitespace
		// between elements it also gathers is removed by trim.
		sValue = "";	   	   
	}

	/************ delegate methods ************/

	private void checkForQAFault
	(
		String qName
	) 
	throws QAParseQAFaultException
 	{
// Fault types
		if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_FAULTCODE)
		) 
		{
			// A SOAP faultcode is kept only if no code is set yet, while qas:ErrorCode below
			// always overwrites; e.g. faultcode followed by qas:ErrorCode leaves the QA code.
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
		
		// If we have hit the end of the fault event, commence throwing exception.
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_FAULT)
		)
		{
			// faultDetail stays null if no qas:QAFault closed inside the fault.
			throw new QAParseQAFaultException
				("QAParserHandlerDoBulkSearch.endElement", this.faultCode, this.faultMsg, this.faultDetail);
		}
	}

	private boolean checkForPicklistEntry
	(
		String qName
	) 
	{
		boolean bProcessed = false;
		
		if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_ENTRYMONIKER)
		)
		{
			picklistEntry.setMoniker(sValue.trim());
			bProcessed = true;
		} 
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_ENTRYPARTIAL)
		)
		{
			picklistEntry.setPartialAddress(sValue.trim());
			bProcessed = true;
		} 
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_ENTRYPICKLIST)
		)
		{
			picklistEntry.setPicklist(sValue.trim());
			bProcessed = true;
		} 
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_ENTRYPOSTCODE)
		) 
		{
			picklistEntry.setPostcode(sValue.trim());
			bProcessed = true;
		} 
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_ENTRYSCORE)
		)
		{
			// Integer.valueOf throws NumberFormatException on empty or non-numeric text, which
			// ends the parse.
			picklistEntry.setScore(Integer.valueOf(sValue.trim()));
			bProcessed = true;
		} 
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_PICKENTRY)
		)
		{
			// The entry joins the list of the picklist that was open when it started.
			alPicklistEntries.add(picklistEntry);
			picklistEntry = null;
			bProcessed = true;
		} 
		
		return bProcessed;		
	}
	
	private boolean checkForPicklist
	(
		String qName
	) 
	{
		boolean bProcessed = false;
		
		if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_PICKMONIKER)
		)
		{
			qaPicklist.setFullPicklistMoniker(sValue.trim());
			bProcessed = true;
		} 
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_PICKPROMPT)
		)
		{
			qaPicklist.setPrompt(sValue.trim());
			bProcessed = true;
		} 
		else if 
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_PICKTOTAL)
		)
		{
			qaPicklist.setTotal(Integer.valueOf(sValue.trim()));
			bProcessed = true;
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_PICKLIST)
		)
		{
			aPicklistEntries = new PicklistEntryType[alPicklistEntries.size()];
			// toArray with an empty array allocates one sized to the list, in list order; e.g.
			// three entries give a length-three array.
			aPicklistEntries = (PicklistEntryType[]) alPicklistEntries.toArray(new PicklistEntryType[0]);
			qaPicklist.setPicklistEntry(aPicklistEntries);
			bProcessed = true;
		} 
		
		return bProcessed;		
	}

	private boolean checkForAddressLines
	(
		String qName
	) 
	{
		boolean bProcessed = false;
		
		if
		( 
			qName.equalsIgnoreCase(QAParserConstants.TAG_ADDRLABEL)
		) 
		{
			addrLine.setLabel(sValue.trim());
			bProcessed = true;
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TAG_ADDRLINE)
		)  
		{
			addrLine.setLine(sValue.trim());
			bProcessed = true;
		} 
		else if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_ADDRLINE)
		)  
		{			
			// Adds the current line to the list of the address being built.
			alAddrLines.add(addrLine);
			bProcessed = true;
		}
		
		return bProcessed;
	}

	private boolean checkForBulkAddress
	(
		String qName
	) 
	{
		boolean bProcessed = false;

		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_BULKADDRESS)
		) 
		{
			// The item is added when it closes, after its input address and address have been set
			// on it.
			alBulkSearchItemType.add(qaBulkSearchItemType);
			bProcessed = true;
		}
		
		return bProcessed;
	}

	private boolean checkForBulkSearchResult
	(
		String qName
	) 
	{
		boolean bProcessed = false;

		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_BULKSEARCHRESULT)
		)
		{
			aBulkSearchItemType = new QABulkSearchItemType[alBulkSearchItemType.size()];
			aBulkSearchItemType = (QABulkSearchItemType[]) alBulkSearchItemType.toArray(new QABulkSearchItemType[0]);
			// The result's items are set once, when the root element closes.
			qaBulkSearchResult.setBulkAddress(aBulkSearchItemType);
			bProcessed = true;
		}
		
		return bProcessed;
	}

	private boolean checkForInputAddress
	(
		String qName
	) 
	{
		boolean bProcessed = false;

		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_INPUTADDRESS)
		) 
		{
			inputAddress = sValue.trim();
			// Writes onto the current bulk item, so qas:InputAddress must sit inside a
			// qas:BulkAddress.
			qaBulkSearchItemType.setInputAddress(inputAddress);
			bProcessed = true;
		}
		
		return bProcessed;
	}

	private boolean checkForAddress
	(
		String qName
	) 
	{
		boolean bProcessed = false;

		if
		(
			qName.equalsIgnoreCase(QAParserConstants.TYPE_QAADDRESS)
		) 
		{
			aAddrLines = new AddressLineType[alAddrLines.size()];
			aAddrLines = (AddressLineType[]) alAddrLines.toArray(new AddressLineType[0]);
			qaAddress.setAddressLine(aAddrLines);
			// Sets the finished address on the current bulk item.
			qaBulkSearchItemType.setQAAddress(qaAddress);
			bProcessed = true;
		}
			
 		return bProcessed;
	}
	
	private void checkVerificationLevelAttribute
	(
		Attributes atts
	)
	{
		if(atts == null)
			return;
		
		String vl = atts.getValue(QAParserConstants.ATTR_VERIFYLEVEL);
		// A missing VerifyLevel leaves the item's level untouched; a present one is converted by
		// VerifyLevelType.fromString.
		if(vl != null)
			qaBulkSearchItemType.setVerifyLevel(VerifyLevelType.fromString(vl));
	}
	
	private void checkPicklistAttributes
	(
		Attributes atts
	)
	{
		if(atts == null)
			return;
		
		// Each flag is true only when the attribute equals "true" ignoring case; a missing
		// attribute yields null, for which equalsIgnoreCase returns false.
		qaPicklist.setAutoFormatSafe(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_AUTOFORMATSAFE)));
		qaPicklist.setAutoFormatPastClose(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_AUTOFORMATPASTCLOSE)));
		qaPicklist.setAutoStepinSafe(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_AUTOSTEPINSAFE)));
		qaPicklist.setAutoStepinPastClose(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_AUTOSTEPINPASTCLOSE)));
		qaPicklist.setLargePotential(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_LARGEPOTENTIAL)));
		qaPicklist.setMaxMatches(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_MAXMATCHES)));
		qaPicklist.setMoreOtherMatches(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_MOREOTHERMATCHES)));
		qaPicklist.setOverThreshold(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_OVERTHRESHOLD)));
		qaPicklist.setTimeout(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_TIMEOUT)));
	}
	
	private void checkPicklistEntryAttributes
	(
		Attributes atts
	)
	{
		if(atts == null)
			return;
		
		// Same rule as the picklist flags: "True" gives true, "1" or a missing attribute gives
		// false.
		picklistEntry.setFullAddress(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_FULLADDRESS)));
		picklistEntry.setMultiples(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_MULTIPLES)));
		picklistEntry.setCanStep(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_CANSTEP)));
		picklistEntry.setAliasMatch(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_ALIASMATCH)));
		picklistEntry.setPostcodeRecoded(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_POSTCODERECODED)));
		picklistEntry.setCrossBorderMatch(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_CROSSBORDERMATCH)));
		picklistEntry.setDummyPOBox(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_DUMMYPOBOX)));
		picklistEntry.setName(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_NAME)));
		picklistEntry.setInformation(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_INFORMATION)));
		picklistEntry.setWarnInformation(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_WARNINFO)));
		picklistEntry.setIncompleteAddr(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_INCOMPLETEADDRESS)));
		picklistEntry.setUnresolvableRange(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_UNRESOLVABLERANGE)));
		picklistEntry.setPhantomPrimaryPoint(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_PHANTOMPRIMARYPOINT)));
	}
	
	private void checkQAAddressAttributes
	(
		Attributes atts
	)
	{
		if(atts == null)
			return;
		
		qaAddress.setOverflow(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_ADDRLINEOVERFLOW)));
		qaAddress.setTruncated(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_ADDRLINETRUNCATED)));
	}
	
	private void checkAddressLineAttributes
	(
		Attributes atts
	)
	{
		if(atts == null)
			return;
		
		String lc = atts.getValue(QAParserConstants.ATTR_ADDRLINECONTENT);
		// LineContent is set only when present, while Overflow and Truncated always get a value.
		if(lc != null)
			addrLine.setLineContent(LineContentType.fromString(lc));
		
		addrLine.setOverflow(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_ADDRLINEOVERFLOW)));
		addrLine.setTruncated(
			"true".equalsIgnoreCase(atts.getValue(QAParserConstants.ATTR_ADDRLINETRUNCATED)));
	}
	
	private void checkCountAttributes
	(
		Attributes atts
	)
	{
		if(atts == null)
			return;
		
		String lc = atts.getValue(QAParserConstants.ATTR_COUNT);
		// Counts are stored as given, as strings, and only when present; lc is reused for the
		// second attribute.
		if(lc != null)
			qaBulkSearchResult.setCount(lc);
		
		lc = atts.getValue(QAParserConstants.ATTR_SEARCHCOUNT);
		if(lc != null)
			qaBulkSearchResult.setSearchCount(lc);
	}
}
