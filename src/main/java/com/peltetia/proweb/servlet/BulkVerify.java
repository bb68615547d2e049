package com.peltetia.proweb.servlet;

import com.peltetia.proweb.BulkSearchResult;
import com.peltetia.proweb.CanSearch;
import com.peltetia.proweb.QasException;
import com.peltetia.proweb.QuickAddress;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
    Verifies address strings (split on line breaks and backslashes) and passes control
    to display command.
    <p>
  Expects the following request variables (input):
  <ul>
  <li><em>DataId</em> - [string] ID of the dataset to search.
  <li><em>UserInput</em> - [string] Search string.
  </ul>
    <p>
    Produces the following variables:
  <ul>
    <li><em>DataId</em> - [string] Contains dataset ID.</li>
  <li><em>UserInput</em> - [string array] Contains the split search terms</li>
  <li><em>BulkSearchResult</em> - [object] Contains bulk search result with picklist for the verification
  <li><em>Route</em> - [string] Route to the next screen.<br>
    Possible values are:<br>
    <s><ul><li>"Failed" - Processing failed.</s>
  <li>"PreSearchFailed" - the dataset cannot be searched with the session layout.
  <li>"Normal" - the bulk search result is returned to the display screen with
  pick list to verify address.<br>
  <li><em>ErrorInfo</em> - [string] Only present if Route is "Failed" or "PreSearchFailed". This explains what problem occurred.</li>
  </ul>
    <p>
    Important notes:
  <ul>
    <li>DataId and UserInput must be present in the request to this command.</li>
  <li>The canSearch check uses the "Layout" session attribute.</li>
  </ul>
*/
public class BulkVerify implements Command
{
  public final static String NAME = "BulkVerify";

  // incoming
  private String   m_sDataId = null;
  /**
   * Only the first element is used; it is split into separate address lines below.
   */
  private String[] m_asUserInput = null;

  private BulkSearchResult m_Result = null;

  private HttpServletRequest m_Request = null;

  public String execute(HttpServletRequest Request, HttpServletResponse Response)
  {
    /* Get incoming variables from the request */
    m_Request = Request;

    m_asUserInput = HttpHelper.getArrayValue(m_Request, "UserInput");
    m_sDataId = (String)m_Request.getAttribute("DataId");
    // Each line of the input is searched as a separate address
    Pattern p = Pattern.compile("[\\r\\n\\\\]+");
    // UserInput must be present with at least one value, or this throws before the try below. Runs
    // of CR, LF or backslash count as one separator, so "1 High St\r\n\r\nLondon" gives two
    // entries.
    String[] asEntryStringsWithoutReturns = p.split(m_asUserInput[0].trim());

    HttpHelper.passThrough(m_Request, "CountryName");
    // Replaces the value read above with the pass-through value, which is what the search uses.
    m_sDataId = HttpHelper.passThrough(m_Request, "DataId");

    // Assume the normal route
    String sRoute = "Normal";

    try
    {
      /* Open a connection to the server */
      QuickAddress Searcher = new QuickAddress(Constants.ENDPOINT);
      Searcher.setEngineType("Verification");
      Searcher.setFlatten(true);

      final String sLayout = (String)m_Request.getSession().getAttribute("Layout");

      // The dataset is checked against the session layout before searching; the layout may be null
      // if the session has none.
      CanSearch Verify = Searcher.canSearch(m_sDataId, sLayout);
      if( !Verify.isOk() )
      {
        sRoute = "PreSearchFailed";
        m_Request.setAttribute("Route", sRoute);
        m_Request.setAttribute("ErrorInfo", Verify.getMessage());
      }

      // Skips the search when the pre-check failed, leaving Route and ErrorInfo as set above.
      if( sRoute.equals("Normal") )
      {
        if( Verify.isOk() == true )
        {
          m_Result = Searcher.bulkSearch(m_sDataId, asEntryStringsWithoutReturns, "Default", sLayout);
        }
        else
        {
          sRoute = "Failed";
          m_Request.setAttribute("ErrorInfo", Verify.getMessage());
        }

        m_Request.setAttribute("Route", sRoute);
        m_Request.setAttribute("UserInput", asEntryStringsWithoutReturns);
        // Stays null when no search ran.
        m_Request.setAttribute("BulkSearchResult", m_Result);
        m_Request.setAttribute("DataId", m_sDataId);
      } // end if( sRoute.equals("Normal"))
    }
    catch( Exception e )
    {
      // If anything goes wrong (a server exception gets
      // thrown, for example) then log it, and report the failure
      System.err.println("~~~~~~~~~~~ Caught exception in Verify command ~~~~~~~~~~~~");
      e.printStackTrace();
      System.err.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

      sRoute = "Failed";
      String sErrorInfo = e.getMessage();
      // Appends the server's error detail on a new line when the exception carries one.
      if( e instanceof QasException && ((QasException)e).errorDetail() != null )
        sErrorInfo += ("\n" + ((QasException)e).errorDetail());

      m_Request.setAttribute("Route", sRoute);
      m_Request.setAttribute("ErrorInfo", sErrorInfo);
    }

    // The display will always be re-displayed
    return "/bulkVerifyDisplay.jsp";
  }
}
