package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * The reply to DoGetPromptSet: the prompt lines, and whether the set is dynamic.
 */
public class QAPromptSet
    implements Serializable
{

    public void setDynamic(boolean dynamic)
    {
        this.dynamic = dynamic;
    }

    public void setLine(PromptLine[] line)
    {
        this.line = line;
    }

    public PromptLine[] getLines()
    {
        return line;
    }

    private boolean dynamic;
    private PromptLine[] line;
}
