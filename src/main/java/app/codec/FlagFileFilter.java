/*
 * Filters directory entries by kind using a bit mask. Each set bit excludes plain files,
 * directories or hidden entries, and an entry passes only if no set bit matches it, so a mask of
 * zero accepts everything.
 */
package app.codec;

import java.io.File;
import java.io.FilenameFilter;

public final class FlagFileFilter implements FilenameFilter
	{
	public static final int FLAG_DISABLE_FILES = 0x01;
	public static final int FLAG_DISABLE_DIRECTORIES = 0x02;
	public static final int FLAG_DISABLE_HIDDEN = 0x04;

	private final int flags;

	public FlagFileFilter(int flags)
		{
		this.flags = flags;
		}

	public final boolean accept(File dir, String name)
		{
		final File f = new File(dir, name);
		int v = this.flags;

		if ((v & FLAG_DISABLE_FILES) != 0 && f.isFile() == true) return false;
		if ((v & FLAG_DISABLE_DIRECTORIES) != 0 && f.isDirectory() == true) return false;
		if ((v & FLAG_DISABLE_HIDDEN) != 0 && f.isHidden() == true) return false;

		return true;
		}
	}
