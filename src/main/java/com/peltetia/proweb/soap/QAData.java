package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoGetData: the data sets the server can search.
 */
public class QAData
    implements Serializable
{

    public void setDataSet(QADataSet[] dataSet)
    {
        this.dataSet = dataSet;
    }

    public QADataSet[] getDataSet()
    {
        return dataSet;
    }

    private QADataSet[] dataSet;
}
