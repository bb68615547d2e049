package com.peltetia.proweb.servlet;

import com.peltetia.proweb.QasException;
import com.peltetia.proweb.QuickAddress;
import com.peltetia.proweb.soap.QADataSet;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Builds the country list that the pages offer: the data sets of the server.
 */
public class DropListHelper
{
    /**
     * Asks the server for its data sets. When it can't be reached, the error goes into the
     * session's ErrorInfo, which makes Controller build the list again on the next request, and
     * the list is empty; a success clears ErrorInfo.
     */
    public static QADataSet[] initDropListHelper(HttpServlet servlet, HttpServletRequest request)
    {
        HttpSession session = request.getSession();
        try
        {
            QADataSet[] dataSets = new QuickAddress(Constants.ENDPOINT).getAllDataSets();
            session.removeAttribute("ErrorInfo");
            return dataSets;
        }
        catch (QasException e)
        {
            servlet.log("Could not get the data sets from " + Constants.ENDPOINT, e);
            session.setAttribute("ErrorInfo", e.getMessage());
            return new QADataSet[0];
        }
    }
}
