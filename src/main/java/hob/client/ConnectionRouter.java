/*
 * Decides how the client reaches its server: directly, through a SOCKS or HTTP proxy, or through a
 * WSP relay, and separately keeps a route to a wake-on-LAN relay. The constructor reads session
 * settings once and builds a Route from each configured comma-separated host list with its own
 * default port. In HTTP auto mode the proxy route stays empty until loadProxyList fills it from
 * resolved proxies. isActiveRoute puts the proxy route first, then the WSP route, and accepts any
 * route when neither is set. openProxySocket opens a tunnel through the proxy, wrapSocket adds SSL
 * and keeps the result in wspSocket, and closeSocket releases whichever socket is held.
 */
package hob.client;

import app.awt.DialogEvent;
import app.codec.ConnectCallback;
import app.codec.EventSink;
import app.codec.FileSystem;
import app.codec.ProxyAuthenticator;
import app.codec.Route;
import app.codec.StringUtil;
import app.codec.c_winjni;
import hob.comm.ProxyHandshake;
import ui.tools.BundleLoader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

final class ConnectionRouter
{
    /**
     * Host/port pairs that built the current auto-mode proxyRoute, kept so loadProxyList can skip
     * a rebuild when the resolver returns the same list; null when there is none.
     */
    private Vector lastProxyList;
    Route proxyRoute;
    // proxyType 0=direct, 1=SOCKS, 2=HTTP
    int proxyType;
    /**
     * Set only when PROXYMODE named a SOCKS or HTTP list that parsed to at least one host; it
     * stops loadProxyList from replacing that fixed route.
     */
    private boolean usingProxy;
    private Session session;
    Route wspRoute;
    /**
     * socket is the plain connection; wspSocket is what wrapSocket handed out, which is the raw
     * socket itself when SSL is off.
     */
    Socket socket;
    Socket wspSocket;
    Route wakeOnLanRoute;

    ConnectionRouter(Session session)
    {
        this.session = session;

        Random rng = new Random();

        // Load-balancing connections skip proxy setup entirely, leaving proxyType 0 and no
        // proxyRoute.
        if (!session.hasValue("CONNTYPE", "loadbalancing")) {
            String proxyMode = session.getString("PROXYMODE", "no").toLowerCase();
            Route r;
            // socks and socks4 are handled alike with default port 1080; a list with no parsable
            // entry yields null, so no proxy is set and the connection goes direct.
            if (proxyMode.equals("socks") || proxyMode.equals("socks4")) {
                r = buildRoute(session.getString("PROXYLIST", ""), 1080, rng);
                if (r != null) {
                    proxyType = 1;
                    proxyRoute = r;
                    usingProxy = true;
                }
            } else if (proxyMode.equals("http")) {
                r = buildRoute(session.getString("PROXYLIST", ""), 8080, rng);
                if (r != null) {
                    proxyType = 2;
                    proxyRoute = r;
                    usingProxy = true;
                }
            } else if (proxyMode.equals("auto")) {
                // Auto mode marks the type as HTTP without a route; loadProxyList supplies the
                // hosts later, which it does only while proxyType is 2 and usingProxy is false.
                proxyType = 2;
            }
        }

        if (isWspConnType(session)) {
            Route r = buildRoute(session.getString("WSPLIST", ""), 4095, rng);
            // Unlike the proxy case, an empty or unparsable WSPLIST still yields a route, built
            // with no hosts added.
            if (r == null) {
                r = new Route(rng);
                r.build();
            }
            wspRoute = r;
        }

        // Relay mode gets the same empty-route fallback; 9 is the port used for relay entries that
        // give none.
        if (session.hasValue("WAKEONLANMODE", "relay")) {
            Route r = buildRoute(session.getString("WAKEONLANRELAYLIST", ""), 9, rng);
            if (r == null) {
                r = new Route(rng);
                r.build();
            }
            wakeOnLanRoute = r;
        }
    }

