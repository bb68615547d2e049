/*
 * Drives Controller through its service method as a servlet container would, with Mockito mocks
 * for the context, config, session and request, and with the server that StandIn.endpoint starts
 * as QasEndpoint. controller builds and initialises a Controller from the init parameters, and
 * post sends one POST whose parameters, request attributes and forward target are captured in this
 * test's maps. The session map lasts across posts within one test. The first group checks each
 * command's page and attributes; the second checks the routes taken when the data set is unknown,
 * the server is down, or the input matches other than one address.
 */
package com.peltetia.proweb.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.peltetia.proweb.BulkSearchResult;
import com.peltetia.proweb.StandIn;
import com.peltetia.proweb.soap.QADataSet;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * Each command run through Controller as the servlet container runs it, with in-memory requests
 * and the stand-in as the server; then the routes the commands rest on.
 */
public class ControllerTest
{
    /**
     * Init parameters the mocked ServletContext answers from; a name never put here reads as null.
     */
    private final Map<String, String> initParameters = new HashMap<>();
    /**
     * Backs the mocked HttpSession and is never cleared between posts, so a later post sees what
     * an earlier one stored, as theDropListIsRebuiltWhileTheSessionHoldsAnError relies on.
     */
    private final Map<String, Object> session = new HashMap<>();
    /**
     * Request attributes of the latest post only; post replaces the map before each request.
     */
    private Map<String, Object> attributes;
    /**
     * Path given to getRequestDispatcher by the latest post, or null if it forwarded nowhere.
     */
    private String forwardedTo;

    private Controller controller(String endpoint) throws Exception
    {
        // AUS names the layout used for that data set, and any other data set falls back to
        // QasLayout, as theLayoutIsTheDataIdsParameterElseQasLayout checks.
        initParameters.put("QasEndpoint", endpoint);
        initParameters.put("QasLayout", "QADefault");
        initParameters.put("AUS", "Three Line");
        ServletContext context = mock(ServletContext.class);
        when(context.getInitParameter(any())).thenAnswer(call -> initParameters.get(call.getArgument(0)));
        // Records the forward path and hands back a mock dispatcher whose forward does nothing, so
        // no page is rendered and the path is all the test sees.
        when(context.getRequestDispatcher(anyString())).thenAnswer(call -> {
            forwardedTo = call.getArgument(0);
            return mock(RequestDispatcher.class);
        });
        ServletConfig config = mock(ServletConfig.class);
        when(config.getServletContext()).thenReturn(context);
        Controller controller = new Controller();
        controller.init(config);
        return controller;
    }

    private Controller controller() throws Exception
    {
        // Every test using this endpoint talks to the one server process that StandIn starts for
        // the whole run.
        return controller(StandIn.endpoint());
    }

