/*
 * Manages connection profiles stored as XML files: main turns command-line options and registry
 * values into one shared settings object, and create builds the concrete JwtSessionCenter,
 * resolves the install and profile directories and loads every profile in the configs folder. Each
 * profile moves between file and editor as a nine-slot Object array that readConfig fills and
 * writeConfig serialises, so readEntry, newProfile, the edit paths and createHtmlEntry all depend
 * on that slot order. The settings object also carries BASEDIR, templates and logon state between
 * getCredentials, onReady and saveState, which writes the known keys back with the saved password
 * encrypted by applyAuthKey.
 */
package hob.client;

import hob.audio.AudioBuffer;
import hob.awt.layout.AwtComponentFactory;
import hob.awt.layout.BaseFactory;
import hob.awt.swing.SwingComponentFactory;
import app.codec.AppShortcut;
import app.codec.Attribute;
import app.codec.ByteChunk;
import app.codec.DesktopLauncher;
import app.codec.FileNameComparator;
import app.codec.FileSystem;
import app.codec.FlagFileFilter;
import app.codec.NativeLibManager;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.RegistryKeyException;
import app.codec.RegistryNode;
import app.codec.SettingReader;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import app.codec.c_appshortcut_win;
import hob.cuc.sec.Digest;
import hob.devices.DriveEntry;
import app.brivatro.ColumnConfig;
import app.brivatro.DisplaySettings;
import app.brivatro.ItemHolder;
import app.brivatro.ItemList;
import app.brivatro.ListHolder;
import app.brivatro.PrintSettings;
import app.brivatro.ScanState;
import app.brivatro.SearchOptions;
import app.brivatro.ViewOptions;
import ui.tools.BundleLoader;
import ui.tools.ConfigUtil;
import ui.tools.PrinterEntry;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.Collator;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstract base whose subclass supplies the user interface through the abstract hooks, while this
 * class owns the profile files, directories, settings and shortcut creator. baseDir must be set
 * before setBaseDir is called, because that method compares against it; create assigns it.
 */
