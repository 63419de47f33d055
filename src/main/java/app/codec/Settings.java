/*
 * Read-only lookups over a Hashtable of string settings. Each getter casts the stored value to
 * String. Boolean getters recognize only `YES` and `NO`, ignoring case. Integer getters use
 * StringUtil.parseInteger and fall back to a default when the key is missing or the text does not
 * parse. The static helpers apply the same parsing to raw strings.
 */
package app.codec;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Settings {

  private Hashtable values;

  public Settings(Hashtable v) {
    values = v;
  }

  /**
   * Returns the table itself, so changes made through it show up in every lookup.
   */
  public Hashtable getValues() {
    return values;
  }

  /**
   * Keys come in Hashtable enumeration order and are not sorted.
   */
  public final String[] keys() {
    Vector v = new Vector(values.size());
    for (Enumeration e = values.keys(); e.hasMoreElements();) {
      v.addElement(e.nextElement());
    }
    return StringUtil.toStringArray(v);
  }

  /**
   * Copies every value into v, replacing any entry that already has the same key.
   */
  public final void copyTo(Hashtable v) {
    String keys[] = keys();
    for (int i = 0; i < keys.length; i++) {
      String temp;
      if ((temp = get(keys[i])) != null) {
        v.put(keys[i], temp);
      }
    }
  }

  public final String get(String key) {
    return (String) values.get(key);
  }

  public String getString(String key) {
    return get(key);
  }

  public final String getStringOrDefault(String key, String defaultValue) { return getOr(key, defaultValue); }

  public final String getOr(String key, String defaultValue) {
    String value;
    if ((value = get(key)) != null) {
      return value;
    } else {
      return defaultValue;
    }
  }

  /**
   * An empty string counts as missing, so `""` gives the default, while `" "` is returned as is.
   */
  public final String getNonEmpty(String key, String defaultValue) {
    String value;
    if (((value = get(key)) != null) && (value.length() != 0)) {
      return value;
    } else {
      return defaultValue;
    }
  }

  public boolean getBoolean(String key) { return isTrue(key); }

  /**
   * Only `YES` in any case counts as true, so `true` or `1` give false.
   */
  public final boolean isTrue(String key) {
    String value;
    if ((value = get(key)) != null) {
      if (value.equalsIgnoreCase("YES")) {
        return true;
      }
    }

    return false;
  }

  /**
   * Not the negation of isTrue: an absent key gives false from both.
   */
  public final boolean isFalse(String key) {
    String value;
    if ((value = get(key)) != null) {
      if (value.equalsIgnoreCase("NO")) {
        return true;
      }
    }

    return false;
  }

  public final boolean getBool(String key, boolean defaultValue) {
    return parseBool(get(key), defaultValue);
  }

  /**
   * Text made only of whitespace counts as no text.
   */
  public final boolean hasText(String key) {
    String value;
    if ((value = get(key)) != null) {
      if ((value.length() != 0) && (value.trim().length() != 0)) {
        return true;
      }
    }

    return false;
  }

  public final boolean valueEquals(String key, String value) { return equalsValue(key, value); }

  /**
   * An absent key matches only a null value. A present key is compared ignoring case, and a null
   * value never matches it.
   */
  public final boolean equalsValue(String key, String value) {
    String value2;
    if ((value2 = get(key)) == null) {
      if (value == null) {
        return true;
      }
    } else {
      return (value2.equalsIgnoreCase(value));
    }

    return false;
  }

  public final int getInt(String key, int defaultValue) {
    return parseInt(get(key), defaultValue);
  }

  /**
   * With min 1 and max 10, `25` gives 10 and `0` gives 1. Text that does not parse returns
   * defaultValue without clamping.
   */
  public final int getIntClamped(String key, int defaultValue, int min, int max) {
    String value;

    if ((value = get(key)) != null) {
      try {
        int number = StringUtil.parseInteger(value);
        if (number < min) {
          number = min;
        }
        if (number > max) {
          number = max;
        }
        return number;
      } catch (NumberFormatException nfe) {
        return defaultValue;
      }
    } else {
      return defaultValue;
    }
  }

  public final byte[] getBytes(String key) {
    String value;
    if ((value = get(key)) != null) {
      return StringUtil.decodeBytes(value);
    }
    return null;
  }

  public static boolean isYes(String arg) {
    if (arg == null) {
      return false;
    } else {
      return arg.equalsIgnoreCase("YES");
    }
  }

  /**
   * Any text other than `YES` or `NO`, such as `maybe`, returns defaultValue.
   */
  public static boolean parseBool(String value, boolean defaultValue) {
    if (value == null) {
      return defaultValue;
    } else {
      if (isYes(value)) {
        return true;
      } else if ((value != null) && value.equalsIgnoreCase("NO")) {
        return false;
      } else {
        return defaultValue;
      }
    }
  }

  public static int parseInt(String value, int defaultValue) {
    if (value == null) {
      return defaultValue;
    } else {
      try {
        return StringUtil.parseInteger(value);
      } catch (NumberFormatException nfe) {
        return defaultValue;
      }
    }
  }

  /**
   * A trailing `%` is required, and the text before it is trimmed, so `75 %` gives 75. A missing
   * `%` or a number that does not parse gives Integer.MIN_VALUE.
   */
  public static int parsePercent(String value) {
    if ((value == null) || !value.endsWith("%")) {
      return Integer.MIN_VALUE;
    } else {
      value = value.substring(0, value.length() - 1).trim();
      try {
        return StringUtil.parseInteger(value);
      } catch (NumberFormatException nfe) {
        return Integer.MIN_VALUE;
      }
    }
  }

}