    /**
     * Posts the parameters, given as name, value, name, value..., in this test's session.
     * @return the page forwarded to
     */
    private String post(Controller controller, String... parameters) throws Exception
    {
        Map<String, String[]> values = new HashMap<>();
        for (int i = 0; i < parameters.length; i += 2)
        {
            // Repeated names collect their values in order, so UserInput, a, UserInput, b gives
            // the array {a, b}.
            String[] old = values.getOrDefault(parameters[i], new String[0]);
            String[] now = java.util.Arrays.copyOf(old, old.length + 1);
            now[old.length] = parameters[i + 1];
            values.put(parameters[i], now);
        }
        attributes = new HashMap<>();
        HttpSession httpSession = mock(HttpSession.class);
        when(httpSession.getAttribute(anyString())).thenAnswer(call -> session.get(call.getArgument(0)));
        doAnswer(call -> session.put(call.getArgument(0), call.getArgument(1))).when(httpSession).setAttribute(anyString(), any());
        doAnswer(call -> session.remove(call.getArgument(0))).when(httpSession).removeAttribute(anyString());
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getMethod()).thenReturn("POST");
        // getSession and getSession(true) both return this one mock, so every path in the
        // controller reaches the same session map.
        when(request.getSession()).thenReturn(httpSession);
        when(request.getSession(true)).thenReturn(httpSession);
        // getParameter gives the first value of a name and null for a name not posted, as the
        // servlet API does.
        when(request.getParameter(any())).thenAnswer(call -> {
            String[] v = values.get(call.getArgument(0));
            return v == null ? null : v[0];
        });
        when(request.getParameterValues(any())).thenAnswer(call -> values.get(call.getArgument(0)));
        when(request.getAttribute(anyString())).thenAnswer(call -> attributes.get(call.getArgument(0)));
        doAnswer(call -> attributes.put(call.getArgument(0), call.getArgument(1))).when(request).setAttribute(anyString(), any());
        // Cleared so that a request which forwards nowhere returns null instead of the previous
        // path.
        forwardedTo = null;
        controller.service(request, mock(HttpServletResponse.class));
        return forwardedTo;
    }

    // ---- one test a command ----

    @Test
    public void flatInitShowsTheServersCountries() throws Exception
    {
        // FlatInit stores the server's data sets in the session as DropList, here United Kingdom
        // first of two, and leaves no ErrorInfo.
        assertEquals("/flat.country.jsp", post(controller(), "Command", "FlatInit"));
        QADataSet[] countries = (QADataSet[]) session.get("DropList");
        assertEquals(2, countries.length);
        assertEquals("United Kingdom", countries[0].getName());
        assertNull(session.get("ErrorInfo"));
    }

    @Test
    public void flatPromptEntryShowsThePromptsOfTheCountry() throws Exception
    {
        // One UserInput against two prompt lines: the controller pads the rest with empty strings,
        // giving {12, ""}, and with no PromptSet posted it reports Optimal.
        assertEquals("/flat.prompt.jsp", post(controller(), "Command", "FlatPromptEntry", "DataId", "GBR", "CountryName", "United Kingdom",
            "UserInput", "12"));
        assertEquals("Optimal", attributes.get("PromptSet"));
        assertArrayEquals(new String[] {"Building number or name", "Postcode"}, (String[]) attributes.get("Labels"));
        assertArrayEquals(new String[] {"12", "RH1 4QT"}, (String[]) attributes.get("Examples"));
        assertArrayEquals(new String[] {"10", "10"}, (String[]) attributes.get("SuggestedInputLengths"));
        assertArrayEquals(new String[] {"12", ""}, (String[]) attributes.get("UserInput"));
        assertEquals("United Kingdom", attributes.get("CountryName"));
    }

    @Test
    public void flatFormatAddressShowsTheMatchedAddressInTheLayout() throws Exception
    {
        // Three inputs, the last empty, match one AUS address shown in the Three Line layout that
        // the AUS init parameter selects, so the Normal route is taken.
        assertEquals("/flat.address.jsp", post(controller(), "Command", "FlatFormatAddress", "DataId", "AUS", "PromptSet", "Optimal",
            "UserInput", "4 Wattle Street", "UserInput", "Fernvale", "UserInput", ""));
        assertEquals("Normal", attributes.get("Route"));
        assertArrayEquals(new String[] {"Line 1", "Line 2", "Line 3"}, (String[]) attributes.get("Labels"));
        assertArrayEquals(new String[] {"4 Wattle Street", "Fernvale", "QLD 4306"}, (String[]) attributes.get("Lines"));
    }

    @Test
    public void bulkVerifyInitPassesTheInputToThePage() throws Exception
    {
        assertEquals("/bulkVerifyInput.jsp", post(controller(), "Command", "BulkVerifyInit", "DataId", "GBR", "UserInput", "8 Castle Wynd"));
        assertEquals("GBR", attributes.get("DataId"));
        assertEquals("8 Castle Wynd", attributes.get("UserInput"));
    }

    @Test
    public void bulkVerifyVerifiesEachLine() throws Exception
    {
        // The input splits at line breaks and at the backslash, and the empty line between them is
        // dropped, leaving four terms. Each is verified on its own, from Verified with address
        // lines, to None with an empty array, to Multiple.
        assertEquals("/bulkVerifyDisplay.jsp", post(controller(), "Command", "BulkVerify", "DataId", "GBR",
            "UserInput", "12 Mill Lane Redhill\r\nNowhere Special\r\n\r\n8 Castle Wynd Inverness\\Mill Lane"));
        assertEquals("Normal", attributes.get("Route"));
        assertArrayEquals(new String[] {"12 Mill Lane Redhill", "Nowhere Special", "8 Castle Wynd Inverness", "Mill Lane"},
            (String[]) attributes.get("UserInput"));
        BulkSearchResult result = (BulkSearchResult) attributes.get("BulkSearchResult");
        assertEquals(4, result.getLength());
        assertEquals("Verified", result.getVerifyLevel(0));
        assertEquals("12 Mill Lane", result.getAddressLines(0)[0]);
        assertEquals("None", result.getVerifyLevel(1));
        assertEquals(0, result.getAddressLines(1).length);
        assertEquals("8 Castle Wynd Inverness", result.getInputAddress(2));
        assertEquals("Multiple", result.getVerifyLevel(3));
    }

    @Test
    public void bulkVerifyDisplayReturnsToTheStartPage() throws Exception
    {
        // BulkVerifyDisplay forwards back to /index.htm and sets no error.
        assertEquals("/index.htm", post(controller(), "Command", "BulkVerifyDisplay", "DataId", "GBR",
            "UserInput", "12 Mill Lane Redhill", "UserInput", "Nowhere Special"));
        assertNull(attributes.get("ErrorInfo"));
    }

    // ---- the routes ----

    @Test
    public void anUnknownDataSetIsPreSearchFailedWithTheServersMessage() throws Exception
    {
        Controller controller = controller();
        // An unknown data set sends both the flat and the bulk command down the PreSearchFailed
        // route, each carrying the server's message as ErrorInfo.
        assertEquals("/flat.address.jsp", post(controller, "Command", "FlatPromptEntry", "DataId", "XYZ"));
        assertEquals("PreSearchFailed", attributes.get("Route"));
        assertEquals("Unknown data set: XYZ", attributes.get("ErrorInfo"));

        assertEquals("/bulkVerifyDisplay.jsp", post(controller, "Command", "BulkVerify", "DataId", "XYZ", "UserInput", "Mill Lane"));
        assertEquals("PreSearchFailed", attributes.get("Route"));
        assertEquals("Unknown data set: XYZ", attributes.get("ErrorInfo"));
    }

    @Test
    public void noServerIsFailedWithTheError() throws Exception
    {
        // freePort gives a port nothing listens on, so every request fails to connect. The flat
        // command puts the error in both the request and the session, and the bulk command's
        // ErrorInfo begins with the same text.
        Controller controller = controller("http://localhost:" + StandIn.freePort());
        assertEquals("/flat.address.jsp", post(controller, "Command", "FlatPromptEntry", "DataId", "GBR"));
        assertEquals("Failed", attributes.get("Route"));
        assertTrue((String) attributes.get("ErrorInfo"), ((String) attributes.get("ErrorInfo")).contains("Connection refused [5]"));
        assertTrue(((String) session.get("ErrorInfo")).contains("Connection refused"));

        assertEquals("/bulkVerifyDisplay.jsp", post(controller, "Command", "BulkVerify", "DataId", "GBR", "UserInput", "Mill Lane"));
        assertEquals("Failed", attributes.get("Route"));
        assertTrue(((String) attributes.get("ErrorInfo")).startsWith("Connection refused"));
    }

    @Test
    public void theLayoutIsTheDataIdsParameterElseQasLayout() throws Exception
    {
        Controller controller = controller();
        // AUS has its own init parameter; GBR has none and so gets QasLayout, and a post with no
        // DataId gets QasLayout too.
        post(controller, "Command", "FlatInit", "DataId", "AUS");
        assertEquals("Three Line", session.get("Layout"));
        post(controller, "Command", "FlatInit", "DataId", "GBR");
        assertEquals("QADefault", session.get("Layout"));
        post(controller, "Command", "FlatInit");
        assertEquals("QADefault", session.get("Layout"));
    }

    @Test
    public void theDropListIsRebuiltWhileTheSessionHoldsAnError() throws Exception
    {
        Controller down = controller("http://localhost:" + StandIn.freePort());
        // With the server down FlatInit still stores an empty DropList, and the error left in the
        // session makes the next FlatInit fetch the list again.
        post(down, "Command", "FlatInit");
        assertEquals(0, ((QADataSet[]) session.get("DropList")).length);
        assertTrue(session.get("ErrorInfo") != null);

        Controller up = controller();
        post(up, "Command", "FlatInit");
        assertEquals(2, ((QADataSet[]) session.get("DropList")).length);
        assertNull(session.get("ErrorInfo"));

        // the same command again, with no error held: the list is kept as it is
        QADataSet[] kept = (QADataSet[]) session.get("DropList");
        post(up, "Command", "FlatInit");
        // Identity, not equality: the very same array shows that the list was not fetched again.
        assertTrue(kept == session.get("DropList"));
    }

    @Test
    public void flatPromptEntrysBackGoesToTheCountriesOrToTheOptimalPrompts() throws Exception
    {
        Controller controller = controller();
        // From the default prompt set, Back returns to FlatInit with an empty BackPromptSet; from
        // Alternate, with three prompt lines, it returns to FlatPromptEntry with Optimal.
        post(controller, "Command", "FlatPromptEntry", "DataId", "GBR");
        assertEquals("FlatInit", attributes.get("BackCommand"));
        assertEquals("", attributes.get("BackPromptSet"));

        post(controller, "Command", "FlatPromptEntry", "DataId", "GBR", "PromptSet", "Optimal");
        assertEquals("FlatInit", attributes.get("BackCommand"));
        assertEquals("Optimal", attributes.get("PromptSet"));

        assertEquals("/flat.prompt.jsp", post(controller, "Command", "FlatPromptEntry", "DataId", "GBR", "PromptSet", "Alternate"));
        assertEquals("FlatPromptEntry", attributes.get("BackCommand"));
        assertEquals("Optimal", attributes.get("BackPromptSet"));
        assertEquals(3, ((String[]) attributes.get("Labels")).length);
    }

    @Test
    public void flatFormatAddressSaysSoWhenNotExactlyOneAddressMatches() throws Exception
    {
        Controller controller = controller();
        // Mill Lane Redhill matches two addresses and 99 ZZ1 matches none; either count other than
        // one takes the Unmatched route with the count in Matches.
        post(controller, "Command", "FlatFormatAddress", "DataId", "GBR", "PromptSet", "Alternate",
            "UserInput", "", "UserInput", "Mill Lane", "UserInput", "Redhill");
        assertEquals("Unmatched", attributes.get("Route"));
        assertEquals(Integer.valueOf(2), attributes.get("Matches"));

        post(controller, "Command", "FlatFormatAddress", "DataId", "GBR", "PromptSet", "Optimal", "UserInput", "99", "UserInput", "ZZ1");
        assertEquals("Unmatched", attributes.get("Route"));
        assertEquals(Integer.valueOf(0), attributes.get("Matches"));
    }
}
