/*
 * Picks, once at class load, the proxy lookup for the running JVM. The java.version string is
 * packed into an int, and the newest of C_jvmsupport15, C_jvmsupport14 or C_jvmsupport12 that
 * applies and can be instantiated becomes the shared instance; otherwise this base class is used.
 * The base findProxies asks Hobjni for a proxy server string for a query URL, applies the bypass
 * list and returns the pair count. Its createSocket returns null.
 */
package ui.tools;

import hob.comm.Hobjni;

import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProxySupport
{
	/**
	 * Fixed by the static initialiser, so every getInstance call returns the same object.
	 */
	private final static ProxySupport instance;

	static
	{
		ProxySupport found = null;
		int version = parseVersion( System.getProperty("java.version") );
		// Instantiation happens inside each condition, so a failed one falls through to the next
		// older variant. For example, "1.6.0_20" packs to 0x01060014 and passes the first test.
		if( version>=0x01050000 // 1.5 and later
		  && null != (found = instantiate("ui.tools.C_jvmsupport15")) )
		{
		}
		else
		if( version>=0x01040000 // 1.4 and later
		  && null != (found = instantiate("ui.tools.C_jvmsupport14")) )
		{
		}
		else
		if( version>=0x01020000 // 1.2 and later
		  && null != (found = instantiate("ui.tools.C_jvmsupport12")) )
		{
		}
		if( found==null )
			found = new ProxySupport();
		instance = found;
	}

	/** Transforms a version string into an integer for comparision.
		<p>It supports version strings with a format
		like [x.y[.z[_w]]], each part taking 8 bits.
	**/
	private static int parseVersion( String text )
	{
		// Each numeric token fills one byte from the top down, masked to 8 bits, so only the first
		// four tokens count. A non-numeric token is reported on stderr, leaves its byte 0 and
		// still uses its slot. For example, "1.4.2_05" gives 0x01040205.
		int r = 0;
		int i = 24;
		StringTokenizer st = new StringTokenizer( text, "._-" );
		while( i>=0 && st.hasMoreElements() )
		{
			String token = st.nextToken();
			try
			{
				int nr = Integer.parseInt( token );
				r |= (nr & 0xff) << i;
			}
			catch( Exception ex )
			{
				System.err.println( "Parsing failed: " + text );
			}
			i -= 8;
		}
		return r;
	}

	/**
	 * Any Throwable, such as a missing or unlinkable class, yields null so the initialiser can try
	 * an older variant.
	 */
	private static ProxySupport instantiate( String name )
	{
		try
		{
			return (ProxySupport) Class.forName( name ).newInstance();
		}
		catch( Throwable t )
		{
			return null;
		}
	}

	/** Returns the proxy support matching the running JVM.
	**/
	public static ProxySupport getInstance()
	{
		return instance;
	}

	public int findProxies( String host, int port, Vector result ) throws Exception
	{
		// Returns -1 without any lookup while BundleLoader.status is nonzero.
		if( BundleLoader.status != 0 )
		{
			return -1;
		}
		String query=null;
		// The port selects the scheme of the query URL, and any unlisted port is queried as socks.
		switch( port )
		{
			case 80: query = "http://" + host; break;
			case 21: query = "ftp://" + host; break;
			case 70: query = "gopher://" + host; break;
			case 443: query = "https://" + host; break;
			default: query = "socks://" + host; break;
		}

		Hobjni proxies = new Hobjni( BundleLoader.config );
		String[] data = proxies.getProxyServer( query );
		System.out.println( "MS HTTP Proxy: " + data[2] );
		// A null or empty server entry means no proxy, and nothing is appended.
		if( data[0]==null || data[0].length()==0 )
			return 0;
		// [0]=Server, [1]=Bypass
		String proxyName;
		// Port used when the entry has no colon.
		int proxyPort = 8080;
		String additional = null;
		// parse [0]=Host[:Port[;Host:Port[...]]]
		int proxyLen = data[0].indexOf(":");
		// The first entry is split at its first colon and the following semicolon, so
		// "p1:3128;p2:80" gives p1 and 3128 and leaves "p2:80" in additional. A non-numeric port
		// throws NumberFormatException out of this method.
		if( proxyLen==-1 )
		{
			proxyName = data[0];
		}
		else
		{
			proxyName = data[0].substring(0,proxyLen);
			int proxyEnd = data[0].indexOf(";",proxyLen+1);
			String portStr;
			if( proxyEnd == -1 )
				portStr = data[0].substring(proxyLen+1,data[0].length());
			else
			{
				portStr = data[0].substring(proxyLen+1,proxyEnd);
				additional = data[0].substring(proxyEnd+1, data[0].length());
			}
			proxyPort = Integer.parseInt( portStr );
		}
		// parse [1]=BypassCode[;...]
		if( data[1] != null && data[1].length()>0 )
		{
			// Bypass tokens are split on spaces and semicolons. A token without * must equal host
			// exactly; otherwise host must end with the text after the first *, e.g. "*.local"
			// matches "pc.local". Any match returns 0 before anything is appended.
			StringTokenizer st = new StringTokenizer(data[1],  " ;", false );
			while( st.hasMoreElements() )
			{
				System.out.println( "MS HTTP Bypass connect to '" + host + ":" + port + "'" );
				String newName = st.nextToken();
				int pos = newName.indexOf('*');
				if( pos==-1 )
				{
					if( host.equals( newName ) )
						return 0;
				}
				else
				{
					if( host.endsWith( newName.substring(pos+1, newName.length()) ) )
						return 0;
				}
			}
		}
		if( proxyName==null )
			return 0;
		result.addElement( proxyName );
		result.addElement( new Integer(proxyPort) );
		// parse additional proxy's
		while( additional != null && additional.length()!=0 )
		{
			// Remaining entries are consumed one per pass, each defaulting to port 8080 when it
			// has no colon; additional becomes null after the last one.
			proxyLen = additional.indexOf(":");
			if( proxyLen==-1 )
			{
				proxyPort = 8080;
				proxyName = additional;
				additional = null;
			}
			else
			{
				proxyName = additional.substring( 0, proxyLen );
				int proxyEnd = additional.indexOf(";",proxyLen+1);
				String portStr;
				if( proxyEnd == -1 )
				{
					// last one in list
					portStr = additional.substring(proxyLen+1,additional.length());
					additional = null;
				}
				else
				{
					portStr = additional.substring(proxyLen+1,proxyEnd);
					additional = additional.substring(proxyEnd+1, additional.length());
				}
				proxyPort = Integer.parseInt(portStr);
			}
			result.addElement(proxyName);
			result.addElement( new Integer(proxyPort) );
		}
		// Counts every pair in the vector, including any that were already in it before the call.
		return result.size() / 2;
	}

	/**
	 * No socket is created in the base variant, so callers always get null.
	 */
	public Socket createSocket( String proxy, int port, String host, int port2, boolean usesProxy[] )
	{
		return null;
	}
}
