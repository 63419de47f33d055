/*
 * Base for the server side of a session. It holds the shared DataPipe and an IdPool of connected
 * client handles, and every pool access synchronizes on the pool itself. nextRequest blocks on the
 * pipe, and a subclass supplies accept.
 */
package app.codec;

public abstract class PipeOwner {

  protected final DataPipe file;
  protected IdPool ids;

  protected PipeOwner(DataPipe file) {
    super();
    this.file = file;
    ids = new IdPool(64, true);
  }

  public final void release(int id) {
    synchronized (ids) {
      ids.release(id);
    }
  }

  public final int getIdCount() {
    int id;
    synchronized (ids) {
      id = ids.size();
    }
    return id;
  }

  public final Object nextRequest() throws PipeException, InterruptedException {
    return file.waitForData();
  }

  public boolean isAlive() {
    return file.isReady();
  }

  public abstract PipeStream accept() throws PipeException;

}
