/*
 * Wraps a native printing library in Java methods. getInstance loads the library under a lock on
 * the class object and returns a new wrapper, or null once loading has failed. The page, drawing,
 * fill and font methods are native, so they run in that loaded library.
 */
package hob.print.impl;

import app.codec.LibraryLoader;

public class JIPrt
{
    private static Class selfClass;
    // 0 = native library not yet loaded, 1 = loaded, -1 = loading failed
    private static int libraryState;

    public static JIPrt getInstance(LibraryLoader loader)
    {
        // The class object is looked up lazily and then serves as the lock, but this null check
        // runs outside any lock.
        if (selfClass == null)
            selfClass = loadClass("hob.print.impl.JIPrt");
        synchronized (selfClass)
        {
            // Only the first caller tries the load, and a failure is kept as -1, so later calls
            // return null without retrying.
            if (libraryState == 0)
                if (loader.loadLibrary("hob.hltc.jniprt"))
                    libraryState = 1;
                else
                    libraryState = -1;
            if (libraryState < 0)
                return null;
        }
        return new JIPrt();
    }

    private JIPrt()
    {
    }

    public native void setstringproperty(int propertyId, String value);

    public native int GetError();

    public native boolean Open(String printerName, String[] options);

    public native boolean Close();

    public native boolean StartPage();

    public native boolean FormFeed();

    public native boolean drawBitMap(int x, int y, int width, int height, byte[] pixels, byte[] mask);

    public native boolean drawBitMap32(int x, int y, int width, int height, int[] pixels, int[] mask);

    public native boolean m_fillrect(int x, int y, int width, int height, int red, int green, int blue, int pattern, int mode);

    public native int m_updateresidentfont(int fontId, int size, byte style, byte charset, boolean bold);

    public native int m_drawresidentchars(String text, int x, int y, int fontId);

    private static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as an Error, so callers need not catch a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
