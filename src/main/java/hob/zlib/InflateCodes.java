/*
 * Plain holder of package-private decoding counters and a byte table, without methods.
 */
package hob.zlib;

public final class InflateCodes {

	int mode;
	int lookupBits;
	int distBits;
	int tableSize;
	int entryCount;
	int hufBase;
	int hufOffset;
	int codeLength;

	byte literalCode;
	byte distanceCode;
	int extraBits;
	int extraCount;

	byte[] table;

}
