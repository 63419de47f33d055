package hob.ssl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * Certificate packages (the DER certificates of a chain, one after another, the server's first)
 * and their fields, through java.security.cert.
 */
public final class CertParser
{
	private CertParser() {}

	/** The package of a chain as bytes. */
	static byte[] encode(X509Certificate[] chain) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < chain.length; i++)
			out.write(chain[i].getEncoded());
		return out.toByteArray();
	}

	/** The certificates of data[off .. off+len). */
	static X509Certificate[] parse(byte[] data, int off, int len) throws Exception
	{
		Collection<?> all = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(data, off, len));
		return all.toArray(new X509Certificate[0]);
	}

	/** Decodes the package data[off .. off+len) into pkg[0]; 0 on success. */
	public static int decodePackage(byte[] data, int off, int len, CertPackage[] pkg)
	{
		try
		{
			X509Certificate[] chain = parse(data, off, len);
			if (chain.length == 0)
				return -1;
			CertPackage p = new CertPackage();
			p.content.certificates = new CertData[chain.length];
			for (int i = 0; i < chain.length; i++)
			{
				byte[] der = chain[i].getEncoded();
				p.content.certificates[i] = new CertData(der, 0, der.length);
			}
			pkg[0] = p;
			return 0;
		}
		catch (Exception x)
		{
			return -2;
		}
	}

	/** decodePackage; the format and option arguments are those of the package format (DER). */
	public static int decode(byte[] data, int off, int len, int format, int options, Object reserved, int reserved2, CertPackage[] pkg)
	{
		return decodePackage(data, off, len, pkg);
	}

	/**
	 * The fields of the certificates of the first count packages into chains[i]; sha1out gets the
	 * SHA-1 fingerprint of the first package's first certificate. 0 on success.
	 */
	public static int extract(CertPackage[] pkgs, int count, ParsedCertificate[][] chains, byte[] sha1out)
	{
		try
		{
			for (int p = 0; p < count; p++)
			{
				CertData[] certs = pkgs[p].content.certificates;
				X509Certificate[] chain = new X509Certificate[certs.length];
				for (int i = 0; i < certs.length; i++)
					chain[i] = parse(certs[i].data, certs[i].offset, certs[i].length)[0];
				chains[p] = describe(chain);
				if (p == 0 && sha1out != null)
					System.arraycopy(digest("SHA-1", chain[0]), 0, sha1out, 0, Math.min(20, sha1out.length));
			}
			return 0;
		}
		catch (Exception x)
		{
			return -3;
		}
	}

	/** Nothing to free: the garbage collector does. */
	public static void free(CertPackage pkg) {}

	static byte[] digest(String algorithm, X509Certificate cert) throws Exception
	{
		return MessageDigest.getInstance(algorithm).digest(cert.getEncoded());
	}

	/** The fields of each certificate of the chain. */
	static ParsedCertificate[] describe(X509Certificate[] chain) throws Exception
	{
		ParsedCertificate[] res = new ParsedCertificate[chain.length];
		for (int i = 0; i < chain.length; i++)
		{
			X509Certificate c = chain[i];
			ParsedCertificate pc = new ParsedCertificate();
			pc.issuer = lengthString(c.getIssuerX500Principal().getName());
			pc.subject = lengthString(c.getSubjectX500Principal().getName());
			pc.serialNumber = lengthString(c.getSerialNumber().toString(16));
			byte[] md5 = digest("MD5", c);
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < md5.length; k++)
				sb.append(k == 0 ? "" : ":").append(String.format("%02x", md5[k] & 0xff));
			pc.fingerprint = lengthString(sb.toString());
			pc.validFrom = fields(c.getNotBefore());
			pc.validTo = fields(c.getNotAfter());
			pc.status = 1;
			try
			{
				c.checkValidity();
			}
			catch (CertificateNotYetValidException x)
			{
				pc.status = 2;
			}
			catch (CertificateExpiredException x)
			{
				pc.status = 3;
			}
			res[i] = pc;
		}
		return res;
	}

	/** A 16-bit little-endian length and the UTF-16LE characters of s. */
	static byte[] lengthString(String s)
	{
		byte[] b = new byte[2 + 2 * s.length()];
		b[0] = (byte) s.length();
		b[1] = (byte) (s.length() >> 8);
		for (int i = 0; i < s.length(); i++)
		{
			b[2 + 2 * i] = (byte) s.charAt(i);
			b[3 + 2 * i] = (byte) (s.charAt(i) >> 8);
		}
		return b;
	}

	/** {year, month 1..12, day, hour, minute, second} of d in the local time zone. */
	private static int[] fields(Date d)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		return new int[] { cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
			cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND) };
	}
}
