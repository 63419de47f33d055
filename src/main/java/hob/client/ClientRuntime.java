/*
 * Sets up the client's native libraries and downloaded resources, keeps track of the window
 * handlers of open sessions, and passes native system events on to listeners. setupResources
 * decides where libraries come from (a Java Web Start codebase, a local directory or the user
 * directory), registers or installs them through a NativeLibManager, and then loads the JNI bridge
 * for the current platform. dispatchEvent moves WindowGeometry handlers between three Vectors
 * under the object lock. When the last handler leaves, it runs a callback stored by
 * setPendingCallback, after releasing the lock. addSystemListener starts a thread in run() that
 * reads events from a NativeNotif and hands each one down the listener chain. getFlags reads its
 * bitmask from the configuration and caches it while key handlers are registered.
 */
package hob.client;

import hob.audio.AudioSupport;
import app.awt.ComponentOffsets;
import hob.comm.Hobjni;
import app.codec.Attribute;
import app.codec.ByteChunk;
import app.codec.EventSink;
import app.codec.FileSystem;
import app.codec.JSLinJni;
import app.codec.NativeLibManager;
import app.codec.NativeLibraryLoader;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.RegistryException;
import app.codec.SettingWriter;
import app.codec.Settings;
import app.codec.StringUtil;
import app.codec.WinRegistry;
import app.codec.XmlRegistry;
import app.codec.c_macjni;
import app.codec.c_winjni;
import ui.tools.BundleLoader;
import ui.tools.ConfigUtil;
import ui.tools.HOBException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

abstract class ClientRuntime implements NativeLibraryLoader, Runnable
{
    /**
     * Set only when setupResources gets a URL outside Web Start. While it is non-null,
     * isLibraryInstalled and getResourcePath install through webResources instead of looking up
     * paths that are already installed.
     */
    URL baseUrl;
    /**
     * Holds the codebase under Web Start. The shown code assigns it in setupResources but does not
     * read it anywhere.
     */
    URL jwsCodeBase;
    /**
     * Created by setupResources and null before that, so the library and resource methods below
     * need setupResources to have run first.
     */
    NativeLibManager webResources;
    /**
     * setupResources sets at most one of these three bridges, according to the platform. The
     * others stay null, and the chosen one is also null if its load returned null.
     */
    c_winjni winJni;
    JSLinJni linuxJni;
    c_macjni macJni;

    /**
     * Every handler registered by event 0 and not yet removed by event 6. When it becomes empty,
     * dispatchEvent fires the pending callback.
     */
    private Vector handlers;
    /**
     * The handlers added by event 0 that have not yet seen event 1, 2 or 6. hasListeners and
     * isBusy test only this list.
     */
    private Vector activeHandlers;
    /**
     * Handlers that use TrueWindows and have received event 4. While it is non-empty, getFlags
     * returns the cached value and sessionState is kept alive.
     */
    private Vector keyHandlers;

    /**
     * Stored by setPendingCallback and consumed exactly once, when the handlers list becomes empty
     * in dispatchEvent.
     */
    private EventSink pendingCallback;
    private Object pendingArg;

    /**
     * Created lazily by the first addSystemListener. run() copies it under the lock before
     * delivering each event.
     */
    private Vector systemListeners;

    /**
     * Non-null while the notifier thread is alive. run() clears it on exit, so the next
     * addSystemListener creates a new notifier and a new thread.
     */
    private NativeNotif notifier;

    /**
     * Created when the first key handler joins, on Windows only. It is stopped and released when
     * the last key handler leaves.
     */
    private TrueWindowsSession sessionState;

    // flags cached while TrueWindows handlers are registered
    private int cachedFlags;

    /**
     * Set by requestShutdown. dispatchEvent checks it each time the handlers list becomes empty.
     */
    private boolean shutdownRequested;

    /**
     * Shared by all instances and guarded by the lock on the loaded class object. It holds 0
     * before the first check, 1 after the library was found and -1 after a failure, and is never
     * reset.
     */
    private static int hobJniStatus;
    /**
     * Loaded on first use by loadClass and reused afterwards.
     */
    private static Class hobJniClass;

    /**
     * Returns a two-element array holding the name and the field array. For example,
     * makeTemplate("JWTObject", null) gives {"JWTObject", null}.
     */
    public static final Object[] makeTemplate(String str, Object[] objects)
    {
        Object[] templ = new Object[2];
        templ[0] = str;
        templ[1] = objects;
        return templ;
    }

    /**
     * Uses jwtObjectTemplate as the fields. The static block assigns jwtObjectTemplate before its
     * first call here, so event templates never see it as null.
     */
    public static final Object[] makeEventTemplate(String str)
    {
        return makeTemplate(str, jwtObjectTemplate);
    }

    /**
     * Only the three handler lists are created here. Libraries, bridges and resources wait for
     * setupResources.
     */
    public ClientRuntime()
    {
        handlers = new Vector();
        activeHandlers = new Vector();
        keyHandlers = new Vector();
    }

    // Helpers ................................................................

    private static Hobjni loadHobjni(NativeLibraryLoader cl)
    {
        // The library check runs once per process. The first caller asks the loader to install
        // "hob.comm.jnisyswin" and records 1 or -1, and later callers reuse the recorded result.
        // With status -1 the method returns null at once. With status 1, every call initializes
        // the bridge and returns a new instance, or null if construction fails.
        Class jniClass;
        if(hobJniClass == null) {
            jniClass = loadClass("hob.comm.Hobjni");
            hobJniClass = jniClass;
        } else {
            jniClass = hobJniClass;
        }
        Class lockClass = jniClass;
        // Locking the class object means threads and runtime instances cannot run the first
        // installation check at the same time.
        synchronized(jniClass)
        {
            if(hobJniStatus == 0)
                try
                {
                    // The loader may throw SecurityException or UnsatisfiedLinkError. The catch
                    // below turns any Throwable into status -1, so later calls return null without
                    // retrying.
                    if(!cl.isLibraryInstalled("hob.comm.jnisyswin"))
                    {
                        hobJniStatus = -1;
                        return null;
                    }
                    hobJniStatus = 1;
                }
                catch(Throwable throwable)
                {
                    StringUtil.checkFatal(throwable);
                    System.err.println("Unable to load class hob.comm.Hobjni. Reason: " + throwable);
                    hobJniStatus = -1;
                    return null;
                }
            if(hobJniStatus < 0)
                return null;
        }
        // Runs outside the lock, only after the status is 1. A construction failure is logged and
        // returns null but leaves the status at 1.
        Hobjni.initialize();
        try
        {
            return new Hobjni(BundleLoader.config);
        }
        catch(Exception exception)
        {
            System.err.println("Unable to load class hob.comm.Hobjni. Reason: " + exception);
        }
        return null;
    }

