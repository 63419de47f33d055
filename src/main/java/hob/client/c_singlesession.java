/*
 * Starts one client session from command-line arguments. It can also start, stop or ping a
 * background daemon, and it can hand the launch over to an instance that is already running. main
 * splits the arguments into initial and session parameters, can merge and rewrite a list of
 * classes to preload, and reads the single-process options from the registry. If no single-process
 * channel is enabled, the session opens in this process. Otherwise a SingleProcessSession, keyed
 * by a digest of the session id or display plus the install directory, either passes the arguments
 * to an existing server or makes this process the server. main loads Messages and applies
 * --install-dir before building the instance, because the constructor reads both.
 */
package hob.client;

import hob.audio.AudioBuffer;
import hob.awt.layout.FramePeer;
import app.awt.ComponentOffsets;
import app.awt.UiBuilder;
import app.awt.UiUtil;
import hob.awt.layout.AwtComponentFactory;
import hob.awt.swing.SwingComponentFactory;
import app.codec.ChooserResources;
import app.codec.FileSystem;
import app.codec.PipeException;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.RegistryKeyException;
import app.codec.RegistryNode;
import app.codec.StringUtil;
import hob.cuc.sec.Digest;
import hob.concurrent.JobTimer;
import ui.tools.BundleLoader;
import ui.tools.ConfigUtil;
import ui.tools.HOBException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One instance runs per process. Its profile directory, home directory and first session's
 * parameters are fixed in the constructor, and sessionBroker is set only when main takes the
 * single-process path.
 */
public class c_singlesession extends ClientRuntime {

    /** Holds the main frame to show message boxes */
    private UiBuilder mainFrame;
    /**
     * Holds configs/ and globalconfig/. It comes from profile-dir when given; otherwise it is the
     * user dir, or its .jwscache subdirectory under web start. Later launches handled by
     * loadConfigFromArgs must resolve to this same directory.
     */
    private final File profileDir;

    /**
     * Selects configs/<profileName>.xml under profileDir; "default" when no profile name was
     * given.
     */
    private final String profileName;
    /**
     * Either the resolved HOMEDIR or the platform user home. loadConfigFromArgs requires later
     * launches to resolve to the same directory.
     */
    private final File homeDir;

    /**
     * Session parameters from NAME=value arguments, with upper-cased names, handed to the first
     * session that hasEventHandlers opens.
     */
    private final Hashtable configParams;
    /**
     * True for --daemon or --daemon=start. While a broker exists, it keeps dispatchEvent from
     * exiting when the last session ends.
     */
    private final boolean daemon;
    /**
     * Created on the first onStart call; it stays null if TwamWindow.create returns null.
     */
    private TwamWindow monitor;
    /**
     * Stays null when every single-process flag is off; dispatchEvent then exits without closing a
     * broker.
     */
    private SingleProcessSession sessionBroker;

    /**
     * params holds the NAME=value session parameters and commonParams holds the --name initial
     * ones. Besides setting the fields, the constructor changes process-wide state: the user dir,
     * the web-start base URL property, the help-server setting and, under web start, the
     * downloaded profile files.
     */
    private c_singlesession(Hashtable params, Hashtable commonParams, boolean daemon) {

        //read profile name
        String profileName;
        // The "default" name also enables the template fallback in hasEventHandlers.
        if ( (profileName = (String)commonParams.get("profile-name")) == null)
            profileName = "default";

        //read home dir
        File homeDir;
        String szHomeDir = (String)params.get("HOMEDIR");
        // loadClass never returns null. Without HOMEDIR the result is the user home, which is then
        // neither checked nor made the user dir below.
        homeDir = loadClass(szHomeDir);

        String jwsBaseUrl;
        if ((jwsBaseUrl = (String)commonParams.get("webstart-base-url")) != null)
            FileSystem.setProperty("hob.jws.baseurl", jwsBaseUrl);

        // Only an explicit HOMEDIR that exists replaces Messages' user dir. This must happen
        // before readConfigSection, because the default profile directory is derived from
        // Messages.getUserDir().
        if (szHomeDir != null) {
            if (homeDir.exists())
                Messages.setUserDir(homeDir.getPath());
            else
                System.err.println(
                    "The directory '" +
                    homeDir
                    + "' specified by parameter HOMEDIR does not exist.");
        }

        String szInstallDir = Platform.getInstallDir();

        // main has already applied --install-dir, so this sees the overriding directory when one
        // was given.
        initFromDirectory(new File(szInstallDir));

        //read profile directory
        String szDir = (String)commonParams.get("profile-dir");
        File profileDir = readConfigSection(szDir);

        // Under web start without an explicit profile-dir, the profile config and the global
        // config are requested from the code base into the cache directory. These are the same
        // relative paths that hasEventHandlers and openConfigStream read later.
        if ( (szDir == null) && BundleLoader.webStart) {
            //check local configs
            URL codeBase = jwsCodeBase;
            downloadResource(codeBase, "configs/" + profileName + ".xml", profileDir);
            downloadResource(codeBase, "globalconfig/default.xml", profileDir);
        }

        String szHelpBaseUrl;
        if ((szHelpBaseUrl = (String)commonParams.get("help-base")) != null)
            ConfigUtil.set("HOB_Help_Server", Platform.resolvePath(szHelpBaseUrl, null) + File.separator);

        this.daemon = daemon;
        this.profileDir = profileDir;
        this.profileName = profileName;
        this.configParams = params;
        this.homeDir = homeDir;
    }

