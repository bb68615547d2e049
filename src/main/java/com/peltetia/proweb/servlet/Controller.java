package com.peltetia.proweb.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Controller class for handling WebForm construction and data capture HTTP
 * requests controlled by GET and POST using a Command pattern
 */
public class Controller extends HttpServlet
{
   /**
    * Initialise the servlet
    */
   public void init(ServletConfig config) throws javax.servlet.ServletException
   {
      // call HttpServlet init method for first initialization
      super.init(config);

      // retrieve end-point URL from web application deployment descriptor
      Constants.ENDPOINT = getServletContext().getInitParameter(
         "QasEndpoint");
   }

   /**
    * Clean up resources
    */
   public void destroy()
   {
   }

   /**
    * Process the HTTP Get and Post requests
    */
   protected void processRequest(HttpServletRequest req,
      HttpServletResponse resp) throws ServletException, IOException
   {
      // Declared outside the try so dispatch can use it; the catch always rethrows, so dispatch
      // only runs after execute has returned.
      String template;
      try
      {
         // retrieve session from web container
         HttpSession session = req.getSession(true);

         // fetch command object to execute from previous request
         Command prevCommand = (Command)session.getAttribute(
            "COMMAND");

         // create command associated with the request
         Command command = HttpHelper.getCommand(req);

         // determine layout, as adjustable by DataId parameter
         String layoutPath = getServletContext().getInitParameter(
            req.getParameter("DataId"));

         // adjust if DataId invalid or absent
         if (layoutPath==null || layoutPath.equals(""))
            layoutPath = getServletContext().getInitParameter(
               "QasLayout");

         // store layout in session parameter for future use
         session.setAttribute("Layout", layoutPath);

         // handle different commands
         if (prevCommand != null && prevCommand.getClass().getName().equals(
            command.getClass().getName()))
         {
            // further processing of same command: the Rapid commands
            // always rebuild the drop list helper
            if (prevCommand.getClass().getName().equals(
               "com.peltetia.proweb.servlet.RapidInit") ||
               prevCommand.getClass().getName().equals(
               "com.peltetia.proweb.servlet.RapidSearch") ||
               prevCommand.getClass().getName().equals(
               "com.peltetia.proweb.servlet.RapidAddress"))
            {
               // The Rapid commands rebuild the drop list on every repeat, even when the same
               // command runs again and no error is set.
               session.setAttribute("DropList",
                  DropListHelper.initDropListHelper(this, req));
            }
            // test for Error
            else if (req.getSession().getAttribute("ErrorInfo") != null)
            {
               // force recreate of DropListHelper()
               session.setAttribute("DropList",
                  DropListHelper.initDropListHelper(this, req));
            }
         }
         else
         {
            // either first time request or further processing is required
            // of a command other than the one last used
            session.setAttribute("DropList",
               DropListHelper.initDropListHelper(this, req));

            // store command to session variable for future requests
            session.setAttribute("COMMAND", command);
         }

         // Runs only after the session holds this request's command, layout and drop list; the
         // returned value is the path given to dispatch.
         template = command.execute(req, resp);
      }
      catch (Throwable theException)
      {
         // Any Throwable, including Errors, is logged to stderr and wrapped so the container's
         // error handling sees a ServletException.
         System.err.println("~~~~~~~~~ Controller:command exception ~~~~~~~~~~");
         theException.printStackTrace();
         System.err.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

         throw new ServletException(theException);
      }
      // This sits outside the try, so failures while forwarding propagate as they are and the
      // catch above does not log them.
      dispatch(req, resp, template);
   }

   /**
    * Handle an HTTP Get request
    */
   protected void doGet(HttpServletRequest req,
      HttpServletResponse resp) throws ServletException, IOException
   {
      // GET and POST are handled identically.
      processRequest(req, resp);
   }

   /**
    * Handle an HTTP Post request
    */
   protected void doPost(HttpServletRequest req,
      HttpServletResponse resp) throws ServletException, IOException
   {
      processRequest(req, resp);
   }

   /**
    * Dispatch the request template to the container
    */
   protected void dispatch(HttpServletRequest req,
      HttpServletResponse resp, String template)
      throws ServletException, IOException
   {
      // The template must be a context-relative path starting with "/"; forward throws
      // IllegalStateException if the response is already committed.
      getServletContext().getRequestDispatcher(template).forward(
         req, resp);
   }
}