    /**
     * Sets up the native libraries and resources from a local installation directory.
     */
    protected final void initFromDirectory(File directory)
    {
        // A null URL and path mean the directory branch is taken when not under Web Start, and the
        // libraries are then registered from the local file table instead of a manifest.
        setupResources(null, null, directory);
    }

    protected final void setupResources(URL url, String resourcePath, File directory)
    {
        // Holds the folder that NativeLibManager installs into. It is chosen in one of three ways:
        // the user directory's addwebres under Web Start, the lib folder of the given directory,
        // or addwebres in the user directory otherwise.
        File file3;
        if(BundleLoader.webStart)
        {
            // The system property overrides the url argument. A malformed value raises an Error
            // instead of continuing with a bad codebase.
            String s1 = System.getProperty("hob.jws.baseurl");
            if(s1 != null)
            {
                FileSystem.setProperty("HOB_ApplicationURL", s1 + "/lib");
                try
                {
                    url = new URL(s1);
                }
                catch(MalformedURLException malformedurlexception)
                {
                    throw new Error("invalid property hob.jws.baseurl (" + s1 + ")");
                }
            }
            // Web Start has no local installation to fall back on, so a missing codebase stops
            // setup with an Error.
            if(url == null)
                throw new Error("no codebase available for Java Web Start");
            // Individual configuration and image files are copied into .jwscache. copyIfChanged
            // skips files whose HTTP size and time already match.
            File file = new File(Messages.getUserDirectory(), ".jwscache");
            file.mkdirs();
            file3 = new File(Messages.getUserDirectory(), "addwebres");
            file3.mkdirs();
            resourcePath = "lib/addwebres";
            // downloadResource keeps the relative path under the folder, so lib/rel92.gif lands at
            // .jwscache/lib/rel92.gif. The globalconfig files below use downloadToFile, which
            // writes them flat into the templates folder.
            downloadResource(url, "lib/rel92.gif", file);
            downloadResource(url, "hclient.cdb", file);
            downloadResource(url, "hclient.cfg", file);
            downloadResource(url, "hclient.pwd", file);
            String configfile = "globalconfig/default.cfg";
            File file4 = new File(file, "templates");
            file4.mkdirs();

            downloadToFile(url, configfile, new File(file4, "default.cfg"));
            downloadToFile(url, "globalconfig/default.cdb", new File(file4, "default.cdb"));
            downloadToFile(url, "globalconfig/default.pwd", new File(file4, "default.pwd"));
            // Passes the cache folder on to Platform once all the downloads have been tried.
            // Failed downloads are only logged.
            Platform.setCacheDirectory(file.getPath());
        } else
        if(directory != null)
        {
            file3 = new File(directory, "lib".replace('/', File.separatorChar));
            // The help server is set only when no value is configured yet. Backslashes become
            // slashes, so a directory C:\app gives "C:/app/www/".
            if((String)ConfigUtil.getValue("HOB_Help_Server") == null)
                ConfigUtil.setValue("HOB_Help_Server", (new File(directory, "www").getAbsolutePath() + "/").replace('\\', '/'));
        } else
        {
            file3 = new File(Messages.getUserDirectory(), "addwebres");
            file3.mkdirs();
        }
        // The manager starts with the chosen URL, path and folder. What follows either fills it
        // from a manifest or from the built-in table.
        NativeLibManager r1 = new NativeLibManager(url, resourcePath, file3, FileSystem.getOption(1));
        webResources = r1;
        if(url != null)
        {
            try
            {
                // A failed manifest load is only logged. The library installs below still run and
                // report their own failures.
                r1.loadManifest("hob.xml");
            }
            catch(Exception exception)
            {
                System.err.println("Could not load web resource hob.xml: " + exception);
            }
            // Outside Web Start, libraries are installed lazily through isLibraryInstalled,
            // because baseUrl is set. Under Web Start, every listed library is installed now, and
            // one failure is logged without stopping the rest.
            if(!BundleLoader.webStart)
                baseUrl = url;
            else
            {
                jwsCodeBase = url;
                String libraries[] = { "hob.comm.jnisyswin", "hob.cuc.jnisyswin", "hob.comm.jnisyslin", "hob.comm.jnisysmac", "hob.audio.jnimms", "hob.keyboard.jnihkctrl", "hob.hltc.jnivcapi", "hob.hltc.jnidr", "hob.hltc.jniprt", "hob.hltc.jnitw", "hob.hltc.jnichlpr2", "hob.rdp.ui.sys.rdpui", "hob.hltc.jnitwain", "hob.cuc.jniiconwin", "hob.sec.jnissl", "hob.sec.mscapics", "hob.sec.mscapiap", "hob.hltc.vc.speechmike", "hob.hltc.shutdown", "hob.cuc.sec.jnisspi" };
                for(int k1 = 0; k1 < libraries.length; k1++)
                    try
                    {
                        r1.install(libraries[k1], true);
                    }
                    catch(IOException ioexception)
                    {
                        System.err.println("JWS: failed to install JNI - " + ioexception.getLocalizedMessage());
                    }
            }
        } else
        {
            // The empty prefix makes every registered path relative to the resource folder, for
            // example "win/x64/hobjni.dll".
            String s2 = "";
            
            String s8 = s2 + "win/x86/";
            String s9 = s2 + "win/x64/";
            String s11 = s2 + "linux/x86/";
            String s12 = s2 + "linux/x86_64/";
            String s14 = s2 + "mac/x86/";
            String s15 = s2 + "mac/x86_64/";
            String s16 = s2 + "mac/ppc/";
            String s17 = s2 + "freebsd/x86/";
            String s18 = s2 + "hpux/pa_risc32/";
            String s19 = s2 + "hpux/pa_risc64/";
            
            // The arguments are the logical name, the file path, the system, an optional variant
            // (null here, or "winnt" and "win9x" further down) and the architecture.
            r1.registerLibrary("hob.hltc.jnidr", s8 + "hobjnidr.dll", "win", null, "x86");
            r1.registerLibrary("hob.hltc.jnidr", s9 + "hobjnidr.dll", "win", null, "x64");
            r1.registerLibrary("hob.comm.jnisyswin", s8 + "hobjni.dll", "win", null, "x86");
            r1.registerLibrary("hob.comm.jnisyswin", s9 + "hobjni.dll", "win", null, "x64");
            r1.registerLibrary("hob.cuc.jnisyswin", s8 + "hobwinjni.dll", "win", null, "x86");
            r1.registerLibrary("hob.cuc.jnisyswin", s9 + "hobwinjni.dll", "win", null, "x64");

            // The extra last argument lists, separated by commas, the shared libraries the file
            // depends on. One logical name can have several candidate files for the same system
            // and architecture, such as the _v5 and _v6 builds that differ in their libstdc++
            // version.
            r1.registerLibraryWithDeps("hob.hltc.jnidr", s11 + "libhobjnidr_v5.so", "linux", null, "x86", "libstdc++.so.5,libm.so.6,libc.so.6");
            r1.registerLibraryWithDeps("hob.hltc.jnidr", s11 + "libhobjnidr_v6.so", "linux", null, "x86", "libstdc++.so.6,libm.so.6,libc.so.6");
            r1.registerLibraryWithDeps("hob.hltc.jnidr", s12 + "libhobjnidr_v6.so", "linux", null, "x64", "libstdc++.so.6,libm.so.6,libc.so.6");
            r1.registerLibraryWithDeps("hob.hltc.jnidr", s17 + "libhobjnidr_v6.so", "freebsd", null, "x86", "libstdc++.so.6,libm.so.5,libgcc_s.so.1,libc.so.7");
            r1.registerLibraryWithDeps("hob.comm.jnisyslin", s11 + "libUSLinJni.so", "linux", null, "x86", "libm.so.6,libc.so.6,libdl.so.2");
            r1.registerLibraryWithDeps("hob.comm.jnisyslin", s12 + "libUSLinJni.so", "linux", null, "x64", "libm.so.6,libc.so.6,libdl.so.2");
            r1.registerLibraryWithDeps("hob.comm.jnisyslin", s17 + "libUSLinJni.so", "freebsd", null, "x86", "libjava.so,libc.so.7");
            
            // HPUX
            r1.registerLibraryWithDeps("hob.comm.jnisyslin", s18 + "libUSLinJni.sl", "hpux", null, "parisc", "libjava.sl,/usr/lib/libc.2");
            r1.registerLibraryWithDeps("hob.comm.jnisyslin", s19 + "libUSLinJni.sl", "hpux", null, "parisc64", "libc.2,libjava.sl");

            r1.registerLibrary("hob.hltc.jnidr", s14 + "libhobjnidr.jnilib", "mac", null, "x86");
            r1.registerLibrary("hob.hltc.jnidr", s15 + "libhobjnidr.jnilib", "mac", null, "x64");
            r1.registerLibrary("hob.comm.jnisysmac", s16 + "libhobmacjni.jnilib", "mac", null, "ppc");
            r1.registerLibrary("hob.comm.jnisysmac", s14 + "libhobmacjni.jnilib", "mac", null, "x86");
            r1.registerLibrary("hob.comm.jnisysmac", s15 + "libhobmacjni.jnilib", "mac", null, "x64");
            r1.registerLibrary("hob.audio.jnimms", s8 + "hobjnimms.dll", "win", null, "x86");
            r1.registerLibrary("hob.audio.jnimms", s9 + "hobjnimms.dll", "win", null, "x64");
            
            r1.registerLibrary("hob.keyboard.jnihkctrl", s8 + "jilhinput.dll", "win", null, "x86");
            r1.registerLibrary("hob.keyboard.jnihkctrl", s9 + "jilhinput.dll", "win", null, "x64");
            r1.registerLibrary("hob.hltc.jnivcapi", s8 + "hobjnimsvcapi.dll", "win", null, "x86");
            r1.registerLibrary("hob.hltc.jnivcapi", s9 + "hobjnimsvcapi.dll", "win", null, "x64");
            r1.registerLibrary("hob.hltc.jniprt", s8 + "PrtDLL.dll", "win", null, "x86");
            r1.registerLibrary("hob.hltc.jniprt", s9 + "PrtDLL.dll", "win", null, "x64");
            // On 32-bit Windows, this library has separate files for the winnt and win9x variants.
            // The 64-bit Windows entry exists only for winnt.
            r1.registerLibrary("hob.hltc.jnitw", s8 + "ISSEWIC1.dll", "win", "winnt", "x86");
            r1.registerLibrary("hob.hltc.jnitw", s8 + "ISSEWIC1_WIN98.dll", "win", "win9x", "x86");
            r1.registerLibrary("hob.hltc.jnitw", s9 + "ISSEWIC1.dll", "win", "winnt", "x64");
            r1.registerLibraryWithDeps("hob.hltc.jnitw", s11 + "libUSSEWIC1_v5.so", "linux", null, "x86", "libX11.so.6,libm.so.6,libstdc++.so.5,libc.so.6,libdl.so.2");
            r1.registerLibraryWithDeps("hob.hltc.jnitw", s11 + "libUSSEWIC1_v6.so", "linux", null, "x86", "libX11.so.6,libm.so.6,libstdc++.so.6,libc.so.6,libdl.so.2");
            r1.registerLibraryWithDeps("hob.hltc.jnitw", s12 + "libUSSEWIC1_v6.so", "linux", null, "x64", "libX11.so.6,libstdc++.so.6,libm.so.6,libgcc_s.so.1,libc.so.6");
            r1.registerLibraryWithDeps("hob.hltc.jnitw", s17 + "libUSSEWIC1_v6.so", "freebsd", null, "x86", "libX11.so.6,libjava.so,libstdc++.so.6,libm.so.5,libgcc_s.so.1,libc.so.7");
            
            r1.registerLibrary("hob.hltc.jnichlpr2", s8 + "hobjnidevnotif.dll", "win", null, "x86");
            r1.registerLibrary("hob.hltc.jnichlpr2", s9 + "hobjnidevnotif.dll", "win", null, "x64");
            r1.registerLibraryWithDeps("hob.rdp.ui.sys.rdpui", s11 + "libx11rdpui_v5.so", "linux", null, "x86", "libX11.so.6,libXrender.so.1,libXcursor.so.1,libjawt.so,libstdc++.so.5,libm.so.6,libc.so.6");
            r1.registerLibraryWithDeps("hob.rdp.ui.sys.rdpui", s11 + "libx11rdpui_v6.so", "linux", null, "x86", "libX11.so.6,libXrender.so.1,libXcursor.so.1,libjawt.so,libstdc++.so.6,libm.so.6,libc.so.6");
            r1.registerLibraryWithDeps("hob.rdp.ui.sys.rdpui", s12 + "libx11rdpui_v6.so", "linux", null, "x64", "libX11.so.6,libXrender.so.1,libXcursor.so.1,libjawt.so,libstdc++.so.6,libm.so.6,libc.so.6");
            r1.registerLibraryWithDeps("hob.rdp.ui.sys.rdpui", s17 + "libx11rdpui_v6.so", "freebsd", null, "x86", "libX11.so.6,libXrender.so.1,libXcursor.so.1,libjava.so,libjawt.so,libstdc++.so.6,libm.so.5,libgcc_s.so.1,libc.so.7");

            r1.registerLibrary("hob.rdp.ui.sys.rdpui", s8 + "winrdpui.dll", "win", null, "x86");
            r1.registerLibrary("hob.rdp.ui.sys.rdpui", s9 + "winrdpui.dll", "win", null, "x64");
            r1.registerLibrary("hob.hltc.jnitwain", s8 + "HOBTwainApp.dll", "win", "winnt", "x86");
            r1.registerLibrary("hob.hltc.jnitwain", s9 + "HOBTwainApp.dll", "win", "winnt", "x64");
            r1.registerLibrary("hob.cuc.jniiconwin", s8 + "JIIcon.dll", "win", null, "x86");
            r1.registerLibrary("hob.cuc.jniiconwin", s9 + "JIIcon.dll", "win", null, "x64");
            r1.registerLibrary("hob.sec.jnissl", s8 + "HOBsecJNI.dll", "win", null, "x86");
            r1.registerLibrary("hob.sec.jnissl", s9 + "HOBsecJNI.dll", "win", null, "x64");
            r1.registerLibrary("hob.sec.mscapics", s8 + "HOBmscaCS.dll", "win", null, "x86");
            r1.registerLibrary("hob.sec.mscapics", s9 + "HOBmscaCS.dll", "win", null, "x64");
            r1.registerLibrary("hob.sec.mscapiap", s8 + "HOBmscrAP.dll", "win", null, "x86");
            r1.registerLibrary("hob.sec.mscapiap", s9 + "HOBmscrAP.dll", "win", null, "x64");
            r1.registerLibrary("hob.hltc.vc.speechmike", s8 + "speechmikecli.dll", "win", null, "x86");
            r1.registerLibrary("hob.hltc.vc.speechmike", s9 + "speechmikecli.dll", "win", null, "x64");
            // Registered only for x86. shutdownSystem installs this entry quietly, and falls back
            // to system commands when no path comes back.
            r1.registerLibrary("hob.hltc.shutdown", s8 + "Shutdown.exe", "win", null, "x86");
            r1.registerLibrary("hob.cuc.sec.jnisspi", s8 + "hobjnisspi.dll", "win", "winnt", "x86");
            r1.registerLibrary("hob.cuc.sec.jnisspi", s9 + "hobjnisspi.dll", "win", "winnt", "x64");
        }
        
        // The bridges are loaded only after the manager is configured, because each loader gets
        // this object as its NativeLibraryLoader and may call isLibraryInstalled. On Windows,
        // loadHobjni runs first, which sets the shared status.
        if(Platform.isWindows())
        {
            loadHobjni(this);
            winJni = c_winjni.load(this);
            if(winJni != null)
                ComponentOffsets.getInstance().setWindowsNative(winJni);
        } else
        if(Platform.isLinux() || Platform.isFreeBsd() || Platform.isHpux())
        {
            linuxJni = JSLinJni.open(this);
            if(linuxJni != null)
                ComponentOffsets.getInstance().setLinuxNative(linuxJni);
        } else
        if(Platform.isMac())
            macJni = c_macjni.load(this);
    }

