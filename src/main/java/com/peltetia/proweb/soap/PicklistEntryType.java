/*
 * Holds one picklist entry as a plain bean that a reply fills through its setters. In the flat
 * flow, FlatFormatAddress counts the entries a search returns. Only when there is exactly one does
 * it pass that entry's moniker to QuickAddress.getFormattedAddress to fetch the formatted address.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

/**
 * One picklist entry: the moniker that finds it again, its text, postcode, score and flags.
 */
public class PicklistEntryType
    implements Serializable
{

    public void setMoniker(String moniker)
    {
        this.moniker = moniker;
    }

    /**
     * The moniker comes back exactly as it was set, and QAGetAddress sends it unchanged as the
     * qas:Moniker element, so whatever the reply put here goes back to the server as is.
     */
    public String getMoniker()
    {
        return moniker;
    }

    public void setPartialAddress(String partialAddress)
    {
        this.partialAddress = partialAddress;
    }

    public String getPartialAddress()
    {
        return partialAddress;
    }

    public void setPicklist(String picklist)
    {
        this.picklist = picklist;
    }

    public void setPostcode(String postcode)
    {
        this.postcode = postcode;
    }

    /**
     * score is an Integer rather than an int, so an entry whose reply carried no score keeps null,
     * and unboxing it would throw.
     */
    public void setScore(Integer score)
    {
        this.score = score;
    }

    public void setFullAddress(boolean fullAddress)
    {
        this.fullAddress = fullAddress;
    }

    public void setMultiples(boolean multiples)
    {
        this.multiples = multiples;
    }

    public void setCanStep(boolean canStep)
    {
        this.canStep = canStep;
    }

    public void setAliasMatch(boolean aliasMatch)
    {
        this.aliasMatch = aliasMatch;
    }

    public void setPostcodeRecoded(boolean postcodeRecoded)
    {
        this.postcodeRecoded = postcodeRecoded;
    }

    public void setCrossBorderMatch(boolean crossBorderMatch)
    {
        this.crossBorderMatch = crossBorderMatch;
    }

    public void setDummyPOBox(boolean dummyPOBox)
    {
        this.dummyPOBox = dummyPOBox;
    }

    public void setName(boolean name)
    {
        this.name = name;
    }

    public void setInformation(boolean information)
    {
        this.information = information;
    }

    public void setWarnInformation(boolean warnInformation)
    {
        this.warnInformation = warnInformation;
    }

    public void setIncompleteAddr(boolean incompleteAddr)
    {
        this.incompleteAddr = incompleteAddr;
    }

    public void setUnresolvableRange(boolean unresolvableRange)
    {
        this.unresolvableRange = unresolvableRange;
    }

    public void setPhantomPrimaryPoint(boolean phantomPrimaryPoint)
    {
        this.phantomPrimaryPoint = phantomPrimaryPoint;
    }

    /**
     * moniker, partialAddress, picklist and postcode are null until their setters run.
     */
    private String moniker;
    private String partialAddress;
    private String picklist;
    private String postcode;
    private Integer score;
    /**
     * Like any Java boolean field, each flag starts false, so a flag the reply never set reads as
     * false.
     */
    private boolean fullAddress;
    private boolean multiples;
    private boolean canStep;
    private boolean aliasMatch;
    private boolean postcodeRecoded;
    private boolean crossBorderMatch;
    private boolean dummyPOBox;
    private boolean name;
    private boolean information;
    private boolean warnInformation;
    private boolean incompleteAddr;
    private boolean unresolvableRange;
    private boolean phantomPrimaryPoint;
}
