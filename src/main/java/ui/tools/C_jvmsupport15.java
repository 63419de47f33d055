/*
 * Uses the standard ProxySelector to find HTTP proxies for a host. It can also open a socket
 * through an HTTP proxy by connecting an HttpsURLConnection whose SSL socket factory is wrapped in
 * a ProxySocketFactory. findProxies appends host/port pairs and returns how many pairs it added.
 * createSocket returns null for any port other than 443 and on failure.
 */
package ui.tools;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;

public class C_jvmsupport15 extends C_jvmsupport14
{
	@Override
	public final int findProxies( String host, int port, Vector result ) throws Exception
	{
		URL url;
		// Port 443 is queried as an https URL so the selector applies its https proxy settings;
		// any other port is queried as http on the default port.
		if( port==443 )
			url = new URL( "https", host, "/" );
		else
			url = new URL("http", host, "/" );

		List l = ProxySelector.getDefault().select( url.toURI() );
		int before = result.size();
		for( Iterator it = l.iterator(); it.hasNext(); )
		{
			Proxy p1 = (Proxy) it.next();
			// DIRECT and SOCKS entries are skipped.
			if( p1.type()==Proxy.Type.HTTP )
			{
				// check for a proxy setting
				InetSocketAddress addr = (InetSocketAddress) p1.address();
				// getHostName may do a reverse DNS lookup when the address was built from an IP
				// literal.
				String h = addr.getHostName();
				int p = addr.getPort();
				result.addElement( h );
				result.addElement( new Integer(p) );
			}
		}
		// Counts only elements added by this call, halved into pairs. For example, 2 existing
		// elements plus 4 new ones returns 2.
		int ret = result.size() - before;
		if( ret==0 )
			System.out.println( "No HTTP Proxy detected" );
		else
			return ret / 2;
		return 0;
	}

	@Override
	public final Socket createSocket( String proxy, int ports, String host, int port, boolean usesProxy[] )
	{
		if( port==443 )
		{
			// An HTTPS connection through this HTTP proxy tunnels to host, and the socket it ends
			// up using is the one sfi.getSocket returns below.
			Proxy proxyObject = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy,ports));
			ProxySocketFactory sfi=null;
			HttpsURLConnection con = null;
			try
			{
				String match = "https://" + host;
				if( port!=443 )
					match += ":" + port;
				URL url = new URL( match );
				con = (HttpsURLConnection) url.openConnection( proxyObject );
				sfi = new ProxySocketFactory( con.getSSLSocketFactory() );
				con.setSSLSocketFactory( sfi );
				con.connect();
			}
			catch( Exception ex )
			{
				// On any failure the error is logged, any socket the factory made is closed, and
				// null is returned with usesProxy untouched.
				BundleLoader.log( 1, ex, 0, "get http_socks" );
				if( sfi!=null ) sfi.closeSocket();
				return null;
			}
			// usesProxy is an optional one-element out-parameter that is set only on success.
			if( usesProxy!=null ) usesProxy[0] = true;
			return sfi.getSocket();
		}
		else
			return null;
	}
}
