/*
 * Plain holder of package-private decompressor state: byte arrays, counters, an int array and an
 * InflateCodes reference.
 */
package hob.zlib;

public final class InflateState {

	int mode;

	int method;
	int lastCheck;
	int checkValue;

	int windowBits;
	byte[] window;
	int windowPos;

	int available;
	byte[] codeBuffer;
	int marker;
	int bitBuffer;
	int bitCount;
	int blockBits;
	InflateCodes blockState;

	int totalOut;
	int bitsLeft;
	int windowEnd;

	int[] lengths;

}
