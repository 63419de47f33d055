package app.codec;

import app.awt.ActionComponent;
import app.awt.ChoiceWidget;
import app.awt.ComponentContext;
import app.awt.ListControl;
import app.awt.PathField;
import app.awt.UiBuilder;
import hob.cuc.sec.Digest;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ui.tools.BundleLoader;

/**
 * The additional web resources of a server or Web Start installation (the session center's "W"):
 * the libraries listed in the manifest (user.xml) of a folder below the install folder
 * (www/lib/addwebres), in the webres format NativeLibManager reads. Importing a library packs it
 * into libraries/KEY_OS[_SUBOS]_ARCH (the hobwebrs package NativeLibManager downloads: its header,
 * the digest of the file, a zip holding it); save() writes the manifest.
 */
public final class LibraryConfigPanel implements ActionListener
{
  private final File folder;
  private final String manifestName;
  private final Digest digest;
  private final ResourceBundle res;
  /** The entries as NativeLibManager holds them: 0 os, 1 subos, 2 arch, 4 dependencies, 5 key, 6 file, 7 package, 9 hash. */
  private final Vector entries = new Vector();
  private final ChoiceWidget list;
  /** Library file, OS, sub OS, architecture, dependencies, key name. */
  private final PathField[] fields = new PathField[6];
  private final ListControl status;

  /** Shows the libraries of the manifest in folder (relative to the install folder) in parent. */
  public LibraryConfigPanel(ComponentContext parent, String manifestName, String folder, Digest digest)
  {
    this.folder = new File(Platform.getInstallDir(), folder);
    this.manifestName = manifestName;
    this.digest = digest;
    res = BundleLoader.getBundle("app.codec.JSres01", null);

    File manifest = new File(this.folder, manifestName);
    if (manifest.isFile())
    {
      try
      {
        InputStream in = new FileInputStream(manifest);
        try
        {
          NativeLibManager reader = new NativeLibManager(null, null, this.folder, null);
          reader.parseXml(in);
          entries.addAll(reader.getLibraryEntries());
        }
        finally
        {
          in.close();
        }
      }
      catch (Exception ex)
      {
        System.err.println("Could not read " + manifest + ": " + ex.getLocalizedMessage());
      }
    }

    UiBuilder b = parent.getBuilder();
    ComponentContext p = b.addForm(parent, "Center", b.defaultFill());
    b.addLabel(p, b.cell(0, 0, 2, 1, GridBagConstraints.WEST), text("\u0203") + " / " + text("\u0204") + " / "
      + text("\u0205") + " / " + text("\u0206") + " / " + text("\u0207") + " / " + text("\u0208"));
    list = b.addList(p, b.cell(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH));
    String[] labels = { "\u0223", "\u0224", "\u0225", "\u0226", "\u0227", "\u0228" };
    for (int i = 0; i < labels.length; i++)
    {
      b.addLabel(p, b.cell(0, 2 + i, 1, 1, GridBagConstraints.WEST), text(labels[i]));
      fields[i] = b.addTextField(p, b.cell(1, 2 + i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL), 30, "");
    }
    ComponentContext buttons = b.addButtonPanel(p, b.cell(0, 8, 2, 1, GridBagConstraints.EAST));
    ActionComponent add = b.addButton(buttons, null, text("\u0202"));
    add.setActionCommand("add");
    add.addActionListener(this);
    ActionComponent delete = b.addButton(buttons, null, text("\u0222"));
    delete.setActionCommand("delete");
    delete.addActionListener(this);
    status = b.addLabel(p, b.cell(0, 9, 2, 1, GridBagConstraints.WEST), " ");
    showEntries();
  }

  private String text(String key)
  {
    return BundleLoader.getString(res, key);
  }

  private void showEntries()
  {
    list.removeAll();
    for (int i = 0; i < entries.size(); i++)
    {
      String[] e = (String[]) entries.elementAt(i);
      list.addItem(e[0] + " / " + (e[1] != null ? e[1] : "") + " / " + e[2] + " / " + e[5] + " / " + e[6] + " / "
        + (e[4] != null ? e[4] : ""));
    }
  }

