package com.peltetia.proweb.qatcpip;

import com.peltetia.proweb.comms.QAConnection;
import com.peltetia.proweb.comms.QATransactionDetails;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

/**
  This class provides basic methods connecting to a QuickAddress Server using
  TCP/IP protocol.
  <p>
  Connections set up via this class can be configured to connect on demand or permanently.
*/
public class QATCPIPConnection implements QAConnection
{
  /**
   * Host and port are read only when a socket is opened, so changing them affects the next
   * connection, not one already open.
   */
  private String hostname = null;
  private int portnumber = 0;
  private Socket socket = null;
  private BufferedReader input = null;
  private DataOutputStream output = null;
  /**
   * True means each performTransaction opens and closes its own socket; false means connect()
   * opens one socket that is reused until disconnect().
   */
  private boolean isConnectOnDemand = true;
  private static final String DEFAULT_HOST = "localhost";
  private static final int DEFAULT_PORT = 2021;
  /**
   * Replies are read line by line until a line containing this closing tag arrives; a reply
   * without it is reported as incomplete.
   */
  private static final String END_OF_SOAP = "</soap:Envelope>";

  /**
    Creates an instance for a connection using the default host and port.
    @see DEFAULT_HOST
    @see DEFAULT_PORT
  */
  public QATCPIPConnection()
  {
    hostname = DEFAULT_HOST;
    portnumber = DEFAULT_PORT;
  }

  /**
    Sets up the connection parameters for a TCP/IP connection.
    <p>By default, the connection is used on demand.  That is,
    connect and disconnect is performed for each transaction
    rather than maintaining a permanent connection.
    @param hostname Name (possibly also a domain name) of the host running
    the QuickAddress Server
    @param portnumber Port number on which to send the messages.
    @param isConnectOnDemand Set to TRUE to use on-demand connection
    mode.  This mode performs a connect and disconnect for each
    transaction.  If FALSE, a permanent connection is used.
  */
  public QATCPIPConnection( String hostname, int portnumber, boolean isConnectOnDemand )
  {
    this.hostname = hostname;
    this.portnumber = portnumber;
    this.isConnectOnDemand = isConnectOnDemand;
  }

  /**
    Performs the connection steps if connect on demand is not set.  This establishes a
    QuickAddress server session.  If connect on demand is set, then this method
    has no effect.
    <p>
    All necessary attributes are established from the values passed into the
    constructor.
    @throws QATCPIPException
  */
  public void connect() throws QATCPIPException
  {
    // In on-demand mode the socket is opened inside performTransaction instead, so here nothing
    // happens.
    if( !this.isConnectOnDemand )
      doConnect();
  }

  /**
    Performs the actual connection steps.
    <p>Sets host name and port number.  If these values are not in range, then
    not connection is attempted and an exception is thrown.
    <p>Also sticks an input and output buffered reader onto the
    created socket so that the send and receive methods are buffered.
    @throws QATCPIPException
  */
  private void doConnect() throws QATCPIPException
  {
    // Host and port are checked before any socket is created, so a bad value throws without
    // touching the network.
    if( ( hostname == null ) || ( hostname.equals("") ) )
      throw( new QATCPIPException( "QATCPIPConnection.connect()", "No host name defined" ) );

    // Accepted ports run from 1024 to 64355 inclusive; anything else throws before connecting.
    if( ( portnumber < 1024 ) || ( portnumber > 64355 ) )
      throw( new QATCPIPException( "QATCPIPConnection.connect()",
        "Invalid port number: " + this.portnumber ) );

    try
    {
      // The constructor resolves the host and connects at once; an unknown host or a refused
      // connection ends up in the catch below.
      socket = new Socket( hostname, portnumber );
      setSocketOptions();
    }
    catch( Exception e )
    {
      // Releases whatever the partial connection left open before reporting the failure.
      disconnect();
      throw( new QATCPIPException( "QATCPIPConnection.connect()", e.getMessage() ) );
    }

    try
    {
      output = new DataOutputStream( this.socket.getOutputStream() );
      input = new BufferedReader( new InputStreamReader( this.socket.getInputStream(), StandardCharsets.UTF_8 ) );
    }
    catch( IOException ioe )
    {
      // Either stream may still be null here; closeStreams skips null ones.
      closeStreams( output, input );
      disconnect();
      throw( new QATCPIPException( "QATCPIPConnection.performTransaction",
        "Error opening communication streams to " + "http://" + hostname + ":" + portnumber ) );
    }
  }

