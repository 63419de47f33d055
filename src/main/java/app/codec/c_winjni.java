/*
 * Exposes native Windows functions: system and key state, the registry, named pipes, raw printing
 * and environment values. load uses the same load-once pattern with initState as c_macjni and
 * returns null after a failed load. The private constructor passes the checked exception class to
 * native init before the instance is returned. Registry keys, pipes and printers are identified by
 * long handles, which the matching close methods take back.
 */
package app.codec;

import ui.tools.HOBException;

public class c_winjni implements NativeSystem
{
	/**
	 * 0 before an attempt, 1 after success, -1 after failure; nothing here sets it back, so a
	 * failure is final.
	 */
	private static int initState;
  private static Class classRef;
  private static Class exceptionClassRef;

	public static c_winjni load(LibraryLoader pLibLoader)
	{
		Class lock = classRef == null
			? (classRef = loadClass("app.codec.c_winjni"))
			: classRef;

		synchronized(lock){

		if (initState == 0) {
			try {
				if (!pLibLoader.loadLibrary("hob.cuc.jnisyswin")) {
					initState = -1;
					return null;
				}

				initState = 1;
			} catch(Throwable t) {
				StringUtil.handleThrowable(t);
				initState = -1;
				System.err.println("Unable to load class hob.cuc.c_winjni. Reason: " + t);
				return null;
			}
		}

		if (initState < 0)
			return null;
		}

		return new c_winjni();
	}

	private c_winjni()
	{
    // Loads the exception class by name on first construction and caches it in a static field for
    // later instances.
    init(exceptionClassRef == null
			? (exceptionClassRef = loadClass("ui.tools.HOBException"))
			: exceptionClassRef);
	}
  /**
   * Runs once per instance, from the constructor, before any instance method can be called.
   */
  private native void init(Class pExceptionClass);

	public native byte[] getTimeZoneInfo()
		throws HOBException;

  public native String[] getPrtList() throws HOBException;

  public native String[] getDefaultPrt() throws HOBException;

  public native String getComputerName();

  public native int getSystemMetrics(int index);

  public native String getUsernameEx(int nameFormat)
		throws HOBException;

  public native String[] getSSO() throws HOBException;

  public native int getKeyState(int vKey);

  public native int getAsyncKeyState(int vKey);

  public native void keybdEvent(int vKey, int scanCode);

  public native int getSessionId() throws HOBException;

  /**
   * These wrappers fix the access argument: 8 for listing subkeys, 1 for counts and reads, 9 for
   * deleting a key tree, and 2 for deleting or setting a value.
   */
  public final String[] listSubkeys(long hkey, String sub) throws HOBException {
    return getRegistrySubkeys(hkey, sub, 8);
  }
  public native String[] getRegistrySubkeys(long hkey, String sub, int access)
		throws HOBException;

  public native long createRegistryKey(long hkey, String sub, int access)
		throws HOBException;

  public native long openRegistryKey(long hkey, String sub, int access)
		throws HOBException;

  public native void closeRegistryKey(long hkey)
		throws HOBException;

  public native boolean existRegistrySubKey(
		long hkey,
		String  sub,
		int     access);

  public final int countSubkeys(long hkey, String sub) throws HOBException {
    return getRegistrySubkeysCount(hkey, sub, 1);
  }
  public native int getRegistrySubkeysCount(long hkey, String sub, int access)
		throws HOBException;

  public final int countValues(long hkey, String sub) throws HOBException {
    return getRegistryValuesCount(hkey, sub, 1);
  }
  public native int getRegistryValuesCount(long hkey, String sub, int access)
		throws HOBException;

  public    final int deleteKeyTree(long hkey, String sub)
		throws HOBException {return deleteRegistryKeyTree(hkey, sub, 9);}
  public native int deleteRegistryKeyTree(long hkey, String sub, int access)
		throws HOBException;

  public    final int deleteValue(long hkey, String sub, String name)
		throws HOBException {return deleteRegistryValue(hkey, sub, name, 2);}
  public native int deleteRegistryValue(long hkey, String sub, String name, int access)
		throws HOBException;

  public native long getRegistryRootkeyHandle(int rootKey)
		throws HOBException;

  public native int getRegistryKeyAccessRight(long hkey)
		throws HOBException;

  public    final Object[] getValue(long hkey, String sub, String name)
		throws HOBException {return getRegistryValueEx(hkey, sub, 1, name);}
  public native Object[] getRegistryValueEx(long hkey, String sub, int access, String name)
		throws HOBException;

  public    final void setValue(long hkey, String sub, String name, long flag, Object value)
		throws HOBException {setRegistryValueEx(hkey, sub, 2, name, flag, value);}
  public native void setRegistryValueEx(long hkey, String sub, int access, String name, long flag, Object value)
		throws HOBException;

	public native boolean isWindows32()
		throws HOBException;

	public native long createNamedPipe(String pName, int pOpenMode, int pMode, int pMaxInst, int pIn, int pOut)
		throws HOBException;

	public native void closeNamedPipeServer(long pHandle)
		throws HOBException;

	public native void closeNamedPipeClient(long pHandle)
		throws HOBException;

	public native long openNamedPipe(String pName, long pTimeout, int pMode)
		throws HOBException;

	public native void acceptNamedPipe(long pPipe)
		throws HOBException;

	public native byte[] readNamedPipe(long pPipe)
		throws HOBException;

	public native void writeNamedPipe(long pPipe, byte[] pData, int pTimeout)
		throws HOBException;

	public native int availableNamedPipe(long pPipe)
		throws HOBException;

	/**
	 * Static wrappers forward to private natives; printRaw reorders the arguments so the handle
	 * goes last.
	 */
	public static long openPrinter(String printerName, String documentName, String dataType)
		throws HOBException
	{
		return hOpenPrinterEsc(printerName, documentName, dataType);
	}
	private static native long hOpenPrinterEsc(
		String printerName, String documentName, String dataType)
		throws HOBException;


	public static void printRaw(long pHandle, byte[] pData, int pOff, int pSize)
		throws HOBException
	{
		hPrintEsc(pData,pOff,pSize,pHandle);
	}
	private static native void hPrintEsc(
		byte[] pData, int pOff, int pSize, long pHandle)
		throws HOBException;

	public static void closePrinter(long handle) throws HOBException {
		hClosePrinterEsc(handle);
	}
	private static native void hClosePrinterEsc(long handle) throws HOBException;

	public native boolean setCursorPos(int x, int y);

	public native String getEnvironmentValue(String envVar);

	public native boolean setEnvironmentValue(String n, String v);

  private static Class loadClass(String pClass) {
    try {return Class.forName(pClass);}
    catch(ClassNotFoundException x) {throw new NoClassDefFoundError(x.getMessage());}
  }
}
