package app.codec;

/**
 * Supplies values by name.
 */
public interface EnvironmentProvider {

  /** Returns the value with the given name. */
  String getEnvironmentValue(String name);
}