    /**
     * Returns the identifier that separates single-process servers. On Windows it is the session
     * id from winJni; elsewhere it is the DISPLAY value, for example ":0". It falls back to
     * "default" when winJni is null, DISPLAY is unset or the id lookup throws. main prefixes the
     * install directory with it before digesting.
     */
    private String shutdownSystem() {
        if(Platform.isWindows()) {
	        if (winJni != null){
	            try{ return Integer.toString(winJni.getSessionId()); }
	            catch(HOBException WinEx){
            		WinEx.printStackTrace();
            		return "default";
	            }
	        }
        }	     
        else {
        	// The first non-null native helper is passed, in the order winJni, linuxJni, macJni;
        	// all three may be null.
        	String displayName = Platform.getEnv("DISPLAY",
        			winJni != null ? winJni : linuxJni != null ? linuxJni : macJni);
        	if(displayName != null)
        		return displayName;
        }
        return "default";
    }

    /**
     * An explicit path is resolved through Platform.resolvePath. Without one, the result is the
     * user dir, or its .jwscache subdirectory under web start. Existence is not checked here.
     */
    private static File readConfigSection(String profileDir) {

        if(profileDir != null)
        	return new File(Platform.resolvePath(profileDir, null));
        
        if(BundleLoader.webStart) {
	        return new File(Messages.getUserDir(), ".jwscache");
        }
        
        return new File(Messages.getUserDir());
    }

    /**
     * Null gives the platform user home; any other value is resolved through Platform.resolvePath.
     * The directory is not checked for existence.
     */
    private static File loadClass(String homeDir) {

        if(homeDir == null)
        	return new File(Platform.getUserHome());
        
      	return new File(Platform.resolvePath(homeDir, null));
    }

    /**
     * Gets the name of the profile, based on the initialization parameters.
     */
    private static String getProfileName(Hashtable params) {
        String profileName = (String)params.get("profile-name");
        if (profileName == null)
            profileName = "default";
        return profileName;
    }

    /**
     * Opens the session of the configured profile; shows a message box and exits on failure.
     */
    private void hasEventHandlers() {
        try {
            File file = new File(profileDir, "configs" + File.separator + profileName + ".xml");
            if (!file.exists() && profileName.equals("default"))
                file = new File(Platform.getInstallDir(), "templates" + File.separator + "default.xml");
            // Session parameters from the command line go along with the config stream, so
            // NAME=value arguments apply to this session.
            WindowGeometry.create(FileSystem.getInstance().openFile(file), null, configParams, this, mainFrame.getFrame());
        }
        catch (Exception ex) {
            // The shared error lines are cloned so setting the third line does not change
            // Messages.configErrorLines for later use.
            String[] lines = Messages.configErrorLines.clone();
            // Expects configErrorLines to have at least three entries; the third carries the
            // exception text.
            lines[2] = ex.getLocalizedMessage();
            ex.printStackTrace();
            mainFrame.createMessageBox(mainFrame.getFrame(), 3, Messages.ERROR_TITLE, lines,
                                       JwsMessages.buttonsOk, 0).display();
            System.exit(1);
        }
    }
    
