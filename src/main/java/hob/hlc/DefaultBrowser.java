/*
 * Opens a URL or local file in the system browser. Static setup maps os.name to a platform code
 * and findBrowser prepares the Mac hook, storing any failure in ready and error; the constructors
 * call openUrl, which dispatches by platform to reflection, Internet Config natives, a Windows
 * start command or Unix browser programs.
 */
package hob.hlc;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DefaultBrowser {

	// Internet Config natives, used on the JDirect platform
	private static native int ICStart(int[] arr, int option);
	private static native int ICStop(int[] arr);
	private static native int ICLaunchURL(int arg1, byte[] arg2, byte[] arg3, int arg4, int[] arg5, int[] arg6);

	/**
	 * Platform code: 6 for Mac OS, 3 for Windows 9x or Me, 2 for other Windows, -1 otherwise.
	 */
	private static int platform;
	/**
	 * When false, openUrl throws an IOException carrying error instead of launching.
	 */
	private static boolean ready = true;
	private static Method openMethod;
	private static String osName;
	/**
	 * Launcher picked on the first openUrl call and reused afterwards.
	 */
	private static Object browserName;
	private static String error;

	private static Class stringClass;
	private static Class classClass;
	private static Class ownClass;

	static {
		osName = System.getProperty("os.name");
		if (osName.startsWith("Mac OS")) {
			String mrjVersion = System.getProperty("mrj.version");
			// A missing mrj.version is parsed as empty; throws if it is shorter than three chars,
			// which fails class initialization.
			String mrjV = mrjVersion == null ? "" : mrjVersion.substring(0, 3);
			try {
				double mrjVersion2 = Double.valueOf(mrjV).doubleValue();
				// E.g. mrj.version 3.2.1 gives 3.2, which passes; 2.2.5 gives 2.2, which disables
				// launching.
				if (mrjVersion2 >= 3.1) {
					platform = 6;
				} else {
					ready = false;
					error = "Unsupported MRJ version: " + mrjVersion2;
				}
			} catch (NumberFormatException e) {
				// An unparsable version still selects the MRJ path; only the message is recorded
				// and ready stays true.
				platform = 6;
				error = "Invalid MRJ version: " + mrjVersion;
			}
		} else if (osName.startsWith("Windows")) {
			// Any 9 in the name counts: Windows 98 gives 3, Windows XP gives 2.
			if (osName.indexOf("9") != -1) {
				platform = 3;
			} else {
				platform = 2;
			}

			if (osName.indexOf("Windows Me") != -1) {
				platform = 3;
			}
		} else {
			platform = -1;
		}

		if (ready) {
			ready = findBrowser();
		}
	}

	public DefaultBrowser(String url) {
		try {
			openUrl(url);
		} catch (Exception e) {
			System.out.println("DefaultBrowser-Exception: " + e);
		}
	}

	/**
	 * busy[0] is 1 while launching and after success, and is reset to 0 for an empty URL, a
	 * missing local file or a launch exception; busy needs at least one element.
	 */
	public DefaultBrowser(String url, int[] busy) {
		if (url == null || url.length() == 0) {
			busy[0] = 0;
			return;
		} else {
			busy[0] = 1;
		}

		// Case-insensitive prefix test, so HTTP and https addresses skip the existence check;
		// anything else must be an existing local path.
		if (!url.regionMatches(true, 0, "http", 0, 4)) {
			System.out.println("url: " + url);
			if (!new File(url).exists()) {
				busy[0] = 0;
				System.out.println("Url not found: " + url);
				return;
			}
		}

		try {
			openUrl(url);
		} catch (Exception e) {
			busy[0] = 0;
			System.out.println("DefaultBrowser-Exception: " + e);
		}
	}

	/**
	 * For the Mac codes it looks up or links the needed hook and returns false with the message in
	 * error on any failure; other platforms return true unchecked.
	 */
	private static boolean findBrowser() {

		switch (platform) {
		case 1:
		case 6:
			try {
				Class clazz = Class.forName("com.apple.mrj.MRJFileUtils");
				openMethod = clazz.getDeclaredMethod("openURL",
						new Class[] { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass });
			} catch (ClassNotFoundException e) {
				error = e.getMessage();
				return false;
			} catch (NoSuchMethodException e) {
				error = e.getMessage();
				return false;
			} catch (Throwable t) {
				error = t.getMessage();
				return false;
			}
			break;

		case 5:
			try {
				final Class cl = Class.forName("com.apple.mrj.jdirect.Linker");
				// Builds a com.apple.mrj.jdirect.Linker with this class as argument; any failure
				// here disables launching.
				final Constructor ctor = cl.getConstructor(new Class[] { classClass == null ? (classClass = loadClass("java.lang.Class")) : classClass });
				ctor.newInstance(new Object[] { ownClass == null ? (ownClass = loadClass("hob.hlc.DefaultBrowser")) : ownClass });
			} catch (ClassNotFoundException e) {
				error = e.getMessage();
				return false;
			} catch (NoSuchMethodException e) {
				error = e.getMessage();
				return false;
			} catch (InvocationTargetException e) {
				error = e.getMessage();
				return false;
			} catch (InstantiationException e) {
				error = e.getMessage();
				return false;
			} catch (IllegalAccessException e) {
				error = e.getMessage();
				return false;
			} catch (Throwable t) {
				error = t.getMessage();
				return false;
			}
			break;

		default:
			return true;
		}
		return true;
	}

	/**
	 * Throws IOException when setup failed, for an Internet Config error, or when a Windows or
	 * default launcher cannot start; exceptions on the Mac and Unix paths are caught instead.
	 */
	private static void openUrl(String url) throws IOException {
		int pos;
		// Turns each %20 into a space, e.g. a%20b%20c becomes a b c; a match at index 0 ends the
		// loop, so %20x%20y stays unchanged.
		if (url.length() > 3) {
			do {
				pos = url.indexOf("%20");
				if (pos > 0) {
					url = url.substring(0, pos) + " " + url.substring(pos + 3);
				}
			} while (pos > 0);
		}

		if (!ready) {
			throw new IOException("Exception in finding browser: " + error);
		}

		if (browserName == null) {
			switch (platform) {
			case 1:
				browserName = "MRJFileUtils.openURL()";
				break;
			case 6:
				browserName = "MRJFileUtils.openURL()";
				break;
			case 2: // MS_Windows NT
				browserName = "cmd.exe";
				break;
			case 3: // MS_Windows 9x
				browserName = "command.com";
				break;
			case 5:
				browserName = "JDirect Invocation";
				break;
			default: // UNIX
				browserName = "firefox";
				break;
			}
		}

		final Object browser = browserName;
		if (browser == null) {
			throw new IOException("Exception in finding browser: " + error);
		}

		switch (platform) {
		case 1:
		case 6:
			try {
				String fileUrl = url.regionMatches(true, 0, "http", 0, 4) ? url : "file://" + url;
				openMethod.invoke((Object) null, new Object[] { fileUrl });
			} catch (Exception e) {
				System.out.println("Exception while calling MRJFileUtils.openURL: " + e);
			}
			break;

		case 5:
			final int[] data = new int[1];

			System.out.println("MAC-MRJ_3_0 = " + url);
			int result = ICStart(data, 0);
			if (result == 0) {
				int[] selStart = new int[] { 0 };

				byte[] urlBuf = url.getBytes();
				int[] selEnd = new int[] { urlBuf.length };

				byte[] hintBuf = new byte[] { 0 };

				int cresult = ICLaunchURL(data[0], hintBuf, urlBuf, urlBuf.length, selStart, selEnd);
				// Every outcome here returns or throws, so control never reaches case -1.
				if (cresult == 0) {
					ICStop(data);
					return;
				} else {
					throw new IOException("Unable to launch URL: " + cresult);
				}
			} else {
				throw new IOException("Unable to create an " + "Internet Config instance: " + result);
			}

		case -1:
			// success is set before each exec so an exception clears it and the next program is
			// tried: firefox, then mozilla, then konqueror.
			boolean success = false;

			try {
				System.out.println("Browser: " + browser + " url: " + url);

				success = true;
				Runtime.getRuntime().exec(new String[] { (String) browser, url });
			} catch (Exception e) {
				success = false;
			}

			if (!success) {
				try {
					System.out.println("Browser: mozilla url: " + url);

					success = true;
					Runtime.getRuntime().exec(new String[] { "mozilla", url });
				} catch (Exception e) {
					success = false;
				}

			}

			if (!success) {
				try {
					System.out.println("Browser: konqueror url: " + url);
					Runtime.getRuntime().exec(new String[] { "konqueror", url });
				} catch (Exception e) {
				}
			}
			break;

		case 2:
			// make sure it is quoted
			url = quoteUrl(url);

			// start takes the first quoted argument as the window title, so a dummy title keeps
			// the quoted URL from being used as one.
			Runtime.getRuntime().exec(new String[] { (String) browser, "/c", "start", "\"" + "dummy" + "\"", url });
			break;

		case 3:
			// make sure it is quoted
			url = quoteUrl(url);

			Runtime.getRuntime().exec(new String[] { (String) browser, "/c", "start", url });
			break;

		default:
			System.out.println("Firefox-Call:" + url);
			Runtime.getRuntime().exec(new String[] { "firefox", url });
			break;
		}
	}

	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Strips one outer quote at each end, encodes inner quotes as %22 and wraps the result in
	 * quotes, e.g. "a"b" becomes "a%22b".
	 */
	private static String quoteUrl(String url) {
		if (url.startsWith("\"")) {
			url = url.substring(1);
		}
		if (url.endsWith("\"")) {
			url = url.substring(0, url.length() - 1);
		}
		StringBuffer sb = new StringBuffer(url.length() + 2);
		sb.append('"');
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == '"') {
				sb.append("%22");
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
		return sb.toString();
	}

}
