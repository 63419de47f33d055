package app.codec;

import java.util.Hashtable;

/**
 * The read side of a settings table, under the names its callers use; each name hands on to the
 * Settings member that does the work.
 */
public class SettingReader extends Settings {

  public SettingReader(Hashtable v) {
    super(v);
  }

  public final String get(String key, String defaultValue) {
    return getOr(key, defaultValue);
  }

  public final String getString(String key) {
    return get(key);
  }

  public final String getString(String key, String defaultValue) {
    return getOr(key, defaultValue);
  }

  public final boolean getBoolean(String key) {
    return isTrue(key);
  }

  public final boolean isSet(String key) {
    return isTrue(key);
  }

  public final boolean contains(String key) {
    return getValues().containsKey(key);
  }

  public final boolean isValue(String key, String value) {
    return equalsValue(key, value);
  }
}
