package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoCanSearch: whether the search can go ahead, and if not, why.
 */
public class QASearchOk
    implements Serializable
{

    public void setIsOk(boolean isOk)
    {
        this.isOk = isOk;
    }

    public boolean isIsOk()
    {
        return isOk;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    private boolean isOk;
    private String errorCode;
    private String errorMessage;
}
