package app.codec;

import ui.tools.HOBException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public final class Transport extends DataPipe {

  protected c_winjni winJni;

  /** Handle of the server pipe. */
  private long serverHandle;

  /** Handle of the client or connection pipe. */
  private long clientHandle;

  /** Pipe name. */
  protected String prefix;

  public Transport(int iMode, c_winjni winJni) {
      super(iMode);
    this.winJni = winJni;
    this.data = new Long(0);
  }

  /** Creates a server pipe. */
  protected final void createPipe(String name) throws PipeException {
    // Only write-mode transports can own a server pipe.
    if (!isWriteMode())
      throw new PipeException("Isn't server's pipe");

    c_winjni winJni = this.winJni;
    
    // Appends a random number to the pipe name
    Random rand = new Random();
    // Each attempt uses a new suffix from 0 to 99. One failed create is retried with a new suffix;
    // the second failure throws.
    long pipe = 0;
    int i = 0;
    String newName;
    for (;;) {
      newName = StringUtil.format(name, Integer.toString(rand.nextInt(100)));
      // The stored name has backslashes replaced by underscores, while the published name keeps
      // them.
      prefix = newName.replace('\\', '_');
      try {
        pipe = winJni.createNamedPipe(newName, 
                           524291,
                           0, 1, 1032, 1000);
      }
      catch (HOBException ex) {
        if (i++ > 0)
          throw new PipeException("Create server pipe fails. Details: "+
                                  ex.getMessage());
        continue;
      }
      break;
    }

    this.publish(newName);

    PipeInputStream in = new PipeInputStream(winJni, pipe);
    // The 1032-byte read buffer and message size match the buffer size passed to createNamedPipe.
    this.buffer = new ByteChunk(new BufferedSource(in, 1032));
    this.output = new PipeOutputStream2(winJni, pipe);
    this.message = new ByteWriter(1032);

    serverHandle = pipe;
  }

  /** Create a server connection pipe. */
  protected final void createServerConnectionPipe(String name, int bufferMax) 
     throws PipeException
  {
    if (!isWriteMode())
      throw new PipeException("Isn't server's pipe");

    c_winjni winJni = this.winJni;
    long pipe;
    try {
      pipe = winJni.createNamedPipe(name, 3,
                        0, bufferMax, 1032, 10000);
    }
    catch (HOBException ex) {
      throw new PipeException("Create server side connection pipe fails. Details: "+ex.getMessage());
    }

    PipeInputStream in = new PipeInputStream(winJni, pipe);
    this.buffer = new ByteChunk(new BufferedSource(in, 1032));
    this.output = new PipeOutputStream2(winJni, pipe);
    this.message = new ByteWriter(1032);

    clientHandle = pipe;
  }

  /** Opens a client pipe. */
  protected final void connectClientPipe(String name) throws PipeException {
    // Only transports that are not in write mode can connect as clients.
    if (isWriteMode())
      throw new PipeException("Isn't client's pipe");
    c_winjni winJni = this.winJni;
    long pipe;
    try {
      pipe = winJni.openNamedPipe(name, 3221225472L, 1000);
    }
    catch (HOBException ex) {
      throw new PipeException("Can't connect to server. Details: "+
                              ex.getMessage());
    }

    PipeInputStream in = new PipeInputStream(winJni, pipe);
    this.buffer = new ByteChunk(new BufferedSource(in, 1032));
    this.output = new PipeOutputStream2(winJni, pipe);
    this.message = new ByteWriter(1032);

    clientHandle = pipe;
  }

  /** Asserts that the data is the right {@link String}. */
  protected final boolean isValid(Object data) throws PipeException {
    if (!(data instanceof String))
      throw new PipeException("The data must be an instance of String");
    // Strings that are empty or only whitespace are invalid; non-strings throw instead of
    // returning false.
    if (data.toString().trim().length() == 0)
      return false;
    return true;
  }

  /** Writes a raw message to the pipe. */
  protected final void writeBytes(byte[] bRec, int offset, int len) throws PipeException {
    try {
			output.write(bRec, offset, len);
		} catch (IOException ex) {
      throw new PipeException("Write to named pipe fails! Details:"+ex.getMessage());
		}
  }

  /** Closes the server or the client pipe, depending on the mode. */
  protected final void prepare() {
    try {
      if (isWriteMode()) {
        // Closes only the handle for the current mode, and zeroing it makes a second call a no-op.
        // If the close throws, the handle is kept and the error is ignored.
        if (serverHandle == 0) return;
        winJni.closeNamedPipeServer(serverHandle);
        serverHandle = 0;
      }
      else {
        if (clientHandle == 0) return;
        winJni.closeNamedPipeClient(clientHandle);
        clientHandle = 0;
      }
    }
    catch (HOBException e) {
    }
  }

  /**
   * Gets the server pipe ready for the next request: when blocking is set (no connection is open),
   * a client still attached is kept; otherwise the pipe is reset and waits for the next client.
   */
  protected final void setBlocking(boolean blocking) {
    acceptClient(blocking);
  }

  /** Waits for a client to connect to the server pipe. */
  protected final void acceptClient(boolean checkConnection) {
    if (!isWriteMode()) return;

    try {
      c_winjni winJni = this.winJni;

      long pipe = this.serverHandle;
  
      boolean bSuccess = false;
      // A four-byte write tests whether a client is still attached; a failed write means it is
      // not.
      if (checkConnection) {
        // Checks, if the pipe is already connected
  			OutputStream out = new PipeOutputStream2(winJni, pipe);
        byte[] bRec = StringUtil.toBytes("test", 4);
        try {
    			out.write(bRec, 0, bRec.length);
          bSuccess = true;
        }
		    catch (IOException ex) {
          // There's an error, the pipe is not connected
		    }
      }
  
      if (!bSuccess) {
        // Without a live client, the server handle is closed and reused for the blocking accept.
        // ready is true only while it waits.
        winJni.closeNamedPipeServer(pipe);
        ready = true;
        winJni.acceptNamedPipe(pipe);
        ready = false;
      }
  
      // Setup the streams for reading/writing
      PipeInputStream in = new PipeInputStream(winJni, pipe);
      this.buffer = new ByteChunk(new BufferedSource(in, 1032));
  		this.output = new PipeOutputStream2(winJni, pipe);
  
      this.serverHandle = pipe;
    }
    catch (HOBException e) {
        // Failures are printed, not thrown, so callers cannot tell that the accept failed.
        e.printStackTrace();
    }
  }
}