    final boolean loadProxyList( String specifiedList, int defaultPort )
    {
        // Only auto mode qualifies; a fixed proxy list, a SOCKS setup or a direct setup returns
        // false without resolving anything.
        if ( proxyType != 2 || usingProxy )
            return false;

        try {
            // compile vector of host/port pairs
            Vector list = new Vector();
            // The resolver appends a host and then an Integer port for each proxy, so count
            // proxies fill 2*count elements.
            int count = BundleLoader.resolveProxies( specifiedList, defaultPort, list );
            if ( count <= 0 ) {
                // no proxies found: drop the current proxy and report whether one was set
                boolean status = proxyRoute != null;
                proxyRoute = null;
                lastProxyList = null;
                return status;
            }

            // short circuit if the proxy list has not changed
            Vector lastList = lastProxyList;
            // Lists of equal size are compared element by element, and a match on every host and
            // port returns false without a rebuild; lists of different size are always rebuilt.
            if ( lastList != null && lastList.size() == list.size() ) {
                boolean changed = false;
                for ( int idx = 0, cnt = lastList.size(); idx < cnt; ++idx )
                    if ( !lastList.elementAt(idx).equals(list.elementAt(idx)) ) {
                        changed = true;
                        break;
                    }
                if ( !changed )
                    return false;
            }

            proxyRoute = new Route( new Random() );
            // Hosts sit at even and ports at odd indexes: with count 2 the list is [h0, p0, h1,
            // p1], so i=1 reads the host at index 2 and the port at index 3.
            for ( int i = 0; i < count; ++i )
                proxyRoute.addHost(
                        (String) list.elementAt(i << 1),
                        ((Integer) list.elementAt((i << 1) + 1)).intValue() );
            proxyRoute.build();

            lastProxyList = list;
            return true;

        } catch ( Throwable throwable ) {
            StringUtil.printError( throwable );
            return false;
        }
    }

    final boolean isActiveRoute(Route r)
    {
        // The proxy route outranks the WSP route, so with both set only proxyRoute counts as
        // active; with neither set, every route passes.
        if (proxyRoute != null) {
            return (proxyRoute == r);
        } else if (wspRoute != null) {
            return (wspRoute == r);
        } else {
            return true;
        }
    }

    final boolean hasProxy()
    {
        return (proxyRoute != null);
    }

    final Route getWspRoute()
    {
        Route r = wspRoute;

        if (r != null) {
            return r;
        } else {
            // Without a WSP relay the caller gets a fresh direct route to the server instead.
            return createDirectRoute();
        }
    }

    final Route createDirectRoute()
    {
        Route r = new Route(new Random());
        String addr = session.getString("IPADDRESS", "");
        // A missing address is raised as an Error, not an Exception, so handlers that catch
        // Exception do not stop it.
        if (addr.length() == 0) {
            if (session.isVerbose())
                session.log("No IP address. Error Code 76.");
            throw new Error("No IP address. Error Code 76.");
        } else {
            // 3389 is used when IPPORT is absent.
            r.addHost(addr, session.getInt("IPPORT", 3389));
            r.build();
            return r;
        }
    }

    final boolean isDirect()
    {
        return proxyRoute == null && wspRoute == null;
    }

    public final void closeSocket()
    {
        try {
            // When a wrapped socket exists, only it is closed and both references are dropped; if
            // close throws, the exception is ignored and the fields stay set.
            if (wspSocket != null) {
                wspSocket.close();
                wspSocket = null;
                socket = null;
            } else if (socket != null) {
                (socket).close();
                socket = null;
            }
        } catch (IOException ex) {
        }
    }

    static boolean isWspConnType(Session session)
    {
        String connType = session.getString("CONNTYPE", "").toLowerCase();
        return connType.equals("wspdirect") ||
            connType.equals("wspsocks") ||
            connType.equals("wsplb");
    }

    static boolean isWspSocks(Session session)
    {
        return session.hasValue("CONNTYPE", "wspsocks");
    }

    /**
     * _socks_through_wsp takes precedence over WSPOLD; with neither set, the default variant
     * string is returned.
     */
    static String getWspVariant(Session session)
    {
        String variant = "HOB-RDP-EXT1";

        if (session.isEnabled("_socks_through_wsp"))
            variant = "SOCKS";
        else if (session.isEnabled("WSPOLD"))
            variant = "RDP";

        return variant;
    }

