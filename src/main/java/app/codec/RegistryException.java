package app.codec;

import java.io.IOException;

/**
 * This is the base exception class for the registry interface.
 */
public abstract class RegistryException extends IOException {
  /**
   * Extends IOException, so code that catches IOException also catches registry errors.
   */
  public RegistryException(String msg) {
    super(msg);
  }
}
