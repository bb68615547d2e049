package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoGetSystemInfo: lines of text describing the server.
 */
public class QASystemInfo
    implements Serializable
{

    public void setSystemInfo(String[] systemInfo)
    {
        this.systemInfo = systemInfo;
    }

    public String[] getSystemInfo()
    {
        return systemInfo;
    }

    private String[] systemInfo;
}
