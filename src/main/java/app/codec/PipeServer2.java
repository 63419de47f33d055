package app.codec;

/** Named pipe server implementation. */
public final class PipeServer2 extends PipeOwner
{
	private String pipeName;
	private int maxMessageSize;
	/** The server transport; the same as file. */
	final DataPipe transport = file;
	
	/** Constructs a new named pipe server. */
	public PipeServer2(Transport context, String hostPort, String pipeName) throws PipeException
	{
		// The owner is created before the pipe so a failing createPipe can still be cleaned up
		// below.
		super(context);

		this.pipeName       = pipeName;
		// Message size limit handed to every pipe created by accept.
		this.maxMessageSize = 255;

		try
		{
			// initializes connection
			context.createPipe(hostPort);
		}
		catch (Throwable e)
		{
			// cleanup: destroy thread
			isAlive();
			// The original failure is rethrown after the cleanup call.
			throw e;
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The function returns {@code null} if the next request is a disconnect request.
	 */
	public final PipeStream accept() throws PipeException
	{
		ByteWriter message;
		NamedPipe pipe = null;
		ByteChunk buffer;
		int requestType;
		
		do
		{
			// blocking mode only while the count is zero
			((Transport) file).setBlocking(getIdCount() == 0);

			buffer  = file.buffer;
			message = file.message;

			// wait for notification
			file.awaitSync();

			// read next request type
			buffer.reset();
			// Every request begins with an int request type read from the start of the buffer.
			requestType = buffer.readInt();

			// and start parsing the request
			message.rewindTo(8);

			switch (requestType)
			{
				case 1:
				{
					// connect reply
					message.writeIntLE(5);

					// creates a new named pipe

					NamedPipe newPipe = new NamedPipe(this);
					int id;

					// and publishes this pipe
					synchronized (ids)
					{
						// Registered under the lock so ids stay unique when accept runs in several
						// threads.
						id = ids.register(newPipe);
					}

					// continues on exception, too
					try
					{
						String fullName;
						String channelName;
						String num;
						int slashpos;
						StringBuffer sb;

						// builds the channel pipe name: the transport prefix and '_' are
						// inserted after the last backslash of the combined name
						num = Integer.toString(id);
						sb  = new StringBuffer();

						fullName = StringUtil.combine(pipeName, num);
						slashpos = fullName.lastIndexOf('\\');
						sb.append(fullName.substring(0, slashpos + 1));
						sb.append(((Transport) file).prefix);
						sb.append('_');
						sb.append(fullName.substring(slashpos + 1, fullName.length()));

						channelName = sb.toString();

						// inits the new pipe before the the reply pipe is connected
						newPipe.initialize(id, channelName, maxMessageSize);

						message.writeIntLE(7);
						message.writeIntLE(id);
						message.writeIntLE(channelName.length());
						message.writeUtf16(channelName);

						pipe = newPipe;
					}
					catch (Exception e)
					{
						// removes the new created pipe
						ids.remove(id);

						message.writeIntLE(8);

						String msg = e.getLocalizedMessage();
						if (msg == null)
							msg = e.toString();
						// The error text goes out as its char count followed by UTF-16 data, the
						// same layout as the channel name.
						message.writeIntLE(msg.length());
						message.writeUtf16(msg);
					}
					break;
				}
				case 4:
				{
					// disconnect request
					return null;
				}
				default:
				{
					// unknown request
					message.writeIntLE(6);
				}
			}

			message.markLimit();
			file.write(message);
		}
		while (pipe == null && (requestType != 4));

		try
		{
			// sleeps a while before the method returns
			Thread.sleep(400);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return pipe;
	}
}
