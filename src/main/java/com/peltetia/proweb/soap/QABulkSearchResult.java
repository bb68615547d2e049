package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to a bulk search: one item a search term, and the counts the server reports.
 */
public class QABulkSearchResult
    implements Serializable
{

    public void setBulkAddress(QABulkSearchItemType[] bulkAddress)
    {
        this.bulkAddress = bulkAddress;
    }

    public QABulkSearchItemType[] getBulkAddress()
    {
        return bulkAddress;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public void setSearchCount(String searchCount)
    {
        this.searchCount = searchCount;
    }

    private QABulkSearchItemType[] bulkAddress;
    private String count;
    private String searchCount;
}
