/*
 * Opens or adopts a connection through an SslContext and presents it as a java.net.Socket. Each
 * constructor gets an integer handle from the context, fetches the certificate data, has the
 * context check it, and then asks the context for the plain Socket behind the handle. Any failure
 * throws IOException with errorPrefix followed by a numeric code. The handle and context are then
 * shared by the stream wrappers, the timeout methods, read and close, which all pass the handle
 * back to the context. The address, port and TCP_NODELAY methods go to the backing socket instead.
 * close zeroes the handle and clears the context, so later handle-based calls throw.
 */
package hob.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class SslSocket extends Socket
{
	private SslContext context = null;
	/**
	 * Backing socket handed out by the context; it is consulted only for address, port and
	 * TCP_NODELAY, while data goes through the context and handle.
	 */
	private Socket socket = null; // for networking to obtain ip-address and port-number
	/**
	 * Context handle where 0 means no session; close, read and the timeout methods check it before
	 * use.
	 */
	private int handle = 0;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;

	/**
	 * Starts every exception message thrown here and is followed by the numeric return code, e.g.
	 * "HSSL-RETCODE:-583".
	 */
	private static String errorPrefix = "HSSL-RETCODE:";

	public SslSocket( SslContext sslContext, String destHost, int destPort ) throws UnknownHostException, IOException
	{
		context = sslContext;
		if( context == null )
			throw new IOException( errorPrefix + -1 );
		// These one-element arrays act as out-parameters that getCertificateInfo fills in.
		byte chainCert[][] = new byte[1][];
		byte pubKey[][] = new byte[1][];
		int pubKeyType[] = new int[1];
		int pubKeyLen[] = new int[1];
		int sslLen[] = new int[1];
		int sslPort[] = new int[1];
		
		// Verbindung aufbauen und SSL aushandeln
		if( handle!=0 )
			throw new IOException ( errorPrefix + -550 );
		handle = context.connect( destHost, destPort );
		// A positive result is taken as a live handle; zero or negative is normalised to 0 and
		// reported below as -583.
		if( handle > 0 )
		{
			int bulk = context.getCertificateInfo( handle, chainCert, pubKeyType, pubKey, pubKeyLen, sslLen, sslPort );
			if( bulk==0 )
			{
				// A nonzero result from the certificate check becomes the exception code
				// unchanged. The handle is closed first, and any error from close is swallowed so
				// the caller still sees this code.
				bulk = context.checkCertificate( handle, pubKey[0], pubKeyLen[0], chainCert[0] );
				if( bulk!=0 )
				{
					try { context.close( handle ); } catch( Throwable t ) { }
					throw new IOException ( errorPrefix + bulk );
				}
			}
			else
			{
				try { context.close( handle ); } catch( Throwable t ) { }
				throw new IOException ( errorPrefix + -551 );
			}
		}
		else
		{
			handle = 0;
		}
		if( handle==0 )
		{
			context = null;
			throw new IOException( errorPrefix + -583 );
		}
		
		// Socket-Objekt besorgen aus dem Kontext
		socket = context.getSocket( handle );
		// Without a backing socket the address and port methods could not answer, so construction
		// fails with -584.
		if( socket==null )
		{
			handle = 0;
			context = null;
			throw new IOException( errorPrefix + -584 );
		}
	}

	/**
	 * Wraps an already connected socket; the socket is closed here whenever the SSL setup fails
	 * once it was handed to the context (the certificate's codes, -551, -583 or -584).
	 */
	public SslSocket( SslContext sslContext, Socket newSocket ) throws IOException
	{
		context = sslContext;
		if( context == null || newSocket==null )
			throw new IOException( errorPrefix + -1 );
		byte chainCert[][] = new byte[1][];
		byte pubKey[][] = new byte[1][];
		int pubKeyType[] = new int[1];
		int pubKeyLen[] = new int[1];
		int sslLen[] = new int[1];
		int sslPort[] = new int[1];
		
		// Handle holen und SSL negoziieren
		if( handle!=0 )
			throw new IOException ( errorPrefix + -550 );
		// The caller's socket goes to the context here, and every later failure path also closes
		// newSocket, because no SslSocket is returned through which it could be closed.
		handle = context.attach( newSocket );
		if( handle > 0 )
		{
			int bulk = context.getCertificateInfo( handle, chainCert, pubKeyType, pubKey, pubKeyLen, sslLen, sslPort );
			if( bulk==0 )
			{
				bulk = context.checkCertificate( handle, pubKey[0], pubKeyLen[0], chainCert[0] );
				if( bulk!=0 )
				{
					try { context.close( handle ); } catch( Throwable t ) { }
					try { newSocket.close(); } catch( Throwable t ) { }
					throw new IOException ( errorPrefix + bulk );
				}
			}
			else
			{
				try { context.close( handle ); } catch( Throwable t ) { }
				try { newSocket.close(); } catch( Throwable t ) { }
				throw new IOException ( errorPrefix + -551 );
			}
		}
		else
		{
			handle = 0;
		}
		if( handle==0 )
		{
			context = null;
			try { newSocket.close(); } catch( Throwable t ) { }
			throw new IOException( errorPrefix + -583 );
		}
		
		// Socket-Objekt besorgen aus dem Kontext
		socket = context.getSocket( handle );
		if( socket==null )
		{
			try { newSocket.close(); } catch( Throwable t ) { }
			handle = 0;
			context = null;
			throw new IOException( errorPrefix + -584 );
		}
	}

	/**
	 * Creates one SslInputStream for the current context and handle on first use and returns that
	 * same object until close clears it.
	 */
	public final InputStream getInputStream() throws IOException
	{
		if( inputStream != null )
			return inputStream;
		inputStream = new SslInputStream( context, handle );
		return inputStream;
	}

	public final OutputStream getOutputStream() throws IOException
	{
		if( outputStream!=null )
			return outputStream;
		outputStream = new SslOutputStream( context, handle );
		return outputStream;
	}

	/**
	 * The context writes the timeout into a one-element array; a closed socket and a nonzero
	 * status both give -581.
	 */
	public final synchronized int getSoTimeout() throws SocketException
	{
		int timeout[] = new int[1];
		if( context==null || handle==0 || context.getTimeout( handle, timeout ) != 0 )
			throw new SocketException( errorPrefix + -581 );
		return timeout[0];
	}

	/**
	 * A closed socket and a nonzero status from the context both give -592.
	 */
	public final synchronized void setSoTimeout( int timeout ) throws SocketException
	{
		if( context==null || handle==0 || context.setTimeout( handle, timeout ) != 0 )
			throw new SocketException( errorPrefix + -592 );
	}

	public final void setTcpNoDelay( boolean noDelay ) throws SocketException
	{
		socket.setTcpNoDelay( noDelay );
	}

	public final boolean getTcpNoDelay() throws SocketException
	{
		return socket.getTcpNoDelay();
	}

	public final InetAddress getLocalAddress()
	{
		return socket.getLocalAddress();
	}

	public final InetAddress getInetAddress()
	{
		return socket.getInetAddress();
	}

	public final int getLocalPort()
	{
		return socket.getLocalPort();
	}

	public final int getPort()
	{
		return socket.getPort();
	}

	/**
	 * The streams are closed first, with their IOExceptions ignored so the handle is still
	 * released; after the fields are cleared, a second close throws -590.
	 */
	public final void close() throws IOException
	{
		if( handle==0 || context == null )
			throw new IOException( errorPrefix + -590 );
		if( inputStream != null )
		{
			try { inputStream.close(); }
			catch( IOException ex ) { }
			inputStream = null;
		}
		if( outputStream != null )
		{
			try { outputStream.close(); }
			catch( IOException ex ) { }
			outputStream = null;
		}
		context.close( handle );
		handle = 0;
		context = null;
	}

	/**
	 * Passes the buffer and the one-element lenOrTimeout array straight to the context and returns
	 * its result unchanged; after close this throws -591.
	 */
	public final int read( byte buffer[], int lenOrTimeout[] ) throws IOException
	{
		if( handle==0 || context == null )
			throw new IOException( errorPrefix + -591 );
		return context.read( handle, buffer, lenOrTimeout );
	}
}
