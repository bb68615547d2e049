package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to a search: a picklist, and for the verification engine its verify level and, when verified, the address.
 */
public class QASearchResult
    implements Serializable
{

    public void setQAPicklist(QAPicklistType QAPicklist)
    {
        this.QAPicklist = QAPicklist;
    }

    public QAPicklistType getQAPicklist()
    {
        return QAPicklist;
    }

    public void setQAAddress(QAAddressType QAAddress)
    {
        this.QAAddress = QAAddress;
    }

    public QAAddressType getQAAddress()
    {
        return QAAddress;
    }

    public void setVerifyLevel(VerifyLevelType verifyLevel)
    {
        this.verifyLevel = verifyLevel;
    }

    public VerifyLevelType getVerifyLevel()
    {
        return verifyLevel;
    }

    private QAPicklistType QAPicklist;
    private QAAddressType QAAddress;
    private VerifyLevelType verifyLevel;
}
