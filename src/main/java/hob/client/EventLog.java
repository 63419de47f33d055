/*
 * Keeps up to 128 lines, each prefixed with an append count and the time in milliseconds; once
 * full, each append overwrites the oldest slot, and getEntries copies them out oldest first.
 */
package hob.client;

/**
 * Ring buffer holding the most recent log lines.
 */
final class EventLog {

	private final String[]	entries;

	private int				head;

	private int				count;

	private int				total;

	public EventLog() {
		entries = new String[128];
	}

	final synchronized void append2(String s) {
		int i = head;

		StringBuffer buf = new StringBuffer();

		buf.append("[");
		buf.append(total);
		buf.append(",");
		buf.append(System.currentTimeMillis());
		buf.append("] ");
		buf.append(s);

		entries[i] = buf.toString();

		head = (head + 1) % 128;
		total++;

		if (count < 128) {
			count++;
		}
	}

	public final synchronized String[] getEntries() {
		int count = this.count;
		int head = this.head;

		String[] entries = new String[count];
		// Negative when the oldest entries wrap: head 5 and count 128 give -123, so slots 5-127
		// are copied, then slots 0-4.
		int i = head - count;

		// Copy the buffer to the array, oldest entry first:

		if (i < 0) {
			System.arraycopy(this.entries, i + 128, entries, 0, -i);
			System.arraycopy(this.entries, 0, entries, -i, count + i);
		} else {
			System.arraycopy(this.entries, i, entries, 0, count);
		}

		return entries;
	}
}
