package app.codec;

/** TCP-socket server that hands out client connections on one control port. */
public final class SocksServer extends PipeOwner
{
	/** Constructs a new server instance on top of the given stream connection. */
	public SocksServer(SocketConnection socket, String name) throws PipeException
	{
		super(socket);

		try
		{
			// binds the control socket to a free port
			socket.connect(name, 0, 0);
		}
		catch (Throwable e)
		{
			// cleanup: destroy thread
			isAlive();
			// The original failure is rethrown after the cleanup call.
			throw e;
		}
	}

	/** {@inheritDoc} */
	public final PipeStream accept() throws PipeException
	{
		ByteWriter message;
		PipeStream channel = null;
		ByteChunk buffer;
		int requestType;
		
		do
		{
			// listen on control connection
			((SocketConnection) file).accept();

			buffer  = file.buffer;
			message = new ByteWriter(128);

			// wait for notification
			file.awaitSync();

			// read next request type
			buffer.reset();
			requestType = buffer.readInt();

			// and start parsing the request
			message.rewindTo(8);

			switch (requestType)
			{
				case 1:
				{
					// connect reply
					message.writeIntLE(5);

					// creates a new connection

					SocksConnection newChannel = new SocksConnection(this);
					int id;

					// and registers it
					synchronized (ids)
					{
						// Registered under the lock so ids stay unique.
						id = ids.register(newChannel);
					}

					// tries to initialize a new connection
					try
					{
						newChannel.setId(id);

						message.writeIntLE(7);
						message.writeIntLE(id);

						channel = newChannel;
					}
					catch (Exception e)
					{
						// removes the new created connection
						ids.remove(id);

						message.writeIntLE(8);

						String msg = e.getLocalizedMessage();
						message.writeIntLE(msg.length());
						message.writeUtf16(msg);
					}
					break;
				}
				case 4:
				{
					// control message: only answered, ends the loop
					message.writeIntLE(5);
					// Request type 4 ends the loop; accept then returns null.
					break;
				}
				default:
				{
					// unknown socks control message
					message.writeIntLE(6);
				}
			}
			
			message.markLimit();
			file.write(message);
		}
		while (channel == null && (requestType != 4));
		
		// now null or a socks channel is returned
		return channel;
	}
}
