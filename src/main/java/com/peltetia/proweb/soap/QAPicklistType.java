/*
 * Holds one picklist from a search or refine reply: its entries, the moniker that QARefine takes
 * to narrow the list again, the total, and flags that stay false until their setters run. The
 * setters store the given array and objects as they are, without copying, so a caller that changes
 * the array after setPicklistEntry changes the picklist too.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * A picklist: its entries, the moniker that finds it again, a prompt, the total and the flags the server sets.
 */
public class QAPicklistType
    implements Serializable
{

    public void setFullPicklistMoniker(String fullPicklistMoniker)
    {
        this.fullPicklistMoniker = fullPicklistMoniker;
    }

    public String getFullPicklistMoniker()
    {
        return fullPicklistMoniker;
    }

    public void setPicklistEntry(PicklistEntryType[] picklistEntry)
    {
        this.picklistEntry = picklistEntry;
    }

    public PicklistEntryType[] getPicklistEntry()
    {
        return picklistEntry;
    }

    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }

    /**
     * total is an Integer, so it stays null until set, and getTotal then returns null rather than
     * zero.
     */
    public void setTotal(Integer total)
    {
        this.total = total;
    }

    public Integer getTotal()
    {
        return total;
    }

    public void setAutoFormatSafe(boolean autoFormatSafe)
    {
        this.autoFormatSafe = autoFormatSafe;
    }

    public void setAutoFormatPastClose(boolean autoFormatPastClose)
    {
        this.autoFormatPastClose = autoFormatPastClose;
    }

    public void setAutoStepinSafe(boolean autoStepinSafe)
    {
        this.autoStepinSafe = autoStepinSafe;
    }

    public void setAutoStepinPastClose(boolean autoStepinPastClose)
    {
        this.autoStepinPastClose = autoStepinPastClose;
    }

    public void setLargePotential(boolean largePotential)
    {
        this.largePotential = largePotential;
    }

    public void setMaxMatches(boolean maxMatches)
    {
        this.maxMatches = maxMatches;
    }

    public void setMoreOtherMatches(boolean moreOtherMatches)
    {
        this.moreOtherMatches = moreOtherMatches;
    }

    public void setOverThreshold(boolean overThreshold)
    {
        this.overThreshold = overThreshold;
    }

    public void setTimeout(boolean timeout)
    {
        this.timeout = timeout;
    }

    /**
     * The moniker read back by getFullPicklistMoniker; the tests pass it to a new QARefine with
     * more text, which turns two Mill Lane entries into one.
     */
    private String fullPicklistMoniker;
    private PicklistEntryType[] picklistEntry;
    private String prompt;
    private Integer total;
    private boolean autoFormatSafe;
    private boolean autoFormatPastClose;
    private boolean autoStepinSafe;
    private boolean autoStepinPastClose;
    private boolean largePotential;
    private boolean maxMatches;
    private boolean moreOtherMatches;
    private boolean overThreshold;
    private boolean timeout;
}
