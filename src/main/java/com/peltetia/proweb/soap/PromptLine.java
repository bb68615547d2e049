/*
 * Carries one prompt line: the prompt text, an optional suggested input length and an example,
 * each settable and readable as a bean property. Two instances are equal when each of the three
 * fields matches or both are null. The hash is 1 plus the hash of each non-null field, so equal
 * objects get equal hashes. equals and hashCode are synchronized and guard against recursive
 * re-entry on the same instance.
 */
package com.peltetia.proweb.soap;

import java.io.Serializable;

public class PromptLine
    implements Serializable
{

    public PromptLine()
    {
        prompt = null;
        suggestedInputLength = null;
        example = null;
        __equalsCalc = null;
        __hashCodeCalc = false;
    }

    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }

    public String getPrompt()
    {
        return prompt;
    }

    /**
     * A boxed Integer, so an absent length can be null rather than 0.
     */
    public void setSuggestedInputLength(Integer suggestedInputLength)
    {
        this.suggestedInputLength = suggestedInputLength;
    }

    public Integer getSuggestedInputLength()
    {
        return suggestedInputLength;
    }

    public void setExample(String example)
    {
        this.example = example;
    }

    public String getExample()
    {
        return example;
    }

    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof PromptLine))
            return false;
        PromptLine other = (PromptLine)obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (__equalsCalc != null)
            return __equalsCalc == obj;
        __equalsCalc = obj;
        // Each field treats two nulls as equal and a null against a value as unequal; the && chain
        // stops at the first field that differs.
        boolean _equals = (prompt == null && other.getPrompt() == null || prompt != null && prompt.equals(other.getPrompt())) && (suggestedInputLength == null && other.getSuggestedInputLength() == null || suggestedInputLength != null && suggestedInputLength.equals(other.getSuggestedInputLength())) && (example == null && other.getExample() == null || example != null && example.equals(other.getExample()));
        __equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode()
    {
        if (__hashCodeCalc)
        {
            return 0;
        } else
        {
            __hashCodeCalc = true;
            int _hashCode = 1;
            if (getPrompt() != null)
                _hashCode += getPrompt().hashCode();
            if (getSuggestedInputLength() != null)
                _hashCode += getSuggestedInputLength().hashCode();
            if (getExample() != null)
                _hashCode += getExample().hashCode();
            // Example: prompt "Town" with no length and no example hashes to 1 +
            // "Town".hashCode().
            __hashCodeCalc = false;
            return _hashCode;
        }
    }

    private String prompt;
    private Integer suggestedInputLength;
    private String example;
    private Object __equalsCalc;
    private boolean __hashCodeCalc;
}
