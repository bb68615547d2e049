package com.peltetia.proweb;

import com.peltetia.proweb.soap.AddressLineType;
import com.peltetia.proweb.soap.QABulkSearchItemType;
import com.peltetia.proweb.soap.QABulkSearchResult;

/**
 * The result of a bulk verification: for each line searched, the text searched, its verify level
 * and the lines of the address it matched.
 */
public class BulkSearchResult
{
    private QABulkSearchItemType[] m_aItems;

    public BulkSearchResult(QABulkSearchResult result)
    {
        m_aItems = result.getBulkAddress();
    }

    /**
     * @return how many lines were searched
     */
    public int getLength()
    {
        return m_aItems.length;
    }

    public String getInputAddress(int index)
    {
        return m_aItems[index].getInputAddress();
    }

    public String getVerifyLevel(int index)
    {
        return String.valueOf(m_aItems[index].getVerifyLevel());
    }

    /**
     * @return the matched address, a line each, or none when the line matched no address
     */
    public String[] getAddressLines(int index)
    {
        if (m_aItems[index].getQAAddress() == null)
            return new String[0];
        AddressLineType[] lines = m_aItems[index].getQAAddress().getAddressLine();
        String[] result = new String[lines.length];
        for (int i = 0; i < lines.length; i++)
            result[i] = lines[i].getLine();
        return result;
    }
}
