package com.peltetia.proweb.servlet;

import com.peltetia.proweb.QuickAddress;
import com.peltetia.proweb.soap.AddressLineType;
import com.peltetia.proweb.soap.PicklistEntryType;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Last step of the flat flow: searches the lines entered on the prompt page and shows the address
 * they match, formatted in the session layout.
 * <p>
 * Expects the request variables DataId, CountryName, PromptSet and UserInput (one a prompt line).
 * Produces Labels and Lines (the formatted address) with Route "Normal"; Route "Unmatched" with
 * Matches (how many addresses matched) when not exactly one did; Route "Failed" and ErrorInfo
 * when the server failed. When FlatPromptEntry has already set Route ("PreSearchFailed" or
 * "Failed") and ErrorInfo, it only shows them.
 */
public class FlatFormatAddress implements Command {

    public final static String NAME = "FlatFormatAddress";

    public String execute(HttpServletRequest request, HttpServletResponse response) {
        if (request.getAttribute("Route") == null) {
            String dataId = HttpHelper.passThrough(request, "DataId");
            HttpHelper.passThrough(request, "CountryName");
            String promptSet = HttpHelper.passThrough(request, "PromptSet");
            String[] userInput = HttpHelper.getArrayValue(request, "UserInput");
            request.setAttribute("UserInput", userInput);
            String layout = (String) request.getSession().getAttribute("Layout");

            try {
                QuickAddress qa = new QuickAddress(Constants.ENDPOINT);
                qa.setEngineType("Singleline");
                qa.setFlatten(true);

                PicklistEntryType[] matches = qa.search(dataId, userInput, promptSet, layout).getQAPicklist().getPicklistEntry();
                if (matches.length == 1) {
                    AddressLineType[] lines = qa.getFormattedAddress(matches[0].getMoniker(), layout).getQAAddress().getAddressLine();
                    String[] labels = new String[lines.length];
                    String[] texts = new String[lines.length];
                    for (int i = 0; i < lines.length; i++) {
                        labels[i] = lines[i].getLabel();
                        texts[i] = lines[i].getLine();
                    }
                    request.setAttribute("Labels", labels);
                    request.setAttribute("Lines", texts);
                    request.setAttribute("Route", "Normal");
                } else {
                    request.setAttribute("Matches", Integer.valueOf(matches.length));
                    request.setAttribute("Route", "Unmatched");
                }
            } catch (Exception e) {
                System.err.println("~~~~~~ Caught exception in FlatFormatAddress command ~~~~~~");
                e.printStackTrace();
                System.err.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                request.setAttribute("Route", "Failed");
                request.setAttribute("ErrorInfo", e.toString());
            }
        }
        return "/flat.address.jsp";
    }
}
