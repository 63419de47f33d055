package hob.client;

import java.awt.Image;
import java.io.File;

/**
 * One profile in the session center's list: its XML file, icon, displayed name and the four
 * column texts (connection type, server, screen resolution, application), and the edit dialog
 * open for it, if any.
 */
final class SessionEntry
{
   private File file;
   private Image icon;
   private String name;
   private String connectionType;
   private String server;
   private String resolution;
   private String application;
   private Object dialog;

   SessionEntry(File file, Image icon, String name, String connectionType, String server,
                String resolution, String application)
   {
      this.file = file;
      this.icon = icon;
      this.name = name;
      this.connectionType = connectionType;
      this.server = server;
      this.resolution = resolution;
      this.application = application;
   }

   /** An entry that only carries a file and a name (the name to write into a new profile). */
   SessionEntry(File file, String name)
   {
      this(file, null, name, "", "", "", "");
   }

   File getFile()
   {
      return file;
   }

   /** The profile file: what a session is started from. */
   File getType()
   {
      return file;
   }

   String getDisplayName()
   {
      return name;
   }

   String getName()
   {
      return getDisplayName();
   }

   /** The file name without its extension. */
   String getBaseName()
   {
      String n = file.getName();
      int dot = n.lastIndexOf('.');
      return dot < 0 ? n : n.substring(0, dot);
   }

   Image getIcon()
   {
      return icon;
   }

   /** Connection type column. */
   String getHost()
   {
      return connectionType;
   }

   /** Server column. */
   String getPort()
   {
      return server;
   }

   /** Screen resolution column. */
   String getUser()
   {
      return resolution;
   }

   /** Application column. */
   String getDomain()
   {
      return application;
   }

   Object getDialog()
   {
      return dialog;
   }

   void setDialog(Object dialog)
   {
      this.dialog = dialog;
   }

   /** Takes over the file, icon, name and columns of other; the open dialog stays. */
   void copyFrom(SessionEntry other)
   {
      file = other.file;
      icon = other.icon;
      name = other.name;
      connectionType = other.connectionType;
      server = other.server;
      resolution = other.resolution;
      application = other.application;
   }
}