  /**
    Sends the contents of the message in the QATCPIPTransactionDetails object to the
    QuickAddress server.
    <p>
    If connect on demand mode is used, then the connection is created as part of
    this method (and disconnected at the end of the method).
    <p>
    To send the message, the connection (and hence sockets) must have been
    correctly initialised.  If not, then the method fails with an exception
    <p>
    The send operation attempts to write the contents to the connection.  This will fail if the connection
    has not been established.
    @throws QATCPIPException Thrown if:
      <s><ul><li>No details are supplied.
      <li>The connection to the server has not been correctly set up.
      <li>An IO exception occurs during the send.
      <li>An error occurs while receiving the response message.</ul></s>
    @return String Response from the server.
  */
  public String performTransaction( QATransactionDetails details ) throws QATCPIPException
  {
    String receiveMessage = "";
    boolean validResponse = false;
    // Any other QATransactionDetails implementation throws ClassCastException here; null passes
    // the cast and is rejected below.
    QATCPIPTransactionDetails tdetails = ( QATCPIPTransactionDetails ) details;

    if( this.isConnectOnDemand )
      doConnect();

    if( tdetails == null )
      throw( new QATCPIPException( "QATCPIPConnection.performTransaction", "No transaction details supplied" ) );

    if( this.socket == null )
      throw( new QATCPIPException( "QATCPIPConnection.performTransaction", "No connection available" ) );

    String message = tdetails.getMessage();

    try
    {
      // Sent as UTF-8, the XML default, which Content-Length counts in bytes.
      output.write( message.getBytes( StandardCharsets.UTF_8 ) );
    }
    catch( IOException ioe )
    {
      if( this.isConnectOnDemand )
        disconnect();
      throw( new QATCPIPException( "QATCPIPConnection.performTransaction",
        "Error sending message to " + "http://" + hostname + ":" + portnumber ) );
    }

    // The read timeout comes from the details, e.g. the default of 25 seconds becomes 25000 ms on
    // the socket.
    setReceiveAttributes( tdetails );

    try
    {
      String inputLine = "";

      // readLine strips line endings, so CRLF is added back to each line. A null line means the
      // server closed the stream before the closing tag.
      while( ( ( inputLine = input.readLine() ) != null ) )
      {
        receiveMessage += ( inputLine + "\r\n");
        if( receiveMessage.indexOf( END_OF_SOAP ) != -1 )
        {
          validResponse = true;
          break;
        }
      }
    }
    catch( IOException ioe )
    {
      if( this.isConnectOnDemand )
        disconnect();
      throw( new QATCPIPException( "QATCPIPConnection.performTransaction",
        "Error receiving message: " + ioe.getMessage() ) );
    }

    // Reached when the stream ended without the envelope closing tag.
    if( !validResponse )
    {
      if( this.isConnectOnDemand )
        disconnect();
      throw( new QATCPIPException( "QATCPIPConnection.performTransaction",
        "Received message incomplete" ) );
    }

    // In on-demand mode the socket is closed once a complete reply has been read.
    if( this.isConnectOnDemand )
      disconnect();

    return receiveMessage;
  }

  /**
    Disconnects from a host.  This closes socket connections and streams used for communication
    to a QuickAddress Server.
  **/
  public void disconnect()
  {
    // Can be called repeatedly or before any connect, because streams and socket are closed only
    // when non-null.
    try
    {
      closeStreams( output, input );
      if( socket != null )
      {
        if( socket.isConnected() )
          socket.close();
        // Clearing the socket is what allows setConnectOnDemand to change the mode again.
        socket = null;
      }
    }
    catch( IOException ioe )
    {
      // The socket is cleared even when close fails, so the instance still counts as disconnected.
      socket = null;
    }
	}

    /**
      Closes the input and output streams that are used to communicate with a QAS server.
      @param o Output stream to be closed
      @param i Input stream to be closed
    */
    private void closeStreams( DataOutputStream o, BufferedReader i )
    {
      // Close errors are ignored so that disconnect always goes on to close the socket.
      try
      {
        if( o != null )
        {
          o.close();
          o = null;
        }
        if( i != null )
        {
          i.close();
          i = null;
        }
      }
    catch( IOException ioeStream )
    { }
  }

	/**
		Sets the connection mode.  If this value is TRUE, the connection
		is established when a transaction is executed and closed
		immediately after the transaction is complete.  If this value is
		FALSE, then the connection remains active until QATCPIPConnection.disconnect()
		is called.
		<p>
		The connection mode cannot be changed if a connection is
		currently established.
		@param isConnectOnDemand TRUE to enable connect on demand mode,
			otherwise FALSE.
	*/
	public void setConnectOnDemand( boolean isConnectOnDemand )
	{
		// A non-null socket means a connection is open, and the mode change is then ignored.
		if( this.socket == null )
			this.isConnectOnDemand = isConnectOnDemand;
	}

	/**
		Gets the connection mode.
		@return TRUE if the connection mode is connect on demand mode,
			FALSE for permanent connection mode.
	*/
	public boolean isConnectOnDemand()
	{
		return this.isConnectOnDemand;
	}

	/**
		Sets the name of the host to connect to when making a socket
		connection.
		<p>
		This must be set prior to establishing a TCP/IP connection.
		@param hostname TCP/IP host name of the QuickAddress Server
	*/
	public void setHostName( String hostname )
	{
		this.hostname = hostname;
	}

	/**
		Gets the host name in effect for the current connection.
		@return TCP/IP host name of the server
	*/
	public String getHostName()
	{
		return this.hostname;
	}

	/**
		Sets the port number to use when making a socket connection.
		<p>This must be valid and must be set prior to establishing a TCP/IP connection.
		@param portnumber TCP/IP Port number at the host
	*/
	public void setPort( int portnumber )
	{
		this.portnumber = portnumber;
	}

	/**
	  Gets the port number in effect for the current connection.
	  @return TCP/IP Port number
	*/
	public int getPort()
	{
		return portnumber;
	}

	/**
		Sets the options for the socket.
		@throws SocketException Thrown if an error occurs with the socket.
	*/
	private void setSocketOptions() throws SocketException
	{
		// we don't wait for the data to be sent if the socket is closed
		socket.setSoLinger( false, 0 );
	}

	/**
		Sets the receive timeout values for the socket from the
		transaction details object.
	*/
	private void setReceiveAttributes( QATCPIPTransactionDetails details )
	{
		try
		{
			// The timeout is held in seconds and the socket takes milliseconds. If setting it
			// fails, the socket keeps its previous timeout.
			socket.setSoTimeout( details.getTimeout() * 1000 );	// set timeout in milliseconds
		}
		catch( SocketException se )
		{
			// can't do much at this point
			// default to no timeout which may cause server to block if it doesn't respond
		}
	}
}
