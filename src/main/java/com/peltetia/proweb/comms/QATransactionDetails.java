package com.peltetia.proweb.comms;

/**
  This interface describes operations that a parameter block to a
  transaction must implement.
*/
public interface QATransactionDetails
{
  /**
    Sets the content of the message to be sent via
    a connection
    @param message The message to be sent
  */
  public void setMessage(String message);
  /**
    Gets the message to be sent via a connection
    @return The message
  */
  public String getMessage();
}
