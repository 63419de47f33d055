/*
 * Typed registry value. Its constructor checks that the data object matches the numeric type code,
 * then stores type, data, offset and length as given.
 */
package app.codec;

public final class RegistryValue {

  /** Type of stored information. */
  int type;

  /** Data. */
  Object data;

  /** The offset into the byte array, where the data starts to be active. */
  int offset;

  /** Size of data. */
  int length;

  /**
   * Type 0 requires null data; 1 needs byte[], 2 Integer, 3 Long, 4 and 5 String, and 6 String[].
   * Any other code throws IllegalArgumentException. Offset and length are not checked against the
   * data.
   */
  public RegistryValue(int type, Object data, int offset, int length) {
    switch (type) {
      case 0:
        if (data != null)
          throw new IllegalArgumentException("Values with no type (IM_VALUE_TYPE_NONE) can't have any data!");
        break;
      case 1:
        if (!(data instanceof byte[]))
          throw new IllegalArgumentException("Values data isn't an instance of byte[]!");
        break;
      case 2:
        if (!(data instanceof Integer))
          throw new IllegalArgumentException("Values data isn't an instance of Integer!");
        break;
      case 3:
        if (!(data instanceof Long))
          throw new IllegalArgumentException("Values data isn't an instance of Long!");
        break;
      case 4:
        if (!(data instanceof String))
          throw new IllegalArgumentException("Values data isn't an instance of String!");
        break;
      case 5:
        if (!(data instanceof String))
          throw new IllegalArgumentException("Values data isn't an instance of String (expand)!");
        break;
      case 6:
        if (!(data instanceof String[]))
          throw new IllegalArgumentException("Values data isn't an instance of String[]!");
        // A one-element array holding null gets "" in that slot, which changes the caller's array
        // in place; longer arrays keep their null elements.
        if (((String[]) data).length == 1) {
          if (((String[]) data)[0] == null)
            ((String[]) data)[0] = "";
        }
        break;
      default:
        throw new IllegalArgumentException("Unknown value data type!");
    }
    this.type = type;
    this.data = data;
    this.offset = offset;
    this.length = length;
  }

  /**
   * Values built without a range get offset 0 and length -1.
   */
  public RegistryValue(int type, Object data) {
    this(type, data, 0, -1);
  }
}
