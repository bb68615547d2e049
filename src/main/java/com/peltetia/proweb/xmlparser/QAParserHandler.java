package com.peltetia.proweb.xmlparser;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The Parser Handler sub-classed by the QA XML Parser to test XML tag and data contents.
 */
public abstract class QAParserHandler extends DefaultHandler
{
	/**
	 * Null until a subclass sees its root start tag, and stays null if the document lacks it.
	 */
	Object oReturn  = null;
    String sValue   = "";

	/**
	* Returns the Object parsed by the Data XML Parser e.g. QAData
    *
    * @return the parsed data
	*/
	public Object getParsedObject()
	{
		return oReturn;
	}

	/**
	* Called by the SAX Parser for character data; appends it to the current value.
    *
	* @param ch the char buffer
	* @param start the start position
	* @param length the length of the buffer
    *
	* @exception SAXException the SAX parser exception
	*/
	public void characters
	( 	char[] ch,
		int start,
		int length
	) throws SAXException
	{
		String sTemp = new String(ch,  start, length);
		// SAX may split one text node over several calls, so pieces are appended; subclasses clear
		// sValue on each end tag.
		sValue = sValue + sTemp;
	}
}
