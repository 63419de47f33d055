package hob.ssl;

/**
 * The arguments of an SslContext: the SSL configuration, the certificate database and the
 * passwords as read from the SSL files, and the object whose method callbackMethod the context
 * calls by name about a certificate it cannot trust; the context sets error when it fails.
 */
public final class SslInitArgs
{
	public byte[] config;
	public int configLength;
	public byte[] password;
	public int passwordLength;
	/** 1: password was read from a password file, 0: given directly. */
	public int passwordType;
	public byte[] certDb;
	public int certDbLength;
	public byte[] keyPassword;
	public int keyPasswordLength;
	/** -1: the default protocols. */
	public int protocol = -1;
	/** Bit 1: client mode; bit 2: compression (not offered by JSSE). */
	public int flags = 1;
	public Object callback;
	public String callbackMethod;
	public int error;
}
