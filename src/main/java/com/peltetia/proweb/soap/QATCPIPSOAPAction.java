package com.peltetia.proweb.soap;

import com.peltetia.proweb.qatcpip.QATCPIPConnection;
import com.peltetia.proweb.qatcpip.QATCPIPException;
import com.peltetia.proweb.qatcpip.QATCPIPTransactionDetails;
import com.peltetia.proweb.xmlparser.QAParseException;
import com.peltetia.proweb.xmlparser.QAParser;

import java.nio.charset.StandardCharsets;

/*
 * This is an implementation of the QASOAPActionType interface which directly
 * talks to the SOAP-TCP engine on QA Web.
 */
public class QATCPIPSOAPAction implements QASOAPActionType {
	// The connection to the SOAP-TCP engine
	private QATCPIPConnection connection = null;
	// The transaction details of the connection
	private QATCPIPTransactionDetails transDets = null;

	// These constants are used to build the requests
	private static final String NAMESPACE = "\"http://www.peltetia.com/web-2007-09\"";
	/**
	 * Every line of the request ends in CRLF and all of it counts toward Content-Length. With
	 * these constants an empty-body request is 23 + 72 + 16 + 16 = 127 characters.
	 */
	private static final String XML_VERSION = "<?xml version=\"1.0\"?>\r\n";
	private static final String SOAP_START = "<soap:Envelope xmlns:soap=" +
			"\"http://schemas.xmlsoap.org/soap/envelope/\">\r\n";
	private static final String SOAP_BSTART = "  <soap:Body>\r\n";
	/**
	 * The self-closing body is used in place of the start and end tags for operations that take no
	 * arguments.
	 */
	private static final String SOAP_BEMPTY = "  <soap:Body/>\r\n";
	private static final String SOAP_BEND = "  </soap:Body>\r\n";
	private static final String SOAP_END = "</soap:Envelope>";

	/*
	 * Constructor.
	 * @param connection the connection to the SOAP-TCP engine
	 * @param transDets the transaction details used for each request
	 */
	public QATCPIPSOAPAction(QATCPIPConnection connection, 
							 QATCPIPTransactionDetails transDets) {

		// Both references are stored as given and reused by every request on this instance. A null
		// here only fails at the first request.
		this.connection = connection;
		this.transDets = transDets;
	}
	
