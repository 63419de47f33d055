/*
 * Linked byte buffer segment; start and end bound its live bytes.
 */
package hob.inflate;

public final class Segment {

	public byte[] data;
	public int start;
	public int end;
	public Segment next;
	public int capacity;
	public int count;
	public boolean written;

}