    private WindowGeometry findHandler(String name, int i)
    {
        // Linear scan that returns the first handler whose matches(name, i) is true. Its callers
        // hasHandler and invokeHandler hold the object lock.
        for(int j = 0, k = handlers.size(); j < k; j++)
        {
            WindowGeometry handler = (WindowGeometry)handlers.elementAt(j);
            if(handler.matches(name, i))
                return handler;
        }

        return null;
    }

    public void dispatchEvent(WindowGeometry handler, int i, String s)
    {
        // Event codes: 0 registers a handler, 1 and 2 deactivate it, 4 records a TrueWindows
        // handler as a key handler, and 6 removes it everywhere. Other codes change nothing, and
        // those calls deliver no callback. The callback and its argument are captured under the
        // lock and used after it is released.
        EventSink callback = null;
        Object arg = null;
        synchronized(this) 
        {
        switch(i)
        {
        case 0: // '\0'
            handlers.addElement(handler);
            activeHandlers.addElement(handler);
            break;

        case 1: // '\001'
        case 2: // '\002'

            activeHandlers.removeElement(handler);
            break;

        case 4: // '\004'
            if(handler.usesTrueWindows())
            {
                // The session is created only for the first key handler, on Windows, when a
                // JSSEWIC1 instance exists and getFlags has bit 0x10000 set. Since keyHandlers is
                // still empty here, getFlags rereads the configuration for this check.
                if(keyHandlers.isEmpty())
                {
                    JSSEWIC1 jsse = null;
                    if((Platform.isWindows() && (jsse = JSSEWIC1.getInstance(this)) != null) && sessionState == null && (getFlags() & 0x10000) != 0)
                        sessionState = new TrueWindowsSession(this, jsse);
                }
                // Repeated event 4 for the same handler does not add it twice.
                if(!keyHandlers.contains(handler))
                    keyHandlers.addElement(handler);
            }
            break;

        case 6: // '\006'
            handlers.removeElement(handler);
            activeHandlers.removeElement(handler);

            if(handler.usesTrueWindows())
            {
                keyHandlers.removeElement(handler);
                // The session lives exactly as long as at least one key handler exists. It is
                // marked stopped before its JSSEWIC1 is released.
                if(keyHandlers.isEmpty())
                {
                    if(sessionState != null)
                    {
                        sessionState.stopped = true;
                        if(sessionState.jsse != null)
                            sessionState.jsse.release();
                        sessionState = null;
                    }
                }
            }
            // The shutdown check comes before the callback is handled. shutdownSystem ends with
            // System.exit, so the callback is not delivered while a shutdown is pending.
            if(handlers.size() == 0)
            {
                // nothing left for event, so let pending callback occur.
                callback = pendingCallback;
                if (shutdownRequested) {
                    shutdownSystem();
                }
                if(callback != null)
                {
                    arg = pendingArg;
                    // Clearing the fields means the callback fires once. A later moment with an
                    // empty handlers list fires nothing until setPendingCallback stores a new one.
                    pendingCallback = null;
                    pendingArg = null;
                }
            }
        }
        }

        // let pending callback be called with no locks!
        if (callback == null)
            return;

        // The first argument is always null. The second is whatever setPendingCallback stored.
        callback.deliver(null, arg);
    }

