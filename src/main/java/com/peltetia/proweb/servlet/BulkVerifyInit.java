package com.peltetia.proweb.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * First step of the bulk verify flow; forwards DataId and UserInput to the input page without
 * calling the server.
 */
public class BulkVerifyInit implements Command
{
  public final static String NAME = "BulkVerifyInit";

  public String execute(HttpServletRequest Request, HttpServletResponse Response)
  {
    // This is the first screen, it only passes variables through
    // to the input screen.
    HttpHelper.passThrough(Request, "DataId");
    HttpHelper.passThrough(Request, "UserInput");

    return "/bulkVerifyInput.jsp";
  }
}
