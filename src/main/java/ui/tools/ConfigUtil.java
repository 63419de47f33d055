/*
 * Keeps one process-wide settings map in a static Hashtable that is created on first use. Every
 * getter and setter alias routes through getSetting or putSetting, so all the names read and write
 * the same entries. getLocale reads the "locale" entry and falls back to the JVM default locale.
 */
package ui.tools;

import java.util.Hashtable;

public final class ConfigUtil {
  static private Hashtable settings=null;
  static private Hashtable getSettings() {
    if(settings==null) settings=new Hashtable();
    return settings;
  }
  static public final Object getSetting(String key) { return getSettings().get(key); }
  static public final Object getProperty(String key) { return getSetting(key); }
  static public final Object getValue(String key) { return getSetting(key); }
  /**
   * Hashtable rejects a null key or value with NullPointerException. The value that was replaced,
   * or null if there was none, is returned.
   */
  static public final Object putSetting(String key, Object value) { return getSettings().put(key,value); }
  static public final Object setProperty(String key, Object value) { return putSetting(key, value); }
  static public final Object setValue(String key, Object value) { return putSetting(key, value); }
  static public final Object set(String key, Object value) { return putSetting(key, value); }
  // this is convenient accessor
  static public final java.util.Locale getLocale() {
    java.util.Locale locale;
    if((locale=(java.util.Locale)getSettings().get("locale"))==null)
      locale=java.util.Locale.getDefault();
    return locale;
  }
}
