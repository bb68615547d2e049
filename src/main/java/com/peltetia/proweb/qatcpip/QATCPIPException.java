package com.peltetia.proweb.qatcpip;

import com.peltetia.proweb.comms.QAConnectionException;

/**
  This class features methods that deal with errors encountered during socket
  connection and data transfers between a client and the QuickAddress Server.
*/
public class QATCPIPException extends QAConnectionException
{
  private String error = null;

  /**
    Creates a basic exception.
  */
  public QATCPIPException()
  { }

  /**
    Creates an exception based on a given error.
    @param location Name of the function during which the search occurred.
    @param error The exception.
  */
  public QATCPIPException( String location, String error )
  {
    // The location argument is not stored; only the error text is kept.
    this.error = error;
  }

  /**
    Returns the contents of the error.
    @return The contents or zero-length string if no error was set.
  */
  public String getMessage()
  {
    // Returns an empty string instead of null so callers can append or display it directly.
    if( this.error == null )
      return "";

    return this.error;
  }

  public String toString()
  {
    if( this.error == null )
      return "QATCPIPException: ";
    else
      return "QATCPIPException: " + this.error;
  }
}