	/*
	 * This performs an actual search.
	 *
	 * @return a QASearchResult object, representing the result from the engine
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QASearchResult doSearch(QASearch query) throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		// The query supplies the body content. The namespace constant carries its own double
		// quotes, so it is passed as an already quoted value.
		message += query.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;
		// The length must be taken after the envelope is complete and before the header is
		// prepended, so that Content-Length counts the envelope only.
		message = this.buildHTTPHeader("DoSearch", message.getBytes(StandardCharsets.UTF_8).length) + message;

		// The shared transaction details are overwritten on every call, so an instance should
		// carry only one request at a time.
		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			// Send and receive happen in this one call on the shared connection. Transport
			// failures become a QAFault coded "TCPIP" and parse failures below are coded "XML", so
			// callers can tell the two apart.
			result = this.connection.performTransaction(this.transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		// A reply without an XML declaration fails here with an "XML" fault before any parsing is
		// attempted.
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			// The parse method must match the operation named in the SOAPAction header, or the
			// reply is read as the wrong type.
			return parser.parseDoSearch(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}

	/*
	 * This performs an actual refine search.
	 *
	 * @return a Picklist object, representing the result from the engine
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public Picklist doRefine(QARefine query) throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		message += query.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;
		message = this.buildHTTPHeader("DoRefine", message.getBytes(StandardCharsets.UTF_8).length) + message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoRefine(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}

	/*
	 * This retrieves a single address.
	 *
	 * @return an Address object, representing the result from the engine
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public Address doGetAddress(QAGetAddress query) throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		message += query.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;
		message = this.buildHTTPHeader("DoGetAddress", message.getBytes(StandardCharsets.UTF_8).length) + 
				  message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoGetAddress(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}

	/*
	 * This retrieves information on the layout of the data returned in the 
	 * search request
	 *
	 * @return a QAData object, representing the result from the engine
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QAData doGetData()  throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BEMPTY + SOAP_END;
		message = this.buildHTTPHeader("DoGetData", message.getBytes(StandardCharsets.UTF_8).length) + message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoGetData(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}

	/*
	 * This retrieves information on the current license
	 *
	 * @return a QALicenceInfo object, representing the result from the engine
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QALicenceInfo doGetLicenseInfo()  throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BEMPTY + SOAP_END;
		message = this.buildHTTPHeader("DoGetLicenseInfo", message.getBytes(StandardCharsets.UTF_8).length) +
				  message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoGetLicenseInfo(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}

	/*
	 * This retrieves information about the system the engine runs on
	 *
	 * @return a QASystemInfo object, representing the result from the engine
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QASystemInfo doGetSystemInfo()  throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BEMPTY + SOAP_END;
		message = this.buildHTTPHeader("DoGetSystemInfo", message.getBytes(StandardCharsets.UTF_8).length) + 
				  message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoGetSystemInfo(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}

	/*
	 * This calls the DoGetExampleAddresses method, in order to find
	 * some example addresses to test a search against.
	 *
	 * @return an example address object
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QAExampleAddresses doGetExampleAddresses(QAGetExampleAddresses qa) 
		   throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		message += qa.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;
		message = this.buildHTTPHeader("DoGetExampleAddresses", message.getBytes(StandardCharsets.UTF_8).length) +
				  message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoGetExampleAddresses(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}


	/*
	 * This calls the DoGetLayouts method, in order to find
	 * a list of layouts that are available.
	 *
	 * @return the layouts that are available
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QALayouts doGetLayouts(QAGetLayouts qa) throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		message += qa.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;
		message = this.buildHTTPHeader("DoGetLayouts", message.getBytes(StandardCharsets.UTF_8).length) +
				  message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoGetLayouts(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}


	/*
	 * This calls the DoGetDataMapDetail method, in order to find
	 * info about a data map.
	 *
	 * @return the details of the data map
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QADataMapDetail doGetDataMapDetail(QAGetDataMapDetail qa) 
		   throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		message += qa.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;
		message = this.buildHTTPHeader("DoGetDataMapDetail", message.getBytes(StandardCharsets.UTF_8).length) +
				  message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoGetDataMapDetail(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}


	/*
	 * This calls the DoGetPromptSet method, in order to find
	 * a list of prompts for the layouts.
	 *
	 * @return the prompt set requested
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QAPromptSet doGetPromptSet(QAGetPromptSet qa) throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		message += qa.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;

		message = this.buildHTTPHeader("DoGetPromptSet", message.getBytes(StandardCharsets.UTF_8).length) + message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoGetPromptSet(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}


	/*
	 * This calls the DoCanSearch method, in order to find if the engine can
	 * search on the data map selected
	 *
	 * @return whether the search can be performed
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QASearchOk doCanSearch(QACanSearch qa) 
		   throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		message += qa.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;
		message = this.buildHTTPHeader("DoCanSearch", message.getBytes(StandardCharsets.UTF_8).length) +
				  message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoCanSearch(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}


	/*
	 * This performs a bulk search.
	 *
	 * @return a QABulkSearchResult object, representing the result from the engine
	 * @throws QAFault thrown if any connection / logic errors occur
	 */
	public QABulkSearchResult doBulkSearch(QABulkSearch query) throws QAFault {
		String message = null;
		String result = null;
		QAParser parser = null;
		
		// Build the request message
		message = "" + XML_VERSION + SOAP_START + SOAP_BSTART;
		message += query.getXMLDoc(NAMESPACE);
		message += SOAP_BEND + SOAP_END;
		message = this.buildHTTPHeader("DoBulkSearch", message.getBytes(StandardCharsets.UTF_8).length) + message;

		transDets.setMessage(message);
	
		// And do the send / receive
		try {
			result = this.connection.performTransaction(transDets);
		}
		catch (QATCPIPException e) {
			throw new QAFault("TCPIP", e.getMessage());
		}
		result = this.removeHTTPHeader(result);
		parser = new QAParser();
		try {
			return parser.parseDoBulkSearch(result);
		}
		catch (QAParseException e) {
			throw new QAFault("XML", e.getMessage());
		}
	}

	/*
	 * This closes the connection to the SOAP-TCP engine.
	 */
	public void disconnect() {
		// Every method sends through this one connection, so this belongs after the last request.
		this.connection.disconnect();
	}

	/*
	 * This builds the header for the HTTP stream.
	 * @param operation the QAPro WEB operation which is being performed
	 * @param length the length of the stream
	 */
	private String buildHTTPHeader(String operation, int length) {
		String result = "";
		String SOAP_ACTION = "http://www.peltetia.com/web-2007-09/" + operation +
							 "\"";

		// Build the HTTP header
		result = "POST / HTTP/1.1\r\n";
		result += "SOAPAction: \"" + SOAP_ACTION + "\r\n";
		result += "Content-Type: text/xml\r\n";
		result += "Content-Length: " + length + "\r\n";
		// The empty line after the last header ends the header block, as HTTP requires, and the
		// body follows directly.
		result += "Proxy-Connection: Keep-Alive\r\n\r\n";

		// And return it
		return result;
	}

	/*
	 * This removes the HTTP header by looking for the start of the returned
	 * data, which will always be some form of XML document
	 *
	 * @param strInput the header + data string
	 * @return the data
	 */
	private String removeHTTPHeader(String strInput) throws QAFault {
		int iPos = 0;

		// Everything before the XML declaration is treated as the header
		if ((iPos = strInput.indexOf("<?xml version=")) != -1) {
			return strInput.substring(iPos);
		}
		else {
			throw new QAFault("XML", "Invalid SOAP message received: " + 
												strInput);
		}
	}
}
