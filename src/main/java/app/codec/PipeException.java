/*
 * Reports pipe setup, handshake and framing failures as an IOException that carries a message.
 */
package app.codec;

import java.io.IOException;

public final class PipeException extends IOException {

  public PipeException(String message) {
    super(message);
  }
}
