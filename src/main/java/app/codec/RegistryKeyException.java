package app.codec;

/**
 * Thrown if a key or a value can't be found or accessed.
 */
public final class RegistryKeyException extends RegistryException {
  /**
   * Used for missing keys or values, wrong value types and denied reads.
   */
  public RegistryKeyException(String msg) {
    super(msg);
  }
}