    private void shutdownSystem()
    {
        // The bundled executable is preferred. On Windows without it, the choice depends on
        // Platform.hasShutdownExe, Unix gets "shutdown -h", and other systems get no command. The
        // JVM exits with status 0 in every case, even when exec fails.
        String s = webResources.installQuietly("hob.hltc.shutdown");
        String command = null;
        if(s != null)
            command = s + " /L /Y /T:0";
        else
        if(Platform.isWindows())
        {
            if(Platform.hasShutdownExe())
                command = "shutdown.exe /s /f /t 0";
            else
                command = "RUNDLL32 SHELL32.DLL,SHExitWindowsEx 5";
        } else
        if(Platform.isUnix())
            command = "shutdown -h";
        if(command != null)
            try
            {
                Runtime.getRuntime().exec(command);
            }
            catch(IOException ioexception)
            {
                System.err.println("shutdown '" + command + "' failed: " + ioexception);
            }
        System.exit(0);
    }

    public final synchronized void requestShutdown() {
        // The lock stays held while the shutdown commands run and the JVM exits.
        shutdownRequested = true;
        shutdownSystem();
    }

    public final synchronized boolean hasHandler(String name, int i)
    {
        // True when findHandler finds a match, with the same matching rule as invokeHandler.
        WindowGeometry handler = findHandler(name, i);
        if(handler != null)
            return true;
        return false;
    }

