/*
 * Calls each operation of QASOAPActionType on a connection from ProWebLocator to the server
 * StandIn starts, and checks the parsed replies field by field. connect opens a permanent
 * connection before each test and disconnect closes it after, so every test starts on a fresh one.
 * The later tests point the client at answering, a one-shot socket server that sends a fixed
 * reply. They check how a SOAP fault, a reply that is not XML and a reply cut short become QAFault
 * codes, and whether a connection made on demand is closed afterwards.
 */
package com.peltetia.proweb.soap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peltetia.proweb.QasException;
import com.peltetia.proweb.StandIn;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each operation through ProWebLocator, QATCPIPSOAPAction, QATCPIPConnection and QAParser against
 * the stand-in, then the error paths they rest on.
 */
public class QATCPIPSOAPActionTest
{
    private QASOAPActionType server;

    @Before
    public void connect() throws Exception
    {
        // The last argument false asks for a permanent connection, which connects here and so
        // fails here when no server listens, as noServerListeningIsATcpipFault shows.
        server = new ProWebLocator().getQASOAPActionType(StandIn.endpoint(), 0, false);
    }

    @After
    public void disconnect()
    {
        server.disconnect();
    }

    private static EngineType engine(String name)
    {
        // Each search test names its engine, Singleline or Verification, through this helper.
        return new EngineType(name, true, PromptSetType.Default);
    }

    /**
     * Flattens an address to label: line strings, so a whole layout compares in one
     * assertArrayEquals, empty lines included.
     */
    private static String[] lines(QAAddressType address)
    {
        AddressLineType[] lines = address.getAddressLine();
        String[] result = new String[lines.length];
        for (int i = 0; i < lines.length; i++)
            result[i] = lines[i].getLabel() + ": " + lines[i].getLine();
        return result;
    }

    @Test
    public void doGetDataListsTheDataSets() throws Exception
    {
        QADataSet[] dataSets = server.doGetData().getDataSet();
        assertEquals(2, dataSets.length);
        assertEquals("GBR", dataSets[0].getID());
        assertEquals("United Kingdom", dataSets[0].getName());
        assertEquals("AUS", dataSets[1].getID());
    }

    @Test
    public void doSearchListsTheAddressHoldingTheWords() throws Exception
    {
        QAPicklistType picklist = server.doSearch(new QASearch("GBR", engine("Singleline"), "QADefault", "27 Harbour Whitby"))
            .getQAPicklist();
        // One entry for 27 Harbour Whitby, and its partial address is the whole formatted line.
        assertEquals(Integer.valueOf(1), picklist.getTotal());
        assertEquals("27 Harbour Street, Whitby, North Yorkshire, YO21 3PT", picklist.getPicklistEntry()[0].getPartialAddress());
    }

    @Test
    public void doSearchWithTheVerificationEngineGivesTheLevelAndTheAddress() throws Exception
    {
        // The Verification engine returns a verify level and, when Verified, the address in the
        // requested Three Line layout.
        QASearchResult result = server.doSearch(new QASearch("GBR", engine("Verification"), "Three Line", "12|RH1 4QT"));
        assertEquals(VerifyLevelType.Verified, result.getVerifyLevel());
        assertArrayEquals(new String[] {"Line 1: 12 Mill Lane", "Line 2: Earlswood, Redhill", "Line 3: Surrey RH1 4QT"},
            lines(result.getQAAddress()));
    }

    @Test
    public void doRefineNarrowsAPicklistByItsMoniker() throws Exception
    {
        QAPicklistType both = server.doSearch(new QASearch("GBR", engine("Singleline"), "QADefault", "Mill Lane")).getQAPicklist();
        assertEquals(2, both.getPicklistEntry().length);

        // Refining needs the full picklist moniker from the first reply; adding 14 keeps only 14
        // Mill Lane of the two entries.
        QAPicklistType one = server.doRefine(new QARefine(both.getFullPicklistMoniker(), "14")).getQAPicklist();
        assertEquals(1, one.getPicklistEntry().length);
        assertTrue(one.getPicklistEntry()[0].getPartialAddress().startsWith("14 Mill Lane"));
    }

    @Test
    public void doGetAddressFormatsTheMonikersAddressInTheLayout() throws Exception
    {
        String moniker = server.doSearch(new QASearch("AUS", engine("Singleline"), "QADefault", "19 Banksia"))
            .getQAPicklist().getPicklistEntry()[0].getMoniker();
        assertArrayEquals(new String[] {"Address Line 1: 19 Banksia Road", "Address Line 2: ", "Town: Mount Barker",
            "County: SA", "Postcode: 5251"}, lines(server.doGetAddress(new QAGetAddress("QADefault", moniker)).getQAAddress()));
    }

