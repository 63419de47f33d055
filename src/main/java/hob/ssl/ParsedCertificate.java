package hob.ssl;

/**
 * The fields of a certificate as shown to the user. issuer, subject, serialNumber and
 * fingerprint (MD5, "ab:cd:...") are each a 16-bit little-endian length followed by that many
 * UTF-16LE characters; validFrom and validTo are {year, month 1..12, day, hour, minute, second} in
 * local time; status: 1 valid, 2 not yet valid, 3 expired.
 */
public final class ParsedCertificate
{
	public byte[] issuer;
	public byte[] subject;
	public byte[] serialNumber;
	public byte[] fingerprint;
	public int[] validFrom;
	public int[] validTo;
	public int status;
}
