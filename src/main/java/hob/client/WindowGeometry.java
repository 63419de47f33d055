package hob.client;

import app.awt.DialogEvent;
import app.awt.UiBuilder;
import app.awt.UiUtil;
import app.codec.EventSink;
import app.codec.Settings;
import app.codec.SettingWriter;
import app.codec.StringUtil;
import hob.audio.SoundChannel;
import hob.hltc.icons.LicenseStore;
import hob.hltc.icons.RdpExtChannel;
import hob.rdp.RdpClient;
import hob.rdp.RdpConnection;
import hob.rdp.RdpContext;
import hob.rdp.RdpTransport;
import hob.rdp.ca_virtualchannel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The session controller (the session center names it SessionEvent, ClientRuntime
 * SessionHandler): it starts a session from a profile and runs it to its end. It reads the
 * profile through ConnectionConfig into the session's settings (the global pre-experts, the
 * profile with its experts text, the global post-experts, then the caller's parameters), makes
 * the Session, registers with ClientRuntime.dispatchEvent, runs the StartupWizard, whose pages
 * route and connect (ConnectionRouter) and finally have it open the session window (HltcSession)
 * on the connection, and it takes the end of the session. It also holds the encoding of the
 * profile password and the placing of the session window.
 */
class WindowGeometry implements WizardHost
{
   private static int sessions;

   private final ClientRuntime runtime;
   private final DialogEvent owner;
   private final String profileName;
   private final int id;
   final Session session;
   private ConnectionRouter router;
   private StartupWizard wizard;
   private DialogEvent wizardWindow;
   private Socket socket;
   private HltcSession window;
   private boolean running;
   private boolean ended;
   private Container target;

   private WindowGeometry(Session session, String profileName, ClientRuntime runtime, DialogEvent owner)
   {
      this.session = session;
      this.profileName = profileName;
      this.runtime = runtime;
      this.owner = owner;
      synchronized (WindowGeometry.class)
      {
         this.id = ++sessions;
      }
   }

   /**
    * Starts a session from the profile file; name is the profile's name (null: the displayed name
    * the profile holds), params the caller's settings (command line), owner the window the
    * session's dialogs belong to.
    */
   static WindowGeometry create(File profile, String name, Hashtable params, ClientRuntime runtime, DialogEvent owner)
      throws Exception
   {
      InputStream config = new FileInputStream(profile);
      try
      {
         return create(config, name, params, runtime, owner, null, null);
      }
      finally
      {
         config.close();
      }
   }

   /**
    * Starts a session from the profile read from config, as above; with WINDOW applet it shows in
    * target (an embedding host's), and the channels external go with the session's own.
    */
   static WindowGeometry create(InputStream config, String name, Hashtable params, ClientRuntime runtime, DialogEvent owner,
      Container target, ca_virtualchannel[] external) throws Exception
   {
      Hashtable values = new Hashtable();
      readProfile(config, values, runtime);
      String shown = (String) values.get("DISPLAYEDNAME");
      if (name == null)
         name = shown != null && shown.length() > 0 ? shown : "default";
      int mode = 0;
      if (params != null)
      {
         if (params.get("IPADDRESS") != null)
            mode = 1;
         values.putAll(params);
      }
      Session session = new Session(values, runtime, name, shown != null && shown.length() > 0 ? shown : name, mode);
      for (int i = 0; external != null && i < external.length; i++)
         session.addChannel(external[i]);
      WindowGeometry geometry = new WindowGeometry(session, name, runtime, owner);
      geometry.target = target;
      geometry.startWizard();
      runtime.dispatchEvent(geometry, 0, name);
      return geometry;
   }

   /** Starts the session of a profile file; name is the profile's displayed name. */
   static void launch(File profile, String name, Hashtable params, ClientRuntime runtime, DialogEvent owner)
      throws Exception
   {
      create(profile, name, params, runtime, owner);
   }

   // the settings by their upper-case names: pre-experts, profile, experts, post-experts
   private static void readProfile(InputStream config, Hashtable values, ClientRuntime runtime) throws Exception
   {
      Settings pre = runtime.getPreExpertsConfig();
      if (pre != null)
         pre.copyTo(values);
      ConnectionConfig profile = new ConnectionConfig(config, ConnectionConfig.getDefaultSettings());
      Hashtable own = new Hashtable();
      profile.fillTable(own);
      own.put("DISPLAYEDNAME", profile.getString("displayedname"));
      String password = (String) own.get("PASSWORD");
      if (password != null)
         own.put("PASSWORD", decodePassword(password));
      String experts = (String) own.remove("EXPERTS");
      values.putAll(own);
      if (experts != null)
      {
         SettingWriter lines = new SettingWriter(16);
         ConnectionConfig.parseLinesInto(experts, lines, true);
         lines.copyTo(values);
      }
      Settings post = runtime.getPostExpertsConfig();
      if (post != null)
         post.copyTo(values);
   }

