/*
 * Holds the outgoing message and the receive timeout, in seconds, for one TCP/IP transaction. A
 * new instance starts at the default timeout, getMessage never returns null, and setTimeout
 * replaces any value below 1 with the default.
 */
package com.peltetia.proweb.qatcpip;

import com.peltetia.proweb.comms.QATransactionDetails;

/**
  This class holds the parameters necessary for passing a message
  via a TCP/IP connection.
*/
public class QATCPIPTransactionDetails implements QATransactionDetails
{
  private String message = null;
  private int timeout = 0;
  private static final int DEFAULT_TIMEOUT = 25;

  public QATCPIPTransactionDetails()
  {
    setDefaults();
  }

  private void setDefaults()
  {
    this.timeout = DEFAULT_TIMEOUT;
  }

  public void setMessage( String message )
  {
    this.message = message;
  }

  public String getMessage()
  {
    if( this.message == null )
      return "";

    return this.message;
  }

  public void setTimeout( int timeout )
  {
    // For example, setTimeout(0) stores 25. The socket's read timeout is therefore never zero,
    // which would mean no limit.
    if( timeout < 1 )
    	this.timeout = DEFAULT_TIMEOUT;
    else
    	this.timeout = timeout;
  }

  public int getTimeout()
  {
    return this.timeout;
  }

}
