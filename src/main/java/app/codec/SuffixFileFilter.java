package app.codec;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for a list of suffixes, with a description; the matching itself is
 * ExtensionFileFilter's (folders pass, case is ignored).
 */
public final class SuffixFileFilter extends FileFilter
{
	private final ExtensionFileFilter filter;

	private String description;

	public SuffixFileFilter(String[] suffixes)
	{
		filter = new ExtensionFileFilter(suffixes);
	}

	public boolean accept(File f)
	{
		return filter.accept(f.getParentFile(), f.getName());
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}
}
