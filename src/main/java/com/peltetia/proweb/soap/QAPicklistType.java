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

    public String getPrompt()
    {
        return prompt;
    }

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

    public boolean isAutoFormatSafe()
    {
        return autoFormatSafe;
    }

    public void setAutoFormatPastClose(boolean autoFormatPastClose)
    {
        this.autoFormatPastClose = autoFormatPastClose;
    }

    public boolean isAutoFormatPastClose()
    {
        return autoFormatPastClose;
    }

    public void setAutoStepinSafe(boolean autoStepinSafe)
    {
        this.autoStepinSafe = autoStepinSafe;
    }

    public boolean isAutoStepinSafe()
    {
        return autoStepinSafe;
    }

    public void setAutoStepinPastClose(boolean autoStepinPastClose)
    {
        this.autoStepinPastClose = autoStepinPastClose;
    }

    public boolean isAutoStepinPastClose()
    {
        return autoStepinPastClose;
    }

    public void setLargePotential(boolean largePotential)
    {
        this.largePotential = largePotential;
    }

    public boolean isLargePotential()
    {
        return largePotential;
    }

    public void setMaxMatches(boolean maxMatches)
    {
        this.maxMatches = maxMatches;
    }

    public boolean isMaxMatches()
    {
        return maxMatches;
    }

    public void setMoreOtherMatches(boolean moreOtherMatches)
    {
        this.moreOtherMatches = moreOtherMatches;
    }

    public boolean isMoreOtherMatches()
    {
        return moreOtherMatches;
    }

    public void setOverThreshold(boolean overThreshold)
    {
        this.overThreshold = overThreshold;
    }

    public boolean isOverThreshold()
    {
        return overThreshold;
    }

    public void setTimeout(boolean timeout)
    {
        this.timeout = timeout;
    }

    public boolean isTimeout()
    {
        return timeout;
    }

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
