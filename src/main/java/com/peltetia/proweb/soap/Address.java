package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoGetAddress: the address formatted in the layout asked for.
 */
public class Address
    implements Serializable
{

    public void setQAAddress(QAAddressType QAAddress)
    {
        this.QAAddress = QAAddress;
    }

    public QAAddressType getQAAddress()
    {
        return QAAddress;
    }

    private QAAddressType QAAddress;
}
