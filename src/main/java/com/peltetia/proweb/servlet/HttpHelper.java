package com.peltetia.proweb.servlet;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the request parameters the commands use and copies them onto the request attributes for
 * the pages.
 */
public class HttpHelper
{
    /**
     * @return a new instance of the command named by the request parameter "Command", a class of
     * this package
     * @throws Exception when there is no such command
     */
    public static Command getCommand(HttpServletRequest request) throws Exception
    {
        String name = Command.class.getPackage().getName() + "." + getValue(request, "Command");
        return Class.forName(name).asSubclass(Command.class).newInstance();
    }

    /**
     * @return the parameter's value, or "" when the request has none
     */
    public static String getValue(HttpServletRequest request, String name)
    {
        String value = request.getParameter(name);
        return value == null ? "" : value;
    }

    /**
     * @return all the values of the parameter, or none when the request has none
     */
    public static String[] getArrayValue(HttpServletRequest request, String name)
    {
        String[] values = request.getParameterValues(name);
        return values == null ? new String[0] : values;
    }

    /**
     * Puts the parameter's value ("" when absent) on the request attributes under the same name.
     * @return the value
     */
    public static String passThrough(HttpServletRequest request, String name)
    {
        String value = getValue(request, name);
        request.setAttribute(name, value);
        return value;
    }

    /**
     * Puts the parameter's values on the request attributes as an array of exactly n, cut or
     * filled with "".
     * @return the array
     */
    public static String[] passThroughArrayN(HttpServletRequest request, String name, int n)
    {
        String[] values = getArrayValue(request, name);
        String[] result = new String[n];
        for (int i = 0; i < n; i++)
            result[i] = i < values.length ? values[i] : "";
        request.setAttribute(name, result);
        return result;
    }
}
