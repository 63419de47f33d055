/*
 * Inverts the wrapped comparator's order by negating each result, so -1 becomes 1.
 */
package app.codec;

import java.util.Comparator;

public final class ReverseComparator implements Comparator
	{
	private final Comparator cmp;

	public ReverseComparator(Comparator cmp)
		{
		this.cmp = cmp;
		}

	public final int compare(Object o1, Object o2)
		{
		return -cmp.compare(o1, o2);
		}
	}
