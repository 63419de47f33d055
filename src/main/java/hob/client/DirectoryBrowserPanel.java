/*
 * Lists the subdirectories below a fixed root in a list widget and mirrors the selected entry, as
 * a path relative to that root, in a text field that callers read through pathField. The
 * constructor canonicalizes the root and fills the list. Selecting an entry only updates the
 * field. The list's action event descends into the chosen directory or goes up through "..", which
 * showDirectory offers only below the root, so navigation stays inside it.
 */
package hob.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;

import app.awt.ComponentContext;
import app.awt.ChoiceWidget;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.FlagFileFilter;
import app.codec.FileSystem;

final class DirectoryBrowserPanel
	implements ActionListener, ItemListener
{
	DirectoryBrowserPanel(ComponentContext parentCtx, Object areaObj, String root)
	{
		UiBuilder b = parentCtx.getBuilder();
		ComponentContext p = b.addForm(parentCtx, areaObj, b.defaultFill());

		b.addLabel(p, b.cell(0, 0, 0, 1, 17), JwsMessages.labelFileFolder);

		PathField pathField = b.addTextField(p, b.cell(0, 1, 0, 1, 1.0, 0.0, 17, 2), 20, 1);
		pathField.setWrap(false);

		b.addLabel(p, b.cell(0, 2, 0, 1, 17), JwsMessages.labelProgramGroups);
		ChoiceWidget fileList = b.addList(p, b.cell(0, 3, 0, 0, 1.0, 1.0, 17, 1), 10);

		this.pathField = pathField;
		this.fileList = fileList;

		// A root that is not a directory falls back to the working directory. The canonical form
		// makes relativePath's prefix strip match the child paths built from it, with the absolute
		// path as a fallback when canonicalization fails.
		File rootDir = new File(root);
		if (!rootDir.isDirectory())
		{
			rootDir = new File(".");
		}
		try
		{
			rootDir = new File(rootDir.getCanonicalPath());
		}
		catch (IOException iox)
		{
			rootDir = new File(rootDir.getAbsolutePath());
		}
		this.rootDir = rootDir;
		this.showDirectory(rootDir);

		// Listeners are added only after the first fill of the list.
		fileList.addItemListener4(this);
		fileList.addActionListener3(this);
	}

	private File rootDir;
	private File currentDir;
	private ChoiceWidget fileList;
	PathField pathField;

	/**
	 * Strips the root prefix and then a leading separator: root /home/u and file /home/u/docs give
	 * docs. It relies on every shown path starting with the root path.
	 */
	private String relativePath(File file)
	{
		String root = rootDir.getPath();
		String path = file.getPath();
		path = path.substring(root.length());
		if (path.startsWith(File.separator))
		{
			path = path.substring(1);
		}
		return path;
	}

	private void showDirectory(File file)
	{
		ChoiceWidget fileList = this.fileList;
		fileList.isChecked();
		if (file.getParent() != null && !file.equals(this.rootDir))
		{
			fileList.addItem("..");
		}
		File[] fileArray = FileSystem.getInstance().listFiles(file, new FlagFileFilter(1));
		if (fileArray != null)
		{
			FileSystem.getInstance().sort(fileArray, FileSystem.fileOrder);
			for (int i = 0; i < fileArray.length; i++)
			{
				File child = fileArray[i];
				fileList.addItem(child.getName());
			}
		}
		this.currentDir = file;
		pathField.setText(relativePath(file));
	}

	public void itemStateChanged(ItemEvent e)
	{
		String item = this.fileList.getSelectedItem2();
		// Selecting ".." leaves the field showing the current directory rather than its parent.
		if (item == null || item.equals(".."))
		{
			return;
		}
		File file = new File(this.currentDir, item);
		pathField.setText(relativePath(file));
	}

	public void actionPerformed(ActionEvent e)
	{
		String item = this.fileList.getSelectedItem2();
		if (item == null)
		{
			return;
		}
		File file;
		if (item.equals(".."))
		{
			file = new File(currentDir.getParent());
		}
		else
		{
			file = new File(this.currentDir, item);
		}
		// Plain files are never entered, so the list and field stay as they are.
		if (!file.isDirectory())
		{
			return;
		}
		this.showDirectory(file);
	}
}
