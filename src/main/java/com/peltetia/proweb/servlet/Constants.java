package com.peltetia.proweb.servlet;

/**
 * Values the commands share.
 */
public class Constants
{
    /**
     * The address server, as "http://host:port"; Controller.init sets it from the context
     * parameter QasEndpoint.
     */
    public static String ENDPOINT = null;
}
