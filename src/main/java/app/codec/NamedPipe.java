package app.codec;

import ui.tools.HOBException;

public final class NamedPipe extends PipeStream {

	/** JNI proxy instance used to issue the named pipe calls. */
	private c_winjni winJni;

	private String pipeName = null;

	/** Creates a new object for the given server. */
	protected NamedPipe(PipeServer2 server) {
		// The server-side instance shares the server transport's JNI proxy and uses mode 1.
		super(server);

		Transport tr = (Transport) server.transport;
		file = new Transport(1, tr.winJni);
		winJni = tr.winJni;
	}

	/** Connects to a PipeServer. */
	public NamedPipe(c_winjni winJni, String pipeName) throws PipeException {
		this.winJni = winJni;

		// Create the client pipe
		Transport conn = new Transport(0, winJni);
		// Open the pipe
		conn.connectClientPipe(pipeName);

		// After the pipe is opened, save the string

		if (this.pipeName == null)
			this.pipeName = pipeName;

		ByteWriter out = conn.message;

		// Send the request
		out.rewindTo(8);
		// The request code goes after the first 8 bytes of the message buffer.
		out.writeIntLE(1);
		out.markLimit();
		conn.write(out);
		// Blocks until the reply arrives; its length bounds the chunk that is parsed.
		int iLength = conn.awaitSync();
		ByteChunk in = new ByteChunk(conn.buffer, iLength);

		// Read the reply
		int iAnswer = in.readInt();
		switch (iAnswer) {
		// Reply 5 carries a state. State 7 names a pipe and a server pid to reconnect with, and
		// state 8 carries an error text. Anything else throws.
		case 5:
			int iState = in.readInt();
			switch (iState) {
			case 7:
				// Connect to the pipe named in the reply
				int iServerPid = in.readInt();
				int len = in.readInt();
				String pipe = in.readString(len);
				// The handshake pipe is closed and replaced by a connection to the pipe named in
				// the reply.
				conn.prepare();
				this.file = new Transport(0, winJni);
				ownerId = iServerPid;
				((Transport) this.file).connectClientPipe(pipe);
				return;
			case 8:
				String desc = in.readString(in.readInt());
				conn.prepare();
				throw new PipeException("connect failed ("+desc+")");
			default:
				conn.prepare();
				throw new PipeException("unknown connect state "+iState);
			}
		default:
			conn.prepare();
			throw new PipeException("unknown reply  "+iAnswer);
		}
	}

	/** Sets the owner id and creates the server side connection pipe. */
	protected final void initialize(int ownerId, String connectionName, int connectionLimit) 
                throws PipeException 
        {
		// The id is set before the pipe is created, so it stays set even if creation throws.
		super.setId(ownerId);
		((Transport) this.file).createServerConnectionPipe(connectionName, connectionLimit);
	}

	/** Sends a message through a temporary client handle of the named pipe. */
	public final void open() {
		// A PipeException is dropped silently, while JNI failures and Errors are only printed.
		try {
			ByteWriter out = new ByteWriter(32);
			out.rewindTo(8);
			out.writeIntLE(4);
	    out.markLimit();

			// Swaps the output handle to a fresh client handle for one write of code 4, then
			// closes that handle and restores the old one.
			PipeOutputStream2 os = (PipeOutputStream2) (((Transport) this.file).output);
			long oldPipe = os.getHandle();
			long p = this.winJni.openNamedPipe(this.pipeName, 3221225472L, 0);
			os.setHandle(p);
			file.write(out);
			this.winJni.closeNamedPipeClient(p);
			os.setHandle(oldPipe);
		}
		catch (PipeException ex) {
		} // ignore
		catch (Error e) {
			e.printStackTrace();
		} catch (HOBException e) {
			e.printStackTrace();
		}
	}
}
