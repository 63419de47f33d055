package app.codec;

/**
 * Loads a native library by its key (such as "hob.cuc.jnisyswin"); the JNI bridges (c_winjni,
 * c_macjni, JSLinJni, c_appshortcut_win, JIPrt) take one in their load methods.
 */
public interface LibraryLoader {

    /**
     * Loads the library of that key, installing it first where the loader can; false when it is
     * not there.
     */
    boolean isLibraryInstalled(String key) throws SecurityException, UnsatisfiedLinkError;

    default boolean loadLibrary(String key) { return isLibraryInstalled(key); }
}