   /**
    * Attaches the rdpdr channel (once) when the profile maps drives or lists printers: each entry of
    * its device list ("[name]localpath=...,sharename=...,readaccess=yes,...") whose local path is a
    * folder becomes a drive of the channel, each printer entry (printerType) a printer, unless
    * LDMREDIRECTOR names the vendor redirector (then attachPrinterChannel takes them).
    */
   static RdpdrChannel attachDrives(Session session, PrintSession window)
   {
      Vector channels = session.getChannels();
      for (int i = 0; i < channels.size(); i++)
         if (channels.elementAt(i) instanceof RdpdrChannel)
            return (RdpdrChannel) channels.elementAt(i);
      if (session.matches("LDMREDIRECTOR", "hob"))
         return null;
      Vector entries = deviceEntries(session);
      if (entries.isEmpty())
         return null;
      RdpdrChannel channel = RdpdrChannel.create(session, window);
      for (int i = 0; i < entries.size(); i++)
         channel.createDevice(deviceType((Settings) entries.elementAt(i)), (Settings) entries.elementAt(i));
      return channel;
   }

   /**
    * Attaches the HOB1 channel (PrinterDriveChannel, once) with the profile's drives and printers
    * when LDMREDIRECTOR names the vendor redirector, and for a seamless session (STARTUPMODE
    * seamless) whose taskbar it carries; null when neither.
    */
   static PrinterDriveChannel attachPrinterChannel(Session session, PrintSession window)
   {
      if (session.getPrinterChannel() != null)
         return session.getPrinterChannel();
      boolean devices = session.matches("LDMREDIRECTOR", "hob");
      if (!devices && !session.equalsValue("STARTUPMODE", "seamless"))
         return null;
      PrinterDriveChannel channel = PrinterDriveChannel.create(session, window);
      Vector entries = devices ? deviceEntries(session) : new Vector();
      for (int i = 0; i < entries.size(); i++)
      {
         int type = deviceType((Settings) entries.elementAt(i));
         channel.addFlags(type == 5 ? 4 : 8);
         channel.createDevice(type, (Settings) entries.elementAt(i));
      }
      return channel;
   }

   /**
    * The device type of a device list entry: 5 a drive (its local path a folder); a printer (it
    * names a DRIVER): 2 an LPR queue (QUEUE), 4 a raw socket printer (IPADDRESS), 0 a port or file
    * (PORT or TYPE file), else 3 a printer of the system; -1 none of these.
    */
   static int deviceType(Settings entry)
   {
      String path = entry.get("LOCALPATH");
      if (path != null && new File(path).isDirectory())
         return 5;
      if (entry.get("DRIVER") == null)
         return -1;
      if (entry.get("QUEUE") != null)
         return 2;
      if (entry.get("IPADDRESS") != null)
         return 4;
      return entry.get("PORT") != null || entry.equalsValue("TYPE", "file") ? 0 : 3;
   }

   /** The drives and printers of the profile's device list (deviceType), each as its settings. */
   static Vector deviceEntries(Session session)
   {
      Vector entries = new Vector();
      String list = session.getString("DEVICELIST", "");
      for (int start = list.indexOf('['); start >= 0; )
      {
         int end = list.indexOf(']', start);
         if (end < 0)
            break;
         int next = list.indexOf('[', end);
         String items = list.substring(end + 1, next < 0 ? list.length() : next);
         Hashtable values = new Hashtable();
         for (int from = 0; from < items.length(); )
         {
            int comma = items.indexOf(',', from);
            String item = items.substring(from, comma < 0 ? items.length() : comma);
            int eq = item.indexOf('=');
            if (eq > 0)
               values.put(StringUtil.unescape(item.substring(0, eq)).trim().toUpperCase(), StringUtil.unescape(item.substring(eq + 1)).trim());
            from = comma < 0 ? items.length() : comma + 1;
         }
         if (deviceType(new Settings(values)) >= 0)
            entries.addElement(new Settings(values));
         start = next;
      }
      return entries;
   }

