package app.codec;

/**
 * Checks a native library by the given name.
 */
public interface NativeLibraryChecker {

  /** Returns the result of the check; may fail with security or link errors. */
  boolean isLoaded(String osName) throws SecurityException, UnsatisfiedLinkError;
}
