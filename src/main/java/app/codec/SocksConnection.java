package app.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/** Client-side connection implementation for the {@link SocksServer}. */
public final class SocksConnection extends PipeStream
{
	/** The socks server's control port. <i>0</i> means uninitalized. */
	private int port;

	/** Constructs a new connection on server side. */
	protected SocksConnection(SocksServer owner)
	{
		super(owner);

		// The server-side connection takes over the owner socket's streams and buffers, so replies
		// go over the control connection.
		DataPipe pipe = (SocketConnection) owner.file;

		this.port = 0;
		this.file = new SocketConnection(1);

		// and its parent's streams and buffers
		file.buffer  = pipe.buffer;
		file.message = pipe.message;
		file.output  = pipe.output;
	}

	/** Constructs a new stream connection on client side. */
	public SocksConnection(String host, int port) throws PipeException
	{
		SocketConnection con = new SocketConnection(0);
		int offset;
		ByteWriter buffer;

		// opens the control connection
		con.connect(host, port, 1000);

		// sets the default socket control port
		if (this.port == 0)
		{
			this.port = port;
		}

		// writes the connection request to the server
		buffer = new ByteWriter(1032);
		// The request payload starts after the first eight bytes; request type 1 is a connect.
		buffer.rewindTo(8);
		buffer.writeIntLE(1);
		buffer.markLimit();
		con.write(buffer);

		// and parses the server reply (synchron)
		offset = con.awaitSync();
		// The reply is parsed from the offset returned by awaitSync.
		ByteChunk chunk = new ByteChunk(con.buffer, offset);

		// - <message-type> (5)
		// - <connect-state>
		//   * 7: followed by <id>
		//   * 8: followed by <message-length> and <message>
		switch (offset = chunk.readInt())
		{
			case 5:
			{
				int length, pipeId;

				// The same offset variable holds the connect state, so it can be named in the
				// error message.
				switch (offset = chunk.readInt())
				{
					case 7:
					{
						pipeId = chunk.readInt();

						// initialization finished
						this.file   = con;
						this.ownerId = pipeId;

						break;
					}
					case 8:
					{
						// reads the error message
						length = chunk.readInt();
						// The error text is read with the length sent in front of it.
						String msg = chunk.readString(length);

						throw new PipeException("connect failed (" +
							msg + ")");
					}
					default: throw new PipeException("unknown connect state " + offset);
				}
				break;
			}
			default: throw new PipeException("unknown reply  " + offset);
		}
	}

	/** Tunnels a control message to the socks server. */
	public final void open()
	{
		try
		{
			ByteWriter buffer;

			buffer = new ByteWriter(32);

			// sends control message
			buffer.rewindTo(8);
			buffer.writeIntLE(4);
			buffer.markLimit();
			
			int controlPort = this.port;
			// Opens a second, short-lived connection to the control port and writes through it.
			Socket socket = new Socket("localhost", controlPort);
			// The stream of the main connection is saved so it can be put back after the control
			// write.
			OutputStream stream = ((SocketConnection) file).output;
			((SocketConnection) file).output = socket.getOutputStream();
			
			// Sends request type 4, which the server only answers with type 5.
			file.write(buffer);

			// closes the temporary socket
			socket.close();
			
			// sets it back on read/write connection
			((SocketConnection) file).output = stream;
		}
		catch (PipeException e) { /* ignored */ }
		catch (java.io.IOException e)
		{
			e.printStackTrace();
		}
		catch (Error e)
		{
			e.printStackTrace();
		}
	}
}