    /**
     * Opens a session for arguments from a later launch inside the already running process. The
     * resolved profile and home directories must match this process's own, otherwise an Error is
     * thrown. Unlike first startup, there is no template fallback and under web start only the
     * profile config is requested. It returns false when the session cannot be opened, for example
     * when configs/<name>.xml is missing.
     */
    protected final boolean loadConfigFromArgs(String[] oArgs) {
        Hashtable init = new Hashtable();
        Hashtable session_params = new Hashtable();
        parseArgs(oArgs, init, session_params);

        /* check new and old profile directory */ 
        String s_pdir;
        File pdir = readConfigSection((String)init.get("profile-dir"));
        // The Error is unchecked and is not caught here, so it reaches the caller of this method.
        if(!FileSystem.sameFile(pdir, profileDir))
        	throw new Error("different profile directories");

        /* check new and old home directory */
        File hdir = loadClass((String)init.get("home-dir"));
        if(!FileSystem.sameFile(hdir, homeDir))
        	throw new Error("different home directories");
        
        //read profile name
        String profileName;
        profileName = getProfileName(init);
        
        // Only the profile's own config is requested; the global config was handled once at
        // startup by the constructor.
        if ( ( (s_pdir = (String)init.get("profile-dir")) == null) && BundleLoader.webStart) {
            //check local configs
            URL codeBase = jwsCodeBase;
            downloadResource(codeBase, "configs/" + profileName + ".xml", pdir);
        }

        try {
            // No fallback to the install template here, so a missing "default" profile makes the
            // method return false.
            File file = new File(pdir, "configs" + File.separator + profileName + ".xml");
            WindowGeometry.create(FileSystem.getInstance().openFile(file), null, session_params, this, mainFrame.getFrame());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * After the superclass has handled the event, type 6 with no handlers left ends the process.
     * When a broker exists in daemon mode, the process stays up to accept new launches. When a
     * broker exists without daemon mode, it is closed before exit(0). Without a broker the process
     * exits at once, even with --daemon.
     */
    public final void dispatchEvent(WindowGeometry te, int type, String param) {
        super.dispatchEvent(te,type, param);
        if(type == 6 && !hasHandlers()) {
            if(sessionBroker != null) {
                if(daemon) return;
                sessionBroker.close();
            }
            System.exit(0);
        }
    }

    /**
     * Returns an open stream on globalconfig/default.xml under profileDir. It returns null when
     * the file is missing or cannot be opened. The stream is not closed here.
     */
    protected final InputStream openConfigStream() {

        InputStream is = null;
        File globalCfg = new File(profileDir,
                                  "globalconfig" + File.separator +
                                  "default.xml");
        if (globalCfg.exists()) {
            try {
                is = new FileInputStream(globalCfg);
            }
            catch (FileNotFoundException e) {
                System.err.println(
                    "Could not open the global configuration file: " +
                    e.getLocalizedMessage());
            }
        }
        return is;
    }

    /**
     * The monitor window is created on the first call and refreshed on every call. If creation
     * returns null, nothing is cached and the next call tries again. mainFrame must already be set
     * by initSession.
     */
    protected final void onStart() {
        TwamWindow twam = monitor;
        if (twam == null) {
            twam = TwamWindow.create(mainFrame.getFrame(), this);
            if (twam == null)
                return;
            monitor = twam;
        }
        twam.refresh();
    }

    /**
     * Events arriving before onStart has created the monitor are dropped.
     */
    protected final void onNativeEvent(int eventKey, long value) {
        TwamWindow twam = monitor;
        if (twam != null)
            twam.handleEvent(eventKey, value);
    }

    /**
     * Used on the path without single-process mode, so no preload list is applied.
     */
    private void startSession(String laf) {
        initSession(laf, (Vector)null);
    }

    /**
     * "--name=value" and "--name" go into init with lower-cased names, the bare form with value
     * "". "NAME=value" goes into params with an upper-cased name. The exceptions PROFILE,
     * PROFILEDIR, WEBSTARTBASEURL, HELPBASE and HOMEDIR are mapped to init keys, and HOMEDIR goes
     * into both tables. For example "--Daemon" gives daemon="", and "profile=work" gives
     * profile-name=work. A later repeat of a name replaces the earlier value.
     */
    private static void parseArgs(String[] oArgs, Hashtable init, Hashtable params) {
        int length = oArgs.length;
        for (int i = 0; i < length; i++) {
            String oArgument = oArgs[i];
            if (oArgument.startsWith("--")) {
                int index = oArgument.indexOf('=');

                // An argument starting with "--" cannot have '=' at position 0 or 1, so this
                // branch means no '=' at all.
                if (index <= 0)
                    init.put(
                        oArgument.substring(2, oArgument.length()).
                        toLowerCase(), "");
                else
                    init.put(oArgument.substring(2, index).toLowerCase(),
                             oArgument.substring(index + 1));
            }
            else {
                int index = oArgument.indexOf('=');
                // Arguments without '=', or starting with it, are skipped. The exception is "/?",
                // which requests help and stops parsing, so later arguments are not read.
                if (index <= 0) {
                    if (oArgument.equals("/?")) {
                        init.put("help", "");
                        break;
                    }
                    continue;
                }

                String name = oArgument.substring(0, index).toUpperCase();
                String value = oArgument.substring(index + 1);
                // Names are compared after upper-casing, so "profiledir=x" and "ProfileDir=x" both
                // set profile-dir.
                if (name.equals("PROFILE"))
                    init.put("profile-name", value);
                else if (name.equals("PROFILEDIR"))
                    init.put("profile-dir", value);
                else if (name.equals("WEBSTARTBASEURL"))
                    init.put("webstart-base-url", value);
                else if (name.equals("HELPBASE"))
                    init.put("help-base", value);
                else if (name.equals("HOMEDIR")) {
                    init.put("home-dir", value);
                    params.put("HOMEDIR", value);
                }
                else
                    params.put(name, value);
            }
        }
    }

    /**
     * Loads the message resources and the audio library, builds the UI factory and centers its
     * frame on the desktop, then optionally preloads classes. mainFrame is assigned only here, and
     * hasEventHandlers, onStart and the error boxes all rely on it.
     */
    private void initSession(String laf, Vector classNameList) {

        /*
         * Session initialization.
         */
        Platform.init();
        Messages.load();
        JwsMessages.loadJwsMessages();
        ChooserResources.load();
        UiUtil.loadMessages();
        loadAudioLibrary();

        UiBuilder uilib = null;
        // Any value except exactly "AWT", including null from a missing LOOKANDFEEL, selects the
        // Swing factory and passes laf through.
        if (laf == null || !laf.equals("AWT"))
            uilib = new SwingComponentFactory("HOBLink JWT", laf);
        else
            uilib = new AwtComponentFactory("HOBLink JWT");

        FramePeer jframe = uilib.getFrame();
        jframe.prepare();
        jframe.setLocation(
            UiUtil.centerPoint(ComponentOffsets.getInstance().
                             getDesktop().getSize(), jframe.getSize()));
        jframe.setIcon("/hob/hltc/jwt33_32.png");

        mainFrame = uilib;

        // The audio buffer is given an empty configuration document; a failure only prints a
        // warning and startup continues.
        String strAudio = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><wtsclient-configuration></wtsclient-configuration>";
        byte bytesAudio[] = strAudio.getBytes();
        java.io.ByteArrayInputStream str = new java.io.ByteArrayInputStream(bytesAudio);
        try{
        	hob.audio.AudioBuffer
              .loadConfiguration(str);
        }
        catch(Exception EXc) {
        	System.out.println("WARNING: Could not open dummy XML file.");
        }

        // Each name is loaded with Class.forName, which also initializes the class. Missing
        // classes are counted, not fatal. For example, 1800 names with 3 missing print
        // "Successfully preloaded 1797 of 1800 classes!".
        if (classNameList != null) {
            int failureCount = 0;
            int length = classNameList.size();
            int i = 0;
            for ( ; i < length ; i++) {
                String classname = (String)classNameList.elementAt(i);
                try {
                    Class.forName(classname);
                }
                catch (ClassNotFoundException ex) {
                    ++failureCount;
                }
            }
            System.out.println("Successfully preloaded " + (i - failureCount) + " of " + i + " classes!");
        }
    }

	/**
	 * The order is: parse the arguments, show help, apply the install dir, decide the daemon and
	 * single-process modes, build the preload list, read the registry flags, then either open the
	 * session directly or go through the broker. Failures in the preload files throw out of main;
	 * broker-phase IO, pipe and interrupt failures are printed, and the process then exits with
	 * status 0.
	 */
	public static void main(String[] oArgs) throws Exception {
        Hashtable params = new Hashtable();
        Hashtable commonParams = new Hashtable();

        parseArgs(oArgs, commonParams, params);

        //print help text
        if (commonParams.get("help") != null) {
            System.out.println("Starts a single JWT session.");
            System.out.println("");
            System.out.println("Parameters:");
            System.out.println("  Command line arguments (JWT session parameters and initial parameters).");
            System.out.println("  Please note that initial parameters have a different syntax than JWT session");
            System.out.println("  parameters.");
            System.out.println("");
            System.out.println("  Example for JWT session parameter:");
            System.out.println("      SINGLESIGNON=yes");
            System.out.println("  Examples for initial parameters:");
            System.out.println("    --daemon=stop also possible --daemon");
            System.out.println("");
            System.out.println("  Here is a list of all possible initial parameters:");
            System.out.println("    --help");
            System.out.println("      Shows this list.");
            System.out.println("");
            System.out.println("    --profile-name=PROFILENAME");
            System.out.println("      Specifies the profile name of configuration to run.");
            System.out.println("");
            System.out.println("    --profile-dir=PATH");
            System.out.println("      Specifies the directory or URL of JWT's profile configurations.");
            System.out.println("");
            System.out.println("    --install-dir=PATH");
            System.out.println("      Specifies the directory of the JWT application.");
            System.out.println("");
            System.out.println("    --webstart-base-url=URL");
            System.out.println("      Specifies the JWT base URL for Java Webstart.");
            System.out.println("");
            System.out.println("    --help-base=PATH|URL");
            System.out.println("      Specifies the directory or URL of the JWT help files.");
            System.out.println("");
            System.out.println("    --singleprocess[=on|off]");
            System.out.println("      The single process concept is enabled by default, even if no");
            System.out.println("      single process parameter is named.");
            System.out.println("      Possible values:");
            System.out.println("        on (default) - run all sessions in one process if also enabled in the");
            System.out.println("          configuration file (registry.xml).");
            System.out.println("          Procedure:");
            System.out.println("            At first the single process configuration is evaluated.");
            System.out.println("            If SINGLEPROCESS==YES and minimal SP_SOCKETS==YES then");
            System.out.println("            it will be searched for a another running server instance.");
            System.out.println("            Server found > Let the other server start our session.");
            System.out.println("            No server    > Create a new server instance and start");
            System.out.println("            the session.");
            System.out.println("        off - run every session in new process.");
            System.out.println("");
            System.out.println("    --daemon[=start|stop|ping]");
            System.out.println("      The daemon is not used by default.");
            System.out.println("      Possible values:");
            System.out.println("        start (default) - starts only the daemon and waits for sessions.");
            System.out.println("          It should preload classes to speed up the first session");
            System.out.println("          start. The list of classes for preloading can be");
            System.out.println("          specified using the --preloadlist-... parameters.");
            System.out.println("        stop - stops the already running daemon/singleprocess process.");
            System.out.println("        ping - checks if one daemon/singleprocess process is running");
            System.out.println("          and is able to reply on requests.");
            System.out.println("");
            System.out.println("    --preloadlist-verbose-java-output=FILENAME");
            System.out.println("      Specifies an input file which contains JWT's java verbose:class output.");
            System.out.println("      To create this file simply run a session over c_singlesession class with");
            System.out.println("      java parameter -verbose:class and redirect the output to this file.");
            System.out.println("      It is sufficient to start the session until the login screen appears.");
            System.out.println("      Possible values:");
            System.out.println("        FILENAME - The file name.");
            System.out.println("");
            System.out.println("    --preloadlist-class-list=FILENAME");
            System.out.println("      Specifies an input file which only contains a class list, every class in");
            System.out.println("      one line. This file should be previously created with the");
            System.out.println("      --preloadlist-write parameter.");
            System.out.println("      Possible values:");
            System.out.println("        FILENAME - The file name.");
            System.out.println("");
            System.out.println("    --preloadlist-write[=FILENAME]");
            System.out.println("      Writes the preload class list to the named or default file. This file");
            System.out.println("      can be used as --preloadlist-class-list file. It will be merged from the");
            System.out.println("      --preloadlist-verbose-java-output file (if named),");
            System.out.println("      --preloadlist-class-list (id named) and the --preloadlist-write file if");
            System.out.println("      isn't empty.");
            System.out.println("      Possible values:");
            System.out.println("        FILENAME - The file name (default is 'daemonfile_default.load').");
            System.out.println("");
            return;
        }
        //install-dir

        Messages.load();

        // A missing --install-dir only prints a warning. The resolved path is still stored, so
        // every later Platform.getInstallDir call, including the one in the constructor, returns
        // it.
        String szDir = (String)commonParams.get("install-dir");
        if(szDir != null) {

        	szDir = Platform.resolvePath(szDir, null);
             File file = new File(szDir);

	        if(!file.exists())
	            System.err.println(
	                "The directory '" +
	                szDir +
	                "' specified by parameter --install-dir does not exist.");

	        Platform.setInstallDir(szDir);
        }
        
        // "--daemon" or "--daemon=start" sets daemon, and "ping" sets daemonToPing. "stop" is
        // tested later as stopDaemon. Any other value sets none of these. Single-process stays on
        // unless --singleprocess=off; a bare --singleprocess keeps it on.
        String daemonStr = (String)commonParams.get("daemon");
        boolean daemon = false;
        boolean daemonToPing = false;
        if (daemonStr != null) {
            daemon = (daemonStr.equalsIgnoreCase("start") || daemonStr.equals(""));
            daemonToPing = daemonStr.equalsIgnoreCase("ping");
        }
        String singleprocessStr = (String)commonParams.get("singleprocess");
        boolean single = true;
        if (singleprocessStr != null)
            single = !singleprocessStr.equalsIgnoreCase("off");
        // A daemon exists to wait for other launches, which needs single-process mode.
        if (daemon && !single)
            throw new IOException("Can't run the deamon with disabled singleprocess!");
        Vector classNameList = null;
        File dfDVF = null;
        File dfCLF = null;
        File dfWF = null;
        // Each named source file must exist or main throws. Naming one turns preloading on, as
        // does an explicit --preloadlist-write file name. A bare --preloadlist-write only picks
        // the default file name and needs a source file, or the check at the end throws.
        boolean useDaemonFile       = false;
        String dfDVF_s;             // DaemonFile-Param: preloadlist-verbose-java-output -> DVF
            if ((dfDVF_s = (String)commonParams.get("preloadlist-verbose-java-output")) != null) {
                dfDVF = new File(dfDVF_s);
                if (dfDVF.exists())
                    useDaemonFile = true;
                else
                    throw new IOException("The named preloadlist-verbose-java-output file don't exist! Filename/Path = " + dfDVF_s);
            }
        String dfCLF_s;             // DaemonFile-Param: preloadlist-class-list -> CLF
            if ((dfCLF_s = (String)commonParams.get("preloadlist-class-list")) != null) {
                dfCLF = new File(dfCLF_s);
                if (dfCLF.exists()) 
                    useDaemonFile = true;
                else 
                    throw new IOException("The named preloadlist-class-list file don't exist! Filename/Path = " + dfCLF_s);
            }
        String dfWF_s;              // DaemonFile-Param: preloadlist-write -> WF
            if ((dfWF_s = (String)commonParams.get("preloadlist-write")) != null) {
                // An empty value means a bare --preloadlist-write, so the default file name is
                // used without turning preloading on.
                if (dfWF_s.equals(""))
                    dfWF_s = "daemonfile_default.load";
                else
                    useDaemonFile = true;
                dfWF = new File(dfWF_s);
            }
            // Sources are merged in the order verbose output, class list, then the existing write
            // file. Each merge keeps the source's relative order and never duplicates an entry.
            // The list is pre-sized for 1800 names.
            if (useDaemonFile) {
                classNameList = new Vector(1800);
                // at first read verbose.class
                if (dfDVF != null) {
                    File file = dfDVF;
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        int cntEqual = 0;
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Only "[Loaded " lines are used. The class name is the first token
                            // after those 8 characters, so "[Loaded java.lang.Object from x]"
                            // yields "java.lang.Object". A line with no space after the name
                            // throws IOException and aborts main.
                            if (line.startsWith("[Opened "))
                                continue; //skip currently
                            else if (!line.startsWith("[Loaded "))
                                continue;
                            String entry = line.substring(8).trim(); //only name and refs
                            int index = entry.indexOf(' ');
                            if (index < 0)
                                throw new IOException("invalid format '" + line + "'");
                            entry = entry.substring(0, index).trim(); //only name
                            // cntEqual marks the slot just after the last entry already known, and
                            // new names are inserted there. Example: with [A,B,C] and lines
                            // B,X,C,Y: B sets cntEqual=2, X is inserted at 2 to give [A,B,X,C], C
                            // sets 4, and Y is inserted at 4 to give [A,B,X,C,Y].
                            index = classNameList.indexOf(entry);
                            if (index >= 0)
                                cntEqual = index + 1;
                            else
                                classNameList.insertElementAt(entry, cntEqual++);
                        }
                    } finally {
                        if (reader != null)
                            reader.close();
                    }
                }
                // now read class-list
                if (dfCLF != null) {
                    File file = dfCLF;
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        int cntEqual = 0;
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Class-list lines are taken whole as names, one per line and
                            // untrimmed, and merged the same way as the verbose output.
                            int index = classNameList.indexOf(line); //check single entry
                            if (index >= 0)
                                cntEqual = index + 1;
                            else
                                classNameList.insertElementAt(line, cntEqual++);
                        }
                    } finally {
                        if (reader != null)
                            reader.close();
                    }
                }
                // The write file is read last, so its existing entries are kept. The merged list
                // then overwrites it; nothing is written when the list is empty.
                if (dfWF != null) { //last param evaluation at the end
                    if (dfWF.exists()) {
                        File file = dfWF;
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                            int cntEqual = 0;
                            String line;
                            while ((line = reader.readLine()) != null) {
                                int index = classNameList.indexOf(line); //check single entry
                                if (index >= 0)
                                    cntEqual = index + 1;
                                else
                                    classNameList.insertElementAt(line, cntEqual++);
                            }
                        } finally {
                            if (reader != null)
                                reader.close();
                        }
                    }
                    int length = classNameList.size();
                    if (length > 0) {
                        BufferedWriter writer = null;
                        try {
                            // The FileOutputStream truncates the file, which is safe here only
                            // because its contents were merged into the list above.
                            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dfWF)));
                            int i = 0;
                            for ( ; i < length ; i++) {
                                String classname = (String)classNameList.elementAt(i);
                                writer.write(classname);
                                writer.newLine();
                            }
                        } finally {
                            if (writer != null) {
                                writer.flush();
                                writer.close();
                                System.out.println("preloadlist file " + dfWF_s + " should be writed now.");
                            }
                        }
                    }
                }
            } else if (dfWF != null) {
                throw new IOException("Must name minimal one preloadlist source file to successfully write a new preloadlist file!");
            }
        // flags stays 0 when the registry cannot be read, which selects the path without a broker
        // below.
        String laf = null;
        int flags = 0;
        RegistryBase r = null;
        try {
            // the single process options are read from HOMEDIR's registry.xml, as the session's are
            if (params.get("HOMEDIR") != null && loadClass((String)params.get("HOMEDIR")).exists())
                Messages.setUserDir(loadClass((String)params.get("HOMEDIR")).getPath());
            r = createRegistry(true);
            // Values missing from the "sessioncenter" key default to "YES"; without that key (or
            // without registry.xml) the flags stay zero and single process is off.
            RegistryNode ropt_v2 = r.openKey(r.getRoot(7), "sessioncenter");

            // A missing LOOKANDFEEL leaves laf null, which initSession treats as Swing.
            laf = r.getValue(ropt_v2, "LOOKANDFEEL", null);
            String sp = r.getValue(ropt_v2, "SINGLEPROCESS", "YES");
            // Bit 1 comes from SP_SOCKETS, bit 2 from SP_FIFOFILES (non-Windows) and bit 4 from
            // SP_WINPIPES (Windows). With all values defaulted, Windows gives 5 and other systems
            // give 3. --singleprocess=off, or SINGLEPROCESS other than "YES", leaves 0.
            if (single && sp.equals("YES")) {
                if (r.getValue(ropt_v2, "SP_SOCKETS", "YES").equals("YES"))
                    flags |= 1;

                String s;
                if (Platform.isWindows())
                    s = r.getValue(ropt_v2, "SP_WINPIPES", "YES");
                else
                    s = r.getValue(ropt_v2, "SP_FIFOFILES", "YES");
                if (s.equals("YES"))
                    flags |= Platform.isWindows() ? 4 : 2;
            }
            r.closeKey(ropt_v2);
        } catch (RegistryKeyException ignored) {
        } catch (Exception ign) {
            System.err.println("failed to read session center options: " + ign);
        }
        finally {
            if (r != null) {
                r.close();
            }
        }

        c_singlesession app = new c_singlesession(params, commonParams, daemon);
        // Without any channel flag, the session opens in this process without a broker or preload
        // list, even with --daemon. The process then lives on through its windows until
        // dispatchEvent exits.
        if (flags == 0) {
            app.startSession(laf);
            app.hasEventHandlers();
            return;
        }
        SingleProcessSession ipc = null;
        try {
            // Processes with the same session id or display and the same install directory build
            // the same hex digest key, so they find one shared server. A different display or
            // install directory gives a separate server.
            String s = app.shutdownSystem();
            String uniqueKey = s + Platform.getInstallDir();
            byte[] bEncKey = StringUtil.toBytes(uniqueKey, uniqueKey
                                                                   .length());

            Digest sha = FileSystem
                .createDigest(1);
            sha.reset();
            sha.init();
                sha.update(bEncKey, 0, bEncKey.length);

            byte[] digest = sha.digest();
            uniqueKey = StringUtil.toHex(digest, 0, digest.length);

            // Only --daemon=stop passes rank 6 to the broker; every other launch passes 0.
            boolean stopDaemon = daemonStr != null && daemonStr.equalsIgnoreCase("stop");
            int daemonRank = 0;
            if (stopDaemon)
                daemonRank = 6;

            // The process list name, the digest key and the channel flags together decide whether
            // this process connects to a server or becomes one.
            ipc = new SingleProcessSession("sessionbroker/processlist",
                                             uniqueKey, flags, daemonRank,
                                             new SessionHandle(app),
                                             app.winJni);
            app.sessionBroker = ipc;
            // False means this process is the server, and only ping returns early. A client whose
            // handshake fails also falls through and starts its session locally.
            if (!ipc.isClient()) { //got no client, so startup the server as normal
                if (daemonToPing) {
                    System.out.println("Can't ping the daemon (server) because no server is there.");
                    ipc.close();
                    return;
                }
            } else if (ipc.handshake()) {
                // false if the arguments could not be passed on, then the session is started here
                boolean handled = true;
                // Stop and ping return whether or not they succeed. A second daemon disconnects
                // and throws, and that exception is printed before exit(0).
                if (stopDaemon) {
                    if (ipc.shutdown())
                        System.out.println("Successfully shutted down the daemon!");
                } else {
                    if (daemonToPing) {
                        String pingMsg = "Go to server and back";
                        String answer = ipc.echo(pingMsg);
                        if (answer.equals(pingMsg))
                            System.out.println("The daemon has successfully answered on the ping request.");
                        else
                            System.err.println("The ping was responsed by someone.");
                        ipc.disconnect();
                        ipc.close();
                        return;
                    }
                    if (daemon) {
                        ipc.disconnect();
                        throw new IOException("One singleprocess daemon is already running.");
                    }
                    // The unparsed original arguments are sent, so the server applies its own
                    // parsing. A false result falls through and starts the session here.
                    handled = ipc.sendStrings(oArgs);
                }
                if (handled) {
                    ipc.close();
                    if (app.mainFrame != null)
                        app.mainFrame.getFrame().fireEvent(6);
                    return;
                }
            }
            // On the server path the preload list is applied. A daemon opens no session of its own
            // and only waits for launches.
            app.initSession(laf, classNameList);
            if (!daemon)
                app.hasEventHandlers();
            else
                System.out.println("Daemon started!");
            // A true result is reported as a shutdown requested by a client.
            if (ipc.acceptConnections())
                System.out.println("Daemon shutted down by a client!");
            // Sessions still open are closed on the event thread, where their windows close (from
            // here a window's close would wait for the event thread while it waits for app); the
            // timer ends the process after 10000 ms should a close not finish.
            if (app.hasHandlers()) {
                ExitListener l = new ExitListener();
                // invokeAndWait blocks main until the callback and the 10000 ms timer job are
                // registered on the event thread. Only then is the broker closed.
                java.awt.EventQueue.invokeAndWait(() -> app.setPendingCallback(l, JobTimer.getInstance().
                                  schedule(10000, 1, l, null)));
            }
            // The broker is closed whether or not sessions were still open.
            ipc.close();
        } catch (PipeException ex) {
            ex.printStackTrace();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Reached on every path through the try that does not return, including the caught
        // failures, so the exit status is 0 either way.
        System.exit(0);
    }
}