    @Test
    public void doGetLicenseInfoReportsEachDataSet() throws Exception
    {
        QALicenceInfo info = server.doGetLicenseInfo();
        assertEquals(LicenceWarningLevel.None, info.getWarningLevel());
        assertEquals(2, info.getLicensedSet().length);
        assertEquals("AUS", info.getLicensedSet()[1].getID());
        assertTrue(info.getLicensedSet()[1].getDaysLeft().intValue() > 0);
    }

    @Test
    public void doGetSystemInfoDescribesTheServer() throws Exception
    {
        // System info is free text lines, so the test looks for one known line rather than a
        // position.
        assertTrue(Arrays.asList(server.doGetSystemInfo().getSystemInfo()).contains("Data sets: GBR, AUS"));
    }

    @Test
    public void doGetExampleAddressesFormatsAddressesOfTheDataSet() throws Exception
    {
        QAExampleAddress[] examples = server.doGetExampleAddresses(new QAGetExampleAddresses("AUS", "Three Line")).getExampleAddress();
        assertEquals(3, examples.length);
        assertEquals("Line 1: 4 Wattle Street", lines(examples[0].getAddress())[0]);
        assertEquals("A numbered address in Fernvale", examples[0].getComment());
    }

    @Test
    public void doGetLayoutsNamesTheLayouts() throws Exception
    {
        QALayout[] layouts = server.doGetLayouts(new QAGetLayouts("GBR")).getLayout();
        assertEquals(2, layouts.length);
        assertEquals("QADefault", layouts[0].getName());
        assertEquals("Three Line", layouts[1].getName());
    }

    @Test
    public void doGetDataMapDetailReportsTheDataMap() throws Exception
    {
        // Asking for one data set's map detail gives one licensed set, described as Australia.
        QADataMapDetail detail = server.doGetDataMapDetail(new QAGetDataMapDetail("AUS"));
        assertEquals(LicenceWarningLevel.None, detail.getWarningLevel());
        assertEquals(1, detail.getLicensedSet().length);
        assertEquals("Australia", detail.getLicensedSet()[0].getDescription());
    }

    @Test
    public void doGetPromptSetGivesItsLines() throws Exception
    {
        // The Alternate set has three lines, and the suggested input length arrives as an Integer.
        PromptLine[] lines = server.doGetPromptSet(new QAGetPromptSet("GBR", PromptSetType.Alternate)).getLines();
        assertEquals(3, lines.length);
        assertEquals("Street", lines[1].getPrompt());
        assertEquals(Integer.valueOf(30), lines[1].getSuggestedInputLength());
        assertEquals("Mill Lane", lines[1].getExample());
    }

    @Test
    public void doCanSearchSaysWhyADataSetCannotBeSearched() throws Exception
    {
        // An unknown data set is not a fault here: doCanSearch returns isIsOk false with the
        // server's message.
        assertTrue(server.doCanSearch(new QACanSearch("GBR", engine("Singleline"), "QADefault")).isIsOk());

        QASearchOk unknown = server.doCanSearch(new QACanSearch("XYZ", engine("Singleline"), "QADefault"));
        assertEquals(false, unknown.isIsOk());
        assertEquals("Unknown data set: XYZ", unknown.getErrorMessage());
    }

    @Test
    public void doBulkSearchVerifiesEachTerm() throws Exception
    {
        // Four terms test the round trip: one verified, one with an ampersand, one with several
        // matches and one of non-ASCII letters. The ampersand comes back plain from
        // getInputAddress yet escaped as &amp; when the item is rendered by getXMLDoc, and the
        // non-ASCII term comes back unchanged.
        QABulkSearchItemType[] items = server.doBulkSearch(new QABulkSearch("GBR", engine("Verification"), "QADefault", null,
            new QASearchType(new String[] {"3 Orchard Close Redhill", "Nowhere & Elsewhere", "Mill Lane", "\u0141\u00f3d\u017a"}))).getBulkAddress();
        assertEquals(4, items.length);
        assertEquals(VerifyLevelType.Verified, items[0].getVerifyLevel());
        assertEquals("3 Orchard Close", items[0].getQAAddress().getAddressLine()[0].getLine());
        assertEquals(VerifyLevelType.None, items[1].getVerifyLevel());
        assertEquals("Nowhere & Elsewhere", items[1].getInputAddress());
        assertTrue(items[1].getXMLDoc().endsWith("<qas:InputAddress>Nowhere &amp; Elsewhere</qas:InputAddress>"));
        assertNull(items[1].getQAAddress());
        assertEquals(VerifyLevelType.Multiple, items[2].getVerifyLevel());
        assertEquals("\u0141\u00f3d\u017a", items[3].getInputAddress());
    }

