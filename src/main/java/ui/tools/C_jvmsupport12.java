/*
 * Looks up an HTTP proxy for a host through the browser plugin's default proxy handler, using
 * reflection throughout so nothing here links against the plugin classes. On success it appends
 * the proxy host and its Integer port to the vector and returns 1. It returns 0 when the plugin
 * yields no handler, no info or no host.
 */
package ui.tools;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Vector;

public class C_jvmsupport12 extends ProxySupport
{
	/**
	 * The java.net.URL Class, loaded once and reused as the parameter type for getProxyInfo.
	 */
	private static Class cachedClass;

	public int findProxies( String host, int port, Vector result ) throws Exception
	{
		// obtain plugin
		Object handler = null;
		Class resultClass = Class.forName("sun.plugin.protocol.PluginProxyHandler");
		Method getMethod = resultClass.getMethod("getDefaultProxyHandler", null);
		// Reflection failures, such as the plugin class being absent, propagate to the caller as
		// exceptions.
		handler = getMethod.invoke( null, null );
		if( handler==null )
			return 0;

		// now ask the proxy (for an URL with this host)
		if( cachedClass==null )
			cachedClass = parseVersion("java.net.URL");
		getMethod = handler.getClass().getMethod("getProxyInfo", new Class[]{cachedClass});
		// Only the host matters here: port is ignored and the query URL is always http on the
		// default port.
		URL search = new URL("http", host, "/");
		Object proxyInfo = getMethod.invoke( handler, new Object[]{ search } );
		if( proxyInfo==null )
			return 0;

		// the result has to be converted
		String hp = (String) proxyInfo.getClass().getMethod("getProxy",null).invoke( proxyInfo, null );
		if( hp==null )
			return 0;
		Integer ip = (Integer) proxyInfo.getClass().getMethod("getPort",null).invoke( proxyInfo, null );
		result.addElement( hp );
		result.addElement( ip );
		return 1;
	}

	/**
	 * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with the
	 * same message.
	 */
	private static Class parseVersion( String text )
	{
		try
		{
			return Class.forName(text);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
