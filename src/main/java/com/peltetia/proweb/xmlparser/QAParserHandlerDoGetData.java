package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.QAData;
import com.peltetia.proweb.soap.QADataSet;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *	Class to deal with any SAX parsing events thrown by the SAX parser when
 *  parsing a DoGetData SOAP response string.
 *
 */
public class QAParserHandlerDoGetData extends QAParserHandler
{
    /**
     * None of these fields is set back to null after its element ends. dataSet stays set to the
     * last data set started.
     */
    private QAData 			qaData			= null;
    private QADataSet 		dataSet			= null;
    private QADataSet[] 	aDataSets		= null;
    private ArrayList 		alDataSets		= null;

	private boolean			isFault			= false;
	private String			faultCode		= null;
	private String			faultMsg		= null;
	private String[]		faultDetail		= null;
	private ArrayList		alFaultDetail	= null;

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
        if (rawName.equalsIgnoreCase("qas:QAData"))
        {//we want these elements and their contents
            qaData			= new QAData();
            // The data set list exists only after qas:QAData has started. Data sets are expected
            // inside it.
            alDataSets	= new ArrayList();
            oReturn             = qaData;
        }
        else if (rawName.equalsIgnoreCase("qas:DataSet"))
        {
            dataSet		= new QADataSet();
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
     * elements in the <code>QAData</code> is stored as the XML element content.
     * <br>
     * This method first checks whether we've found a soap:Fault earlier in the parsing process.
     * Next, if there's a QA fault object currently in memory, we pass the current element
     * on to the QA fault checking method for further parsing.
     * We next check for and retrieve information from the QAData element
     *
     * Once all elements have been 'methodologically' parsed, the string collating the
     * element values is reinitialised.
     */
    public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
    {
        if (rawName.equalsIgnoreCase("qas:QAFault"))
        {//we've found the end of the QAFault element, collect its elements into an array
        	// This takes a snapshot at the end of qas:QAFault. It needs alFaultDetail, which is
        	// created only when soap:Fault starts.
        	faultDetail = (String[])alFaultDetail.toArray(new String[]{});
        }

        // This runs for every closing tag once soap:Fault has started.
        if (isFault) //True as soon as "soap:Fault" element is discovered, flagging
                    //that the QAFault element is count to be parsed
        {//we've found a soap:Fault at some point so now parse it into a QAFault Object
            checkForQAFault(rawName);
        }

        // After the first qas:DataSet start this is always true. Every later qas:ID or qas:Name
        // closing tag goes to the most recently started data set.
        if (dataSet != null)
            checkForDataSet(rawName);

        if (rawName.equalsIgnoreCase("qas:QAData"))
        {
            aDataSets	= new QADataSet[alDataSets.size()];
            // The result is empty, not null, when no data set closed.
            aDataSets	= (QADataSet[])alDataSets.toArray(new QADataSet[]{});

            qaData.setDataSet(aDataSets);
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
            // qas:QAFault closed before this.
            throw new QAParseQAFaultException("QAParserHandlerDoGetData.endElement", faultCode, faultMsg, faultDetail);
        }
    }

    /**
     * This method parses infomration from the QADataSet elements then
     * adds that element to the
     *  arraylist objects
     * @param   rawName     the value of the rawname of the element, as parsed by the SAX parser.
     */
    private void checkForDataSet(String rawName)
    {
        if (rawName.equalsIgnoreCase("qas:ID"))
        {//parse ID content
            dataSet.setID(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:Name"))
        {//parse Name content
            dataSet.setName(sValue.trim());
        }
        else if (rawName.equalsIgnoreCase("qas:DataSet"))
        {//we now have a complete QADataSet element
            // A data set is added only at its closing tag, even if it has no ID or Name.
            alDataSets.add(dataSet);
        }
    }
}
