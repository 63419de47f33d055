/*
 * Orders File objects by their last path component only, handing the two names to the wrapped
 * comparator; any argument that is not a File throws ClassCastException.
 */
package app.codec;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator
	{
	private final Comparator cmp;

	public FileNameComparator(Comparator cmp)
		{
		this.cmp = cmp;
		}

	public final int compare(Object o1, Object o2)
		{
		final Comparator cmp = this.cmp;
		final String name1 = ((File)o1).getName();
		final String name2 = ((File)o2).getName();
		return cmp.compare(name1, name2);
		}
	}