  public void actionPerformed(ActionEvent ev)
  {
    if (ev.getActionCommand().equals("delete"))
    {
      int i = list.getSelectedIndex();
      if (i >= 0 && i < entries.size())
        entries.removeElementAt(i);
      showEntries();
      return;
    }
    String[] v = new String[fields.length];
    for (int i = 0; i < v.length; i++)
    {
      String s = fields[i].getText().trim();
      v[i] = s.length() > 0 ? s : null;
    }
    String error = importLibrary(v[0] == null ? null : new File(v[0]), v[1], v[2], v[3], v[4], v[5]);
    status.setHintText(error == null ? " " : text("\u0230") + error);
    if (error == null)
      showEntries();
  }

  /**
   * Packs the library file for the OS, sub OS (null: any), architecture and dependencies (a comma
   * list, null: none) under the key into the folder's libraries/ and lists it; the error text, or
   * null when it is imported.
   */
  public String importLibrary(File file, String os, String subOs, String arch, String deps, String key)
  {
    if (file == null || os == null || arch == null || key == null)
      return text("\u0231");
    if (key.startsWith("hob."))
      return text("\u0233");
    for (int i = 0; i < key.length(); i++)
      if ("@_\\/:*?\"<>|".indexOf(key.charAt(i)) >= 0)
        return text("\u0234");
    for (int i = 0; i < entries.size(); i++)
    {
      String[] e = (String[]) entries.elementAt(i);
      if (os.equals(e[0]) && String.valueOf(subOs).equals(String.valueOf(e[1])) && arch.equals(e[2]) && key.equals(e[5]))
        return text("\u0232");
    }
    String name = key + "_" + os + (subOs != null ? "_" + subOs : "") + "_" + arch;
    try
    {
      byte[] data = FileSystem.readAll(file);
      digest.reset();
      digest.update(data, 0, data.length);
      byte[] hash = digest.digest();

      ByteArrayOutputStream zip = new ByteArrayOutputStream();
      ZipOutputStream z = new ZipOutputStream(zip);
      z.putNextEntry(new ZipEntry(file.getName()));
      z.write(data);
      z.close();

      // the header NativeLibManager checks: magic, format 0 and version 1 with the hash length
      // (little-endian), the hash, the zip's length
      byte[] header = new byte[8];
      header[2] = 1;
      header[6] = (byte) hash.length;
      byte[] size = new byte[4];
      for (int i = 0; i < 4; i++)
        size[i] = (byte) (zip.size() >>> (8 * i));
      File libraries = new File(folder, "libraries");
      libraries.mkdirs();
      FileOutputStream out = new FileOutputStream(new File(libraries, name));
      try
      {
        out.write(NativeLibManager.magic);
        out.write(header);
        out.write(hash);
        out.write(size);
        zip.writeTo(out);
      }
      finally
      {
        out.close();
      }
      String[] entry = new String[10];
      entry[0] = os;
      entry[1] = subOs;
      entry[2] = arch;
      entry[4] = deps;
      entry[5] = key;
      entry[6] = file.getName();
      entry[7] = name;
      entry[9] = StringUtil.toHex(hash, 0, hash.length);
      entries.addElement(entry);
      return null;
    }
    catch (IOException ex)
    {
      return text("\u0231") + " " + ex.getLocalizedMessage();
    }
  }

  /** Writes the manifest; false (the error on stderr) when it cannot be written. */
  public boolean save()
  {
    XmlNode root = new XmlNode("webres");
    XmlNode libraries = new XmlNode("libraries");
    root.addChild(libraries);
    for (int i = 0; i < entries.size(); i++)
    {
      String[] e = (String[]) entries.elementAt(i);
      XmlNode parent = section(libraries, e[0], "os");
      if (e[1] != null)
        parent = section(parent, e[1], "subos");
      XmlNode entry = section(section(parent, e[2], "arch"), e[5], "key");
      String[] tags = { "file", "resource.zip", "resource.md5", "dependencies" };
      String[] values = { e[6], e[7], e[9], e[4] };
      for (int t = 0; t < tags.length; t++)
      {
        if (values[t] == null)
          continue;
        XmlNode n = new XmlNode(tags[t]);
        n.setText(values[t]);
        entry.addChild(n);
      }
    }
    try
    {
      folder.mkdirs();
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

  private static XmlNode section(XmlNode parent, String name, String type)
  {
    XmlNode n = new XmlNode(name);
    n.setAttribute("type", type);
    parent.addChild(n);
    return n;
  }
}