    @Test
    public void aServerFaultArrivesWithItsCodeMessageAndDetail() throws Exception
    {
        try
        {
            // An unknown moniker is a server fault, not an empty address.
            server.doGetAddress(new QAGetAddress("QADefault", "GBR/99"));
            fail("an unknown moniker must fault");
        }
        catch (QAFault fault)
        {
            assertEquals("-9003", fault.getErrorCode());
            assertEquals("Unknown moniker: GBR/99", fault.getErrorMessage());
            assertEquals(1, fault.getErrorDetail().length);

            // createFrom parses the code -9003 into the error number, appends it in brackets to
            // the message, and gives the one detail line followed by a newline.
            QasException e = QasException.createFrom(fault);
            assertEquals(-9003, e.getErrorNumber());
            assertEquals("Unknown moniker: GBR/99 [-9003]", e.getMessage());
            assertEquals(fault.getErrorDetail()[0] + "\n", e.errorDetail());
        }
    }

    @Test
    public void noServerListeningIsATcpipFault() throws Exception
    {
        String nobody = "http://localhost:" + StandIn.freePort();
        try
        {
            // A permanent connection connects inside getQASOAPActionType, so the TCPIP fault comes
            // from the locator itself.
            new ProWebLocator().getQASOAPActionType(nobody, 0, false);
            fail("a permanent connection connects at once");
        }
        catch (QAFault fault)
        {
            assertEquals("TCPIP", fault.getErrorCode());
        }
        // On demand the locator returns without connecting, and the same fault waits for the first
        // request; its number is QasException.TCPIP_ERROR.
        QASOAPActionType onDemand = new ProWebLocator().getQASOAPActionType(nobody, 0, true);
        try
        {
            onDemand.doGetData();
            fail("a connection on demand connects with the request");
        }
        catch (QAFault fault)
        {
            assertEquals("TCPIP", fault.getErrorCode());
            assertEquals(QasException.TCPIP_ERROR, QasException.createFrom(fault).getErrorNumber());
        }
    }

    /**
     * The thread of the latest answering server, joined by tests that read clientClosed.
     */
    private Thread replier;
    /**
     * Written on the replier thread and read on the test thread after join.
     */
    private volatile boolean clientClosed;