    public final Settings getPreExpertsConfig()
    {
        // Reads the "preexperts" entry of the configuration. The result is null when there is no
        // stream, the entry is empty or reading fails.
        return readConfigSection("preexperts");
    }

    public final Settings getPostExpertsConfig()
    {
        // Same as getPreExpertsConfig, but for the "postexperts" entry.
        return readConfigSection("postexperts");
    }

    protected InputStream openConfigStream()
    {
        // Hook for subclasses. Returning null makes readConfigSection return null and readFlags
        // fall back to 0x7000F. Each reader calls it afresh and parses a new stream.
        return null;
    }
    private Settings readConfigSection(String section)
    {
        // Parses the configuration with the TrueWindows defaults and takes the section as one
        // string. An empty string yields null. Otherwise its lines are parsed into a
        // SettingWriter, which is returned as the Settings.
        InputStream inputstream = openConfigStream();
        if(inputstream != null)
        {
            try
            {
                String[] defaults = ConnectionConfig.getTrueWindowsDefaults();
                ConnectionConfig connectionconfig = new ConnectionConfig(inputstream, defaults);
                String s = connectionconfig.getString(section);
                if(s.equals(""))
                    return null;
                SettingWriter settingwriter = new SettingWriter(32);
                ConnectionConfig.parseLinesInto(s, settingwriter, true);
                return settingwriter;
            }
            catch(Exception exception)
            {
                // Any parse or read failure is only logged, and the section counts as absent.
                System.err.println("Could not read global configuration file: " + exception.getLocalizedMessage());
            }
            return null;
        } else {
            return null;
        }
    }

