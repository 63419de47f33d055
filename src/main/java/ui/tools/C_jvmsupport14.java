/*
 * Looks up a proxy through the static getProxyInfo of the browser's ProxyService, reading each
 * returned info object by reflection. The first non-null entry whose isSocks is false supplies the
 * host and port. SOCKS entries are skipped, and null entries are skipped after a console line.
 */
package ui.tools;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Vector;

public class C_jvmsupport14 extends C_jvmsupport12
{
	/**
	 * Separate from the parent's private field of the same name; it holds java.net.URL once
	 * loaded.
	 */
	private static Class cachedClass;

	public int findProxies( String host, int port, Vector result ) throws Exception
	{
		Class resultClass;

		resultClass = Class.forName("com.sun.java.browser.net.ProxyService");
		if( cachedClass==null )
			cachedClass = parseVersion("java.net.URL");
		Method getSingletons = resultClass.getMethod("getProxyInfo", new Class[]{cachedClass});
		URL url = new URL("http", host, "/");
		// The method is static, so it is invoked with a null target and its result is cast to
		// Object[].
		Object info[] = (Object[]) getSingletons.invoke( null, new Object[]{url} );

		if( info==null || info.length==0 )
			return 0;
		for( int i=0; i<info.length; i++ )
		{
			if( info[i]==null )
			{
				System.out.println( "proxyInfo[" + i + "]= " + info[i] );
				continue;
			}
			Class infoCls = info[i].getClass();
			boolean socks = ((Boolean) infoCls.getMethod("isSocks", null ).invoke(info[i],null)).booleanValue();
			if( socks )
				continue;
			String p4t = (String) infoCls.getMethod("getHost", null ).invoke(info[i],null);
			Integer p4p = (Integer) infoCls.getMethod("getPort", null ).invoke(info[i],null);
			result.addElement(p4t);
			result.addElement( p4p );
			// Returns after the first usable entry, so at most one host/port pair is appended.
			return 1;
		}
		// Reached only when every entry was null or SOCKS.
		return 0;
	}

	/**
	 * Like the parent's helper, but keeps the ClassNotFoundException as the cause instead of
	 * copying only its message.
	 */
	private static Class parseVersion( String text )
	{
		try { return Class.forName(text); }
		catch( ClassNotFoundException ex )
		{
			NoClassDefFoundError err = new NoClassDefFoundError();
			throw (NoClassDefFoundError) err.initCause( ex );
		}
	}
}
