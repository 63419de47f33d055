/*
 * Wraps another SSLSocketFactory and forwards every socket-creation and cipher-suite call to it.
 * Each created socket is remembered in lastSocket, so callers can later fetch it with getSocket or
 * close it with closeSocket. Every new creation replaces that reference, so only the latest socket
 * is tracked.
 */
package ui.tools;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public final class ProxySocketFactory extends javax.net.ssl.SSLSocketFactory
{
	private javax.net.ssl.SSLSocketFactory delegate;

	private Socket lastSocket;

	public ProxySocketFactory()
	{
		System.out.println("Hob_ssl_factory.Hob_ssl_factory()");
	}


	public ProxySocketFactory(javax.net.ssl.SSLSocketFactory fac)
	{
		delegate = fac;
		System.out.println("Hob_ssl_factory.Hob_ssl_factory()");
	}

	/**
	 * Layers SSL over the existing socket s. The autoclose flag is passed through and decides
	 * whether closing the SSL socket also closes s.
	 */
	public final Socket createSocket(Socket s, String host, int port,
		boolean autoclose)
			throws IOException
	{
		System.out.println("Hob_ssl_factory.createSocket() to " + host + ":" + port);

		lastSocket = delegate.createSocket(s, host, port, autoclose);
		return lastSocket;
	}


	/* override SSLSocketFactory methods */
	public final String[] getDefaultCipherSuites()
	{
		return delegate.getDefaultCipherSuites();
	}

	public final String[] getSupportedCipherSuites()
	{
		return delegate.getSupportedCipherSuites();
	}

	public final Socket createSocket(String host, int port)
		throws IOException, UnknownHostException
	{
		lastSocket = delegate.createSocket(host, port);
		return lastSocket;
	}


	public final Socket createSocket(InetAddress host, int port)
		throws IOException
	{
		lastSocket = delegate.createSocket(host, port);
		return lastSocket;
	}


	public final Socket createSocket(String host, int port,
		InetAddress clientHost, int clientPort)
			throws IOException, UnknownHostException
	{
		lastSocket = delegate.createSocket(host,
			port, clientHost, clientPort);
		return lastSocket;
	}


	public final Socket createSocket(InetAddress host, int port,
		InetAddress clientHost, int clientPort)
			throws IOException
	{
		lastSocket = delegate.createSocket(host,
			port, clientHost, clientPort);
		return lastSocket;
	}

	/**
	 * Returns null before any socket has been created and again after closeSocket.
	 */
	public final Socket getSocket()
	{
		return lastSocket;
	}

	public final void closeSocket()
	{
		if (lastSocket != null)
		{
			/* close it */
			try
			{
				// A failure to close is ignored and the reference is dropped either way, so a
				// second call does nothing.
				lastSocket.close();
			}
			catch (Exception e)
			{
			}

			lastSocket = null;
		}
	}

}