    public final synchronized boolean invokeHandler(String name, int i, String s1, String s2)
    {
        // Returns false when no handler matches. Otherwise the handler's own result is returned,
        // computed while the runtime lock is held.
        WindowGeometry handler = findHandler(name, i);
        if(handler == null)
            return false;
        else
            return handler.handle(s1, s2);
    }
    private synchronized boolean hasEventHandlers()
    {
        // Key handlers decide this, not the general handler list. getFlags uses it to choose
        // between the cached and a fresh value.
        if(!keyHandlers.isEmpty())
            return true;
        return false;
    }

    /**
     * Whether a True Windows session of this runtime already runs on the server at address (the
     * load-balancing page then prefers that server); platform is the server's system as the farm
     * names it.
     */
    public final synchronized boolean supports(String platform, String address)
    {
        // The server name and port must match exactly. The port defaults to 3389, so a session on
        // server "ts1" with no IPPORT matches the address "ts1:3389".
        for(int i = 0, j = keyHandlers.size(); i < j; i++)
        {
            Session session = ((WindowGeometry)keyHandlers.elementAt(i)).session;
            if(address.equals(session.getServerName() + ":" + session.getInt("IPPORT", 3389)))
                return true;
        }
        return false;
    }

    public final synchronized WindowGeometry findHandlerFor(JSSEWIC1 jsse)
    {
        // Returns the first key handler whose owns(jsse) is true, or null. Only TrueWindows
        // handlers that received event 4 are searched.
        for(int i = 0, j = keyHandlers.size(); i < j; i++)
        {
            WindowGeometry handler = (WindowGeometry)keyHandlers.elementAt(i);
            if(handler.owns(jsse))
                return handler;
        }

        return null;
    }

    private int readFlags() {
        // Each of the six options ORs its bits into the result. For example, twuseclientsettings
        // and twshowtrayicons alone give 1|8 = 9, and twam adds the two bits 0x10004. A readable
        // file with every option off gives 0.
        InputStream inputstream = openConfigStream();
        if(inputstream != null)
            try
            {
                String[] defaults = ConnectionConfig.getTrueWindowsDefaults();
                ConnectionConfig connectionconfig = new ConnectionConfig(inputstream, defaults);
                int i = 0;
                if(connectionconfig.getBoolean2("connection/truewindows/twuseclientsettings"))
                    i |= 1;
                if(connectionconfig.getBoolean2("connection/truewindows/twdrawframeonclient"))
                    i |= 2;
                if(connectionconfig.getBoolean2("connection/truewindows/twshowtrayicons"))
                    i |= 8;
                if(connectionconfig.getBoolean2("connection/truewindows/twam"))
                    i |= 0x10004;
                if(connectionconfig.getBoolean2("connection/truewindows/twamendapp"))
                    i |= 0x20000;
                if(connectionconfig.getBoolean2("connection/truewindows/twamstartapp"))
                    i |= 0x40000;
                return i;
            }
            catch(Exception exception)
            {
                System.err.println("Could not read global configuration file: " + exception.getLocalizedMessage());
            }
        // Reached when there is no stream or reading fails. 0x7000F is the union of all six
        // options' bits: 1|2|8|0x10004|0x20000|0x40000.
        return 0x7000F;
    }

    public synchronized int getFlags()
    {
        // While key handlers exist, the last value read is returned, so the configuration is not
        // reread during a session. That value is 0 if no read has happened yet. Otherwise the file
        // is reread and the cache refreshed.
        if (hasEventHandlers()) {
            return cachedFlags;
        } else {
            cachedFlags = readFlags();
            return cachedFlags;
        }
    }

    public final boolean checkInput(int i, int[] values)
    {
        // Returns false without a JSSEWIC1 instance. Only the low byte of i is sent with request
        // 5, so i = 0x1234 sends 0x34, and only a reply of 5 counts as true.
        JSSEWIC1 jsse = JSSEWIC1.getInstance(this);
        if(jsse == null)
            return false;
        if(jsse.request(5, i & 0xff, values) == 5)
            return true;
        return false;
    }

    public void run()
    {
        try {
            SystemEventListener listeners[];
            // waitForEvent fills event[0] with a code and event[1..2] with values. Codes 0 and 4
            // end the thread, codes 1, 2, 5 and 6 become listener kinds 0 to 4, and any other code
            // is skipped.
            int event[] = new int[3];
            do
            {
                byte data[] = notifier.waitForEvent(event);
                int i = 0;
                Object value = null;
                switch(event[0])
                {
                case 0: // '\0'
                case 4: // '\004'
                    return;

                case 1: // '\001'
                    i = 0;
                    // The two ints are packed into one long, with event[1] in the low half and
                    // event[2] in the high half; the low half is taken unsigned. For example,
                    // event[1]=5 and event[2]=1 give 0x100000005.
                    value = new Long(((long)event[1] & 0xFFFFFFFFL) | ((long)event[2] << 32));
                    break;

                case 2: // '\002'
                    i = 1;
                    value = new Integer(event[1]);
                    break;

                case 5: // '\005'
                    if(event[2] != 0)
                        i = 2;
                    else
                        i = 3;
                    // The value is an offset from 'A', so event[1] = 0 gives 'A' and 2 gives 'C'.
                    // A non-zero event[2] chooses kind 2, and zero chooses kind 3.
                    value = new Character((char)(65 + event[1]));
                    break;

                case 6: // '\006'
                    // A code 6 event without a payload is skipped rather than delivered empty.
                    if (data == null)
                        continue;                   
                    i = 4;
                    // The last argument is half the byte count, for example 5 for a 10-byte
                    // payload.
                    value = ByteChunk.toText(data, 0, data.length, data.length >> 1);
                    break;

                default:
                    continue;
                }
                synchronized(this)
                {
                    // The snapshot lets listeners be added or removed during delivery. The list is
                    // non-null here: addSystemListener starts this thread while holding the lock
                    // and creates the list before releasing it.
                    listeners = new SystemEventListener[systemListeners.size()];
                    systemListeners.copyInto(listeners);
                }
                // k is passed along the chain: each listener gets the previous result and returns
                // a new one, and bit 4 stops delivery to the rest. A listener that throws leaves k
                // unchanged.
                int k = 0;
                for(int l = 0; l < listeners.length; l++)
                {
                    try
                    {
                        k = listeners[l].onSystemEvent(i, value, k);
                    }
                    catch(Throwable throwable)
                    {
                        StringUtil.checkFatal(throwable);
                        System.err.println("system event notification failed: " + throwable.getLocalizedMessage());
                        throwable.printStackTrace();
                    }
                    if((k & 4) != 0)
                        break;
                }

            } while(true);
        } finally {
            // Clearing notifier under the lock lets the next addSystemListener start a fresh
            // notifier and thread. The close itself happens outside the lock.
            NativeNotif notif = notifier;
            synchronized(this) {
                notifier = null;
            }
            notif.close();
        }
    }

