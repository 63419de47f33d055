/*
 * Wraps a set of native methods behind a factory that loads their native library once per process
 * before handing out instances. getInstance synchronizes on the class object, tries the load only
 * while loadState is 0, and records success or failure. After a failure it returns null on every
 * later call without retrying. request and release are final forwarders to two of the native
 * methods.
 */
package hob.client;

import app.codec.NativeLibraryLoader;

public class JSSEWIC1 {
  // 0 = not yet tried, 1 = native library loaded, -1 = loading failed
  private static int     loadState;
  private static Class  jsseWic1Class;
  
  /**
   * Returns null if the library could not be loaded. The lock is this class's Class object, looked
   * up lazily and cached in jsseWic1Class.
   */
  public static JSSEWIC1 getInstance(NativeLibraryLoader loader) {
    Class lockClass;
    if (jsseWic1Class == null) {
      lockClass = jsseWic1Class = classForName("hob.client.JSSEWIC1");
    } else lockClass = jsseWic1Class;
    // Only one thread at a time checks loadState and tries the load, so the library is loaded at
    // most once and the outcome is kept.
    synchronized (lockClass) {
      if (loadState == 0) {
        if (!loader.loadLibrary(
               "hob.hltc.jnitw")) {
          loadState = -1;
          return null;
        }
        loadState = 1;
      }
      if (loadState < 0) return null;
    }
    return new JSSEWIC1();
  }

  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
   * message.
   */
  private static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public native void m_00_0000   (int   value, int[] result);
  public native void m_00_0001     ();
  public native int  m_00_0002  (byte[] data, int offset, int length);
  public native void m_00_0003(int x, int y, int width, int height, int mode, int[] result);
  public native int  m_00_0004   (int   value, int count, int[] result);
  public native void m_00_0005   (int   x, int y, int width, int height, byte[] data, int[] result);
  public native void m_00_0006   (int   x, int y, int width, int height, int[] result);
  public native boolean m_00_0007(int[] result);
  public native void m_00_0008   (int[] input, byte[] data, int[] result);
  public native void m_00_0009     ();
  public native void m_00_0010 (int   x, int y, int width, int height, short[] data);
  public native long m_00_0011   (long  handle);
  public native String m_00_0012 (long  handle, int index);
  public native int  m_00_0013   (long  handle, int index);
  public native JSSEWIC1 m_00_0014(long handle, int index);
  public native void m_00_0015   (long  handle);
  public native byte[]  m_00_0017(long  handle, int index);

  /**
   * Passes its three arguments unchanged to m_00_0004 and returns its result.
   */
  public final int request(int value, int count, int[] result) { return m_00_0004(value, count, result); }

  public final void release() { m_00_0001(); }
}