   /**
    * Attaches the sound channels the profile asks for: AUDIODEVOUT "rdpsound" plays the server's
    * sound (rdpsnd), AUDIODEVIN "rdpsound" records for the server (AUDIO_INPUT).
    */
   static void attachSound(Session session)
   {
      if (session.matches("AUDIODEVOUT", "rdpsound"))
         session.addChannel(SoundChannel.create(false));
      if (session.matches("AUDIODEVIN", "rdpsound"))
         session.addChannel(SoundChannel.create(true));
   }

   /** The profile's password as stored in its XML file. */
   static String encodePassword(String password)
   {
      if (password == null || password.length() == 0)
         return "";
      return StringUtil.encode(password.getBytes(StandardCharsets.UTF_8));
   }

   /** The password from its stored form (encodePassword). */
   static String decodePassword(String stored)
   {
      if (stored == null || stored.length() == 0)
         return "";
      return new String(StringUtil.decode(stored), StandardCharsets.UTF_8);
   }

   /**
    * The bounds of a session window: its size, at GEOMX, GEOMY within the desktop (a number from
    * the left or top, a negative one from the right or bottom; "auto" or none centers it).
    */
   static Rectangle compute(String geomX, String geomY, Rectangle desktop, DialogEvent owner, DialogEvent frame)
   {
      Dimension size = frame.getFrameSize();
      int w = Math.min(size.width, desktop.width);
      int h = Math.min(size.height, desktop.height);
      return new Rectangle(place(geomX, desktop.x, desktop.width, w), place(geomY, desktop.y, desktop.height, h), w, h);
   }

   private static int place(String value, int start, int length, int size)
   {
      int at = Settings.parseInt(value, Integer.MIN_VALUE);
      if (at == Integer.MIN_VALUE)
         return start + (length - size) / 2;
      return at < 0 ? start + length - size + at + 1 : start + at;
   }

   // ---- the start

   private void startWizard()
   {
      router = new ConnectionRouter(session);
      UiBuilder b = owner.getBuilder();
      DialogEvent dialog = b.createDialog(owner, 1, Messages.startupTitle);
      ComponentFactory pages = new ComponentFactory(dialog, (byte) 0);
      StartupWizard w = StartupWizard.create(session, pages, dialog, this, this);
      dialog.addFilter(w);
      dialog.collapseAll();
      synchronized (this)
      {
         wizard = w;
         wizardWindow = dialog;
      }
      w.attach(dialog, 0);
   }

   /** The wizard shows: centered on the screen the first time. */
   public void open()
   {
      DialogEvent dialog = wizardWindow;
      if (dialog == null)
         return;
      Dimension size = dialog.getFrameSize();
      Rectangle screen = app.awt.ComponentOffsets.getInstance().getScreenBounds();
      dialog.setLocation(UiUtil.centerPoint(screen.getSize(), size));
      dialog.setVisible(true);
   }

   public ConnectionRouter getRouter()
   {
      return router;
   }

   public synchronized void setSocket(Socket socket)
   {
      Socket old = this.socket;
      this.socket = socket;
      if (socket == null && old != null)
      {
         try
         {
            old.close();
         }
         catch (IOException e)
         {
         }
      }
   }

   public synchronized Socket getSocket()
   {
      return socket;
   }

