/*
 * Turns an endpoint string into a connected TCP/IP SOAP action. It parses the host and port, opens
 * a QATCPIPConnection with the connect-on-demand flag, and pairs it with a transaction object that
 * carries the timeout. A malformed endpoint or a connection failure is reported as QAFault.
 */
package com.peltetia.proweb.soap;

import com.peltetia.proweb.qatcpip.QATCPIPConnection;
import com.peltetia.proweb.qatcpip.QATCPIPException;
import com.peltetia.proweb.qatcpip.QATCPIPTransactionDetails;

public class ProWebLocator {

    /**
     * Static, so all instances share it; each call to getQASOAPActionType sets it to TCPIP.
     */
    private static String transport_TYPE = null;

    public final static String transport_MQBASE = "MQBase";
    public final static String transport_TCPIP = "TCPIP";

    public ProWebLocator() {
    }

    public QASOAPActionType getQASOAPActionType(
            String endPoint,
            int timeoutSeconds,
            boolean isConnectOnDemand
            ) throws QAFault 
    { 
    transport_TYPE = transport_TCPIP;
    QATCPIPTransactionDetails qatcpiptransaction = new QATCPIPTransactionDetails();
    qatcpiptransaction.setTimeout(timeoutSeconds);
    // Parse out the portNumber and hostname from the endPoint paramater
    int iIndex_http = endPoint.indexOf("http://");
    int iIndex_colon = endPoint.indexOf(":", iIndex_http + 7);

    if(iIndex_http == -1 || iIndex_colon == -1)
        {
        throw new QAFault("TCPIP", "Invalid server endpoint: " + endPoint);
        }
    else
        {
        String host = endPoint.substring(iIndex_http + 7, iIndex_colon);
        int portNumber = Integer.parseInt(endPoint.substring(iIndex_colon + 1));
        QATCPIPConnection qatcpipconnection = new QATCPIPConnection(host, portNumber, isConnectOnDemand);
        
        QASOAPActionType qasoapaction = null;
        // Make the connection
        try
            {
            // connect runs before the action is built, so when it fails only the QAFault leaves
            // this method.
            qatcpipconnection.connect();
            qasoapaction = new QATCPIPSOAPAction(qatcpipconnection, qatcpiptransaction);
            }
        catch(QATCPIPException tcpipexcept)
            {
            throw new QAFault("TCPIP", tcpipexcept.getMessage());
            }
        return qasoapaction;
        }
    }       

}
