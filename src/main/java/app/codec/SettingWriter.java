package app.codec;

import java.util.Hashtable;

/**
 * A settings table that can be written: values are kept as strings, booleans as "YES" or "NO",
 * and a null value removes the key.
 */
public class SettingWriter extends SettingReader {

  public SettingWriter(int capacity) {
    super(new Hashtable(capacity));
  }

  public final void put(String key, String value) {
    if (value == null) getValues().remove(key);
    else getValues().put(key, value);
  }

  public final void put(String key, boolean value) {
    put(key, value ? "YES" : "NO");
  }

  public final void put(String key, int value) {
    setInt(key, value);
  }

  public final void putText(String key, String value) {
    put(key, value);
  }

  public final void setString(String key, String value) {
    put(key, value);
  }

  public final void setBoolean(String key, boolean value) {
    put(key, value);
  }

  public final void setInt(String key, int value) {
    put(key, Integer.toString(value));
  }
}
