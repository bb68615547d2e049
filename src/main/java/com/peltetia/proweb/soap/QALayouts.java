package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoGetLayouts: the layouts of a data set.
 */
public class QALayouts
    implements Serializable
{

    public void setLayout(QALayout[] layout)
    {
        this.layout = layout;
    }

    public QALayout[] getLayout()
    {
        return layout;
    }

    private QALayout[] layout;
}
