package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * Holder for one DataPlus group of an address line.
 */
public class DataplusGroup
    implements Serializable
{

    public void setQADataplusGroup(QADataplusGroup QADataplusGroup)
    {
        this.QADataplusGroup = QADataplusGroup;
    }

    private QADataplusGroup QADataplusGroup;
}