    public final synchronized boolean addSystemListener(SystemEventListener listener)
    {
        // The first call creates the notifier and the thread. If the native notifier is
        // unavailable (null, or UnsatisfiedLinkError), the method returns false and the listener
        // is not added.
        if(notifier == null)
        {
            try {
                notifier = NativeNotif.create(this, 1);
                if(notifier == null)
                    return false;
            }
            catch(UnsatisfiedLinkError exception) {
                return false;
            }
            new Thread(this, "System event notifier").start();
        }
        if(systemListeners == null)
            systemListeners = new Vector();
        else
        if(systemListeners.contains(listener))
            return true;
        systemListeners.addElement(listener);
        return true;
    }

    public final synchronized void removeSystemListener(SystemEventListener listener)
    {
        // The notifier thread keeps running even when no listeners remain.
        if(systemListeners != null)
            systemListeners.removeElement(listener);
    }

    protected final synchronized boolean hasHandlers()
    {
        // Counts every registered handler, including inactive ones. isConnected is the same test.
        if(handlers.size() != 0)
            return true;
        return false;
    }

    protected final boolean isConnected() { return hasHandlers(); }

    protected final synchronized boolean hasListeners()
    {
        // Counts only active handlers. isBusy is the same test.
        if(activeHandlers.size() != 0)
            return true;
        return false;
    }

    protected final boolean isBusy() { return hasListeners(); }

    protected abstract void onStart();

    protected abstract void onNativeEvent(int i, long l);

    protected final synchronized void setPendingCallback(EventSink callback, Object arg)
    {
        // Closing from the end keeps the indices valid if close removes the handler from this list
        // during the loop. With no handlers, the callback stays stored until a later handler
        // removal empties the list.
        pendingCallback = callback;
        pendingArg = arg;
        // close all handlers; the callback runs once the last one is gone
        for(int i = handlers.size() - 1; i >= 0; i--)
            ((WindowGeometry)handlers.elementAt(i)).close();
    }

    protected final void disconnectSessions(EventSink callback, Object arg) { setPendingCallback(callback, arg); }

    protected final NativeLibManager getWebResources()
    {
        return webResources;
    }

    public final URL getCodeBase()
    {
        return baseUrl;
    }

    final c_winjni getWinJni()
    {
        return winJni;
    }

    final JSLinJni getLinuxJni()
    {
        return linuxJni;
    }

    final c_macjni getMacJni()
    {
        return macJni;
    }

    public final boolean isLibraryInstalled(String s)
        throws SecurityException, UnsatisfiedLinkError
    {
        // With a codebase, installAndLoad does the work: an IOException becomes
        // UnsatisfiedLinkError, and a null path means false. Without a codebase, the installed
        // path is looked up and loaded directly.
        if(baseUrl != null)
        {
            try {
                String s1 = webResources.installAndLoad(s);
                if(s1 != null) {
                    return true;
                }
            } catch(IOException ioexception) {
                throw new UnsatisfiedLinkError(ioexception.getLocalizedMessage());
            }
            return false;
        }
        String s2 = webResources.getInstalledPath(s);
        if(s2 == null)
            return false;
        NativeLibManager.loadNativeLibrary(s2);
        return true;
    }
    public final boolean loadAudioLibrary()
    {
        // Any Throwable counts as not installed. AudioSupport is told whether the library is
        // available and is initialized in either case.
        boolean flag = false;
        try {
            if(isLibraryInstalled("hob.audio.jnimms"))
                flag = true;
        } catch (Throwable er) {
            StringUtil.checkFatal(er);
            System.err.println("HOBJNIMMS.DLL was not installed");
        }
        AudioSupport.setLibraryAvailable("hobjnimms", flag);
        AudioSupport.initialize();
        return flag;
    }
    
    public final String getResourcePath(String s)
        throws SecurityException, IOException
    {
        // With a codebase the resource is installed on demand. Otherwise only an already installed
        // path is returned, or null.
        if(baseUrl != null)
            return webResources.install(s, false);
        else
            return webResources.getInstalledPath(s);
    }

    static RegistryBase createRegistry(boolean flag)
        throws RegistryException, IOException, InterruptedException
    {
        // The user directory is created first. The registry is then kept in registry.xml inside
        // it, with mode 1 or 6 chosen by flag.
        String s;
        (new File(s = Messages.getUserDirectory())).mkdirs();
        return new XmlRegistry(new File(s, "registry.xml"), flag ? 1 : 6, "JWT");
    }

    final RegistryBase getRegistry(boolean flag)
        throws RegistryException, IOException, InterruptedException
    {
        // The Windows native registry is preferred. The XML file registry is used when
        // getWinRegistry returns null.
        WinRegistry winregistry;
        if((winregistry = getWinRegistry(flag)) != null)
            return winregistry;
        else
            return createRegistry(flag);
    }

    final RegistryBase openRegistry(boolean flag) throws RegistryException, IOException, InterruptedException { return getRegistry(flag); }

