package app.codec;

import app.awt.ChoiceWidget;
import app.awt.ComponentContext;
import app.awt.UiBuilder;
import hob.cuc.sec.Digest;

import java.awt.GridBagConstraints;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The additional web resources of a server or Web Start installation: the files of a folder below
 * the install folder (www/lib/addwebres), listed in a panel; save() writes the folder's manifest
 * (user.xml, in the webres format that NativeLibManager reads) with each file's digest.
 */
public final class LibraryConfigPanel
{
  private final File folder;
  private final String manifestName;
  private final Digest digest;
  private final String[] files;

  /** Shows the files of folder (relative to the install folder) in parent. */
  public LibraryConfigPanel(ComponentContext parent, String manifestName, String folder, Digest digest)
  {
    this.folder = new File(Platform.getInstallDir(), folder);
    this.manifestName = manifestName;
    this.digest = digest;

    String[] names = this.folder.list();
    if (names == null)
      names = new String[0];
    int n = 0;
    for (int i = 0; i < names.length; i++)
      if (!names[i].equals(manifestName) && new File(this.folder, names[i]).isFile())
        names[n++] = names[i];
    files = Arrays.copyOf(names, n);
    Arrays.sort(files);

    UiBuilder b = parent.getBuilder();
    ComponentContext p = b.addForm(parent, "Center", b.defaultFill());
    b.addLabel(p, b.cell(0, 0, 1, 1, GridBagConstraints.WEST), this.folder.getPath());
    ChoiceWidget list = b.addList(p, b.cell(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH));
    for (int i = 0; i < files.length; i++)
      list.addItem(files[i]);
  }

  /** Writes the manifest; false (the error on stderr) when it cannot be written. */
  public boolean save()
  {
    XmlNode root = new XmlNode("webres");
    XmlNode libraries = new XmlNode("libraries");
    root.addChild(libraries);
    try
    {
      for (int i = 0; i < files.length; i++)
      {
        digest.reset();
        byte[] data = FileSystem.readAll(new File(folder, files[i]));
        digest.update(data, 0, data.length);
        byte[] hash = digest.digest();

        XmlNode entry = new XmlNode(files[i]);
        entry.setAttribute("type", "key");
        XmlNode file = new XmlNode("file");
        file.setText(files[i]);
        XmlNode md5 = new XmlNode("resource.md5");
        md5.setText(StringUtil.toHex(hash, 0, hash.length));
        entry.addChild(file);
        entry.addChild(md5);
        libraries.addChild(entry);
      }
      FileOutputStream out = new FileOutputStream(new File(folder, manifestName));
      try
      {
        out.write(root.toBytes());
      }
      finally
      {
        out.close();
      }
      return true;
    }
    catch (IOException ex)
    {
      System.err.println("Could not write " + manifestName + " in " + folder + ": " + ex.getLocalizedMessage());
      return false;
    }
  }
}
