/*
 * Bean holding the example addresses of a reply; the getter returns the same array reference the
 * setter stored.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoGetExampleAddresses.
 */
public class QAExampleAddresses
    implements Serializable
{

    public void setExampleAddress(QAExampleAddress[] exampleAddress)
    {
        this.exampleAddress = exampleAddress;
    }

    public QAExampleAddress[] getExampleAddress()
    {
        return exampleAddress;
    }

    private QAExampleAddress[] exampleAddress;
}
