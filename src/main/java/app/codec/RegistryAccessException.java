package app.codec;

/**
 * Thrown on registry access errors.
 */
public final class RegistryAccessException extends RegistryException {
  /**
   * Used for read failures reported by isKeyEmpty and isKeyValid.
   */
  public RegistryAccessException(String msg) {
    super(msg);
  }
}