    /**
     * A server that reads one request, answers it with the given text, then notes whether the
     * client closes the connection.
     */
    private String answering(String reply) throws Exception
    {
        // Port 0 lets the system pick a free port; the backlog is 1 and the socket is bound to
        // loopback only.
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // The listener closes with the socket after one accept, so each call to answering
            // serves exactly one connection and each operation needs a fresh server.
            try (ServerSocket l = listener; Socket socket = l.accept())
            {
                InputStream in = socket.getInputStream();
                StringBuilder request = new StringBuilder();
                int c;
                // Reads a byte at a time until the whole request envelope has arrived or the
                // client closes, so the reply never goes out before the request is read.
                while (request.indexOf("</soap:Envelope>") < 0 && (c = in.read()) != -1)
                    request.append((char) c);
                OutputStream out = socket.getOutputStream();
                // ISO_8859_1 maps each char of the reply to one byte, so the text goes out as
                // written.
                out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // Ending the output gives the client end of stream after the reply, which lets it
                // see a reply without its closing tag as incomplete instead of waiting for more.
                socket.shutdownOutput();
                // If the client does not close within five seconds the read throws, the catch
                // swallows it, and clientClosed is not written.
                socket.setSoTimeout(5000);
                clientClosed = in.read() == -1;
            }
            catch (Exception e)
            {
                // the test sees what the client made of it
            }
        });
        // Daemon, so a replier still blocked in accept or read never keeps the JVM alive after the
        // tests.
        thread.setDaemon(true);
        thread.start();
        replier = thread;
        return "http://localhost:" + listener.getLocalPort();
    }

    private interface Operation
    {
        void call(QASOAPActionType server) throws QAFault;
    }

    /**
     * The fault of one operation sent to the endpoint on a connection made on demand, which is
     * left for the client to close.
     */
    private static QAFault faultFrom(String endpoint, Operation operation) throws Exception
    {
        try
        {
            // true makes the connection on demand, so connecting to the endpoint happens inside
            // the operation and its fault is caught here.
            operation.call(new ProWebLocator().getQASOAPActionType(endpoint, 0, true));
        }
        catch (QAFault fault)
        {
            return fault;
        }
        throw new AssertionError("the reply must fault");
    }

    private static QAFault faultFrom(String endpoint) throws Exception
    {
        return faultFrom(endpoint, QASOAPActionType::doGetData);
    }

    @Test
    public void aPlainSoapFaultKeepsItsCodeAndString() throws Exception
    {
        // An HTTP 500 carrying a soap:Fault with only faultcode and faultstring; each of the
        // twelve operations must turn it into a QAFault with that code and message.
        String reply = "HTTP/1.1 500 Internal Server Error\r\n\r\n<?xml version=\"1.0\"?>\r\n<soap:Envelope><soap:Body><soap:Fault>"
            + "<faultcode>soap:Client</faultcode><faultstring>Bad request</faultstring></soap:Fault></soap:Body></soap:Envelope>\r\n";
        Operation[] operations = {
            s -> s.doSearch(new QASearch("GBR", engine("Singleline"), "QADefault", "Mill")),
            s -> s.doRefine(new QARefine("GBR?mill", "14")),
            s -> s.doGetAddress(new QAGetAddress("QADefault", "GBR/1")),
            QASOAPActionType::doGetData,
            QASOAPActionType::doGetLicenseInfo,
            QASOAPActionType::doGetSystemInfo,
            s -> s.doGetExampleAddresses(new QAGetExampleAddresses("GBR", "QADefault")),
            s -> s.doGetLayouts(new QAGetLayouts("GBR")),
            s -> s.doGetDataMapDetail(new QAGetDataMapDetail("GBR")),
            s -> s.doGetPromptSet(new QAGetPromptSet("GBR", PromptSetType.Optimal)),
            s -> s.doCanSearch(new QACanSearch("GBR", engine("Singleline"), "QADefault")),
            s -> s.doBulkSearch(new QABulkSearch("GBR", engine("Verification"), "QADefault", null, new QASearchType(new String[] {"Mill"})))};
        for (Operation operation : operations)
        {
            // A new answering server for each operation, since each one serves a single
            // connection.
            QAFault fault = faultFrom(answering(reply), operation);
            assertEquals("soap:Client", fault.getErrorCode());
            assertEquals("Bad request", fault.getErrorMessage());
        }
    }

    @Test
    public void aReplyThatIsNotSoapIsAnXmlFault() throws Exception
    {
        // Plain text ending in the closing envelope tag is complete enough to read, yet it is not
        // XML, so the code is XML rather than TCPIP.
        QAFault noXml = faultFrom(answering("HTTP/1.1 200 OK\r\n\r\nplain text </soap:Envelope>\r\n"));
        assertEquals("XML", noXml.getErrorCode());

        // Well-formedness fails at </a> closing <b>, which also maps to
        // QasException.XML_PARSING_ERROR.
        QAFault notWellFormed = faultFrom(answering("HTTP/1.1 200 OK\r\n\r\n<?xml version=\"1.0\"?>\r\n<a><b></a></soap:Envelope>\r\n"));
        assertEquals("XML", notWellFormed.getErrorCode());
        assertEquals(QasException.XML_PARSING_ERROR, QasException.createFrom(notWellFormed).getErrorNumber());
    }

    @Test
    public void aReplyCutShortIsATcpipFaultThatClosesTheConnection() throws Exception
    {
        // With no closing envelope tag before the server ends its output, the fault is TCPIP with
        // Received message incomplete.
        QAFault fault = faultFrom(answering("HTTP/1.1 200 OK\r\n\r\n<?xml version=\"1.0\"?>\r\n<soap:Envelope>\r\n"));
        assertEquals("TCPIP", fault.getErrorCode());
        assertEquals("Received message incomplete", fault.getErrorMessage());
        // Join first, so clientClosed holds the replier's final reading.
        replier.join();
        assertTrue("a connection made on demand is closed after a failed request", clientClosed);
    }

    @Test
    public void bothConnectionModesCarryTwoRequests() throws Exception
    {
        // Each mode carries two requests on one action object, and finally disconnects it even
        // when an assertion fails.
        for (boolean onDemand : new boolean[] {true, false})
        {
            QASOAPActionType action = new ProWebLocator().getQASOAPActionType(StandIn.endpoint(), 0, onDemand);
            try
            {
                assertEquals(2, action.doGetData().getDataSet().length);
                assertEquals(2, action.doGetLayouts(new QAGetLayouts("AUS")).getLayout().length);
            }
            finally
            {
                action.disconnect();
            }
        }
    }
}
