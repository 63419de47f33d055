package app.codec;

import java.util.Vector;

/**
 * Collection helpers for the Vector-based code.
 */
public final class CollectionUtil {

  private CollectionUtil() {}

  /** A snapshot of the elements in order; the caller holds the vector's lock. */
  public static Object[] toArray(Vector v) {
    Object[] array = new Object[v.size()];
    v.copyInto(array);
    return array;
  }
}
