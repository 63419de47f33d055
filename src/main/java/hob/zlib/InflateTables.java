/*
 * Plain holder of package-private counters and an InflateState reference.
 */
package hob.zlib;

public final class InflateTables {

	int treeBits;
	int treeCount;
	int tableStart;
	int codeIndex;
	int tableIndex;
	InflateState stateRef;

}
