package hob.ssl;

/**
 * One DER-encoded certificate inside a CertPackage: data[offset .. offset+length).
 */
public final class CertData
{
	public byte[] data;
	public int offset;
	public int length;

	CertData(byte[] data, int offset, int length)
	{
		this.data = data;
		this.offset = offset;
		this.length = length;
	}
}