    final WinRegistry getWinRegistry(boolean flag)
        throws RegistryException, IOException, InterruptedException
    {
        // Returns null on other systems or when the Windows bridge did not load. The user
        // directory is still created on Windows.
        if(Platform.isWindows())
        {
            String s = Messages.getUserDirectory();
            (new File(s)).mkdirs();
            c_winjni jni;
            if((jni = winJni) != null)
                return new WinRegistry(jni, flag ? 1 : 6, "JWT");
        }
        return null;
    }

    protected static boolean downloadResource(URL codebase, String path, File file1)
    {
        try
        {
            // Keeps the relative path under file1. Any exception, including a failed resolve, is
            // logged and gives false.
            return copyIfChanged(FileSystem.getInstance().resolve(codebase, path), new File(file1, path));
        }
        catch(Exception exception)
        {
            System.out.println("download_resource: Unable to get file '" + path + "' from '" + codebase + "'");
        }
        return false;
    }

    private static boolean downloadToFile(URL url, String path, File file1)
    {
        try
        {
            // Unlike downloadResource, this writes to exactly the given file instead of keeping
            // the relative path.
            return copyIfChanged(FileSystem.getInstance().resolve(url, path), file1);
        }
        catch(Exception exception)
        {
            System.out.println("download_resource: Unable to get file '" + path + "' from '" + url + "'");
        }
        return false;
    }
    private static boolean copyIfChanged(URL url, File file) {
        // An existing file fetched over HTTP is first checked with a HEAD request. If both size
        // and modification time match, it is kept and true is returned without a download.
        // Otherwise a new connection is opened for the GET, because the HEAD connection has been
        // used up. Non-HTTP sources are always copied.
        try {
            URLConnection urlconnection = url.openConnection();
            if(file.exists()) {
                try {
                    if(urlconnection instanceof HttpURLConnection) {
                        HttpURLConnection httpurlconnection = (HttpURLConnection)urlconnection;
                        httpurlconnection.setRequestMethod("HEAD");
                        if(httpurlconnection.getContentLength() == file.length())
                        {
                            if(httpurlconnection.getLastModified() == file.lastModified()) {
                                return true;
                            }
                            System.out.println("download_resource: Different file time, need to update file '" + file + "'");
                        } else {
                            System.out.println("download_resource: Different file size, need to update file '" + file + "'");
                        }
                        httpurlconnection.disconnect();
                        urlconnection = url.openConnection();
                    }
                } catch(IOException ee) {
                    System.err.println("download_resource error: Could not get header information from URL '" + url + "' - " + ee);
                    return false;
                }
            } else {
                // Creates the missing parent folders, since FileOutputStream does not.
                new File(file.getParent()).mkdirs();
            }
            InputStream inputstream = urlconnection.getInputStream();
            long l = urlconnection.getLastModified();
            FileSystem.copyStream(inputstream, new FileOutputStream(file));
            // Copying the server's modification time onto the file makes the next HEAD comparison
            // match, for example a 2048-byte file with an unchanged time.
            file.setLastModified(l);
            return true;
        } catch(IOException ioexception) {
            System.out.println("Unable to copy " + url + " to " + file + ": " + ioexception);
            return false;
        }
    }

    public int getCredentials(String credentials[], boolean flag)
    {
        // Fills the array in order: single sign-on data from the Windows bridge, then the account
        // name, then the user.name property. The return value is 0x60000000 when a name was found
        // and 0x40000000 otherwise. An HOBException from the bridge falls through to the property.
        if(winJni != null)
            try
            {
                String sso[];
                if((sso = winJni.getSSO()) != null && sso[0] != null)
                {
                    credentials[0] = sso[0];
                    credentials[1] = sso[1];
                    credentials[2] = sso[2];
                    return 0x60000000;
                }
                String s = winJni.getUsernameEx(2);
                if(s != null)
                {
                    int i = s.lastIndexOf('\\');
                    credentials[0] = s.substring(i + 1);
                    if(i >= 0)
                    {
                        String s1 = s.substring(0, i);
                        credentials[2] = s1.substring(s1.lastIndexOf('\\') + 1);
                    }
                    return 0x60000000;
                }
            }
            catch(HOBException hobexception) { }
        String s2;
        if((s2 = System.getProperty("user.name")) != null)
        {
            credentials[0] = s2;
            return 0x60000000;
        } else
        {
            return 0x40000000;
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onReady() {
    }

    private static Class loadClass(String classname)
    {
        Class loaded;
        try
        {
            // A ClassNotFoundException becomes a NoClassDefFoundError. Because loadHobjni calls
            // this outside its try block, the Error propagates out of loadHobjni.
            loaded = Class.forName(classname);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return loaded;
    }

    private static final Object extendsTemplate[];
    public static final Attribute classKey;
    private static final Object jwtObjectTemplate[];
    private static final Object jwtEventTemplate[];
    private static final Object sessionTemplate[];

    static 
    {
        // The "_extends" attribute points back to the template that contains it, so
        // extendsTemplate refers to itself. classKey reuses the same template, and the templates
        // below list classKey as their first field.
        extendsTemplate = new Object[] { "name", null };
        extendsTemplate[1] = new Attribute("_extends", extendsTemplate);
        classKey = new Attribute("_class", extendsTemplate);
        // Must be assigned before the first makeEventTemplate call below, which reads this field.
        jwtObjectTemplate = makeTemplate("JWTObject", null);
        Object classFields[];
        (classFields = new Object[1])[0] = classKey;
        jwtEventTemplate = makeEventTemplate("JWTEvent");
        Object eventFields[] = { classKey, "name", "return_values" };
        makeTemplate("JWTSessionEvent", jwtEventTemplate);
        makeEventTemplate("JWTSession");
        sessionTemplate = new Object[] { classKey, "profile", "unique_id" };
        Object sessionEventFields[] = { classKey, "name", "return_values", new Attribute("session", sessionTemplate) };
        makeEventTemplate("JWTSessionState");
        Object sessionStateFields[] = { classKey, "state", "reason" };
    }
}
