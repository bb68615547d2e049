package com.peltetia.proweb.soap;

import com.peltetia.proweb.utility.Encode;

import java.io.Serializable;

/**
 * The search engine a request asks for, whether its picklists are flattened, and the prompt set
 * the search text was entered with.
 */
public class EngineType
    implements Serializable
{

    public EngineType(String engine, boolean flatten, PromptSetType promptSet)
    {
        this.engine = engine;
        this.flatten = flatten;
        this.promptSet = promptSet;
    }

    /**
     * Renders a qas:Engine element with the engine name as content; the PromptSet attribute is
     * left out when no prompt set was given.
     */
    public String getXMLDoc()
    {
        String xPromptSet = "";
        if (promptSet != null)
            xPromptSet = " PromptSet=\""+Encode.encodeEntities(promptSet.getValue())+"\"";
        return "<qas:Engine Flatten=\""+flatten+"\""+xPromptSet+">"+
               Encode.encodeEntities(engine)+"</qas:Engine>";
    }

    private String engine;
    private boolean flatten;
    private PromptSetType promptSet;
}
