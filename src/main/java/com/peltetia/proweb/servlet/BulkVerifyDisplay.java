package com.peltetia.proweb.servlet;

import com.peltetia.proweb.BulkSearchResult;
import com.peltetia.proweb.CanSearch;
import com.peltetia.proweb.QuickAddress;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
    Runs the bulk search for the user input.
    <p>
  Expects the following request variables (input):
  <ul>
  <li><em>DataId</em> - [string] ID of the dataset to search.
  <li><em>UserInput</em> - [string] Search string.
  </ul>
    <p>
    Produces the following variables:
  <ul>
  <li><em>ErrorInfo</em> - [string] Only present if the pre-search check or the search failed. This explains what problem occurred.</li>
  </ul>
    <p>
    Important notes:
  <ul>
    <li>DataId and UserInput must be present in the request to this command.</li>
  <li>The canSearch check uses the "Layout" session attribute.</li>
  </ul>
*/
public class BulkVerifyDisplay implements Command
{
  public final static String NAME = "BulkVerifyDisplay";

  // incoming
  private String   m_sDataId = null;
  private String[] m_asUserInput = null;

  private BulkSearchResult m_Result = null;

  private HttpServletRequest m_Request = null;

  public String execute(HttpServletRequest Request, HttpServletResponse Response)
  {

    // Get incoming variables from the request
    m_Request = Request;

    // Unlike BulkVerify, each array element is searched as given, without splitting on line
    // breaks.
    m_asUserInput = HttpHelper.getArrayValue(m_Request, "UserInput");
    HttpHelper.passThrough(m_Request, "CountryName");
    m_sDataId = HttpHelper.passThrough(m_Request, "DataId");

    // Assume the normal route
    String sRoute = "Normal";

    try
    {
      // Open a connection to the server
      QuickAddress Searcher = new QuickAddress(Constants.ENDPOINT);
      final String sLayout = (String)m_Request.getSession().getAttribute("Layout");

      // The engine type is left unset here, unlike in BulkVerify.
      Searcher.setFlatten(true);

      CanSearch Verify = Searcher.canSearch(m_sDataId, sLayout);
      if( !Verify.isOk() )
      {
          sRoute = "PreSearchFailed";
          m_Request.setAttribute("ErrorInfo", Verify.getMessage());
      }

      // The search runs only when canSearch passed.
      if( sRoute.equals("Normal") )
      {
          // The result is kept only in the field; nothing here puts it on the request.
          m_Result = Searcher.bulkSearch(m_sDataId, m_asUserInput, "Default", sLayout);
      } // end if( sRoute.equals("Normal"))
    }
    catch( Exception e )
    {
      // If anything goes wrong (a server exception gets
      // thrown, for example) then log it, and go back to the
      // initialise stage
      System.err.println("~~~~~~~~~~~ Caught exception in Verify command ~~~~~~~~~~~~");
      e.printStackTrace();
      System.err.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

      sRoute = "Failed";
      // ErrorInfo gets the exception's toString form rather than the message plus server detail
      // that BulkVerify builds.
      m_Request.setAttribute("ErrorInfo", e.toString());
    }

    return "/index.htm";
  }
}
