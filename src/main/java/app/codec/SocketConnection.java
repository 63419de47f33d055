package app.codec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Socket transport; open mode 1 is the server side, mode 0 the client side.
 */
public final class SocketConnection extends DataPipe
{
	private Socket socket;
	private ServerSocket serverSocket;

	/** Constructs a new socket connection with the given open mode. */
	public SocketConnection(int openMode)
	{
		super(openMode);
		// Port 0 marks the data as not yet valid, see isValid.
		data = new Integer(0);
	}

	/** Connects to the given host and port, or creates the server socket in write mode. */
	protected final void connect(String host, int port, int timeout) throws PipeException
	{
		if (!isWriteMode())
		{
			long startTime = System.currentTimeMillis();
			
			// tries to open connection
			do
			{
				try
				{
					socket = new Socket(host, port);
					break;
				}
				catch (IOException e)
				{
					// could not connect to the server socket, retry it, if not during the timeout
					if (System.currentTimeMillis() - startTime > timeout)
					{
						// connection failed
						throw new PipeException("connect failed (" + e.getMessage() + ")");
					}
				}
			}
			while (true);
	
			// inits the buffered streams now
			try
			{
				output = socket.getOutputStream();
				// The input is read through a 1032 byte buffer, the same size as the message
				// writer below.
				buffer = new ByteChunk(new BufferedSource(socket.getInputStream(), 1032));
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				// For "localhost" the server socket is bound to all local addresses, otherwise
				// only to the address of the given host.
				if (host.equals("localhost"))
				{
					serverSocket = new ServerSocket(port);
				}
				else
				{
					serverSocket = new ServerSocket(port, 0, InetAddress.getByName(host));
				}

				// fix for the '0' port value: the constructor assigns a free port
				if (port <= 0)
				{
					port = serverSocket.getLocalPort();
				}

				// The bound port is published so clients can find it.
				publish(new Integer(port));
			}
			catch (IOException e)
			{
				// could not create server socket
				e.printStackTrace();
			}
		}
		
		// Created in both modes, even when the connect or bind above failed.
		message = new ByteWriter(1032);
	}

	/** Waits for a client connection on the server socket (write mode only). */
	protected final void accept()
	{
		if (!isWriteMode())
		{
			return;
		}

		try
		{
			// server socket waits for connection
			ready = true;
			socket = serverSocket.accept();
			ready = false;

			// inits the buffered streams now
			buffer = new ByteChunk(new BufferedSource(socket.getInputStream(), 1032));
			output = socket.getOutputStream();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/** Writes the given bytes to the socket. */
	protected final void writeBytes(byte[] data, int offset, int length) throws PipeException
	{
		try
		{
			output.write(data, offset, length);
		}
		catch (IOException e)
		{
			// write socket error
			throw new PipeException("Write to socket fails! Details:" + e.getMessage());
		}
	}

	/** Returns whether the given data is a non-zero port number. */
	protected final boolean isValid(Object data) throws PipeException
	{
		// data must be a port number (Integer)
		if (!(data instanceof Integer))
		{
			throw new PipeException("The data must be an instance of Integer.");
		}

		// Port 0 counts as unset and is reported as not valid.
		if (data.equals(new Integer(0)))
		{
			return false;
		}

		return true;
	}

	/** Closes the server socket in write mode, else the client socket. */
	protected final void prepare()
	{
		try
		{
			if (isWriteMode())
			{
				// No server socket exists if binding failed, so there is nothing to close.
				if (serverSocket == null) return;
				serverSocket.close();
			}
			else
			{
				socket.close();
			}
		}
		catch (IOException e) { /* nothing to do */ }
	}
}
