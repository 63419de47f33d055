package hob.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The SSL configuration file (.cfg), a properties file: "protocols" lists the TLS protocols to
 * offer (comma separated, default those of the JDK), "certificates=external" says that the
 * trusted certificates come from elsewhere than a certificate database (.cdb).
 */
public final class SslLibrary
{
	private SslLibrary() {}

	/** The configuration as properties; null when it is empty or unreadable. */
	static Properties load(byte[] config, int length)
	{
		if (config == null || length <= 0)
			return null;
		Properties p = new Properties();
		try
		{
			p.load(new ByteArrayInputStream(config, 0, length));
		}
		catch (IOException | IllegalArgumentException x)
		{
			return null;
		}
		return p;
	}

	/** 0 when the configuration reads; recordInfo[0] bit 1 when certificates come from elsewhere. */
	public static int parseConfig(byte[] config, int length, int[] recordInfo)
	{
		Properties p = load(config, length);
		if (p == null)
			return -1;
		recordInfo[0] = "external".equalsIgnoreCase(p.getProperty("certificates", "").trim()) ? 1 : 0;
		return 0;
	}

	/**
	 * The module description as a comma list: len[0] gets its length; buf (when given) its
	 * bytes. 0 on success.
	 */
	public static int queryModuleInfo(int[] errno, byte[] buf, int[] len)
	{
		byte[] info = ("JSSE," + System.getProperty("java.vendor") + "," + System.getProperty("java.version")).getBytes();
		if (buf != null)
		{
			if (buf.length < info.length)
				return -1;
			System.arraycopy(info, 0, buf, 0, info.length);
		}
		len[0] = info.length;
		if (errno != null)
			errno[0] = 0;
		return 0;
	}
}
