package hob.hltc.icons;

import app.codec.ByteChunk;
import hob.client.JSSEWIC1;

/**
 * generic interface implemented by packet handlers.
 */
public interface IconCommandHandler {
  /**
   * starts the handler
   */
  public abstract void start();

  /**
   * handles a server-initiated command
   *
   * @param flags  protocol commands
   * @param seqno  sequence number
   * @param chunk  msg chunk
   */
  public abstract void handlePacket(byte flags, int seqno, ByteChunk chunk);

  /**
   * returns whether this handler handles the given object
   */
  public abstract boolean canHandle(JSSEWIC1 psi);

  /**
   * releases the handler
   */
  public abstract void release();

  /**
   * flushes pending output of the handler
   */
  public abstract void flush();

  /** The channel connected: the handler starts (start). */
  public default void onConnected() { start(); }

  /** The channel's connection ended (release). */
  public default void onDisconnected() { release(); }

  /** A new session began on the server, not a resumed one (flush). */
  public default void onNewSession() { flush(); }
}