   /**
    * Opens the session window on the connection and runs the connection sequence (the logon, the
    * licence, the desktop size); the wizard closes then. On a failure the window goes again.
    */
   public void startSession() throws Exception
   {
      Socket connection = getSocket();
      if (connection == null)
         throw new IOException("not connected");
      RdpTransport transport;
      RdpExtChannel gateway = null;
      if (ConnectionRouter.isWspConnType(session))
      {
         // through the WSP gateway: its RDP-EXT1 frames name the server it connects to
         gateway = new RdpExtChannel(new RdpClient(connection), null, null, null);
         gateway.connect(session.getString("IPADDRESS", ""), session.getInt("IPPORT", 3389), 10000);
         transport = gateway;
      }
      else
         transport = new RdpTransport(new RdpClient(connection), null, null);
      RdpContext context = new RdpContext(session.getString("USERID", ""), session.getString("DOMAIN", ""));
      context.licenses = new LicenseStore(session);
      byte[] newId = new byte[20];
      new SecureRandom().nextBytes(newId);
      context.hardwareId = LicenseStore.readClientHwid(session, newId);
      RdpConnection host = new RdpConnection(context, transport);
      HltcSession hltc = new HltcSession(this, session, context, gateway, owner, target, null);
      attachDrives(session, hltc);
      attachSound(session);
      attachPrinterChannel(session, hltc);
      Vector channels = session.getChannels();
      for (int i = 0; i < channels.size(); i++)
         host.addChannel((ca_virtualchannel) channels.elementAt(i));
      synchronized (this)
      {
         window = hltc;
         socket = null;
      }
      try
      {
         hltc.connect(host, app.awt.ComponentOffsets.getInstance().getScreenBounds());
      }
      catch (Exception | Error e)
      {
         synchronized (this)
         {
            window = null;
         }
         try
         {
            hltc.close();
         }
         catch (Exception ignored)
         {
         }
         throw e;
      }
      // the session window shows once the session runs
      DialogEvent shown = hltc.getActiveWindow();
      if (shown != owner)
      {
         shown.setVisible(true);
         shown.selectFirst();
      }
      StartupWizard w;
      synchronized (this)
      {
         running = true;
         w = wizard;
         wizard = null;
         wizardWindow = null;
      }
      if (w != null)
         w.detach();
      runtime.dispatchEvent(this, 1, profileName);
   }

   /** The session window ended the session (from either side). */
   void onSessionClosed(PrintSession closed)
   {
      synchronized (this)
      {
         if (closed != window)
            return;
         window = null;
         if (!running)
            return;
         running = false;
      }
      end();   // outside the lock: the runtime's listeners may wait for a host's lock that waits for ours
   }

   /** The wizard showed an error to the user: the session is not active. */
   void record()
   {
      runtime.dispatchEvent(this, 2, profileName);
   }

   /** Ends the start or the session. */
   public void close()
   {
      HltcSession hltc;
      StartupWizard w;
      synchronized (this)
      {
         hltc = window;
         w = wizard;
         wizard = null;
         wizardWindow = null;
      }
      if (hltc != null)
      {
         try
         {
            hltc.close();
         }
         catch (IOException e)
         {
            session.logError("failed to close the session", e);
         }
      }
      if (w != null)
         w.detach();
      setSocket(null);
      end();
   }

   // leaves the runtime once
   private void end()
   {
      synchronized (this)
      {
         if (ended)
            return;
         ended = true;
      }
      runtime.dispatchEvent(this, 6, profileName);
   }

   // ---- the runtime's handler

   /** Whether this is the session of the profile name (id 0: any of its sessions, else this one's number). */
   boolean matches(String name, int id)
   {
      return profileName.equals(name) && (id == 0 || id == this.id);
   }

   /** Whether the session runs in True Windows (seamless) mode. */
   boolean usesTrueWindows()
   {
      return session.matches("STARTUPMODE", "seamless");
   }

   /** Whether the True Windows interface is this session's; the sessions here have none of their own. */
   boolean owns(JSSEWIC1 jsse)
   {
      return false;
   }

   /** A request for the session's handler named command (the HOB1 channel's "hob": a file to open). */
   boolean handle(String command, String argument)
   {
      Object handler = session.getHandler(command);
      if (!(handler instanceof FileHandler))
         return false;
      try
      {
         ((FileHandler) handler).writeFile(null, argument);
         return true;
      }
      catch (IOException e)
      {
         session.logError("failed to hand on " + argument, e);
         return false;
      }
   }

   private FileHandler files()
   {
      Object handler = session.getHandler("hob");
      return handler instanceof FileHandler ? (FileHandler) handler : null;
   }

   /**
    * Asks the server for its applications; the answer goes to sink.onChange(rows, key). False when
    * the request cannot be made (no HOB1 channel).
    */
   boolean requestEntries(EventSink sink, Object key)
   {
      FileHandler f = files();
      return f != null && f.requestData(sink, key);
   }

   /** Starts the named application of the list. */
   void open(String name, String argument)
   {
      FileHandler f = files();
      if (f == null)
         return;
      try
      {
         f.sendFileInfo(name, argument);
      }
      catch (IOException e)
      {
         session.logError("failed to start " + name, e);
      }
   }

   /** Starts an application that is not in the list: name and command line. */
   void create(String name, String command)
   {
      FileHandler f = files();
      if (f == null)
         return;
      try
      {
         f.writeFile(name, command);
      }
      catch (IOException e)
      {
         session.logError("failed to start " + name, e);
      }
   }
}
