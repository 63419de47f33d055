/*
 * Accepts every directory and any file whose name ends with one of the given suffixes. Matching
 * ignores case because the suffixes are upper-cased once in the constructor and each name is
 * upper-cased when tested.
 */
package app.codec;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFileFilter implements FilenameFilter
	{
	private String extensions[];
	private boolean ignoreCase;

	public ExtensionFileFilter(String[] extensions)
		{
		final int l = extensions.length;
		String[] ext = new String[l];
		// A null array or a null element throws NullPointerException here. Otherwise the stored
		// suffixes are always upper case, so accept only has to upper-case the name.
		for (int i = 0; i < l; i++) ext[i] = extensions[i].toUpperCase();

		this.extensions = ext;
		this.ignoreCase = true;
		}

	public final boolean accept(File dir, String name)
		{
		if ((new File(dir, name)).isDirectory() == true) return true;

		final String[] ext = this.extensions;
		final int l = ext.length;
		for (int i = 0; i < l; i++)
			{
			if (ignoreCase) name = name.toUpperCase();
			if (name.endsWith(ext[i]) == true) return true;
			}

		return false;
		}
	}
