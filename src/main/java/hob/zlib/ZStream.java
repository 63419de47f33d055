package hob.zlib;

/**
 * Caller sets nextIn, nextInIndex and availIn, and nextOut, nextOutIndex and availOut; inflate
 * advances them.
 */
public final class ZStream {

	public byte[] nextIn; // next input byte
	public int nextInIndex;
	public int availIn; // number of bytes available at next_in
	public int totalIn;

	public byte[] nextOut; // next output byte should be put there
	public int nextOutIndex;
	public int availOut; // remaining free space at next_out
	public int totalOut;

	InflateTables state; // not visible by applications

}
