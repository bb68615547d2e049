package com.peltetia.proweb;

import com.peltetia.proweb.soap.QASearchOk;

/**
 * Whether the server can search a data set as asked, and if not, the server's reason.
 */
public class CanSearch
{
    private boolean m_bOk;
    private String m_sMessage;

    public CanSearch(QASearchOk searchOk)
    {
        m_bOk = searchOk.isIsOk();
        m_sMessage = searchOk.getErrorMessage();
    }

    public boolean isOk()
    {
        return m_bOk;
    }

    /**
     * @return the server's message when the search can't go ahead, else null
     */
    public String getMessage()
    {
        return m_sMessage;
    }
}