    static int parseHostList(String[] entries, int defaultPort,
                             String[] hosts, int[] ports)
    {
        int count = 0;
        // Unparsable entries are skipped, so results pack at the front and count can be less than
        // entries.length. Slot count is never past i, so callers may pass the entries array as
        // hosts: a slot is only overwritten after its entry has been read.
        for (int i = 0; i < entries.length; ++i) {
            Object[] addr = ConnectionConfig.parseHostPort(entries[i], defaultPort);
            if (addr != null) {
                hosts[count] = (String) addr[0];
                ports[count] = ((Integer) addr[1]).intValue();
                ++count;
            }
        }
        return count;
    }

    private static Route buildRoute(String entries, int defaultPort, Random rng)
    {
        String[] entryList = StringUtil.split(entries, ',');
        int[] ports = new int[entryList.length];
        // entryList doubles as the host output, so after this call its first count slots hold bare
        // host names.
        int count = parseHostList(entryList, defaultPort, entryList, ports);

        if (count == 0)
            return null;

        Route route = new Route(rng);
        for (int i = 0; i < count; ++i)
            route.addHost(entryList[i], ports[i]);
        route.build();
        return route;
    }

    static void loadWspList(Session session,
                            Vector hostVector, Vector portVector)
    {
        String[] entryList = StringUtil.split(session.getString("WSPLIST", ""), ',');
        int[] ports = new int[entryList.length];
        // Uses the same parsing and default port 4095 as the WSP route in the constructor, but the
        // pairs go into the caller's vectors instead of a Route.
        int count = parseHostList(entryList, 4095, entryList, ports);

        for (int i = 0; i < count; ++i) {
            hostVector.addElement(entryList[i]);
            portVector.addElement(new Integer(ports[i]));
        }
    }

    static int runProxyHandshake(Session session,
                                 InputStream inputStream,
                                 OutputStream outputStream,
                                 String server, int port,
                                 String upstream,
                                 ProxyAuthenticator proxyAuth)
        throws Throwable
    {
        Hashtable values = new Hashtable();

        // computer and domain name, if available
        c_winjni win = session.getWinJni();
        if (win != null)
        {
            try
            {
                values.put("CN", win.getComputerName());
                String lds = win.getUsernameEx(2);
                // DN is the part of the name before the first backslash; a name without one makes
                // substring throw, which the catch logs, leaving only CN set.
                values.put("DN", lds.substring(0, lds.indexOf('\\')));
            }
            catch (Exception e)
            {
                session.logException("could not obtain computer and domain", e);
            }
        }
        // HOST is always sent as the trimmed server name joined to the port, e.g. "srv:443".
        values.put("HOST", server.trim() + ':' + port);

        // proxy credentials, if any
        if (upstream != null)
            values.put("UP", upstream);

        // Each pass runs a new ProxyHandshake on the same streams with the values gathered so far,
        // including any credentials added in the previous pass.
        for (;;)
        {
            ProxyHandshake handshake = new ProxyHandshake();
            int result = handshake.run(new DataInputStream(inputStream),
                                       new DataOutputStream(outputStream),
                                       values);
            switch (result)
            {
            case 0:
                return 0;
            // Result 1 asks the user for credentials and maps to 5 when that fails; result 2 maps
            // to 6. Either one returns once the handshake reports it is finished, otherwise the
            // loop runs again.
            case 1:
            case 2:
                String upstreamHost = null;
                // upstreamHost is the text before the first ':' of upstream, which for the
                // "user:password" string openProxySocket passes is the user part.
                if (upstream != null)
                    upstreamHost = StringUtil.firstToken(upstream, ':');
                int rv = result == 1 ? 5 : 6;
                if (result == 1)
                {
                    String[] cred = new String[3];
                    if (proxyAuth.authenticate
                        (Messages.AUTH_SCHEME, upstreamHost, 3, cred))
                    {
                        // New credentials replace UP for the next pass and are stored in the
                        // session, where openProxySocket reads them back.
                        values.put("UP", cred[0] + ":" + cred[1]);
                        session.setValue("_httpproxyuser", cred[0]);
                        session.setValue("_httpproxypassword", cred[1]);
                    }
                    else
                        return rv;
                    if (handshake.isFinished())
                        return rv;
                    continue;
                }
                if (handshake.isFinished())
                    return rv;
                break;
            // Any other result is reported as 4.
            default:
                return 4;
            }
        }
    }

