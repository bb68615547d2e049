package com.peltetia.proweb.comms;

/**
	Defines an interface for a connection to QAS (with or without QuickCache
	Server).  Handles the connection and transaction mechanisms for passing
	messages between a client (such as ProWeb) and the target server (such
	as QuickCache Server).
	<p>
	Multiple transport types are generally supported by QAS servers, and
	this interface will be used for access to multiple transport types.
	<p>
	New transport capabilities will require this interface to be extended
	only in the unusual case where new message handling requirements
	emerge.  These will be handled by extensions to the classes
	implementing this interface.
*/
public interface QAConnection
{
	/**
		Connects to a QAS server or establishes the connection type.  On
		some connection types, this step may be defered until a
		performTransaction() is issued.
		@throws QAConnectionException The connection failed for the reason
			indicated.
	*/
  public void connect() throws QAConnectionException;

	/**
		Passes a given message to the QAS server and obtains a response.
		Any errors occurring during this method are managed
		internally and returned as an instance of a subclass of
		QAConnectionException.  If the connection mode is
		<em>connect on demand</em>, then the connection is effected by
		this method.
		@param details Properties needed for the transaction.  May be empty
			if no values were supplied.
		@return The response to the sent message
		@throws QAConnectionException No response received.
	*/
	public String performTransaction( QATransactionDetails details ) throws QAConnectionException;

	/**
		Disconnects from the QAS server.  All connection related resources
		are terminated.  If required, the constructor should be called
		instead of this method to reinitialize resources.
	*/
	public void disconnect();
}
