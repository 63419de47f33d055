package hob.client;

import app.codec.NativeLibraryLoader;

/**
 * Java side of the system-event notification library (hobjnidevnotif, key
 * "hob.hltc.jnichlpr2"): device, power and session events for ClientRuntime's notifier thread.
 * Only Windows has the library; elsewhere create returns null.
 */
final class NativeNotif
{
    // 0 = not yet tried, 1 = loaded, -1 = not available
    private static int loadState;

    /** The notifier of the given kind, or null when the native library cannot be loaded. */
    static synchronized NativeNotif create(NativeLibraryLoader loader, int kind)
    {
        if (loadState == 0)
        {
            try
            {
                loadState = loader.loadLibrary("hob.hltc.jnichlpr2") ? 1 : -1;
            }
            catch (Throwable t)
            {
                loadState = -1;
            }
        }
        if (loadState < 0)
            return null;
        return new NativeNotif();
    }

    private NativeNotif()
    {
    }

    /**
     * Blocks until the next event: event[0] is its type, event[1] and event[2] its values; the
     * returned bytes are its data, if any.
     */
    native byte[] waitForEvent(int[] event);

    /** Ends the notification and wakes a waiting thread. */
    native void close();

    /** The settings the system keeps for the printer (the library must have loaded: create); null when none. */
    static native byte[] readPrinterSettings(String printer);

    /** Keeps the printer's settings in the system (the library must have loaded); 0 when done. */
    static native int writePrinterSettings(String printer, byte[] settings);
}