    /**
     * Opens the tunnel to host:port through the proxy at proxy:proxyPort: a SOCKS connect (type 1)
     * or the HTTP CONNECT handshake (type 2) with the credentials the session holds. When the proxy
     * closed the connection with its refusal and new credentials were given since, the handshake
     * runs again on a new connection. Throws with the reason when the proxy refuses; credentials it
     * refused leave the session.
     */
    final Socket openProxySocket(InetAddress proxy, int proxyPort, String host, int port,
                                 ProxyAuthenticator proxyAuth) throws Throwable
    {
        // SOCKS uses the JDK's proxy support directly with a 10 second connect timeout and never
        // runs the credential handshake.
        if (proxyType == 1) {
            Socket s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxy, proxyPort)));
            s.connect(new InetSocketAddress(host, port), 10000);
            return s;
        }
        for (;;) {
            // Credentials are read from the session on every pass, so ones entered during the last
            // handshake are used for the retry.
            String upstream = proxyCredentials();
            Socket s = FileSystem.getInstance().openSocket(proxy, proxyPort, 10000, 0);
            int rv = runProxyHandshake(session, s.getInputStream(), s.getOutputStream(), host, port, upstream, proxyAuth);
            if (rv == 0)
                return s;
            s.close();
            String given = proxyCredentials();
            // Example: the first pass with no user is refused, the user enters u:p, rv is 5 and
            // given u:p differs from null, so the loop reconnects with u:p. If u:p is refused
            // again and the prompt is cancelled, given equals upstream, so the stored user and
            // password are cleared before the throw.
            if (rv != 5 || given == null || given.equals(upstream)) {
                if (rv == 5) {
                    session.setValue("_httpproxyuser", null);
                    session.setValue("_httpproxypassword", null);
                }
                throw new IOException("proxy " + proxy.getHostAddress() + ":" + proxyPort + " refused the connection to "
                                      + host + ":" + port + " (" + (rv == 5 ? "authentication failed" : "code " + rv) + ")");
            }
        }
    }

    // "user:password" from the session, null when no user is set
    private String proxyCredentials()
    {
        String user = session.getString("_httpproxyuser", "");
        return user.length() > 0 ? user + ":" + session.getString("_httpproxypassword", "") : null;
    }

    static boolean[] connectAsync(Route route, ConnectCallback callback,
                                  Object condition, int connectTargetIndex)
    {
        // The one-element array is handed to the connect thread and also returned, so the caller
        // and the thread share the same flag.
        boolean[] connectStopMonitor = new boolean[1];
        // The route is prepared on the calling thread before the connect thread starts.
        route.prepare();
        Thread t = new ConnectThread("JWT - socket connect", condition,
                                     connectStopMonitor, route, callback,
                                     connectTargetIndex);
        t.start();
        return connectStopMonitor;
    }

    final boolean isSslEnabled() {
    	// SSL is on unless SSLDUMMY is enabled.
    	return !session.isEnabled("SSLDUMMY");
    }
    
    final Socket wrapSocket(Socket rawStream, String host,
                            String matchHost, DialogEvent parentWindow,
                            EventSink callback) throws java.lang.Throwable
    {
        // Any previously wrapped socket is closed first, so only one wrapped socket is held at a
        // time; a close failure is printed and ignored.
        if (wspSocket != null) {
            try {
                wspSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            wspSocket = null;
        }
        Session session = this.session;
        // Is SSL enabled?
        if (!isSslEnabled()) {
            // With SSL off, the raw socket is stored and returned unchanged, so closeSocket later
            // closes it through wspSocket.
            wspSocket = rawStream;
            return rawStream;
        }

        // _nossl turns a connection that needs SSL into an SslException rather than a plain
        // connection.
        if (session.isEnabled("_nossl"))
            throw new SslException(0, "SSL not activated");

        SslHelper sslLayer = SslHelper.getInstance();
        sslLayer.setup(null, session, false);

        String[] matchHosts = null;

        // A null matchHost passes null to the SSL layer; otherwise it is passed as a one-entry
        // match list.
        if (matchHost != null) {
            matchHosts = new String[1];
            matchHosts[0] = matchHost;
        }
        Socket streamWrapper = sslLayer.wrap
            (null, 0, rawStream, matchHosts, session, parentWindow, callback,
             false);
        wspSocket = streamWrapper;
        return streamWrapper;
    }
}
