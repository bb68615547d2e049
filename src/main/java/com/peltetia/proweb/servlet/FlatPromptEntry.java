package com.peltetia.proweb.servlet;

import com.peltetia.proweb.CanSearch;
import com.peltetia.proweb.QuickAddress;
import com.peltetia.proweb.soap.PromptLine;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the address entry form for the chosen country and prompt set, recording where Back should
 * go.
 */
public class FlatPromptEntry implements Command {

    public final static String NAME = "FlatPromptEntry";

    public FlatPromptEntry() {
    }

    /**
     * @see com.peltetia.proweb.servlet.Command#execute(HttpServletRequest,
     * HttpServletResponse)
     */
    public String execute(HttpServletRequest request, HttpServletResponse response) {
        String dataId;
        String promptSet;
        String forwardTo = null;
        dataId = HttpHelper.passThrough(request, "DataId");
        HttpHelper.passThrough(request, "CountryName");

        /* -- Choose prompt set based on prompt set type -- */
        promptSet = HttpHelper.getValue(request, "PromptSet");
        // An empty PromptSet means a first visit, so Optimal is used and Back returns to country
        // selection.
        if (!promptSet.equals(""))
        {
            /* If the prompt set is present we came from here previously */
            if (!promptSet.equals("Optimal")) { /* A non-optimal prompt set goes back to the optimal one */
                // Back from any non-optimal set reruns this command with the Optimal set.
                request.setAttribute("BackCommand", "FlatPromptEntry");
                request.setAttribute("BackPromptSet", "Optimal");
            } else { /* The promptset is optimal i.e. user pressed back button on the FlatFormatAddress page */
                request.setAttribute("BackCommand", "FlatInit");
                request.setAttribute("BackPromptSet", "");
            }
        } else { /* default to "Optimal" */
            promptSet = "Optimal";
            request.setAttribute("BackCommand", "FlatInit");
            request.setAttribute("BackPromptSet", "");
        }
        request.setAttribute("PromptSet", promptSet);

        try {
            /* -- Open the engine for singlelineEngine search -- */
            QuickAddress qa = new QuickAddress(Constants.ENDPOINT);

            /* -- Use the singleline engine -- */
            qa.setEngineType("Singleline");

            /* -- Flatten the hierarchical results -- */
            qa.setFlatten(true);

            /* -- Check if we can search the selected country on this tier of the engine -- */
            String layout = (String) request.getSession().getAttribute("Layout");
            // Layout comes from the session; a refusal skips the prompt page and routes to
            // PreSearchFailed.
            CanSearch canSearch = qa.canSearch(dataId, layout);
            if (canSearch.isOk()) {
                /* -- Get all the prompt lines of the promptset for the selected dataid -- */
                PromptLine[] promptLines = qa.getPromptSet(dataId, promptSet).getLines();

                String[] labels = new String[promptLines.length];
                String[] examples = new String[promptLines.length];
                // All three arrays are parallel, indexed by prompt line.
                String[] inputLengths = new String[labels.length];

                for (int i = 0; i < labels.length; i++) {
                    labels[i] = promptLines[i].getPrompt();
                    examples[i] = promptLines[i].getExample();
                    inputLengths[i] = String.valueOf(promptLines[i].getSuggestedInputLength());
                }

                request.setAttribute("Labels", labels);
                request.setAttribute("Examples", examples);
                request.setAttribute("SuggestedInputLengths", inputLengths);

                /* -- Restore the saved user input, if it was provided -- */
                 HttpHelper.passThroughArrayN(request, "UserInput", labels.length);

                forwardTo = "/flat.prompt.jsp";
            } else {
                /* -- The search cannot proceed -- */
                request.setAttribute("Route", "PreSearchFailed");
                request.setAttribute("ErrorInfo", canSearch.getMessage());
            }
        } catch (Exception e) {
            /* If we ended up here, it's a fatal failure */
            System.err.println("~~~~~~~ Caught exception in FlatPromptEntry command ~~~~~~~");
            e.printStackTrace();
            System.err.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            // Any exception, including engine failures, routes to Failed with its text as
            // ErrorInfo.
            request.setAttribute("Route", "Failed");
            request.setAttribute("ErrorInfo", e.toString());
        }
        // Both failure paths leave forwardTo null, so FlatFormatAddress produces the page, reading
        // the Route and ErrorInfo set above.
        if (forwardTo == null) {
            forwardTo = (new FlatFormatAddress()).execute(request, response);
        }
        return forwardTo;
    }
}
