package com.peltetia.proweb.soap;

/**
 * The operations of the address server. Each sends one request and returns the parsed reply; a
 * transport, parse or server failure arrives as a QAFault.
 */
public interface QASOAPActionType
{
    public QASearchResult doSearch(QASearch query) throws QAFault;

    public Picklist doRefine(QARefine query) throws QAFault;

    public Address doGetAddress(QAGetAddress query) throws QAFault;

    public QAData doGetData() throws QAFault;

    public QALicenceInfo doGetLicenseInfo() throws QAFault;

    public QASystemInfo doGetSystemInfo() throws QAFault;

    public QAExampleAddresses doGetExampleAddresses(QAGetExampleAddresses qa) throws QAFault;

    public QALayouts doGetLayouts(QAGetLayouts qa) throws QAFault;

    public QADataMapDetail doGetDataMapDetail(QAGetDataMapDetail qa) throws QAFault;

    public QAPromptSet doGetPromptSet(QAGetPromptSet qa) throws QAFault;

    public QASearchOk doCanSearch(QACanSearch qa) throws QAFault;

    public QABulkSearchResult doBulkSearch(QABulkSearch query) throws QAFault;

    /**
     * Closes the connection to the server.
     */
    public void disconnect();
}
