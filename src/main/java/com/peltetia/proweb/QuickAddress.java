package com.peltetia.proweb;

import com.peltetia.proweb.soap.Address;
import com.peltetia.proweb.soap.EngineType;
import com.peltetia.proweb.soap.ProWebLocator;
import com.peltetia.proweb.soap.PromptSetType;
import com.peltetia.proweb.soap.QABulkSearch;
import com.peltetia.proweb.soap.QACanSearch;
import com.peltetia.proweb.soap.QADataSet;
import com.peltetia.proweb.soap.QAFault;
import com.peltetia.proweb.soap.QAGetAddress;
import com.peltetia.proweb.soap.QAGetPromptSet;
import com.peltetia.proweb.soap.QAPromptSet;
import com.peltetia.proweb.soap.QASOAPActionType;
import com.peltetia.proweb.soap.QASearch;
import com.peltetia.proweb.soap.QASearchResult;
import com.peltetia.proweb.soap.QASearchType;

/**
 * The API the web application calls. Each call opens a connection to the server at the endpoint,
 * sends one request and closes the connection again; a fault from the server or the transport is
 * thrown as a QasException.
 */
public class QuickAddress
{
    /**
     * Seconds to wait for a reply; below 1 the transport uses its own default.
     */
    private static final int TIMEOUT = 0;

    private String m_sEndpoint;
    private String m_sEngineType = "Singleline";
    private boolean m_bFlatten = false;

    /**
     * @param endpoint the server, as "http://host:port"
     */
    public QuickAddress(String endpoint)
    {
        m_sEndpoint = endpoint;
    }

    /**
     * The search engine used from now on, such as "Singleline" or "Verification".
     */
    public void setEngineType(String engineType)
    {
        m_sEngineType = engineType;
    }

    /**
     * Whether picklists come back flattened.
     */
    public void setFlatten(boolean flatten)
    {
        m_bFlatten = flatten;
    }

    /**
     * Asks whether the data set can be searched with this engine and the layout.
     */
    public CanSearch canSearch(String dataId, String layout) throws QasException
    {
        return new CanSearch(call(action -> action.doCanSearch(new QACanSearch(dataId, engine(null), layout))));
    }

    /**
     * The prompt lines of a prompt set ("Optimal", "Alternate", ...) of the data set.
     */
    public QAPromptSet getPromptSet(String dataId, String promptSetName) throws QasException
    {
        return call(action -> action.doGetPromptSet(new QAGetPromptSet(dataId, PromptSetType.fromString(promptSetName))));
    }

    /**
     * The data sets the server can search.
     */
    public QADataSet[] getAllDataSets() throws QasException
    {
        return call(action -> action.doGetData().getDataSet());
    }

    /**
     * Searches for the lines entered against the prompt set, as one search.
     */
    public QASearchResult search(String dataId, String[] lines, String promptSetName, String layout)
        throws QasException
    {
        return call(action -> action.doSearch(new QASearch(dataId, engine(promptSetName), layout, String.join("|", lines))));
    }

    /**
     * The address behind a picklist moniker, formatted in the layout.
     */
    public Address getFormattedAddress(String moniker, String layout) throws QasException
    {
        return call(action -> action.doGetAddress(new QAGetAddress(layout, moniker)));
    }

    /**
     * Verifies each line as an address of its own.
     */
    public BulkSearchResult bulkSearch(String dataId, String[] lines, String promptSetName, String layout)
        throws QasException
    {
        return new BulkSearchResult(call(action -> action.doBulkSearch(
            new QABulkSearch(dataId, engine(promptSetName), layout, null, new QASearchType(lines)))));
    }

    private EngineType engine(String promptSetName)
    {
        return new EngineType(m_sEngineType, m_bFlatten, promptSetName == null ? null : PromptSetType.fromString(promptSetName));
    }

    /**
     * One operation on an open connection.
     */
    private interface Call<T>
    {
        T run(QASOAPActionType action) throws QAFault;
    }

    /**
     * Connects, runs the operation and disconnects, whatever happens.
     */
    private <T> T call(Call<T> operation) throws QasException
    {
        QASOAPActionType action = null;
        try
        {
            action = new ProWebLocator().getQASOAPActionType(m_sEndpoint, TIMEOUT, true);
            return operation.run(action);
        }
        catch (QAFault fault)
        {
            throw QasException.createFrom(fault);
        }
        finally
        {
            if (action != null)
                action.disconnect();
        }
    }
}
