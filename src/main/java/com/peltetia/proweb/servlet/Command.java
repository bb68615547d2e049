package com.peltetia.proweb.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each command handles one request and returns the page path, from the server root, to show next.
 */
public interface Command
{
  /**
    All the command classes implement this interface.
    It's just a single method that gets called to
    run the command. The method should return the
    name of a file to display (from the server root).
  */
  public String execute(HttpServletRequest Request, HttpServletResponse Response);
}
