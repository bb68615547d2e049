package com.peltetia.proweb.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Entry step of the flat flow: keeps any DataId on the request and shows the country selection
 * page.
 */
public class FlatInit implements Command {

    public final static String NAME = "FlatInit";

    /**
     * @see com.peltetia.proweb.servlet.Command#execute(HttpServletRequest,
     * HttpServletResponse)
     */
    public String execute(HttpServletRequest request, HttpServletResponse response) {

        /* -- Pass through the dataId, if it was provided -- */
        HttpHelper.passThrough(request, "DataId");

        return "/flat.country.jsp";
    }
}