public abstract class ca_sessioncenter
   extends ClientRuntime
{
   /**
    * Installation kind parsed by main: 1 local, 2 server, 3 webstart. saveState and create branch
    * on it to choose registry subkeys and setup steps.
    */
   int installType;
   /**
    * Platform shortcut creator chosen in create: the Windows variant, the desktop launcher on
    * Linux or Unix, otherwise null. When it is null, canLaunch and canLoad report false and
    * launchEntryFile cannot be used.
    */
   AppShortcut shortcut;
   /**
    * Absolute installation directory; shortcut icons, templates and the registry template are
    * looked up beneath it.
    */
   File installDir;
   /**
    * Profile root after resolveBaseDir; it holds the configs subfolder, the global configuration,
    * generated HTML and JNLP pages and the companion files that collectFiles finds.
    */
   File baseDir;
   /**
    * Set by create and setBaseDir to the configs folder under baseDir; loadEntries lists profiles
    * here and newProfile reads default.xml from it.
    */
   File configsDir;
   /**
    * Shared key/value settings: main fills it from the registry, create adds defaults,
    * getCredentials and onReady keep logon state in it, and saveState persists the known keys.
    */
   SettingWriter settings;
   /**
    * Image shown for a profile whose connection has no loadable application icon.
    */
   private Image defaultIcon;

   /**
    * Stores the installation kind, the settings and the fallback icon; the directories and the
    * shortcut stay unset until create assigns them.
    */
   protected ca_sessioncenter(int type, SettingWriter settings, Image defaultIcon)
   {
      this.installType = type;
      this.settings = settings;
      this.defaultIcon = defaultIcon;
   }

   protected abstract void readFlags();
   /**
    * Adds a row for a profile. loadEntries passes selected as false, while addFromFile and
    * createFromFile pass true for the profile they just made.
    */
   protected abstract void addEntry(SessionEntry entry, boolean selected);
   protected abstract void updateEntry(SessionEntry entry);
   protected abstract void removeEntry(SessionEntry entry);
   /**
    * Called at the end of every loadEntries pass that got a file listing, after all rows have been
    * added.
    */
   protected abstract void hasEventHandlers();
   protected abstract void showNewDialog(Object[] entryData);
   protected abstract void showEditDialog(SessionEntry entry, Object[] entryData);
   /**
    * Takes a title, a message and an optional detail; createHtmlEntry and createJnlpEntry pass an
    * exception message or null as the detail.
    */
   protected abstract void showError(String title, String message, String hint);
   protected abstract void showInfo(String[] msg);
   /**
    * The last argument is null in every call here except replaceFromFile, which passes the
    * exception message.
    */
   protected abstract void showMessage(String title, String[] lines, String param);
   /**
    * Returns whether the user completed the logon; getCredentials gives up with Integer.MIN_VALUE
    * when it returns false.
    */
   protected abstract boolean promptLogon();
   /**
    * Current profile rows; addFromFile, replaceFromFile and main search them by file or by display
    * name.
    */
   protected abstract SessionEntry[] getEntries();
   /**
    * Starts a session for a profile; openEntry and main pass this object as the caller.
    */
   protected abstract void launchEntry(SessionEntry entry, ClientRuntime caller);
   protected abstract void showCredentialsDialog(String message, String userName, Digest auth);
   protected abstract void createComponents();
   protected abstract void shutdownSystem();

   /**
    * If the chosen directory is itself named configs and has no configs child, it is taken to be
    * the profile folder rather than the root, so its parent is used and recorded as BASEDIR.
    * Otherwise the directory is returned unchanged. Example: /home/u/prof/configs with no
    * /home/u/prof/configs/configs yields /home/u/prof, so configsDir later becomes
    * /home/u/prof/configs instead of a nested configs/configs.
    */
   static File resolveBaseDir(File baseDir, SettingWriter settings)
   {
      if (baseDir.getName().equals("configs"))
      {
         File f = new File(baseDir, "configs");
         if (!f.exists())
         {
            baseDir = baseDir.getParentFile();
            // A relative path such as configs has no parent, so the current directory stands in.
            if (baseDir == null)
               baseDir = new File(".");
            settings.put("BASEDIR", baseDir.getPath());
         }
      }
      return baseDir;
   }

   /**
    * Gives the same result as resolveBaseDir and serves as a second entry point to it.
    */
   static File resolveDirectory(File baseDir, SettingWriter settings) { return resolveBaseDir(baseDir, settings); }

   /**
    * Encrypts or decrypts the saved-password buffer in place and computes its check value. The
    * cipher key comes from a digest of a fixed salt, the USERID setting and the DOMAIN setting, so
    * decoding needs the same user and domain values. The check digest covers authLen bytes from
    * offset 16 plus the user and domain bytes, and it is written to hash at offset 0. saveState
    * passes the buffer itself as hash, filling its 16-byte header, while main passes a separate
    * 16-byte array for comparison.
    */
   private static void applyAuthKey(byte[] buffer, int len, int authLen,
                                    byte[] hash, SettingWriter settings, boolean enc)
   {
      byte[] salt = StringUtil.toBytes("", 32);
      Digest dighv;
      dighv = FileSystem.getDigest(0x2);
      dighv.reset();
      dighv.update(salt, 0, salt.length);

      String userName = settings.get("USERID", "");
      // Two bytes are requested per character, so the length is doubled: a user name of 3
      // characters gives 6 bytes.
      byte[] user = StringUtil.toBytes(userName, userName.length() << 1);
      dighv.update(user, 0, user.length);

      String domain = settings.get("DOMAIN", "");
      byte[] dom = StringUtil.toBytes(domain, domain.length() << 1);
      dighv.update(dom, 0, dom.length);

      byte[] sha = dighv.digest();
      byte[] key = new byte[258];
      AudioBuffer.setKey(key, sha, sha.length);
      // When decrypting, the cipher runs first, so the check digest below is computed over
      // plaintext, which are the same bytes that were hashed before encryption.
      if (!enc)
         AudioBuffer.crypt(buffer, 0, len, buffer, 0, key);

      // The check value uses a different digest kind from the key derivation above, chosen by the
      // argument to getDigest.
      dighv = FileSystem.getDigest(0x1);
      dighv.reset();
      dighv.update(buffer, 16, authLen);
      dighv.update(user, 0, user.length);
      dighv.update(dom, 0, dom.length);
      dighv.digestInto(hash, 0);

      // When encrypting, the cipher runs last, after the check value was computed from plaintext.
      // Because saveState's hash is the buffer itself, the header written just before is encrypted
      // along with the password.
      if (enc)
         AudioBuffer.crypt(buffer, 0, len, buffer, 0, key);
   }

   /**
    * Writes the known settings, the optional encrypted password and the installation-specific
    * directory and template values under the sessioncenter registry key, mirroring what main reads
    * back. Registry key failures are ignored silently, other failures are printed, and the
    * registry handle is disposed in every case.
    */
   protected void saveState()
   {
      SettingWriter settings = this.settings;
      RegistryNode node2;
      RegistryBase node = null;
      try
      {
         node = ClientRuntime.createRegistry(false);

         node2 = node.createKey(node.getRoot(7), "sessioncenter");

         // write the (known) settings as keys
         String allSettings[] = JwsMessages.settingKeys;
         // Only keys that currently have a value are written; unset ones are skipped.
         for (int i = 0; i < allSettings.length; ++i)
         {
            String sz = settings.get(allSettings[i]);
            if (sz != null)
               node.setString(node2, allSettings[i], sz);
         }

         // encrypt the password
         byte[] dighv = new byte[0];

         if (settings.isSet("SAVEPASSWORD"))
         {
            String pw = settings.get("AUTH", "");
            // Layout: 16 header bytes for the check value, then two bytes per password character.
            // A password abc gives 16 + 6 = 22 bytes, with authLen 6.
            dighv = new byte[16 + (pw.length() << 1)];
            StringUtil.putChars(pw, 2 * pw.length(), dighv, 16);
            applyAuthKey(dighv, dighv.length, 2 * pw.length(), dighv, settings, true);
         }
         node.setBytes(node2, "AUTH", dighv, 0, dighv.length);

         RegistryNode sub;
         switch (installType)
         {
            // Server installs keep their directory, HTML template, flags and two size values
            // (defaulting to 200 and 100) in a server subkey, which main reads back for type 2.
            case 2:
               sub = node.createKey(node2, "server");
               node.setString(sub, "BASEDIR", settings.get("BASEDIR", ""));
               node.setString(sub, "HTMLTEMPLATE", settings.get("HTMLTEMPLATE", ""));
               node.setInt(sub, "HTMLFLAGS", settings.getInt("HTMLFLAGS", 0));
               node.setInt(sub, "", settings.getInt("", 200));
               node.setInt(sub, "", settings.getInt("", 100));
               node.closeKey(sub);
               break;

            case 3:
               // Web-start installs store BASEDIR in their own subkey, where main looks for it
               // when the type is 3.
               sub = node.createKey(node2, "webstart");
               node.setString(sub, "BASEDIR", settings.get("BASEDIR", ""));
               node.closeKey(sub);
               break;
            default:
               // Local installs store BASEDIR directly under sessioncenter, where main's default
               // branch reads it.
               node.setString(node2, "BASEDIR", settings.get("BASEDIR", ""));
         }
         node.closeKey(node2);

         node.flush();
      }
      catch (RegistryKeyException e)
      {
         // ignore
      }
      catch (Throwable t)
      {
         System.err.println("failed to write session center options: " + t);
      }
      finally
      {
         if (node != null) node.dispose();
      }
   }

   /**
    * Switches to another profile root and reloads the list; an equal directory returns at once, so
    * no reload happens. configsDir is re-derived before refresh because loadEntries lists that
    * folder.
    */
   protected final void setBaseDir(File baseDir)
   {
      if (this.baseDir.equals(baseDir))
         return;
      this.baseDir = baseDir;
      configsDir = new File(baseDir, "configs");
      refresh();
   }

   /**
    * Re-reads the flags through the subclass, then loads the profiles again; the null argument
    * means no file is rewritten.
    */
   protected final void refresh()
   {
      readFlags();
      loadEntries(null);
   }

   /**
    * Alias of refresh.
    */
   protected final void refreshView() { refresh(); }

   /**
    * Lists the files of configsDir, sorts them by name, optionally rewrites some through
    * readConfig and writeConfig, and adds a row for each readable .xml profile. configs is null
    * for no rewriting, the literal <all> to rewrite every profile, or a path-separator list of
    * file names, such as a.xml;b.xml on Windows or a.xml:b.xml on Unix.
    */
   private void loadEntries(String configs)
   {
      File dir = configsDir;

      File files[] = FileSystem.getInstance().listFiles(dir, new FlagFileFilter(0x2));
      // A null listing returns before any row is added and before hasEventHandlers is called.
      if (files == null)
         return;

      Collator coll = Collator.getInstance();
      // PRIMARY strength compares base letters only, so names differing just in case or accents
      // sort as equal.
      coll.setStrength(Collator.PRIMARY);

      FileSystem.getInstance().sort(files, new FileNameComparator(coll));

      String sh[] = null;
      boolean all = false;

      if (configs != null)
      {
         if (configs.equals("<all>"))
            all = true;
         else
            sh = StringUtil.split(configs, File.pathSeparatorChar);
      }

      for (int i = 0; i < files.length; ++i)
      {
         File f = files[i];
         // Directories are skipped, and so are names not ending in .xml; the suffix check is
         // case-sensitive, so Default.XML is ignored.
         if (!f.isFile())
            continue; // forget directories
         String fname = f.getName();
         if (fname.endsWith(".xml") == false)
            continue; // ignore non-jwt-files

         // Names in the rewrite list must match the file name exactly, extension included. A
         // rewrite parses the file and writes it straight back in the layout writeConfig produces.
         // A profile that fails to parse here is skipped entirely and not listed.
         if (all || (sh != null && StringUtil.indexOf((Object[])sh, (Object)fname) >= 0))
         {
            Object op[];
            String dn[] = new String[1];

            if ((op = readConfig(f, dn)) == null)
               continue;

            // The success result of writeConfig is ignored; the file is read again below either
            // way.
            writeConfig(f, dn[0], op);
         }

         SessionEntry entry;
         // The file is parsed again to build its row, so a rewritten profile is listed from its
         // new content.
         if ((entry = readEntry(f)) == null)
            continue; // just in case

         // Rows are added unselected, in sorted file order.
         addEntry(entry, false);
      }
      hasEventHandlers();
   }

   /**
    * Parses a profile and condenses it into the row columns: display name, connection type, server
    * or balancing mode, display mode and application. Returns null when readConfig fails. Only
    * slots 0 and 2 of the nine-slot array are used.
    */
   private SessionEntry readEntry(File f)
   {
      String dn[] = new String[1];
      Object op[];

      if ((op = readConfig(f, dn)) == null)
         return null;

      PrintSettings conn = (PrintSettings)op[0];
      DisplaySettings window = (DisplaySettings)op[2];
      String connBarText = dn[0];

      String connectionType;
      String loadBalancingMode;

      // The connection types match readConfig's connType numbers: 1 is load balancing, 2 to 4 are
      // the WSP variants, and anything else is a direct connection showing the IP address.
      switch (conn.connType)
      {
         case 1:
            connectionType = conn.broadcast == 1 ? JwsMessages.lbBroadcastText : JwsMessages.lbListText;

            // lbSelection 2 is shown as the show mode, and any other value as reconnect.
            switch (conn.lbSelection)
            {
               case 2:
                  loadBalancingMode = JwsMessages.lbShowText;
                  break;
               default:
                  loadBalancingMode = JwsMessages.lbReconnectText;
                  break;
            }
            break;
         case 2:
         case 3:
         case 4:
            connectionType = JwsMessages.wspText;
            Vector servers = conn.wspServers;
            // wspServers holds alternating host and port, so size 2 means exactly one server and
            // its host is shown. No server, or several, gives the multiple-servers text.
            if (servers.size() == 2)
               loadBalancingMode = (String)servers.elementAt(0);
            else
               loadBalancingMode = JwsMessages.wspMultipleText;
            break;
         default:
            connectionType = JwsMessages.directText;
            loadBalancingMode = conn.ipAddress;
      }

      String icon;
      Image iconImage = null;

      // Startup modes 1 and 2 (seamless and published application) show the application name;
      // other modes leave the column empty.
      switch (conn.startupMode)
      {
         case 1:
         case 2:
            icon = conn.appName;
            // Without a name, the placeholder text is shown and no icon is loaded, so the row
            // falls back to defaultIcon.
            if (icon == null || icon.length() == 0)
            {
               icon = JwsMessages.noAppText;
               break;
            }

            iconImage = BundleLoader.loadImage(conn.iconName, conn.iconMask);
            break;

         default:
            icon = "";
            break;
      }

      String dispStr;

      // Seamless startup overrides the window mode in the display column.
      if (conn.startupMode == 1)
         dispStr = JwsMessages.seamlessText; // seamless
      else
      {
         switch (window.windowMode)
         {
            case 1:
               dispStr = JwsMessages.fullScreenText; // full screen
               break;

            default:
               // sizeMode 0 is a custom width and height, 1 a percentage ratio, 2 maximized, and
               // higher values are presets looked up through DisplaySettings.getSize.
               switch (window.sizeMode)
               {
                  case 0:
                     dispStr = window.width + "" + window.height;
                     break;
                  case 1:
                     dispStr = window.ratioX + "" + window.ratioY + "%";
                     break;
                  case 2:
                     dispStr = JwsMessages.maximizedText; // maximized
                     break;
                  default:
                     int rc[] = DisplaySettings.getSize(window.sizeMode);
                     dispStr = rc[0] + "" + rc[1];
                     break;
               }
         }

         // Applet mode reuses the computed size text inside an Applet (...) wrapper.
         if (window.windowMode == 2)
            dispStr = "Applet (" + dispStr + ")";
      }

      String name = f.getName();
      // Drops the last extension, so office.xml gives office; this becomes the display name when
      // displayedname is empty.
      String baseName = name.substring(0, name.lastIndexOf("."));

      // Falls back to defaultIcon when no icon image was loaded, and to the base name when the
      // connection-bar text is empty.
      return new SessionEntry(f, iconImage != null ? iconImage : defaultIcon,
                              connBarText.length() != 0 ? connBarText : baseName, connectionType, loadBalancingMode, dispStr, icon);
   }

   /**
    * Maps a quality name, ignoring case, to 0 auto, 1 min, 3 medium, 4 high or 5 max, with 2
    * tested against its own literal. Null and unknown names give 0, so a misspelt value becomes
    * auto without warning.
    */
   private static int parseAudioQuality(String sz)
   {
      if (sz == null)
         return 0;
      sz = sz.toLowerCase();
      if (sz.equals("auto"))
         return 0;
      if (sz.equalsIgnoreCase("min"))
         return 1;
      if (sz.equalsIgnoreCase(""))
         return 2;
      if (sz.equalsIgnoreCase("medium"))
         return 3;
      if (sz.equalsIgnoreCase("high"))
         return 4;
      if (sz.equalsIgnoreCase("max"))
         return 5;
      return 0;
   }

   /**
    * Turns the codes 1 to 5 back into the names parseAudioQuality accepts. Every other number, 0
    * included, is written as auto, which reads back as 0.
    */
   private static String formatAudioQuality(int quality)
   {
      switch (quality)
      {
         case 1:
            return "min";

         case 2:
            return "";

         case 3:
            return "medium";

         case 4:
            return "high";

         case 5:
            return "max";

         default:
            return "auto";
      }
   }

   /**
    * Parses the entry's file without collecting the displayed name; returns null on any read
    * failure.
    */
   private Object[] readOptions(SessionEntry entry)
   {
      return readConfig(entry.getFile(), (String[])null);
   }

   /**
    * Parses the text through ConnectionConfig.parseHostPort with the given default port, then
    * appends the host and the Integer port. This keeps the vector as alternating pairs; text that
    * cannot be parsed adds nothing.
    */
   private static void addHostPort(String sz, int port, Vector hostList)
   {
      Object hp[];
      if ((hp = ConnectionConfig.parseHostPort(sz, port)) == null)
         return;

      hostList.addElement((String)hp[0]);
      hostList.addElement((Integer)hp[1]);
   }

   /**
    * servers alternates attribute name and value. Every value whose name begins with prefix is
    * parsed as a server, and the rest are skipped: {serverurl, a, other, b} adds only a.
    */
   private static void addServers(String servers[], String prefix, int port, Vector hostList)
   {
      for (int i = 0; i < servers.length; i += 2)
         if (servers[i].startsWith(prefix))
            addHostPort(servers[i + 1], port, hostList);
   }

   /**
    * Works like addServers, but first turns '|' into ':' and uses 4095 as the default port, so
    * gw|8080 is parsed as gw:8080.
    */
   private static void addGateways(String gateways[], String prefix, Vector hostList)
   {
      for (int i = 0; i < gateways.length; i += 2)
         if (gateways[i].startsWith(prefix))
            addHostPort(gateways[i + 1].replace('|', ':'), 4095, hostList);
   }

   /**
    * Turns an alternating host/port vector back into attributes called name, each value formatted
    * by ConnectionConfig.formatIntKey. A trailing unpaired element is ignored, and an empty vector
    * yields an empty array because j is then -1.
    */
   private static Attribute[] toAttributes(Vector hostList, String name)
   {
      Vector list = new Vector();
      String host;
      int port;

      for (int i = 0, j = hostList.size() - 1; i < j; i += 2)
      {
         host = (String)hostList.elementAt(i);
         port = ((Integer)hostList.elementAt(i + 1)).intValue();

         list.addElement(new Attribute(name, ConnectionConfig.formatIntKey(host, port)));
      }

      Attribute attribs[] = new Attribute[list.size()];
      list.copyInto(attribs);
      return attribs;
   }

   /**
    * Builds the nine editor objects with their defaults, then overwrites them from the profile
    * file through ConnectionConfig, translating text settings into the numeric codes the editors
    * use. The slot order is main, logon, display, keyboard, resources, disks, smartcards, local
    * resources, misc, and writeConfig casts by these positions. dn, when given, receives
    * displayedname. Any exception prints a trace and returns null, which callers treat as an
    * unreadable profile.
    */
   private Object[] readConfig(File f1, String dn[])
   {
      PrintSettings mainEdit = new PrintSettings();
      mainEdit.setDefaults();

      SearchOptions logon = new SearchOptions();
      logon.setDefaults();

      DisplaySettings displayEdit = new DisplaySettings();
      displayEdit.setDefaults();

      ColumnConfig keyboard = new ColumnConfig();
      keyboard.setDefaults();

      ScanState resources = new ScanState();
      resources.setDefaults();

      ViewOptions localResources = new ViewOptions();
      localResources.setDefaults();

      ItemList disks = new ItemList();
      disks.setDefaults();

      ItemHolder smartcards = new ItemHolder();
      smartcards.setDefaults();

      ListHolder miscEdit = new ListHolder();
      miscEdit.setDefaults();

      Object op[] = {
         mainEdit, logon, displayEdit, keyboard, resources, disks, smartcards,
         localResources, miscEdit
      };

      try
      {
         ConnectionConfig cfg = new ConnectionConfig(f1, ConnectionConfig.getDefaultSettings(), false);

         if (dn != null)
            dn[0] = cfg.getString("displayedname");

         String conntype = cfg.getString("connection/conntype").toLowerCase();

         mainEdit.noAutoConnect = !cfg.getBoolean("connection/autocon");
         mainEdit.ipAddress = cfg.getString("connection/ipaddress");

         mainEdit.ipPort = cfg.getInt("connection/ipport");
         // Zero or negative ports fall back to fixed defaults; writeConfig applies the same
         // defaults when the value is 0.
         if (mainEdit.ipPort <= 0)
            mainEdit.ipPort = 0xd3d;

         mainEdit.gatePort = cfg.getInt("connection/loadbalancing/gateport");
         if (mainEdit.gatePort <= 0)
            mainEdit.gatePort = 0xfff;

         // lbselection gives a first value, which the broadcast or list setting below overrides
         // when present.
         mainEdit.lbSelection = cfg.getString("connection/loadbalancing/lbselection").toLowerCase().equals("show") ? 2 : 0;

         boolean lbused = false;
         boolean query = false;

         // The broadcast key is checked first, and the list key only when broadcast is empty, so
         // broadcast wins when both are set. show_no_query also sets query, which later adds an
         // LBQUERYUSER expert entry.
         String topt = cfg.getString("connection/loadbalancing/broadcast", false).toLowerCase();

         if (topt.length() > 0)
         {
            mainEdit.broadcast = topt.equals("") ? 0 : 1;
            if (topt.equals("show"))
               mainEdit.lbSelection = 2;
            else if (topt.equals("reconnect"))
               mainEdit.lbSelection = 0;
            else if (topt.equals("show_no_query"))
            {
               mainEdit.lbSelection = 2;
               query = true;
            }
            // Records that a load-balancing option was present; the connection-type inference
            // below uses it.
            lbused = true;
         }
         else if ((topt = cfg.getString("connection/loadbalancing/list", false).toLowerCase()).length() > 0)
         {
            mainEdit.broadcast = 0;
            if (topt.equals("show"))
               mainEdit.lbSelection = 2;
            else if (topt.equals("reconnect"))
               mainEdit.lbSelection = 0;
            else if (topt.equals("show_no_query"))
            {
               mainEdit.lbSelection = 2;
               query = true;
            }
            lbused = true;
         }

         mainEdit.wspSelection = cfg.getString("connection/wsp/wsp_selection");
         // An empty selection is tracked separately; writeConfig writes wsp_selection only for
         // type 4 when this flag is false.
         mainEdit.noWspSelection = mainEdit.wspSelection.length() == 0;

         Vector proxyList = mainEdit.wspServers;
         // WSP servers from wsplist are parsed with 0x1bb as the default port.
         addServers(cfg.getList("connection/wsp/wsplist"), "serverurl", 0x1bb, proxyList);

         String gates = cfg.getString("connection/wsp/wspgatelist");
         if (gates.length() != 0)
         {
            // The gateway list is separated by backslashes, and each element uses '|' between host
            // and port; two elements add two host/port pairs.
            String elem[] = StringUtil.split(gates, '\\');

            for (int i = 0; i < elem.length; ++i)
               addHostPort(elem[i].replace('|', ':'), 0x1bb, proxyList);
         }

         // When conntype matches the tested literal, the type is inferred: wspauth selects
         // wspsocks, a load-balancing option selects the load-balancing literal, and anything else
         // selects wspdirect.
         if (conntype.equals(""))
         {
            if (cfg.getBoolean("connection/wsp/wspauth"))
               conntype = "wspsocks";
            else if (lbused)
               conntype = "";
            else
               conntype = "wspdirect";

            // With no WSP server listed but an IP address present, the IP address and gate port
            // become the single server pair.
            if (proxyList.isEmpty() && mainEdit.ipAddress.length() > 0)
            {
               proxyList.addElement(mainEdit.ipAddress);
               proxyList.addElement(new Integer(mainEdit.gatePort));
            }
         }
         // Known conntype names map to connType 1 to 4. Unknown names give 0, the direct
         // connection that writeConfig writes back as direct.
         if (conntype.equals("loadbalancing"))
            mainEdit.connType = 1;
         else if (conntype.equals("wspdirect"))
            mainEdit.connType = 2;
         else if (conntype.equals(""))
            mainEdit.connType = 3;
         else if (conntype.equals("wspsocks"))
            mainEdit.connType = 4;
         else
            mainEdit.connType = 0;

         // Load-balancing servers go through the gateway parser, so '|' separators and the default
         // port 4095 apply.
         addGateways(cfg.getList("connection/loadbalancing/serverlist"), "serverurl", mainEdit.servers);

         mainEdit.serverCertificates = cfg.getBoolean("connection/security/servercertificates");
         mainEdit.sslFile = cfg.getString("connection/security/sslfile");
         mainEdit.sslDir = cfg.getString("connection/security/ssldir");

         topt = cfg.getString("connection/startup/startupmode", false).toLowerCase();

         String hostapp = cfg.getString("connection/startup/publishedapplication/pubappname");
         String app = cfg.getString("connection/startup/application/appname");

         String screen = cfg.getString("display/window").toLowerCase();

         // Profiles without startupmode derive it from the application names, and the
         // published-application name is then normalised for that mode.
         if (topt.length() == 0)
         {
            topt = ConnectionConfig.getSessionMode(hostapp, app);
            hostapp = ConnectionConfig.normalizeAppName(topt, hostapp);
         }
         // A seamless window setting forces seamless startup and records the window as fullscreen;
         // readEntry then shows the profile as seamless.
         if (screen.equals("seamless"))
         {
            topt = "seamless";
            screen = "fullscreen";
         }
         // startupMode codes: 0 desktop, 1 seamless, 2 published application, 3 application with
         // working directory. writeConfig writes the same names back.
         if (topt.equals("pubapp"))
         {
            mainEdit.startupMode = 2;
            mainEdit.appName = hostapp;
         }
         else if (topt.equals("app"))
         {
            mainEdit.startupMode = 3;
            mainEdit.appName = app;
            mainEdit.workingDir = cfg.getString("connection/startup/application/workingdir");
         }
         else if (topt.equals("seamless"))
         {
            mainEdit.startupMode = 1;
            mainEdit.appName = hostapp;
         }
         else
            mainEdit.startupMode = 0;

         mainEdit.iconName = cfg.getString("connection/startup/publishedapplication/pubappimage/icon");
         mainEdit.iconMask = cfg.getString("connection/startup/publishedapplication/pubappimage/iconmask");
         mainEdit.compression = cfg.getBoolean("connection/rdpoptions/compression");
         mainEdit.queueEvents = cfg.getBoolean("connection/rdpoptions/queue_events");

         // read proxy
         topt = cfg.getString("connection/proxies/proxymode", false).toLowerCase();

         String proxies[] = cfg.getList("connection/proxies/proxylist");

         // Without a proxy mode or list, the older separate SOCKS and HTTP keys are converted.
         // buildProxySettings returns the mode and optionally a server, and the server is wrapped
         // as a one-pair name/value array for addServers.
         if (topt.length() == 0 && proxies.length == 0)
         {
            String list[] = ConnectionConfig.buildProxySettings(
               cfg.getString("connection/proxies/socksproxy/socksproxyaddress"),
               cfg.getInt("connection/proxies/socksproxy/socksproxyversion"),
               cfg.getInt("connection/proxies/socksproxy/socksproxyport"),
               cfg.getBoolean("connection/proxies/httpproxy/usehttpproxy"),
               cfg.getString("connection/proxies/httpproxy/httpproxyaddress"),
               cfg.getInt("connection/proxies/httpproxy/httpproxyport"));

            topt = list[0];

            if (list[1] != null)
               proxies = new String[] {
                  "serverurl", list[1]
               };
         }

         // The default port depends on the mode: 0x438 for socks and socks4, 0x1f90 for anything
         // else.
         addServers(proxies, "serverurl", topt.equals("socks") || topt.equals("socks4") ? 0x438 : 0x1f90, mainEdit.proxies);

         // proxyMode 2 means a manual proxy, with proxyType 1 for SOCKS4, 2 for SOCKS and 0 for
         // HTTP. An unrecognised mode leaves the setDefaults value.
         if (topt.equals(""))
            mainEdit.proxyMode = 0;
         else if (topt.equals("auto"))
            mainEdit.proxyMode = 1;
         else if (topt.equals("socks4"))
         {
            mainEdit.proxyMode = 2;
            mainEdit.proxyType = 1;
         }
         else if (topt.equals("socks"))
         {
            mainEdit.proxyMode = 2;
            mainEdit.proxyType = 2;
         }
         else if (topt.equals("http"))
         {
            mainEdit.proxyMode = 2;
            mainEdit.proxyType = 0;
         }

         mainEdit.useWakeOnLan = cfg.getBoolean("connection/wakeonlan/usewakeonlan");
         mainEdit.macAddress = cfg.getString("connection/macaddress");
         // Any mode other than relay, ignoring case, counts as broadcast; writeConfig writes relay
         // or broadcast back.
         mainEdit.wakeOnLanRelay = cfg.getString("connection/wakeonlan/wakeonlanmode").equalsIgnoreCase("relay");
         mainEdit.wakeOnLanPort = cfg.getInt("connection/wakeonlan/wakeonlanport");
         // Relay servers take 9 as their default port.
         addServers(cfg.getList("connection/wakeonlan/wakeonlanrelaylist"), "serverurl", 9, mainEdit.wakeOnLanRelays);
         mainEdit.wakeOnLanTimeout = cfg.getInt("connection/wakeonlan/wakeonlantimeout");

         // Cache sizes are kept as text for the editor; writeConfig parses them back with 0 as the
         // fallback.
         mainEdit.diskCacheSize = Integer.toString(cfg.getInt("connection/rdpoptions/harddiskcachesize"));
         mainEdit.memoryCacheSize = Integer.toString(cfg.getInt("connection/rdpoptions/memorycachesize"));

         displayEdit.connectionBar = cfg.getBoolean("display/connbar");

         // parse window size
         {
            int w, h;

            int ow = cfg.getInt("display/screenratiox");
            int oh = cfg.getInt("display/screenratioy");

            // When both ratio values are positive, ratio mode is selected. Otherwise the width and
            // height are matched to a preset by DisplaySettings.findSizeMode, and a negative
            // result keeps them as a custom size.
            if ((ow > 0) && (oh > 0))
            {
               displayEdit.sizeMode = 1;
               displayEdit.ratioX = ow;
               displayEdit.ratioY = oh;
            }
            else
            {
               w = cfg.getInt("display/sessionwidth");
               h = cfg.getInt("display/sessionheight");

               displayEdit.sizeMode = DisplaySettings.findSizeMode(w, h);
               if (displayEdit.sizeMode < 0)
               {
                  displayEdit.sizeMode = 0;
                  displayEdit.width = w;
                  displayEdit.height = h;
               }
            }

            // The window text adjusts the size mode: an applet at 100% by 100% becomes maximized
            // (2), and maximized becomes a framed window (0) with sizeMode 2. This restores what
            // writeConfig stores, which is ratio 100/100 for a maximized applet and ratio 100/90
            // plus maximized for a maximized frame.
            if (screen.equals("fullscreen"))
               displayEdit.windowMode = 1;
            else if (screen.equals("applet"))
            {
               displayEdit.windowMode = 2;
               if ((displayEdit.sizeMode == 1) && (displayEdit.ratioX == 100) && (displayEdit.ratioY == 100))
                  displayEdit.sizeMode = 2;
            }
            else if (screen.equals("maximized"))
            {
               displayEdit.windowMode = 0;
               displayEdit.sizeMode = 2;
            }
            else
               displayEdit.windowMode = 0;
         }

         // Screen -1 maps to monitor 0, 0 to 3, 2 to 2, and anything else to 1; writeConfig
         // applies the inverse mapping.
         switch (cfg.getInt("display/screen"))
         {
            case -1:
               displayEdit.monitor = 0;
               break;
            case 0:
               displayEdit.monitor = 3;
               break;
            case 2:
               displayEdit.monitor = 2;
               break;
            default:
               displayEdit.monitor = 1;
         }

         int ncolors = cfg.getInt("display/colordepth");

         // Bit depths 8, 15, 16, 24 and 32 become codes 1 to 5. Any other depth, such as 0 or 4,
         // becomes 0, which is written back as 0.
         switch (ncolors)
         {
            case 8:
               displayEdit.colorDepth = 1;
               break;
            case 15:
               displayEdit.colorDepth = 2;
               break;
            case 16:
               displayEdit.colorDepth = 3;
               break;
            case 24:
               displayEdit.colorDepth = 4;
               break;
            case 32:
               displayEdit.colorDepth = 5;
               break;
            default:
               displayEdit.colorDepth = 0;
               break;
         }
         displayEdit.allowBackground = cfg.getBoolean("display/allowbackground");
         displayEdit.allowShowContent = cfg.getBoolean("display/allowshowcontent");
         displayEdit.allowMenuAnim = cfg.getBoolean("display/allowmenuanim");
         displayEdit.allowThemes = cfg.getBoolean("display/allowthemes");
         displayEdit.allowCursorShadow = cfg.getBoolean("display/allowcursorshadow");
         displayEdit.allowCursorBlinking = cfg.getBoolean("display/allowcursorblinking");
         displayEdit.allowFontSmoothing = cfg.getBoolean("display/allowfontsmoothing");

         keyboard.layout = cfg.getString("keyboard/keyboardlayout").toLowerCase();
         // Clipboard 0 disables it, 2 enables full mode, and any other value enables the basic
         // mode; writeConfig writes 0, 2 or 1 back.
         switch (cfg.getInt("connection/rdpoptions/clipboard"))
         {
            case 0:
               keyboard.clipboard = false;
               break;
            case 2:
               keyboard.clipboard = true;
               keyboard.clipboardFull = true;
               break;
            default:
               keyboard.clipboard = true;
               keyboard.clipboardFull = false;
               break;
         }

         keyboard.enableKeypad = cfg.getBoolean("keyboard/enablekeypad");

         // Values above 0 enable the hook with hookMode one less, so 3 gives hookMode 2. A value
         // of 0 disables it, and negative values leave the defaults. writeConfig stores hookMode +
         // 1, or 0.
         int kbhook = cfg.getInt("keyboard/keyboardhook");
         if (kbhook == 0)
            keyboard.keyboardHook = false;
         else if (kbhook > 0)
         {
            keyboard.keyboardHook = true;
            keyboard.hookMode = kbhook - 1;
         }

         // Key combinations are comma-separated hex numbers. If there is at least one token, the
         // vector is rebuilt with exactly 28 entries: missing positions take
         // ColumnConfig.defaultCodes at the same index, and tokens past the 28th are ignored. So
         // 1d,2a gives 0x1d, 0x2a, then defaultCodes[2] to [27]. An empty value keeps the default
         // vector, and an exception is printed while reading goes on.
         try
         {
            int k;
            int n = 0;
            StringTokenizer tok = new StringTokenizer(cfg.getString("keyboard/keycombinations"), ",");

            if (tok.hasMoreTokens())
            {
               keyboard.keyCombinations = new Vector();

               do {
                  if (tok.hasMoreTokens())
                     k = StringUtil.parseInt(tok.nextToken(), 16, 0);
                  else
                     k = ColumnConfig.defaultCodes[n];

                  keyboard.keyCombinations.addElement(new Integer(k));
               } while (++n < 28);
            }
         }
         catch (Exception ex)
         {
            System.err.println("Hotkey combinations could not be read. " + ex);
         }

         logon.autoLogon = cfg.getBoolean("logon/autologon");
         logon.singleSignOn = cfg.getBoolean("logon/singlesignon");
         logon.userId = cfg.getString("logon/userid");
         // The stored password is decoded through WindowGeometry; writeConfig encodes it the same
         // way.
         logon.password = WindowGeometry.decodePassword(cfg.getString("logon/password"));
         logon.domain = cfg.getString("logon/domain");

         String audiodevout = cfg.getString("connection/audio/audiodevout", false);
         String audiodevin = cfg.getString("connection/audio/audiodevin", false);
         String audioqualityout = cfg.getString("connection/audio/audioqualityout");
         String audioqualityin = cfg.getString("connection/audio/audioqualityin");

         // When neither device key is set, the older audio flags are converted. The rdpsound flag
         // selects that output, with its rate as the quality and auto input quality. The other
         // flag copies its own device and quality keys. With neither flag, both qualities become
         // auto.
         if (audiodevout.length() == 0 && audiodevin.length() == 0)
         {
            if (cfg.getBoolean("connection/audio/rdpsound"))
            {
               audiodevout = "rdpsound";
               audiodevin = "";
               audioqualityout = cfg.getString("connection/audio/rdpsoundrate", false);
               audioqualityin = "auto";
            }
            else if (cfg.getBoolean("connection/audio/hobaudio"))
            {
               audiodevout = cfg.getString("connection/audio/hobaudiodevout", false);
               audiodevin = cfg.getString("connection/audio/hobaudiodevin", false);
               audioqualityout = cfg.getString("connection/audio/hobaudioqualityout", false);
               audioqualityin = cfg.getString("connection/audio/hobaudioqualityin", false);
            }
            else
            {
               audiodevout = "";
               audiodevin = "";
               audioqualityout = "auto";
               audioqualityin = "auto";
            }
         }

         // Device names become 1 or 2, ignoring case, and any other text gives 0.
         if (audiodevout.equalsIgnoreCase("rdpsound"))
            localResources.playDevice = 1;
         else if (audiodevout.equalsIgnoreCase("hobaudio"))
            localResources.playDevice = 2;
         else
            localResources.playDevice = 0;

         localResources.playQuality = parseAudioQuality(audioqualityout);

         if (audiodevin.equalsIgnoreCase("rdpsound"))
            localResources.recordDevice = 1;
         else if (audiodevin.equalsIgnoreCase("hobaudio"))
            localResources.recordDevice = 2;
         else
            localResources.recordDevice = 0;

         localResources.recordQuality = parseAudioQuality(audioqualityin);
         localResources.smartcard = cfg.getBoolean("resources/smartcard");
         localResources.twain = cfg.getBoolean("resources/twain");

         // A missing prtredirector value is derived from the older boolean key; printRedirector
         // ends up 1 or 2.
         topt = cfg.getString("resources/prtredirector", false).toLowerCase();
         if (topt.length() == 0)
            topt = cfg.getBoolean("resources/hobppm") ? "" : "";

         resources.printRedirector = topt.equals("") ? 1 : 2;

         // For automapprt, default gives 1, all gives 2, and anything else 0.
         topt = cfg.getString("resources/automapprt").toLowerCase();
         if (topt.equals("default"))
            resources.autoMapPrinters = 1;
         else if (topt.equals("all"))
            resources.autoMapPrinters = 2;
         else
            resources.autoMapPrinters = 0;

         // topt now holds the drive redirector text, and the drive parameters below test it again.
         topt = cfg.getString("resources/ldmredirector", false).toLowerCase();

         String autoLdm = cfg.getString("resources/autoldm").toLowerCase();
         if (autoLdm.equals(""))
         {
            if (topt.length() == 0)
               topt = "";
            autoLdm = "yes";
         }
         else if (autoLdm.equals(""))
         {
            if (topt.length() == 0)
               topt = "";
            autoLdm = "yes";
         }

         // driveMode is either 0x1000 or 0, and autoDefine is true only for the text yes.
         disks.driveMode = topt.equals("") ? 0x1000 : 0;
         disks.autoDefine = autoLdm.equals("yes");

         Attribute devicelist[];

         int drivenum = 0;

         // check if parameter "devicelist" is set
         if ((devicelist = cfg.getAttributes("resources/devicelist")) == null)
            // otherwise check old tag "prtfile" for compatibility
            devicelist = cfg.getAttributes("resources/prtfile/devices");

         String defaultPrinter = cfg.getString("resources/defaultprinter");

         if (devicelist != null)
         {
            Attribute entry;
            Attribute params[];
            String device;

            // Each device group is classified by its trimmed, lower-cased name. Printer kinds get
            // type 0 to 3, dynamic drives go to disks.drives, and two kinds of item go to
            // smartcards.items with flags 2 or 1. Groups whose value is not an attribute array are
            // skipped, and unrecognised names show the read-failure message and are skipped.
            for (int i = 0; i < devicelist.length; ++i)
            {
               entry = devicelist[i];

               device = ((String)entry.getName()).trim().toLowerCase();

               if (entry.getValue() instanceof Attribute[])
               {
                  DriveEntry disk = null;
                  PrinterEntry printer = null;

                  if (device.startsWith(""))
                  {
                     // The printer is appended before its parameters are read, which lets the
                     // default-printer check below use size - 1 as its index.
                     printer = newPrinterEntry();
                     printer.type = 0;
                     resources.printers.addElement(printer);
                  }
                  else if (device.startsWith(""))
                  {
                     disk = ItemHolder.newItem();
                     disk.flags = 2;
                     smartcards.items.addElement(disk);
                  }
                  else if (device.startsWith(""))
                  {
                     printer = newPrinterEntry();
                     printer.type = 2;
                     resources.printers.addElement(printer);
                  }
                  else if (device.startsWith(""))
                  {
                     printer = newPrinterEntry();
                     printer.type = 1;
                     resources.printers.addElement(printer);
                  }
                  else if (device.startsWith(""))
                  {
                     printer = newPrinterEntry();
                     printer.type = 3;
                     resources.printers.addElement(printer);
                  }
                  else if (device.startsWith(""))
                  {
                     // drives, dynamic mapping
                     disk = ItemList.newDefaultItem();
                     // Suggested letters count up from D over dynamic drives only, so the first
                     // gets D and the third F.
                     disk.driveLetter = new Character((char)('D' + drivenum)).toString(); // drive letter suggestion
                     disks.drives.addElement(disk);
                     ++drivenum;
                  }
                  else if (device.startsWith(""))
                  {
                     disk = ItemHolder.newItem();
                     disk.flags = 1;
                     smartcards.items.addElement(disk);
                  }
                  else
                  {
                     // alert the user
                     System.err.println("Error in parameter list");
                     showMessage(JwsMessages.titleProperties, JwsMessages.readConfigFailed, null);
                     continue;
                  }

                  // read flags from entry
                  params = (Attribute[])entry.getValue();

                  // For drive parameters, access collects read as bit 1 and write as bit 2, the
                  // case settings map to small codes, and redirector or type produce the 0x2000 or
                  // 0x1000 flag, which is ORed into flags after the loop. Non-string values are
                  // ignored.
                  if (disk != null)
                  {
                     int local = 0;

                     int addmode = 0;

                     for (int j = 0; j < params.length; ++j)
                     {
                        Attribute mod = params[j];
                        String nparam = ((String)mod.getName()).trim().toLowerCase();

                        if (mod.getValue() instanceof String)
                        {
                           String value = ((String)mod.getValue()).trim();

                           if (nparam.equals("localpath"))
                              disk.localPath = value;
                           else if (nparam.equals("sharename"))
                              disk.shareName = value;
                           else if (nparam.equals("readaccess"))
                           {
                              if (value.equalsIgnoreCase(""))
                                 disk.access = disk.access & ~1;
                              else
                                 disk.access = disk.access | 1;
                           }
                           else if (nparam.equals("writeaccess"))
                           {
                              if (value.equalsIgnoreCase(""))
                                 disk.access = disk.access & ~2;
                              else
                                 disk.access = disk.access | 2;
                           }
                           else if (nparam.equals("casesensitive"))
                           {
                              // Only system gives 0; yes and any other text give 1.
                              if (value.equalsIgnoreCase("yes"))
                                 disk.caseSensitive = 1;
                              else if (value.equalsIgnoreCase("system"))
                                 disk.caseSensitive = 0;
                              else
                                 disk.caseSensitive = 1;
                           }
                           else if (nparam.equals("casetype"))
                           {
                              if (value.equalsIgnoreCase("1"))
                                 disk.caseType = 1;
                              else if (value.equalsIgnoreCase("2"))
                                 disk.caseType = 2;
                              else
                                 disk.caseType = 0;
                           }
                           else if (nparam.equals("driveletter"))
                              disk.driveLetter = StringUtil.cutAt(value, ':');
                           else if (nparam.equals(""))
                              disk.option = value.equalsIgnoreCase("yes");
                           else if (nparam.equals("redirector"))
                           {
                              if (value.equalsIgnoreCase(""))
                                 local = 0x2000;
                              else if (value.equalsIgnoreCase(""))
                                 local = 0x1000;
                           }
                           else if (nparam.equals("type"))
                           {
                              // type sets the same flag as redirector and also marks the drive for
                              // the driveMode check after the loop.
                              addmode = 1;
                              if (value.equalsIgnoreCase(""))
                                 local = 0x2000;
                              else if (value.equalsIgnoreCase(""))
                                 local = 0x1000;
                           }
                        }
                     }
                     disk.flags |= local;

                     // When a type parameter was seen and the drive redirector text is empty,
                     // driveMode follows this drive: flag 0x2000 gives 0x1000 and anything else
                     // gives 0. With several such drives, the last one decides.
                     if (addmode != 0)
                        if (topt.length() == 0)
                           disks.driveMode = local == 0x2000 ? 0x1000 : 0;
                  }
                  else if (printer != null)
                  {
                     // For printer parameters, an explicit selectprinter wins over the older
                     // printer value, and so does an explicit defaultprinter or localname.
                     // Otherwise the printer value supplies the selection mode and, when it is not
                     // a mode word, the local name.
                     String nparam;

                     boolean defprintset = false;
                     boolean nameSet = false;

                     int local = 0;

                     int chmode = 0;
                     String localname = null;

                     for (int j = 0; j < params.length; ++j)
                     {
                        Attribute mod = params[j];

                        nparam = ((String)mod.getName()).trim().toLowerCase();

                        if (mod.getValue() instanceof String)
                        {
                           String value = ((String)mod.getValue()).trim();

                           if (nparam.equals("name"))
                              printer.name = value;
                           else if (nparam.equals("driver"))
                              printer.driver = value;
                           else if (nparam.equals("port"))
                              printer.port = value;
                           else if (nparam.equals("type"))
                           {
                              // type=file turns a printer into a file printer (type 4) only when
                              // it is type 0.
                              if (printer.type == 0)
                              {
                                 if (value.equalsIgnoreCase("file"))
                                    printer.type = 4;
                              }
                           }
                           else if (nparam.equals("localport"))
                              printer.localPort = StringUtil.parseInt(value, printer.localPort);
                           else if (nparam.equals("ipaddress"))
                              printer.ipAddress = value;
                           else if (nparam.equals("ipport"))
                              printer.ipPort = StringUtil.parseInt(value, printer.ipPort);
                           else if (nparam.equals("queue"))
                              printer.queue = value;
                           else if (nparam.equals("mode"))
                              printer.mode = StringUtil.parseInt(value, printer.mode);
                           else if (nparam.equals("printer"))
                           {
                              if (value.equalsIgnoreCase("default"))
                                 chmode = 0;
                              else if (value.equalsIgnoreCase("prompt"))
                                 chmode = 1;
                              else if (value.equalsIgnoreCase("promptalways"))
                                 chmode = 2;
                              else
                              {
                                 chmode = 0;
                                 localname = value;
                              }
                           }
                           else if (nparam.equals("selectprinter"))
                           {
                              if (value.equalsIgnoreCase("default"))
                                 printer.selectPrinter = 0;
                              else if (value.equalsIgnoreCase("prompt"))
                                 printer.selectPrinter = 1;
                              else if (value.equalsIgnoreCase("promptalways"))
                                 printer.selectPrinter = 2;
                              else
                                 printer.selectPrinter = 1;
                              defprintset = true;
                           }
                           else if (nparam.equals("defaultprinter") ||
                                    nparam.equals("localname"))
                           {
                              printer.localName = value;
                              nameSet = true;
                           }
                           else if (nparam.equals("printdlgmode"))
                              printer.mode = value.equalsIgnoreCase("system") ? 1 : 0;
                           else if (nparam.equals("redirector"))
                           {
                              if (value.equalsIgnoreCase(""))
                                 local = 0x2000;
                              else if (value.equalsIgnoreCase(""))
                                 local = 0x1000;
                           }
                        }
                     }

                     // A printer whose name equals resources/defaultprinter becomes the default,
                     // indexed as the last list element, which is this printer; a later match
                     // replaces an earlier one.
                     if (printer.name != null)
                     {
                        if (printer.name.equals(defaultPrinter))
                           resources.defaultPrinter = resources.printers.size() - 1;
                     }

                     // File printers keep their target in filePort, and writeConfig writes
                     // filePort back as the port of a type-4 group.
                     if (printer.type == 4)
                     {
                        printer.filePort = printer.port;
                        printer.port = "";
                     }

                     if (!defprintset)
                        printer.selectPrinter = chmode;

                     if (!nameSet)
                        printer.localName = localname;
                     // The redirect flags live above the low byte of type; writeConfig masks with
                     // 0xff to recover the kind.
                     printer.type |= local;
                  }
               }
            }
         }

         Vector list;

         // match the permissions of the drive list
         list = disks.drives;
         {
            DriveEntry entry;
            for (int i = 0; i < list.size(); ++i)
            {
               entry = (DriveEntry)list.elementAt(i);

               switch (entry.access)
               {
                  case 0:
                  case 1:
                     entry.access = 0;
                     break;
                  case 2:
                     entry.access = 1;
                     break;
                  case 3:
                     entry.access = 2;
                     break;
               }
            }
         }

         // read expert entries
         String x1;
         String x2;
         // experts alternates name and value, and masking with ~1 drops a trailing unpaired
         // element, so 5 elements give 2 pairs. Each name and value is unescaped, trimmed and
         // appended to the misc entries as a pair. Five names are noted so that the older keys
         // below are not imported twice.
         String exps[] = cfg.getList("experts");
         int maxtaken = exps.length & ~1;

         boolean disablealtgr = false;
         boolean lbquery = false;
         boolean audiorate_min = false;
         boolean audiorate_max = false;
         boolean audiochannel = false;

         for (int taken = 0; taken < maxtaken; taken += 2)
         {
            x1 = StringUtil.unescape(exps[taken]);
            x1 = x1.trim();

            if (x1.equalsIgnoreCase("DISABLEALTGR"))
               disablealtgr = true;
            else if (x1.equalsIgnoreCase("LBQUERYUSER"))
               lbquery = true;
            else if (x1.equalsIgnoreCase("RDPSOUNDRATEMIN"))
               audiorate_min = true;
            else if (x1.equalsIgnoreCase("RDPSOUNDRATEMAX"))
               audiorate_max = true;
            else if (x1.equalsIgnoreCase("RDPSOUNDCHANNEL"))
               audiochannel = true;

            miscEdit.entries.addElement(x1);

            x2 = StringUtil.unescape(exps[taken + 1]);
            x2 = x2.trim();
            miscEdit.entries.addElement(x2);
         }

         // import disablealtgr if not set
         do {
            if (disablealtgr || (x2 = cfg.getString("keyboard/disablealtgr")) == null ||
                x2.equalsIgnoreCase("yes") == false)
               break;

            miscEdit.entries.addElement("DISABLEALTGR");
            miscEdit.entries.addElement(x2);
         } while (false);

         do {
            // show_no_query presets val, so the lbqueryuser key is read only without it. The entry
            // is added only when it is not already an expert and val matches the tested literal.
            String val = query ? "" : null;

            if (lbquery || val == null && (val = cfg.getString("connection/loadbalancing/lbqueryuser", false)) == null
                || val.equalsIgnoreCase("") == false)
               break;

            miscEdit.entries.addElement("LBQUERYUSER");
            miscEdit.entries.addElement(val);
         } while (false);

         int rate;

         // A sound rate bound is imported when it is not already an expert and the stored value is
         // not negative.
         do {
            if (audiorate_min || (rate = cfg.getInt("connection/audio/rdpsoundratemin")) < 0)
               break;

            miscEdit.entries.addElement("RDPSOUNDRATEMIN");
            miscEdit.entries.addElement(Integer.toString(rate));
         } while (false);

         do {
            if (audiorate_max || (rate = cfg.getInt("connection/audio/rdpsoundratemax")) < 0)
               break;

            miscEdit.entries.addElement("RDPSOUNDRATEMAX");
            miscEdit.entries.addElement(Integer.toString(rate));
         } while (false);

         do {
            // The channel is imported when it is not already an expert and its value matches the
            // tested literal.
            if (audiochannel || (x2 = cfg.getString("connection/audio/rdpsoundchannel")).equalsIgnoreCase("") == false)
               break;

            miscEdit.entries.addElement("RDPSOUNDCHANNEL");
            miscEdit.entries.addElement(x2);
         } while (false);

         return op;
      }
      catch (Exception ex)
      {
         System.err.println("Error reading config file " + f1 + ": " + ex);
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Creates a printer whose text fields start as empty strings rather than null, so the name
    * comparisons and attribute values later in reading and writing have a string to work with.
    */
   private static PrinterEntry newPrinterEntry()
   {
      PrinterEntry pe = new PrinterEntry();
      pe.name = "";
      pe.driver = "";
      pe.port = "";
      pe.ipAddress = "";
      pe.queue = "";
      pe.filePort = "";
      return pe;
   }

   /**
    * Serialises the nine-slot array, in readConfig's order, into f through ConnectionConfig and
    * saves it, turning editor codes back into the text values readConfig accepts. Returns true
    * after cfg.save, and false with a printed trace on any exception.
    */
   private static boolean writeConfig(File f, String connBarText, Object[] op)
   {
      PrintSettings mainEdit = (PrintSettings)op[0];
      SearchOptions logon = (SearchOptions)op[1];
      DisplaySettings displayEdit = (DisplaySettings)op[2];
      ColumnConfig keyboard = (ColumnConfig)op[3];
      ScanState resources = (ScanState)op[4];
      ItemList disks = (ItemList)op[5];
      ItemHolder smartcards = (ItemHolder)op[6];
      ViewOptions localResources = (ViewOptions)op[7];
      ListHolder miscEdit = (ListHolder)op[8];

      try
      {
         ConnectionConfig cfg = new ConnectionConfig(f, ConnectionConfig.getDefaultSettings(), true);

         cfg.setString("displayedname", connBarText);

         cfg.setBoolean("connection/autocon", !mainEdit.noAutoConnect);
         cfg.setString("connection/ipaddress", mainEdit.ipAddress);
         // A port of 0 is replaced by the same defaults readConfig uses.
         cfg.setInt("connection/ipport", mainEdit.ipPort != 0 ? mainEdit.ipPort : 0xd3d);
         cfg.setAttributes("connection/loadbalancing/serverlist", toAttributes(mainEdit.servers, "serverurl"));
         cfg.setAttributes("connection/wsp/wsplist", toAttributes(mainEdit.wspServers, "serverurl"));
         cfg.setInt("connection/loadbalancing/gateport", mainEdit.gatePort != 0 ? mainEdit.gatePort : 0xfff);

         // x starts as the broadcast choice. wspdirect sets it to -1 so that no broadcast or
         // lbselection key is written, and types 3 and 4 force broadcast on. x is reused later for
         // the colour depth, the hotkey count and the default printer index.
         int x = mainEdit.broadcast;
         String mode = mainEdit.lbSelection == 2 ? "show" : "reconnect";

         switch (mainEdit.connType)
         {
            case 0:
               cfg.setString("connection/conntype", "direct");
               break;

            case 1:
               cfg.setString("connection/conntype", "loadbalancing");
               break;

            case 2:
               cfg.setString("connection/conntype", "wspdirect");
               x = -1;
               break;
            case 3:
               cfg.setString("connection/conntype", "");
               x = 1;
               break;
            case 4:
               cfg.setString("connection/conntype", "wspsocks");
               // wsp_selection is written only for type 4 with a non-empty selection.
               if (!mainEdit.noWspSelection)
                  cfg.setString("connection/wsp/wsp_selection", mainEdit.wspSelection);
               x = 1;
               break;
         }
         if (x >= 0)
         {
            cfg.setBoolean("connection/loadbalancing/broadcast", x != 0);
            cfg.setString("connection/loadbalancing/lbselection", mode);
         }

         cfg.setBoolean("connection/security/servercertificates", mainEdit.serverCertificates);
         cfg.setString("connection/security/sslfile", mainEdit.sslFile);
         cfg.setString("connection/security/ssldir", mainEdit.sslDir);

         // proxyMode 0, 1 and 2 map back to readConfig's names; within mode 2, proxyType 1 and 2
         // give socks4 and socks, and any other type gives http.
         switch (mainEdit.proxyMode)
         {
            case 0:
               cfg.setString("connection/proxies/proxymode", "");
               break;

            case 1:
               cfg.setString("connection/proxies/proxymode", "auto");
               break;

            case 2:
               switch (mainEdit.proxyType)
               {
                  case 1:
                     cfg.setString("connection/proxies/proxymode", "socks4");
                     break;

                  case 2:
                     cfg.setString("connection/proxies/proxymode", "socks");
                     break;

                  default:
                     cfg.setString("connection/proxies/proxymode", "http");
                     break;
               }
         }

         // The proxy list is written only when it holds at least one host/port pair.
         if (mainEdit.proxies.size() >= 2)
            cfg.setAttributes("connection/proxies/proxylist", toAttributes(mainEdit.proxies, "serverurl"));

         switch (mainEdit.startupMode)
         {
            case 0:
               cfg.setString("connection/startup/startupmode", "desktop");
               break;
            case 1:
            case 2:
               // Seamless and published-application modes share the pubappname key, and the icon
               // keys are written only with a non-empty application name.
               cfg.setString("connection/startup/startupmode", mainEdit.startupMode == 2 ? "pubapp" : "seamless");
               cfg.setString("connection/startup/publishedapplication/pubappname", mainEdit.appName);
               if (mainEdit.appName != null && mainEdit.appName.length() > 0)
               {
                  cfg.setString("connection/startup/publishedapplication/pubappimage/icon", mainEdit.iconName);
                  cfg.setString("connection/startup/publishedapplication/pubappimage/iconmask", mainEdit.iconMask);
               }
               break;
            case 3:
               cfg.setString("connection/startup/startupmode", "app");
               cfg.setString("connection/startup/application/appname", mainEdit.appName);
               cfg.setString("connection/startup/application/workingdir", mainEdit.workingDir);
               break;
         }

         cfg.setBoolean("connection/rdpoptions/compression", mainEdit.compression);
         cfg.setBoolean("connection/rdpoptions/queue_events", mainEdit.queueEvents);
         cfg.setBoolean("connection/wakeonlan/usewakeonlan", mainEdit.useWakeOnLan);
         cfg.setString("connection/macaddress", mainEdit.macAddress);
         cfg.setInt("connection/wakeonlan/wakeonlantimeout", mainEdit.wakeOnLanTimeout);
         cfg.setString("connection/wakeonlan/wakeonlanmode", mainEdit.wakeOnLanRelay ? "relay" : "broadcast");
         cfg.setInt("connection/wakeonlan/wakeonlanport", mainEdit.wakeOnLanPort);
         cfg.setAttributes("connection/wakeonlan/wakeonlanrelaylist", toAttributes(mainEdit.wakeOnLanRelays, "serverurl"));

         if (!keyboard.clipboard)
            cfg.setInt("connection/rdpoptions/clipboard", 0);
         else if (keyboard.clipboardFull)
            cfg.setInt("connection/rdpoptions/clipboard", 2);
         else
            cfg.setInt("connection/rdpoptions/clipboard", 1);

         switch (displayEdit.colorDepth)
         {
            case 0:
               x = 0;
               break;
            case 1:
               x = 8;
               break;
            case 2:
               x = 15;
               break;
            case 3:
               x = 16;
               break;
            case 4:
               x = 24;
               break;
            case 5:
               x = 32;
               break;
            default:
               x = 0;
         }
         cfg.setInt("display/colordepth", x);

         // Cache text that StringUtil.parseInt cannot read is written with the fallback 0.
         cfg.setInt("connection/rdpoptions/harddiskcachesize", StringUtil.parseInt(mainEdit.diskCacheSize, 0));
         cfg.setInt("connection/rdpoptions/memorycachesize", StringUtil.parseInt(mainEdit.memoryCacheSize, 0));

         // audio
         switch (localResources.playDevice)
         {
            case 1:
               cfg.setString("connection/audio/audiodevout", "rdpsound");
               break;
            case 2:
               cfg.setString("connection/audio/audiodevout", "hobaudio");
               break;
            default:
               cfg.setString("connection/audio/audiodevout", "");
         }
         cfg.setString("connection/audio/audioqualityout", formatAudioQuality(localResources.playQuality));

         switch (localResources.recordDevice)
         {
            case 1:
               cfg.setString("connection/audio/audiodevin", "rdpsound");
               break;
            case 2:
               cfg.setString("connection/audio/audiodevin", "hobaudio");
               break;
            default:
               cfg.setString("connection/audio/audiodevin", "");
         }
         cfg.setString("connection/audio/audioqualityin", formatAudioQuality(localResources.recordQuality));
         cfg.setBoolean("resources/smartcard", localResources.smartcard);
         cfg.setBoolean("resources/twain", localResources.twain);

         // write logon
         cfg.setString("logon/userid", logon.userId);
         cfg.setString("logon/domain", logon.domain);
         cfg.setBoolean("logon/autologon", logon.autoLogon);
         // With single sign-on only the flag is written and no password; otherwise the encoded
         // password is written.
         if (logon.singleSignOn)
            cfg.setBoolean("logon/singlesignon", true);
         else
            cfg.setString("logon/password", WindowGeometry.encodePassword(logon.password));

         // write window mode
         String win = "frame";
         // A framed window with sizeMode 2 is written as maximized, so readConfig restores
         // sizeMode 2 from the window text.
         switch (displayEdit.windowMode)
         {
            case 0:
               win = displayEdit.sizeMode == 2 ? "maximized" : "frame";
               break;
            case 1:
               win = "fullscreen";
               break;
            case 2:
               win = "applet";
               break;
         }
         cfg.setString("display/window", win);

         int width;
         int height;
         // Ratio mode writes the ratio keys. Maximized (2) stores 100/100 for an applet and 100/90
         // otherwise, and readConfig turns both back into sizeMode 2 through the window text.
         // Preset modes write the preset's dimensions, and the other modes the stored width and
         // height.
         switch (displayEdit.sizeMode)
         {
            case 0:
               width = displayEdit.width;
               height = displayEdit.height;
               break;

            case 1:
               width = displayEdit.width;
               height = displayEdit.height;
               cfg.setInt("display/screenratiox", displayEdit.ratioX);
               cfg.setInt("display/screenratioy", displayEdit.ratioY);
               break;

            case 2:
               width = displayEdit.width;
               height = displayEdit.height;
               if (displayEdit.windowMode == 2)
               {
                  cfg.setInt("display/screenratiox", 100);
                  cfg.setInt("display/screenratioy", 100);
               }
               else
               {
                  cfg.setInt("display/screenratiox", 100);
                  cfg.setInt("display/screenratioy", 90);
               }
               break;

            default:
            {
               int[] rc = DisplaySettings.getSize(displayEdit.sizeMode);
               width = rc[0];
               height = rc[1];
               break;
            }
         }
         cfg.setInt("display/sessionwidth", width);
         cfg.setInt("display/sessionheight", height);

         switch (displayEdit.monitor)
         {
            case 0:
               cfg.setInt("display/screen", -1);
               break;
            case 2:
               cfg.setInt("display/screen", 2);
               break;
            case 3:
               cfg.setInt("display/screen", 0);
               break;
            default:
               cfg.setInt("display/screen", 1);
         }

         cfg.setBoolean("display/connbar", displayEdit.connectionBar);
         cfg.setBoolean("display/allowbackground", displayEdit.allowBackground);
         cfg.setBoolean("display/allowshowcontent", displayEdit.allowShowContent);
         cfg.setBoolean("display/allowmenuanim", displayEdit.allowMenuAnim);
         cfg.setBoolean("display/allowthemes", displayEdit.allowThemes);
         cfg.setBoolean("display/allowcursorshadow", displayEdit.allowCursorShadow);
         cfg.setBoolean("display/allowcursorblinking", displayEdit.allowCursorBlinking);
         cfg.setBoolean("display/allowfontsmoothing", displayEdit.allowFontSmoothing);

         // keyboard
         cfg.setString("keyboard/keyboardlayout", keyboard.layout);
         // Each hotkey code is written in lower-case hex without a prefix and joined by commas,
         // the format readConfig parses, so 29 becomes 1d.
         String hot[] = new String[x = keyboard.keyCombinations.size()];
         for (int i = 0; i < x; ++i)
            hot[i] = Integer.toHexString(((Integer)keyboard.keyCombinations.elementAt(i)).intValue());
         cfg.setString("keyboard/keycombinations", StringUtil.join(hot, ','));
         cfg.setBoolean("keyboard/enablekeypad", keyboard.enableKeypad);
         cfg.setInt("keyboard/keyboardhook", keyboard.keyboardHook ? keyboard.hookMode + 1 : 0);

         Vector list;
         Object o;

         // write resources
         cfg.setString("resources/prtredirector", resources.printRedirector == 1 ? "" : "");
         // autoMapPrinters 0, 1 and 2 map to readConfig's three cases, and other values write
         // nothing.
         switch (resources.autoMapPrinters)
         {
            case 0:
               cfg.setString("resources/automapprt", "");
               break;

            case 1:
               cfg.setString("resources/automapprt", "default");
               break;

            case 2:
               cfg.setString("resources/automapprt", "all");
               break;
         }

         Vector allGroupsASV = new Vector();
         Attribute grp[];
         Attribute stor;

         // Each PrinterEntry becomes one group in the device list: the low byte of type selects
         // the parameter set, and the 0x2000 and 0x1000 bits set the redirector text. Elements
         // that are not PrinterEntry objects, and types outside 0 to 4, produce no group.
         do {
            list = resources.printers;
            if (list == null)
               break;

            int cnt = list.size();
            for (int i = 0; i < cnt; ++i)
            {
               o = list.elementAt(i);
               if (!(o instanceof PrinterEntry))
                  continue;

               PrinterEntry printer = (PrinterEntry)o;
               int type = printer.type;
               type &= 0xff;
               String redirect = "default";

               if ((printer.type & 0x2000) != 0)
                  redirect = "";
               else if ((printer.type & 0x1000) != 0)
                  redirect = "";

               switch (type)
               {
                  case 0:
                     stor = new Attribute("", new Attribute[] {
                        new Attribute("redirector", redirect),
                        new Attribute("name", printer.name),
                        new Attribute("localname", printer.localName),
                        new Attribute("driver", printer.driver),
                        new Attribute("port", printer.port)
                     });
                     break;

                  case 1:
                  {
                     // Type 1 printers write selectprinter as default, promptalways or prompt,
                     // plus the dialog mode, where mode 1 is system and anything else limited;
                     // readConfig maps both back.
                     switch (printer.selectPrinter)
                     {
                        case 0:
                           mode = "default";
                           break;
                        case 2:
                           mode = "promptalways";
                           break;
                        default:
                           mode = "prompt";
                     }

                     String dialogmode;
                     switch (printer.mode)
                     {
                        case 1:
                           dialogmode = "system";
                           break;
                        default:
                           dialogmode = "limited";
                     }

                     stor = new Attribute("", new Attribute[] {
                        new Attribute("redirector", redirect),
                        new Attribute("name", printer.name),
                        new Attribute("driver", printer.driver),
                        new Attribute("selectprinter", mode),
                        new Attribute("defaultprinter", printer.localName),
                        new Attribute("printdlgmode", dialogmode)
                     });
                     break;
                  }
                  case 2:
                     stor = new Attribute("", new Attribute[] {
                        new Attribute("redirector", redirect),
                        new Attribute("name", printer.name),
                        new Attribute("driver", printer.driver),
                        new Attribute("ipaddress", printer.ipAddress),
                        new Attribute("ipport", printer.ipPort + ""),
                        new Attribute("queue", printer.queue),
                        new Attribute("mode", printer.mode + ""),
                        new Attribute("localport", printer.localPort + "")
                     });
                     break;

                  case 3:
                     stor = new Attribute("", new Attribute[] {
                        new Attribute("redirector", redirect),
                        new Attribute("name", printer.name),
                        new Attribute("driver", printer.driver),
                        new Attribute("ipaddress", printer.ipAddress),
                        new Attribute("ipport", printer.ipPort + "")
                     });
                     break;

                  case 4:
                     stor = new Attribute("", new Attribute[] {
                        new Attribute("redirector", redirect),
                        new Attribute("name", printer.name),
                        new Attribute("driver", printer.driver),
                        new Attribute("port", printer.filePort),
                        new Attribute("type", "file")
                     });
                     break;

                  default:
                     continue;
               }
               allGroupsASV.addElement(stor);
            }

            // defaultPrinter is an index into the same list. It is written as that printer's name
            // only when it is in range, so -1 writes nothing.
            x = resources.defaultPrinter;
            if (x >= 0 && x < cnt)
               cfg.setString("resources/defaultprinter", ((PrinterEntry)list.elementAt(x)).name);
         } while (false);

         do {
            list = disks.drives;
            if (list == null)
               break;

            DriveEntry entry;
            String value;

            // Each drive becomes a group with its redirector, an optional letter, the share, path,
            // access, case settings and a yes/no option flag.
            for (int i = 0, j = list.size(); i < j; ++i)
            {
               entry = (DriveEntry)list.elementAt(i);
               Vector asv = new Vector();

               String redirect = "default";

               if ((entry.flags & 0x2000) != 0)
                  redirect = "";
               else if ((entry.flags & 0x1000) != 0)
                  redirect = "";
               asv.addElement(new Attribute("redirector", redirect));

               // The drive letter is written when driveMode is 0x1000 or the drive carries the
               // 0x2000 flag, and a one-letter value gets a colon, so E becomes E:.
               if (disks.driveMode == 0x1000 || (entry.flags & 0x2000) != 0)
               {
                  value = entry.driveLetter;
                  if (value.length() == 1)
                     value = value + ":";
                  asv.addElement(new Attribute("driveletter", value));
               }

               asv.addElement(new Attribute("sharename", entry.shareName));

               asv.addElement(new Attribute("localpath", entry.localPath));
               // These are the access codes from readConfig's remap: 0 and 2 write readaccess yes,
               // and 1 and 2 write writeaccess yes, so 0 is read-only, 1 write-only and 2 both.
               asv.addElement(new Attribute("readaccess", entry.access != 0 && entry.access != 2 ? "" : "yes"));
               asv.addElement(new Attribute("writeaccess", entry.access != 1 && entry.access != 2 ? "" : "yes"));
               asv.addElement(new Attribute("", entry.option ? "yes" : ""));

               // caseSensitive 0 writes system and 1 writes yes, matching readConfig, which turns
               // system into 0 and all other text into 1.
               if (entry.caseSensitive == 0)
                  value = "system";
               else if (entry.caseSensitive == 1)
                  value = "yes";
               else
                  value = "";

               asv.addElement(new Attribute("casesensitive", value));

               switch (entry.caseType)
               {
                  case 1:
                     value = "1";
                     break;
                  case 2:
                     value = "2";
                     break;
                  default:
                     value = "0";
                     break;
               }

               asv.addElement(new Attribute("casetype", value));

               Attribute params[] = new Attribute[asv.size()];
               asv.copyInto(params);
               allGroupsASV.addElement(new Attribute("", params));
            }
         } while (false);

         do {
            list = smartcards.items;
            if (list == null)
               break;

            DriveEntry entry;

            // Smartcard-list items keep only their redirector, path and share, and the group name
            // depends on flag bit 1, which is set for one of the two item kinds readConfig
            // creates.
            for (int i = 0, j = list.size(); i < j; ++i)
            {
               entry = (DriveEntry)list.elementAt(i);

               allGroupsASV.addElement(new Attribute((entry.flags & 1) != 0 ? "" : "", new Attribute[] {
                  new Attribute("redirector", "default"),
                  new Attribute("localpath", entry.localPath),
                  new Attribute("sharename", entry.shareName)
               }));
            }
         } while (false);

         // The device list is written only when there is at least one group.
         if (allGroupsASV.size() > 0)
         {
            grp = new Attribute[allGroupsASV.size()];

            allGroupsASV.copyInto(grp);
            cfg.setAttributes("resources/devicelist", grp);
         }

         // write drive mapping mode
         cfg.setString("resources/ldmredirector", disks.driveMode == 0x1000 ? "" : "");
         cfg.setBoolean("resources/autoldm", disks.autoDefine);

         do {
            // write entries
            list = miscEdit.entries;
            if (list == null)
               break;

            Vector experts = new Vector();

            String listofkeys[] = ConnectionConfig.getDefaultSettings();

            String key;
            String value;
            String canonical;
            int added;

            // check whether the entries are in the list of known settings
            // if the setting exists, replace it. If not, record it.
            for (int i = 0, j = list.size() - 1; i < j; i += 2)
            {
               key = (String)list.elementAt(i);
               value = (String)list.elementAt(i + 1);

               if (key == null || value == null)
                  continue;

               key = key.trim();
               if (key.length() == 0)
                  continue;

               canonical = key.toLowerCase();

               added = -1;
               for (int k = 0; k < listofkeys.length; k += 2)
               {
                  if (listofkeys[k].endsWith(canonical))
                  {
                     added = k;
                     break;
                  }
               }
               if (added < 0)
                  experts.addElement(new Attribute(key, value));
               else
                  cfg.setString(listofkeys[added], value);
            }
            // experts is written only when unmatched pairs remain.
            if (experts.size() > 0)
            {
               grp = new Attribute[experts.size()];

               experts.copyInto(grp);
               cfg.setAttributes("experts", grp);
            }
         } while (false);

         // All values are set before this single save, and an exception anywhere above returns
         // false instead.
         cfg.save();

         return true;
      }
      catch (Exception ex)
      {
         System.err.println("Error writing configuration class:" + ex);
         ex.printStackTrace();
         return false;
      }
   }

   /**
    * Starts the profile, passing this object as the runtime caller.
    */
   protected final void openEntry(SessionEntry entry)
   {
      launchEntry(entry, this);
   }

   /**
    * Re-reads the profile from its file and opens the edit dialog with the fresh nine-slot data; a
    * read failure shows the properties error instead.
    */
   protected final void editEntry(SessionEntry entry)
   {
      Object entryData[];
      if (((entryData = readOptions(entry)) != null))
         showEditDialog(entry, entryData);
      else
         showMessage(JwsMessages.titleProperties, JwsMessages.readConfigFailed, null);
   }

   /**
    * Prepares the data for the new-profile dialog. configs/default.xml serves as a template when
    * it exists and parses; otherwise freshly defaulted objects are used, in the same nine-slot
    * order.
    */
   protected final void newProfile()
   {
      Object entryData[] = null;
      File f = new File(configsDir, "default.xml");

      SessionEntry entry;

      // readEntry parses the file once only to check that it is readable, and readOptions then
      // parses it again for the data.
      if (f.exists() && (entry = readEntry(f)) != null)
         entryData = readOptions(entry);

      if (entryData == null)
      {
         PrintSettings mainEdit = new PrintSettings();
         mainEdit.setDefaults();
         SearchOptions logon = new SearchOptions();
         logon.setDefaults();
         DisplaySettings displayEdit = new DisplaySettings();
         displayEdit.setDefaults();
         ColumnConfig keyboard = new ColumnConfig();
         keyboard.setDefaults();
         ScanState resources = new ScanState();
         resources.setDefaults();
         ViewOptions localResources = new ViewOptions();
         localResources.setDefaults();
         ItemList disks = new ItemList();
         disks.setDefaults();
         ItemHolder smartcards = new ItemHolder();
         smartcards.setDefaults();
         ListHolder miscEdit = new ListHolder();
         miscEdit.setDefaults();

         entryData = new Object[] {
            mainEdit, logon, displayEdit, keyboard, resources, disks, smartcards,
            localResources, miscEdit
         };
      }

      showNewDialog(entryData);
   }

   /**
    * Saves edited data by writing a temporary file first and moving it over the entry's file, so
    * the original is replaced only after writeConfig returned true. On success the file is re-read
    * and the existing row is updated in place. When the write or the move fails, the temporary
    * file is deleted and an error is shown.
    */
   protected final void updateFromWizard(SessionEntry entry, Object[] config)
   {
      File out = entry.getFile();
      File tmp;

      if (writeConfig(tmp = FileSystem.createTempFile(out, true), entry.getDisplayName(), config))
         try
         {
            FileSystem.move(tmp, out);
            SessionEntry e2;
            // A profile that fails to re-read keeps its old row, and no error is shown.
            if ((e2 = readEntry(out)) != null)
            {
               entry.copyFrom(e2);
               updateEntry(entry);
            }
            return;
         }
         catch (IOException ex)
         {
         }
      tmp.delete();
      showMessage(JwsMessages.titleProperties, JwsMessages.writeConfigFailed, null);
   }

   /**
    * Writes a new or overwritten profile. For an existing file, the data goes to a temporary file
    * that is moved over it, and the old row is removed. A new file is written directly and deleted
    * if writing fails. On success the file is re-read and added as a selected row.
    */
   protected final void addFromFile(Object config[], String name, File f1)
   {
      boolean isUpdate = false;

      File out = f1;

      if (f1.exists())
      {
         isUpdate = true;
         out = FileSystem.createTempFile(f1, true);
      }

      // This entry only supplies the display name derived from name for writeConfig; the re-read
      // entry below replaces it.
      SessionEntry entry = new SessionEntry(f1, name); // SessionEntry for the connBarText
      if (writeConfig(out, entry.getDisplayName(), config))
      {
         if (isUpdate)
         {
            try
            {
               FileSystem.move(out, f1);
            }
            catch (IOException err)
            {
               // could not rename config
               out.delete();
               showMessage(JwsMessages.titleNewProfile, JwsMessages.writeConfigFailed, null);
               return;
            }

            SessionEntry entries[] = getEntries();
            // Only the first row for this file is removed.
            for (int i = 0; i < entries.length; ++i)
               if (entries[i].getFile().equals(f1))
               {
                  removeEntry(entries[i]);
                  break;
               }
         }
         if ((entry = readEntry(f1)) != null)
            addEntry(entry, true);
      }
      else
      {
         out.delete();
         showMessage(JwsMessages.titleNewProfile, JwsMessages.writeConfigFailed, null);
      }
   }

   /**
    * Copies an existing profile to dest, sets its displayed name and adds it as a selected row;
    * any exception shows the copy error.
    */
   protected final void createFromFile(SessionEntry src, String name, File dest)
   {
      try
      {
         FileSystem.copy(src.getFile(), dest);
         ConnectionConfig cfg = new ConnectionConfig(dest, ConnectionConfig.getDefaultSettings(), false);
         cfg.setString("displayedname", name);
         cfg.save();

         SessionEntry e;
         if ((e = readEntry(dest)) != null)
            addEntry(e, true);
      }
      catch (Exception err)
      {
         showMessage(JwsMessages.titleProperties, JwsMessages.copyFailed, null);
      }
   }

   /**
    * Renames a profile by moving its file to dest and setting the displayed name. A row that
    * already showed dest is removed, and the source row is refreshed from dest, so one row remains
    * for the moved profile. Failures show the rename error with the exception text.
    */
   protected final void replaceFromFile(SessionEntry src, String name, File dest)
   {
      try
      {
         // This is checked before the move, because dest exists in any case afterwards.
         boolean destExists = dest.exists();

         FileSystem.move(src.getFile(), dest);
         if (destExists)
         {
            SessionEntry es[] = getEntries();
            for (int x = 0; x < es.length; ++x)
               if (es[x].getFile().equals(dest))
               {
                  removeEntry(es[x]);
                  break;
               }
         }

         ConnectionConfig cfg = new ConnectionConfig(dest, ConnectionConfig.getDefaultSettings(), false);
         cfg.setString("displayedname", name);
         cfg.save();

         SessionEntry e;
         if ((e = readEntry(dest)) != null)
         {
            src.copyFrom(e);
            updateEntry(src);
         }
      }
      catch (Exception err)
      {
         showMessage(JwsMessages.titleProperties, JwsMessages.renameFailed, err.getLocalizedMessage());
      }
   }

   /**
    * Deletes the profile file and removes its row, then returns the companion files in baseDir
    * named after the profile's base name that exist, or null when there are none. If the profile
    * file cannot be deleted, an error is shown, the row stays and null is returned.
    */
   protected final File[] collectFiles(SessionEntry entry)
   {
      File f1 = entry.getFile();
      if (!f1.delete())
      {
         // show error
         showMessage(JwsMessages.titleDelete, JwsMessages.deleteFailed, null);
         return null;
      }
      removeEntry(entry);

      String name = entry.getBaseName();

      Vector list = new Vector();

      File f2;

      // Companion names are the base name plus fixed suffixes, one of them nomac.htm, and only
      // files that exist are collected.
      if ((f2 = new File(baseDir, name + "")).exists())
         list.addElement(f2);

      if ((f2 = new File(baseDir, name + "")).exists())
         list.addElement(f2);

      if ((f2 = new File(baseDir, name + "nomac.htm")).exists())
         list.addElement(f2);

      if ((f2 = new File(baseDir, name + "")).exists())
         list.addElement(f2);

      if (list.size() > 0)
      {
         File tmp[] = new File[list.size()];

         list.copyInto(tmp);
         return tmp;
      }
      return null;
   }

   /**
    * Opens the credentials dialog with fixed arguments: user.xml, a relative path under www/lib,
    * and a new digest object.
    */
   protected final void showWebOptions()
   {
      showCredentialsDialog("user.xml", "www" + File.separator + "lib" + File.separator + "addwebres",
                            FileSystem.getDigest(1));
   }

   /**
    * Launchers can be created only when create found a shortcut creator for this platform.
    */
   protected final boolean canLaunch()
   {
      return shortcut != null;
   }

   /**
    * Also requires a start-menu path from the shortcut creator.
    */
   protected final boolean canLoad()
   {
      if (shortcut != null)
         return shortcut.getStartMenuPath() != null;
      return false;
   }

   /**
    * Creates a shortcut that starts the installation with profile and profiledir arguments, each
    * wrapped in double quotes, for example profile="Office" profiledir="/home/u/prof". The icon
    * file depends on the shortcut kind and is null for any other kind. Needs a non-null shortcut
    * (see canLaunch), and an IOException ends the call without a message.
    */
   protected final void launchEntryFile(SessionEntry entry)
   {
      try
      {
         String baseCmd = "\"" + baseDir.getCanonicalPath() + "\"";
         String profileCmd = "\"" + entry.getDisplayName() + "\"";
         String imagedir = installDir.getCanonicalPath();
         String icon = null;

         if (shortcut instanceof DesktopLauncher)
            icon = imagedir + File.separator + "lib" + File.separator + "shortcut.png";
         else if (shortcut instanceof c_appshortcut_win)
            icon = imagedir + File.separator + "lib" + File.separator + "shell.ico";

         String configs = "profile=" + profileCmd + " profiledir=" + baseCmd;

         shortcut.create(imagedir, "", configs, "" + entry.getDisplayName(), "", icon);
      }
      catch (IOException ex)
      {
         return;
      }
   }

   /**
    * Create an HTML File containing the JWT applet
    *
    * @param dst    The target HTML file
    */
   protected final void createHtmlEntry(SessionEntry entry, String dst, int flags)
   {
      // Builds the page from HTMLTEMPLATE. The width and height follow the display settings, the
      // archive list and parameters follow the audio devices and the flags (1 cache parameters, 2
      // progress bar and configured size, 4 execute-after), and the two placeholder comments in
      // the template are replaced. Nothing is written when the profile cannot be read.
      Object[] entryData = readOptions(entry);
      if (entryData == null)
         return;

      DisplaySettings displayEdit = (DisplaySettings)entryData[2];
      ViewOptions localResources = (ViewOptions)entryData[7];

      String key;
      SettingReader settings = this.settings;
      File htmlf1 = new File(settings.get("HTMLTEMPLATE", ""));

      String htmlContent;
      String result;

      try { htmlContent = new String(FileSystem.readAll(htmlf1)); }
      catch (IOException ex)
      {
         System.err.println("error " + ex + " opening Template file " + htmlf1);
         showError(JwsMessages.htmlErrorTitle, JwsMessages.templateOpenFailed[0], ex.getLocalizedMessage());
         return;
      }

      File f1 = new File(baseDir, dst);

      // The size stays 1 by 1 unless the window is an applet, or flag 2 is set outside applet
      // mode, which uses the two configured size settings.
      String width = "1";
      String height = "1";

      if (displayEdit.windowMode != 2 && (flags & 2) != 0)
      {
         width = String.valueOf(settings.getInt("", 200));
         height = String.valueOf(settings.getInt("", 100));
      }

      // Applet sizes: a custom 800 by 600 becomes 802 by 602, with two extra pixels each way;
      // presets likewise add 2, a ratio becomes percentages, and maximized fills 100%.
      if (displayEdit.windowMode == 2)
         switch (displayEdit.sizeMode)
         {
            case 0:
               width = String.valueOf(displayEdit.width + 2);
               height = String.valueOf(displayEdit.height + 2);
               break;

            case 1:
               width = String.valueOf(displayEdit.ratioX) + "%";
               height = String.valueOf(displayEdit.ratioY) + "%";
               break;

            case 2:
               width = height = "100%";
               break;
            default:
               {
                  int rc[] = DisplaySettings.getSize(displayEdit.sizeMode);
                  width = String.valueOf(rc[0] + 2);
                  height = String.valueOf(rc[1] + 2);
               }
         }

      key = "";

      // audio needs the media framework
      if (localResources.playDevice != 0 || localResources.recordDevice != 0)
         key += ",lib/jmf.jar";

      String value = "<APPLET CODE=\"hob.hltc.JHLTCap01.class\" MAYSCRIPT WIDTH=" + width + " HEIGHT=" + height
         + " ARCHIVE=\"lib/jwtwebJ2.jar" + key + "\" ALIGN=\"baseline\">\n" + "<PARAM name=\"CABBASE\" value=\"lib/jwtweb.cab\">\n"
         + "<PARAM name=\"PROFILE\" value=\"" + entry.getBaseName() + "\">";

      if ((flags & 1) != 0)
      {
         value += "\n<PARAM name=\"cache_option\" value=\"Plugin\">\n" + "<PARAM name=\"cache_archive\" value=\"lib/jwtwebJ2.jar\">\n"
            + "<PARAM name=\"cache_version\" value=\"" +
            "3.3.6.69" + "\">\n";
         value += "<PARAM name=\"useslibrary\" value=\"HOBLink JWT\">\n";
         value += "<PARAM name=\"useslibrarycodebase\" value=\"lib/jwtweb.cab\">\n";
         value += "<PARAM name=\"useslibraryversion\" value=\"" + "3,3,6,69" + "\">";
      }

      if ((flags & 2) != 0)
         value += "\n<PARAM name=\"progressbar\" value=\"true\">";

      if ((flags & 4) != 0)
         value += "\n<PARAM name=\"EXECUTEAFTERJWT\" value=\"YES\">";

      String opened;
      // The reference comparisons treat a result identical to the input as a placeholder not
      // found, and both the opening and the closing placeholder must be present before anything is
      // written.
      if ((opened = StringUtil.replace(htmlContent, "<!-- <APPLET> Placeholder for JWT applet -->", value)) == htmlContent
          || (result = StringUtil.replace(opened, "<!-- </APPLET> Placeholder for JWT applet -->", "</APPLET>")) == opened)
      {
         showError(JwsMessages.htmlErrorTitle, JwsMessages.htmlWriteFailed[0], null);
         return;
      }

      try
      {
         FileOutputStream fos;

         (fos = new FileOutputStream(f1)).write(result.getBytes());
         fos.close();
      }
      catch (IOException e)
      {
         showError(JwsMessages.htmlErrorTitle, JwsMessages.htmlWriteFailed[0], e.getLocalizedMessage());
         return;
      }
   }

   /**
    * Create a JNLP File for JWTClassic
    *
    * @param filename
    *            The target JNLP file
    */
   protected final void createJnlpEntry(SessionEntry entry, String filename, String codebase)
   {
      // Reads JNLPTEMPLATE, lets c_webstartconfig.createJnlp fill in the codebase, file name and
      // profile base name, and writes the result to filename under baseDir. A missing template, or
      // any failure while creating or writing, shows the matching error.
      File jnlpf1 = new File(settings.get("JNLPTEMPLATE", ""));

      String jnlpContent;
      try { jnlpContent = new String(FileSystem.readAll(jnlpf1)); }
      catch (IOException e)
      {
         System.err.println("error " + e + " opening JNLP-Template file " + jnlpf1);
         showError(JwsMessages.jnlpErrorTitle, JwsMessages.jnlpTemplateOpenFailed, e.getLocalizedMessage());
         return;
      }

      File f1 = new File(baseDir, filename);
      String result;

      try
      {
         FileOutputStream fos;

         result = c_webstartconfig.createJnlp(jnlpContent, codebase, filename, entry.getBaseName());

         (fos = new FileOutputStream(f1)).write(result.getBytes());
         fos.close();
      }
      catch (Exception e)
      {
         System.err.println("error " + e + " createing JNLP file " + f1);
         showError(JwsMessages.jnlpErrorTitle, JwsMessages.jnlpWriteFailed, e.getLocalizedMessage());
         return;
      }
   }

   /**
    * Show an about box
    */
   protected final void showAbout()
   {
      // Clones the shared lines so that the replacement does not alter JwsMessages.aboutLines for
      // later calls. The second line is blanked, and the third gets the current year, raised to a
      // fixed minimum if the clock reports an earlier one.
      String info[] = JwsMessages.aboutLines.clone();
      info[1] = "";
      int y = Calendar.getInstance().get(Calendar.YEAR);
      if (y < 2010)
         y = 2010;

      String x = String.valueOf(y);
      info[2] = StringUtil.replacePlaceholder(info[2], x);

      showInfo(info);
   }

   /**
    * SIGNON 1 uses this program's own logon: unless already authenticated, the user is prompted
    * when fCanQuestion allows it, and a refusal or no permission to ask returns Integer.MIN_VALUE.
    * The array must hold at least three slots, for user, AUTH and domain. Success marks the
    * settings as authenticated, so later calls skip the prompt, and returns the constant
    * 536870912. SIGNON 2 defers to ClientRuntime, and any other value returns 0.
    */
   public int getCredentials(String aszCredentials[], boolean fCanQuestion)
   {
      SettingWriter settings = this.settings;
      switch (settings.getInt("SIGNON", 0))
      {
         case 1:
         {
            // if not yet authenticated, authenticate the user
            if (settings.isSet("AUTHENTICATED") == false)
            {
               if (fCanQuestion == false || !promptLogon())
                  return Integer.MIN_VALUE;
            }

            // copy the credentials
            aszCredentials[0] = settings.get("USERID");
            aszCredentials[1] = settings.get("AUTH");
            aszCredentials[2] = settings.get("DOMAIN");

            settings.put("AUTHENTICATED", true);

            return 536870912;
         }

         case 2:
            return super.getCredentials(aszCredentials, fCanQuestion);
      }
      return 0;
   }

   /**
    * After the superclass work, clears the authenticated flag and the AUTH value, so that with
    * SIGNON 1 the next getCredentials prompts again.
    */
   public void onReady()
   {
      super.onReady();
      SettingWriter settings = this.settings;
      settings.put("AUTHENTICATED", false);
      settings.put("AUTH", (String)null);
   }

   /**
    * Opens globalconfig/default.xml under baseDir for the caller, who must close the stream;
    * returns null when the file is missing or cannot be opened.
    */
   protected final InputStream openConfigStream()
   {
      // try to open the global configuration
      File f;

      if ((f = new File(baseDir, "globalconfig" + File.separator + "default.xml")).exists())
         try
         {
            return new FileInputStream(f);
         }
         catch (FileNotFoundException e)
         {
            System.err.println("Could not open the global configuration file: " + e.getLocalizedMessage());
         }

      return null;
   }

   /**
    * Builds and initialises the concrete session center. It chooses the AWT or Swing factory from
    * LOOKANDFEEL, resolves the install and profile directories, prepares web-start or local files
    * and fills in missing template and BASEDIR settings. It then creates the components and loads
    * the profiles, rewriting those named in rewriteConfigs. The directory fields are assigned
    * before loadEntries, which lists configsDir.
    */
   protected static ca_sessioncenter create(int type, File root, SettingWriter settings, String rewriteConfigs)
   {
      String sz;

      BaseFactory windowFactory;
      // A LOOKANDFEEL matching the tested literal selects AWT; any other value, or none, selects
      // Swing and passes that value on, possibly null.
      if ((sz = settings.get("LOOKANDFEEL")) != null && sz.equals(""))
         windowFactory = new AwtComponentFactory(JwsMessages.appTitle);
      else
         windowFactory = new SwingComponentFactory(JwsMessages.appTitle, sz);

      JwtSessionCenter cc = new JwtSessionCenter(type, windowFactory, settings);

      String installDir = Platform.getInstallDir();
      File installFile = new File(installDir);

      File baseDir;
      cc.initFromDirectory(installFile);

      // Later puts go to the settings object held by the new instance.
      settings = cc.settings;
      // Profile root precedence: the root argument, then BASEDIR, then the user directory;
      // resolveBaseDir then corrects the result.
      if (root == null)
      {
         String dir = settings.get("BASEDIR");

         if (dir == null)
            dir = Messages.getUserDir();
         baseDir = new File(dir);
      }
      else
         baseDir = root;

      baseDir = resolveBaseDir(baseDir, settings);

      // Stored as an absolute path; shortcut icons and templates are resolved against it.
      cc.installDir = new File(installFile.getAbsolutePath());
      cc.baseDir = baseDir;

      File cdir = new File(baseDir.getAbsolutePath(), "configs");

      // Under web start, a missing default profile and global configuration are fetched from the
      // code base, and a native library is installed; an installation failure is only logged.
      if (BundleLoader.webStart)
      {
         URL u = cc.jwsCodeBase;

         String dirname = "configs/default.xml";
         if (!new File(baseDir, dirname).exists())
            downloadResource(u, dirname, baseDir);

         String filename = "globalconfig/default.xml";

         if (!new File(baseDir, filename).exists())
            downloadResource(u, filename, baseDir);

         NativeLibManager wr = cc.webResources;

         try
         {
            wr.install("hob.cuc.jniiconwin", true);
         }
         catch (IOException ex)
         {
            System.err.println("JWS: failed to install JNI - " + ex.getLocalizedMessage());
         }
      }
      // Set after the web-start download that may create configs/default.xml, and before
      // loadEntries lists the folder.
      cc.configsDir = cdir;

      // Windows and Linux/Unix get a shortcut creator, and other platforms leave it null.
      if (Platform.isWindows())
         cc.shortcut = c_appshortcut_win.create(cc);
      else if (Platform.isLinux() || Platform.isUnix())
         cc.shortcut = DesktopLauncher.getInstance();

      // create the user directory
      (new File(Messages.getUserDir())).mkdirs();

      // Local installs make sure the configs folder exists and seed default.xml from the
      // installation's templates folder when it is missing; failures are printed and startup
      // continues.
      if (cc.installType == 1)
      {
         // create the user directory for JWT if it does not exist
         if (cdir.isDirectory() == false)
         {
            if (cdir.mkdirs() == false)
               System.err.println("Could not create configuration directory '" + cdir + "'");
         }

         if (cdir.isDirectory())
         {
            File defaultFile = new File(cdir, "default.xml");
            if (defaultFile.exists() == false)
            {
               // setup an empty default.xml
               try
               {
                  FileSystem.copy(new File(installFile, "templates" + File.separator + "default.xml"), defaultFile);
               }
               catch (IOException ex)
               {
                  System.err.println("Could not copy default configuration to '" + defaultFile +
                      "' (" + ex.getLocalizedMessage() + ")");
               }
            }
         }
      }
      else if (cc.installType == 3)
      {
         // Web-start installs point JNLPTEMPLATE at the templates folder and, when no codebase is
         // stored yet, read it from a template under www/tools.
         settings.put("JNLPTEMPLATE", new File(installFile, "templates" + File.separator + ""
            ).getPath());

         if (!settings.contains("JNLPCODEBASE"))
         {
            File f = new File(installFile, "www" + File.separator + "tools" + File.separator + ""
               );

            // read codebase from template
            try
            {
               settings.put("JNLPCODEBASE", AudioBuffer.load(f).getAttribute("", "codebase"));
            }
            catch (IOException ex)
            {
               System.err.println("Could not read JNLP template '" + f + "'");
            }
         }
      }
      // The template and BASEDIR defaults apply only when no value came from the registry or the
      // earlier steps.
      if (!settings.contains("HTMLTEMPLATE"))
         settings.put("HTMLTEMPLATE", "" + installFile.getPath() +
                     File.separator + "templates" +
                     File.separator + "Template.htm");

      if (!settings.contains("BASEDIR"))
         settings.put("BASEDIR", baseDir.getPath());

      // create components etc.
      cc.createComponents();

      // load the profiles, rewriting the requested ones
      ((ca_sessioncenter)cc).loadEntries(rewriteConfigs);

      cc.shutdownSystem();

      return cc;
   }

   /**
    * Same as create.
    */
   protected static ca_sessioncenter startSession(int type, File root, SettingWriter settings, String rewriteConfigs) { return create(type, root, settings, rewriteConfigs); }

   /**
    * Parses name=value arguments into a table and prints help for /? or --help. It then applies
    * the directory and help overrides, reads the saved settings and password from the registry,
    * and builds the session center through create. When a profile name was given, it launches the
    * first profile with that display name.
    */
   public static void main(String[] args)
   {
      Hashtable<String,String> table = new Hashtable<String,String>();

      // process the given properties
      String ret;
      String temp;
      int index;

      // Each argument is split at the first '=' and its name lower-cased; a name without '=' gets
      // an empty value, and a later duplicate replaces an earlier one. Without a -- prefix, older
      // names are mapped, so ProfileDir=/p becomes profile-dir=/p, while --profile-dir=/p just
      // loses the prefix.
      for (int i = 0; i < args.length; i++)
      {
         temp = args[i];

         // /? stops the parsing, so any argument after it is ignored.
         if (temp.equals("/?"))
         {
            // treat /? special
            table.put("help", "");
            break;
         }
         index = temp.indexOf('=');

         if (index >= 0)
         {
            ret = temp.substring(index + 1);
            temp = temp.substring(0, index);
         }
         else
            ret = "";


         temp = temp.toLowerCase();

         if (temp.startsWith("--"))
            temp = temp.substring(2);
         else if (temp.equals("profiledir"))
            temp = "profile-dir";
         else if (temp.equals("start"))
            temp = "profile-name";
         else if (temp.equals("homedir"))
            temp = "home-dir";
         else if (temp.equals("helpbase"))
            temp = "help-base";
         else if (temp.equals("installation"))
            temp = "install-type";
         else if (temp.equals("webstartbaseurl"))
            temp = "webstart-base-url";
         else if (temp.equals("rewriteconfigs"))
            temp = "rewrite-configs";
         table.put(temp, ret);
      }

      // help is present for /? and for --help, whose prefix is stripped, and it ends the program
      // after printing.
      if (table.get("help") != null)
      {
         System.out.println("Starts the session center.");
         System.out.println("");
         System.out.println("Parameters:");
         System.out.println("   --help");
         System.out.println("      Shows this list.");
         System.out.println("");
         System.out.println("   --profile-name=NAME");
         System.out.println("      Specifies the name of the configuration to run.");
         System.out.println("");
         System.out.println("   --profile-dir=PATH");
         System.out.println("      Specifies the directory of JWT configurations.");
         System.out.println("");
         System.out.println("   --home-dir=PATH");
         System.out.println("      Specifies the home directory of the current user.");
         System.out.println("");
         System.out.println("   --help-base=PATH|URL");
         System.out.println("      Specifies the directory or URL of the JWT help files.");
         System.out.println("");
         System.out.println("   --install-type=[local|server|webstart]");
         System.out.println("      It is assumed that the installation type is local");
         System.out.println("      if this parameter is omitted.");
         System.out.println("      Possible values:");
         System.out.println("         local (default) - Local type on a client.");
         System.out.println("         server          - Java applet type on web server.");
         System.out.println("         webstart        - Java webstart type on web server.");
         System.out.println("");
         System.out.println("   --install-dir=PATH");
         System.out.println("      Specifies the directory of the JWT application.");
         System.out.println("");
         System.out.println("    --webstart-base-url=url");
         System.out.println("      Specifies the JWT base URL for Java Webstart.");
         System.out.println("");
         System.out.println("    --rewrite-configs=<all>|FILELIST[" + File.pathSeparatorChar + "FILENAME]");
         System.out.println("      Can be used to rewrite all, one or several configurations.");
         System.out.println("      Possible values:");
         System.out.println("         <all> - Rewrites all configurations.");
         System.out.println("         FILELIST - FILENAME[" + File.pathSeparatorChar + "FILELIST]");
         System.out.println("            Specifies a list of configurations files.");
         System.out.println("");
         return;
      }

      // get config dir
      File dir = null;
      String p_sz;

      // profile-dir is kept in dir and later overrides BASEDIR and the root passed to create.
      if ((p_sz = table.get("profile-dir")) != null)
      {
         p_sz = Platform.expandPath(p_sz, null);
         dir = new File(p_sz);
      }

      if ((p_sz = table.get("home-dir")) != null)
      {
         // set home directory
         p_sz = Platform.expandPath(p_sz, null);
         File f;

         // A missing home directory is reported but still used.
         if (!(f = new File(p_sz)).exists())
            System.err.println("The directory '" + p_sz + "' specified by parameter --home-dir does not exist.");
         Messages.setUserDir(f.getPath());
      }

      if ((p_sz = table.get("install-dir")) != null)
      {
         // set install directory
         p_sz = Platform.expandPath(p_sz, null);

         if (!new File(p_sz).exists())
            System.err.println("The directory '" + p_sz + "' specified by parameter --install-dir does not exist.");
         Platform.setInstallDir(p_sz);
      }

      if ((p_sz = table.get("help-base")) != null)
      {
         // set OFF-Line Help
         p_sz = Platform.expandPath(p_sz, null);
         ConfigUtil.setProperty("HOB_Help_Server", p_sz + File.separator);
      }

      String o_sz;
      // The installation type defaults to 1 (local), and unknown values keep it.
      int type = 1;

      // get the name of the profile
      String profileName = table.get("profile-name");
      String rewriteConfigs = table.get("rewrite-configs");

      // get the installation type
      if ((o_sz = table.get("install-type")) != null)
      {
         o_sz = o_sz.toLowerCase();
         if (o_sz.equals("local"))
            type = 1;
         else if (o_sz.equals("server"))
            type = 2;
         else if (o_sz.equals("webstart"))
            type = 3;
      }

      // set the webbase
      if ((o_sz = table.get("webstart-base-url")) != null)
         FileSystem.setProperty("", o_sz);

      // set up some variables
      Platform.init();

      Messages.init();

      JwsMessages.loadJwsMessages();

      // Session-Center is started w/o JWT - local installation
      if (type == 1)
      {
         // Local installs copy the registry template into the user directory when none exists yet,
         // before the registry is opened below.
         File root = new File(Platform.getInstallDir());

         File userDir = new File(Messages.getUserDir());
         userDir.mkdirs();
         File regFile = new File(userDir, "registry.xml");

         File templateFile = new File(root, "templates" + File.separator + "registry.xml");

         if (regFile.exists() == false && templateFile.exists())
         {
            // copy the registry
            try
            {
               FileSystem.copy(templateFile, regFile);
            }
            catch (IOException ex)
            {
               System.err.println("Could not copy registry template to '" + regFile +
                   "' (" + ex.getLocalizedMessage() + ")");
            }
         }
      }

      // Sized from the number of known setting keys.
      SettingWriter settings = new SettingWriter(JwsMessages.settingKeys.length);
      ca_sessioncenter cc;

      // set defaults
      if ((type == 2 || type == 3))
      {
         // Server and web-start installs default BASEDIR to www under the installation; a registry
         // value or profile-dir replaces it.
         String temppath = Platform.getInstallDir();
         settings.put("BASEDIR", temppath + File.separator + "www");
      }

      // read defaults
      RegistryBase hk = null;
      try
      {
         // Mirrors saveState: the known keys, the AUTH bytes and the type-specific subkey are read
         // from the sessioncenter key.
         hk = ClientRuntime.createRegistry(true);
         RegistryNode node2 = hk.createKey(hk.getRoot(7), "sessioncenter");

         // read basic settings apart from installation settings
         String allSettings[] = JwsMessages.settingKeys;
         String sz;

         for (int i = 0; i < allSettings.length; ++i)
            if ((sz = hk.getString(node2, allSettings[i], null)) != null)
               settings.put(allSettings[i], sz);

         // read the auth string (passphrase) from the registry
         byte dighv[] = hk.getBytes(node2, "AUTH");

         // The AUTH bytes hold at least the 16-byte header, and the rest is the password at two
         // bytes per character. The whole buffer is decrypted in place and the check value is
         // recomputed into key. The password is restored only when StringUtil.compare of the
         // stored header against key returns -1. Example: 22 bytes give authLen 6 and a
         // 3-character password.
         if (dighv != null && dighv.length >= 16)
         {
            int authLen = dighv.length - 16;
            byte[] key = new byte[16];

            applyAuthKey(dighv, dighv.length, authLen, key, settings, false);
            if (StringUtil.compare(dighv, 0, key, 0, 16) == -1)
            {
               // decypher the password
               settings.put("AUTH", ByteChunk.decodeString(dighv, 16, authLen + 16, authLen >> 1));
            }
         }

         RegistryNode sub;
         switch (type)
         {
            case 2:
               // Server installs read the server subkey, including the two integer size values
               // with defaults 200 and 100 that saveState writes.
               if ((sub = hk.openKey(node2, "server")) != null)
               {
                  if ((sz = hk.getString(sub, "BASEDIR", null)) != null)
                     settings.put("BASEDIR", sz);
                  if ((sz = hk.getString(sub, "HTMLTEMPLATE", null)) != null)
                     settings.put("HTMLTEMPLATE", sz);
                  settings.put("HTMLFLAGS", hk.getInt(sub, "HTMLFLAGS", 0));
                  settings.put("", hk.getInt(sub, "", 200));
                  settings.put("", hk.getInt(sub, "", 100));
                  hk.closeKey(sub);
               }
               break;
            case 3:
               // Web-start installs read BASEDIR and JNLPTEMPLATE from their subkey.
               if ((sub = hk.openKey(node2, "webstart")) != null)
               {
                  if ((sz = hk.getString(sub, "BASEDIR", null)) != null)
                     settings.put("BASEDIR", sz);
                  if ((sz = hk.getString(sub, "JNLPTEMPLATE", null)) != null)
                     settings.put("JNLPTEMPLATE", sz);
                  hk.closeKey(sub);
               }
               break;
            default:
               // read the profile directory
               if ((sz = hk.getString(node2, "BASEDIR", null)) != null)
                  settings.put("BASEDIR", sz);
               break;
         }
         hk.closeKey(node2);

      }
      catch (RegistryKeyException e)
      {
         // ignore
      }
      catch (Throwable t)
      {
         System.err.println("failed to read session center options: " + t);
      }
      finally
      {
         if (hk != null) hk.dispose();
      }

      // the profile-dir parameter overrides the path
      if (dir != null)
         settings.put("BASEDIR", dir.getPath());

      // dir may be null, and create then falls back to BASEDIR.
      cc = create(type, dir, settings, rewriteConfigs);

      // start the requested profile, if any
      if (profileName != null)
      {
         // Display names are compared exactly, case included. Only the first match is launched,
         // and an unknown name starts nothing.
         SessionEntry entries[] = cc.getEntries();

         for (int i = 0; i < entries.length; ++i)
         {
            if (entries[i].getDisplayName().equals(profileName))
            {
               // ok, this profile was found, so start it
               cc.launchEntry(entries[i], cc);
               return;
            }
         }
      }
   }
}
