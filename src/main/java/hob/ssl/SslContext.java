package hob.ssl;

import java.lang.reflect.Method;
import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The SSL engine over JSSE: its connections are known by handles > 0. The handshake accepts any
 * server certificate; checkCertificate then checks the chain against the certificate database
 * (args.certDb: X.509 certificates, DER or PEM) and the dates, and reports a problem to
 * args.callback's method args.callbackMethod(int reasonBits, Object ParsedCertificate[], int
 * count, byte[] sha1) by name. Reason bits: 1 always; 2 root unknown (chain not anchored in the
 * database or not verifying); 0x10 root expired or not yet valid; 0x20 an intermediate certificate
 * is; 0x40 the server certificate expired; 0x80 it is not yet valid.
 */
public class SslContext
{
	/** One connection. */
	private static final class Connection
	{
		SSLSocket socket;
		X509Certificate[] chain;
		byte[] certPackage;
	}

	private final SslInitArgs args;
	private final Hashtable<Integer, Connection> connections = new Hashtable<Integer, Connection>();
	private int nextHandle = 1;
	private SSLSocketFactory factory;
	private X509Certificate[] trusted = new X509Certificate[0];
	private String[] protocols;

	/** Sets args.error when the configuration, the certificate database or JSSE fail. */
	public SslContext(SslInitArgs args)
	{
		this.args = args;
		Properties p = SslLibrary.load(args.config, args.configLength);
		if (p == null)
		{
			args.error = -400;
			return;
		}
		String list = p.getProperty("protocols");
		if (list != null && list.trim().length() > 0)
			protocols = list.trim().split("\\s*,\\s*");
		try
		{
			if (args.certDb != null && args.certDbLength > 0)
				trusted = CertParser.parse(args.certDb, 0, args.certDbLength);
		}
		catch (Exception x)
		{
			args.error = -410;
			return;
		}
		try
		{
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {}
				public void checkServerTrusted(X509Certificate[] chain, String authType) {}
				public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
			} }, null);
			factory = ctx.getSocketFactory();
		}
		catch (Exception x)
		{
			args.error = -420;
		}
	}

	/** Writes a line of the handshake; DebugSslContext shows them. */
	protected void trace(String line) {}

	/** Connects to host:port and does the handshake: the handle, or a negative error. */
	public int connect(String host, int port)
	{
		try
		{
			return add((SSLSocket) factory.createSocket(host, port));
		}
		catch (Exception x)
		{
			trace("connect " + host + ":" + port + ": " + x);
			return -583;
		}
	}

	/** Does the handshake over the connected socket: the handle, or a negative error. */
	public int attach(Socket socket)
	{
		try
		{
			return add((SSLSocket) factory.createSocket(socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true));
		}
		catch (Exception x)
		{
			trace("attach " + socket + ": " + x);
			return -583;
		}
	}

	private synchronized int add(SSLSocket s) throws Exception
	{
		if (protocols != null)
			s.setEnabledProtocols(protocols);
		s.setUseClientMode(true);
		s.startHandshake();
		Connection c = new Connection();
		c.socket = s;
		Certificate[] peer = s.getSession().getPeerCertificates();
		c.chain = new X509Certificate[peer.length];
		for (int i = 0; i < peer.length; i++)
			c.chain[i] = (X509Certificate) peer[i];
		c.certPackage = CertParser.encode(c.chain);
		trace("handshake " + s.getSession().getProtocol() + " " + s.getSession().getCipherSuite()
			+ " server " + c.chain[0].getSubjectX500Principal());
		int h = nextHandle++;
		connections.put(h, c);
		return h;
	}

	private Connection get(int handle)
	{
		return connections.get(handle);
	}

	/**
	 * chain[0]: the certificate package of the server's chain; keyType[0]: 1 RSA, 2 other;
	 * pubKey[0]: the server's public key (X.509 encoded); sslLen[0]: the package's length;
	 * sslPort[0]: the server's port. 0 on success.
	 */
	public int getCertificateInfo(int handle, byte[][] chain, int[] keyType, byte[][] pubKey, int[] keyLen, int[] sslLen, int[] sslPort)
	{
		Connection c = get(handle);
		if (c == null)
			return -1;
		chain[0] = c.certPackage;
		keyType[0] = "RSA".equals(c.chain[0].getPublicKey().getAlgorithm()) ? 1 : 2;
		pubKey[0] = c.chain[0].getPublicKey().getEncoded();
		keyLen[0] = pubKey[0].length;
		sslLen[0] = c.certPackage.length;
		sslPort[0] = c.socket.getPort();
		return 0;
	}

	/**
	 * Checks the server's chain; a problem goes to the callback, whose answer >= 0 lets the
	 * connection go on. 0: go on; -224: refused; -225: a problem and no callback.
	 */
	public int checkCertificate(int handle, byte[] pubKey, int len, byte[] chain)
	{
		Connection c = get(handle);
		if (c == null)
			return -1;
		X509Certificate[] certs = c.chain;
		try
		{
			ParsedCertificate[] parsed = CertParser.describe(certs);
			int reason = 0;
			if (parsed[0].status == 3)
				reason |= 0x40;
			else if (parsed[0].status == 2)
				reason |= 0x80;
			for (int i = 1; i < parsed.length; i++)
				if (parsed[i].status != 1 && !(i == parsed.length - 1
					&& certs[i].getSubjectX500Principal().equals(certs[i].getIssuerX500Principal())))
					reason |= 0x20;
			X509Certificate root = anchor(certs);
			if (root == null)
				reason |= 2;
			else if (CertParser.describe(new X509Certificate[] { root })[0].status != 1)
				reason |= 0x10;
			trace("certificate check: reason 0x" + Integer.toHexString(reason));
			if (reason == 0)
				return 0;
			if (args.callback == null || args.callbackMethod == null)
				return -225;
			Method m = args.callback.getClass().getMethod(args.callbackMethod, int.class, Object.class, int.class, byte[].class);
			Object answer = m.invoke(args.callback, reason | 1, parsed, parsed.length, CertParser.digest("SHA-1", certs[0]));
			return ((Integer) answer).intValue() >= 0 ? 0 : -224;
		}
		catch (Exception x)
		{
			trace("certificate check: " + x);
			return -226;
		}
	}

	/** The trusted certificate the chain ends in, when its signatures verify; else null. */
	private X509Certificate anchor(X509Certificate[] chain)
	{
		try
		{
			for (int i = 0; i + 1 < chain.length; i++)
				chain[i].verify(chain[i + 1].getPublicKey());
		}
		catch (Exception x)
		{
			return null;
		}
		X509Certificate last = chain[chain.length - 1];
		for (int i = 0; i < trusted.length; i++)
		{
			X509Certificate t = trusted[i];
			if (t.equals(last))
				return t;
			if (t.getSubjectX500Principal().equals(last.getIssuerX500Principal()))
			{
				try
				{
					last.verify(t.getPublicKey());
					return t;
				}
				catch (Exception x)
				{
					// another certificate of that name
				}
			}
		}
		return null;
	}

	/** The socket of the connection, or null. */
	public Socket getSocket(int handle)
	{
		Connection c = get(handle);
		return c == null ? null : c.socket;
	}

	public int getTimeout(int handle, int[] timeout)
	{
		Connection c = get(handle);
		try
		{
			timeout[0] = c.socket.getSoTimeout();
			return 0;
		}
		catch (Exception x)
		{
			return -1;
		}
	}

	public int setTimeout(int handle, int timeout)
	{
		Connection c = get(handle);
		try
		{
			c.socket.setSoTimeout(timeout);
			return 0;
		}
		catch (Exception x)
		{
			return -1;
		}
	}

	/**
	 * The connection information: 192 reserved bytes, then the server certificate's common name
	 * (16-bit little-endian length, UTF-16LE characters), then the certificate package (16-bit
	 * length, bytes). With buffer null only len[0] is set to the size. 0 on success.
	 */
	public int read(int handle, byte[] buffer, int[] len)
	{
		Connection c = get(handle);
		if (c == null)
			return -1;
		byte[] cn = CertParser.lengthString(commonName(c.chain[0]));
		int size = 192 + cn.length + 2 + c.certPackage.length;
		len[0] = size;
		if (buffer == null)
			return 0;
		if (buffer.length < size)
			return -2;
		java.util.Arrays.fill(buffer, 0, 192, (byte) 0);
		System.arraycopy(cn, 0, buffer, 192, cn.length);
		int off = 192 + cn.length;
		buffer[off] = (byte) c.certPackage.length;
		buffer[off + 1] = (byte) (c.certPackage.length >> 8);
		System.arraycopy(c.certPackage, 0, buffer, off + 2, c.certPackage.length);
		return 0;
	}

	/** The CN of the certificate's subject, or "" when it has none. */
	private static String commonName(X509Certificate cert)
	{
		try
		{
			LdapName name = new LdapName(cert.getSubjectX500Principal().getName());
			for (Rdn rdn : name.getRdns())
				if (rdn.getType().equalsIgnoreCase("CN"))
					return rdn.getValue().toString();
		}
		catch (Exception x)
		{
			// no name
		}
		return "";
	}

	public void close(int handle)
	{
		Connection c = connections.remove(handle);
		if (c == null)
			return;
		try
		{
			c.socket.close();
		}
		catch (Exception x)
		{
			// closed already
		}
	}
}
