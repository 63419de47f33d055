/*
 * Wraps a hierarchical store of connection settings under the root "wtsclient-configuration" and
 * reads values by slash-separated paths. When a lookup fails, it falls back to a flat name/value
 * defaults table. A ConnectionConfig is opened from an existing file, created at a file and seeded
 * from the defaults, or read from a stream; in the stream case save() refuses to run. Typed
 * getters go through getAdjustedValue and then getDefaultValue, and getStringOrFallback rebuilds
 * composite values such as server lists, experts text and printer or device sections from
 * subtrees. fillTable flattens the settings into an upper-case keyed Hashtable, static helpers
 * parse host:port, proxy and name=value text, and writeClassConfig turns the public fields of a
 * loaded class into a new store file.
 */
package hob.client;

import hob.audio.AudioBuffer;
import app.codec.Attribute;
import app.codec.FileSystem;
import app.codec.SettingWriter;
import app.codec.Settings;
import app.codec.AbstractStore;
import app.codec.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public final class ConnectionConfig {

    /**
     * Flat pair table: each even index holds a slash-separated setting path and the next index
     * holds its default text. The same array seeds new files in the creating constructor, supplies
     * fallbacks in getDefaultValue and lists the keys that fillTable exports. getStringOrFallback
     * compares the defaults field to this array by reference, so its special handling applies only
     * when this exact array was passed in.
     */
    private static final String defaultSettings[] = {

        "displayedname"                                , ""                    ,
        "configversion"                                , "2"                   ,
        "connection/conntype"                          , "direct"              ,
        "connection/ipaddress"                         , ""                    ,
        "connection/ipport"                            , "3389"                ,
        "connection/macaddress"                        , ""                    ,
        "connection/autocon"                           , "no"                  ,
        "connection/startup/startupmode"               , "desktop"             ,
        "connection/startup/application/appname"       , ""                    ,
        "connection/startup/application/workingdir"    , ""                    ,
        "connection/startup/publishedapplication/pubappname"               , ""       ,
        "connection/startup/publishedapplication/pubappimage/icon"         , ""       ,
        "connection/startup/publishedapplication/pubappimage/iconmask"     , ""       ,
        "connection/loadbalancing/broadcast"           , "yes"                 ,
        "connection/loadbalancing/lbselection"         , "reconnect"           ,
        "connection/loadbalancing/serverlist"          , ""                    ,
        "connection/loadbalancing/gateport"            , "4095"                ,
        "connection/wsp/wsp_selection"                 , ""                    ,
        "connection/wsp/wsplist"                       , ""                    ,
        "connection/proxies/proxymode"                 , "no"                  ,
        "connection/proxies/proxylist"      , ""               ,
        "connection/rdpoptions/clipboard"              , "1"                    ,
        "connection/rdpoptions/compression"            , "no"                  ,
        "connection/rdpoptions/queue_events"           , "no"                  ,
        "connection/rdpoptions/harddiskcachesize"      , "0"                   ,
        "connection/rdpoptions/memorycachesize"        , "8000"                ,
        "connection/audio/audiodevout"                 , "rdpsound"            ,
        "connection/audio/audioqualityout"             , "auto"                ,
        "connection/audio/audiodevin"                  , "no"                  ,
        "connection/audio/audioqualityin"              , "auto"                ,
	"connection/security/servercertificates"       , "no"                  ,
	"connection/security/ssldir"                   , ""                    ,
	"connection/security/sslfile"                  , ""                    ,
	"connection/wakeonlan/usewakeonlan"            , "no"                  ,
	"connection/wakeonlan/wakeonlantimeout"        , "90"                  ,
	"connection/wakeonlan/wakeonlanmode"           , "broadcast"           ,
	"connection/wakeonlan/wakeonlanport"           , "9"                   ,
	"connection/wakeonlan/wakeonlanrelaylist"      , ""                    ,
        "logon/userid"                                 , ""                    ,
        "logon/password"                               , ""                    ,
        "logon/domain"                                 , ""                    ,
        "logon/autologon"                              , "no"                  ,
        "logon/singlesignon"                           , "no"                  ,
        "display/window"                               , "frame"               ,
        "display/screen"                               , "1"                   ,
        "display/screenratiox"                         , "0"                   ,
        "display/screenratioy"                         , "0"                   ,
        "display/sessionwidth"                         , "800"                 ,
        "display/sessionheight"                        , "600"                 ,
        "display/colordepth"                           , "0"                   ,
        "display/connbar"                              , "yes"                 ,
        "display/allowthemes"                          , "yes"                 ,
        "display/allowbackground"                      , "no"                  ,
        "display/allowmenuanim"                        , "yes"                 ,
        "display/allowshowcontent"                     , "yes"                 ,
        "display/allowcursorshadow"                    , "no"                  ,
        "display/allowcursorblinking"                  , "yes"                 ,
        "display/allowfontsmoothing"                   , "no"                  ,
        "keyboard/keyboardlayout"                      , "default"             ,
        "keyboard/enablekeypad"                        , "yes"                  ,
        "keyboard/keyboardhook"                        , "3"                     ,
        "keyboard/keycombinations"                     , "8,24,a,23,8,21,8,22,8,9b,8,7f,a,6d,a,6b,a,4a,a,8,a,4b,a,49,a,42",
        "resources/prtredirector"                      , "ms"                  ,
        "resources/ldmredirector"                      , "ms"                  ,
        "resources/autoldm"                            , ""                    ,
        "resources/automapprt"                         , ""                    ,
        "resources/defaultprinter"                     , ""                    ,
        "resources/devicelist"                         , ""                    ,
        "resources/smartcard"                          , "no"                  ,
        "resources/twain"                              , "no"                  ,
        "experts"                                      , ""                    ,
        };

    /**
     * Every read and write goes through this store. It comes from AudioBuffer in the constructors;
     * writeClassConfig builds its own separate local store instead.
     */
    private AbstractStore store;
    /**
     * Pair table given to the constructor. getDefaultValue searches it by path suffix, fillTable
     * iterates its even indexes, and getStringOrFallback checks it by reference against
     * defaultSettings and trueWindowsDefaults.
     */
    private String defaults[];
    /**
     * Set only by the InputStream constructor. The setters then print an error line, and save()
     * throws.
     */
    private boolean unavailable;

    /**
     * Returns the table itself rather than a copy, so passing the result back to a constructor
     * satisfies the reference check in getStringOrFallback.
     */
    public static String[] getDefaultSettings() {
        return defaultSettings;
    }

    /**
     * Second pair table, in the same layout as defaultSettings. When it is the active defaults,
     * "preexperts" and "postexperts" are read as experts text through getExpertsText.
     */
    private static final String trueWindowsDefaults[] = {

        "connection/truewindows/twuseclientsettings"   , "yes"                 ,
        "connection/truewindows/twdrawframeonclient"   , "no"                  ,
        "connection/truewindows/twshowtrayicons"       , "yes"                 ,
        "connection/truewindows/twdraganddrop"         , ""                    ,
        "connection/truewindows/twam"                  , "yes"                ,
        "connection/truewindows/twamendapp"            , "yes"                 ,
        "connection/truewindows/twamstartapp"          , "yes"                 ,
        "preexperts"                                   , ""                    ,
        "postexperts"                                  , ""                    ,
        };
    
    
    /**
     * Returns the array itself, which is what the reference comparison in getStringOrFallback
     * needs.
     */
    public static String[] getTrueWindowsDefaults() {
        return trueWindowsDefaults;
    }


    /**
     * Reads name=value lines into the writer. Names are upper-cased and trimmed, and values are
     * trimmed. Example: "ipaddress = host\r\nipport=3389" becomes IPADDRESS→"host" and
     * IPPORT→"3389". With overwrite false, a name the writer already contains keeps its old value.
     * Lines without '=' are ignored, and only the first '=' splits, so "a=b=c" gives A→"b=c".
     */
    static void parseLinesInto(String text, SettingWriter c, boolean overwrite)
    {
        // Null or empty text adds nothing and leaves the writer unchanged.
        if (text == null || text.equals("")) return;
        // Lines are split only at '\r'. Text separated by bare '\n' stays one token, and its later
        // lines end up inside the first value.
        StringTokenizer st = new StringTokenizer(text, "\r");
        while (st.hasMoreTokens()) {
            String param = st.nextToken();
            // After a "\r\n" split, the '\n' leads the next token. Stripping one '\n' at each end
            // removes it.
            if (param.startsWith("\n")) param = param.substring(1);
            if (param.endsWith("\n")) param = param.substring(0, param.length() - 1);
            int idx = param.indexOf('=');
            if (idx >= 0) {
                String paramName = param.substring(0, idx).trim().toUpperCase();
                if (overwrite || !c.contains(paramName)) {
                    param = param.substring(idx + 1).trim();
                    c.put(paramName, param);
                }
            }
        }
    }

    /**
     * Builds over the file at the resolved path. With create, a new store is made and every
     * default is written as a value. Without create, the existing store is opened. The settings
     * table is kept as the fallback source in both cases.
     */
    public ConnectionConfig(File file, String settings[], boolean create)
        throws Exception
    {
        // The file is resolved through FileSystem before its path is used for either create or
        // open.
        file = FileSystem.getInstance().resolveFile(file);
        defaults = settings;
        String s = file.getPath();
        if (create) {
            store = AudioBuffer.create(s, "wtsclient-configuration");
            // The table holds pairs, so halving its length gives the setting count. For example,
            // 10 entries give 5 names from the even indexes and 5 values from the odd ones; an odd
            // trailing entry is dropped.
            int params = settings.length >> 1;
            String paramNames[] = new String[params];
            String onParamsValues[] = new String[params];
            for (int i = 0; i < params; i++) {
                paramNames[i] = settings[i << 1];
                onParamsValues[i] = settings[(i << 1) + 1];
            }

            // Seeding every default makes a new file complete from the start, so later reads find
            // stored values before any fallback is needed.
            store.setValues("wtsclient-configuration", paramNames, onParamsValues);
        } else {
          store = AudioBuffer.open(file);
        }
    }

    /**
     * Reads a store from a stream. Such an instance can be read and changed in memory, but save()
     * throws because unavailable is set here.
     */
    public ConnectionConfig(InputStream is, String settings[]) throws Exception {
        store = AudioBuffer.read(is);
        defaults = settings;
        unavailable = true;
    }

    /**
     * Returns the stored value as an int. If the lookup throws, it uses the default text instead.
     * The result is -1 when the text is empty or not a number; a parse failure also prints its
     * stack trace.
     */
    public final int getInt(String param) {
        String value;
        try {
            value = getAdjustedValue(param);
        } catch (Exception ex) {
            value = getDefaultValue(param);
        }
        if (value != null && value.length() > 0) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        // Example: "connection/ipaddress" with nothing stored and default "" returns -1, as does
        // stored text "abc".
        return -1;
    }

    /**
     * Takes the same lookup path as getInt: the stored, adjusted value, or the default when the
     * lookup throws. Settings.parseBool then interprets the text, with false as its fallback
     * argument.
     */
    public final boolean getBoolean2(String param) {
        String value;
        try {
            value = getAdjustedValue(param);
        } catch (Exception ex) {
            value = getDefaultValue(param);
        }

        return Settings.parseBool(value, false);
    }

    /**
     * Plain alias of getBoolean2.
     */
    public final boolean getBoolean(String param) { return getBoolean2(param); }

    /**
     * Fetches and trims the stored text. Any exception from the store reaches the caller, and
     * every caller in this class catches it and falls back to the default table or to "". Only the
     * hard-disk cache size is rewritten here.
     */
    private String getAdjustedValue(String param) throws Exception
    {
        String value = store.getValue(param).trim();
        // old configurations store the disk cache size scaled by the color depth
        if (param.equals("connection/rdpoptions/harddiskcachesize") && getInt("configversion") <= 0) {
            int colorDepth = getInt("display/colordepth");
            int diskCacheSize = StringUtil.parseInt(value, 0);
            // The default label falls into the case 8 code, so colour depths 0, -1, 32 and any
            // other unlisted value scale by 4. Example: 100 gives 400 for depth 8, 800 for depths
            // 15/16, and 1200 for depth 24.
            switch (colorDepth) {
            default: /* fall through */
            case 8:     value = "" + (diskCacheSize << 2);
                        break; // 8

            case 15:    case 16:
                        value = "" + (diskCacheSize << 3);
                        break; // 15/16

            case 24:    value = "" + (diskCacheSize * 12);
                        break; // 24
            }
        }
        return value;
    }

    /**
     * Paths that are not in either default table but are still exported by fillTable. They are
     * read without fallback, so they appear only when stored and non-empty.
     */
    private static String[] extraKeys = {"connection/wsp/wspgatelist", "resources/hobppm", "connection/loadbalancing/lbqueryuser", "connection/audio/rdpsound",
      "connection/audio/rdpsoundratemin", "connection/audio/rdpsoundratemax", "connection/audio/rdpsoundrate", "connection/audio/hobaudio", "connection/audio/hobaudiodevout",
      "connection/audio/hobaudiodevin", "connection/audio/hobaudioqualityout", "connection/audio/hobaudioqualityin", "connection/proxies/socksproxy/socksproxyaddress",
      "connection/proxies/socksproxy/socksproxyport", "connection/proxies/socksproxy/socksproxyversion", "connection/proxies/httpproxy/usehttpproxy",
      "connection/proxies/httpproxy/httpproxyaddress", "connection/proxies/httpproxy/httpproxyport", "connection/loadbalancing/list", "connection/wsp/wspauth",
      "resources/prtfile", "connection/audio/rdpsoundchannel"};

    /**
     * Turns the flat name/value entries under param into "name=value\r\n" lines. Example:
     * ["a","1","b","2"] gives "a=1\r\nb=2\r\n". This is the same line format that parseLinesInto
     * splits. Null entries give "".
     */
    private String getExpertsText(String param) throws Exception
    {
        String expertsArray[];
        if ((expertsArray = store.getEntries(param)) == null) return "";

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < expertsArray.length; i += 2)
        {
            buffer.append(expertsArray[i]);
            buffer.append("=");
            buffer.append(expertsArray[i + 1]);
            buffer.append("\r\n");
        }

        return buffer.toString();
    }

    /**
     * Returns the flat entries stored under param, or an empty array when the store returns null
     * or throws. The result is never null.
     */
    public final String[] getStringArray(String param)
    {
        String temp[];
        try
        {
            if ((temp = store.getEntries(param)) != null) return temp;
        }
        catch (Exception e) { }

        return new String[0];
    }

    /**
     * Plain alias of getStringArray.
     */
    public final String[] getList(String param) { return getStringArray(param); }

    /**
     * Recursively copies a store subtree into Attribute objects. Each node becomes an Attribute
     * named after the node, whose children array is filled through setChildren; the cast on
     * r.getValue() relies on that array being the value.
     */
    private Attribute readNode(Object node)
    {
        String nodeName = store.getNodeName(node);
        Attribute result = new Attribute(nodeName, null);
        Vector v = new Vector();

        Object children[];
        if ((children = store.getChildren(node)) != null) {
            for(int i = 0; i < children.length; i++) {
                Object n = children[i];
                Attribute r = readNode(n);
                // A child with no children of its own that the store reports as an item is
                // replaced by a leaf holding the item's name and string value. Childless non-items
                // stay as attributes with an empty children array.
                if (((Attribute[]) r.getValue()).length == 0 && store.isItem(n)) { // a childless item becomes a key/value attribute
                    String keyName = store.getItemName(n);
                    String keyValue = store.getItemValue(n);
                    r = new Attribute(keyName, keyValue);
                }

                v.addElement(r);
            }
        }

        Attribute children2[] = new Attribute[v.size()];
        v.copyInto(children2);
        result.setChildren(children2);

        return result;
    }

    /**
     * Returns the children of the node at the path, converted by readNode, or null when there is
     * no such node. Unlike setNodes, it passes false to getNode.
     */
    public final Attribute[] getNodes(String nodePathName)
    {
        Object node;
        if ((node = store.getNode(nodePathName, false)) == null) return null;

        Attribute result = readNode(node);

        return (Attribute[])result.getValue();
    }

    /**
     * Plain alias of getNodes.
     */
    public final Attribute[] getAttributes(String nodePathName) { return getNodes(nodePathName); }

    /**
     * Inverse of readNode. An Attribute whose value is an Attribute[] becomes a new child node
     * with its children written recursively; any other value becomes an item on the current node.
     */
    private void writeNode(Object node, Attribute nodes)
    {
        String nodeName = (String)nodes.getName();
        Object nodeValue;
        if ((nodeValue = nodes.getValue()) instanceof Attribute[]) {
            Attribute children[] = (Attribute[])nodeValue;
            node = store.addNode(node, nodeName);
            for(int i = 0; i < children.length; i++) writeNode(node, children[i]);

        } else {
            // A null leaf value is written as "". A non-String value would fail the cast with
            // ClassCastException.
            String value = nodeValue != null ? (String)nodeValue : "";
            store.setItem(node, nodeName, value);
        }
    }

    /**
     * Fetches the node at the path, passing true where getNodes passes false, and writes each
     * attribute beneath it in array order.
     */
    public final void setNodes(String nodePathName, Attribute nodes[])
    {
        Object node = store.getNode(nodePathName, true);
        for(int i = 0; i < nodes.length; i++) writeNode(node, nodes[i]);
    }

    /**
     * Plain alias of setNodes.
     */
    public final void setAttributes(String nodePathName, Attribute nodes[]) { setNodes(nodePathName, nodes); }

    /**
     * Splits "host:port" at ':' into {address, Integer port}. Example: ("srv:8080", 3389) gives
     * {"srv", 8080}, and ("srv", 3389) gives {"srv", 3389}. Port text is parsed with the given
     * port as parseInt's fallback argument.
     */
    public static Object[] parseHostPort(String text, int port)
    {
        String hostPort[] = StringUtil.split(text, ':');
        // More than one ':' is rejected outright, so a text such as "a:b:c" returns null.
        if (hostPort.length > 2) return null;

        String address = "";
        if (hostPort.length > 0) address = hostPort[0].trim();
        int remotePort = port;
        if (hostPort.length >= 2) {
            String portText = hostPort[1].trim();
            remotePort = StringUtil.parseInt(portText, port);
        }

        // A blank address also returns null, so callers see null for both bad shapes.
        if (address.length() == 0) return null;

        return new Object[] { address, new Integer(remotePort) };
    }

    /**
     * Builds an address string through StringUtil.joinAddress. A null address gives "", and a null
     * port passes only the address.
     */
    public static String joinServer(String address, String port)
    {
        if (address == null) return "";
        String result[] = port == null ? new String[] { address } : (new String[] { address, port });
        return StringUtil.joinAddress(result);
    }

    /**
     * Same as joinServer, with the int port turned into decimal text first.
     */
    public static String formatIntKey(String address, int port)
    {
            return joinServer(address, Integer.toString(port));
    }

    /**
     * Scans a flat name/value array and joins, with ',', the values whose name starts with the
     * prefix. Example: ["serverurl","a","other","x","serverurl","b"] with "serverurl" gives "a,b".
     * A null array gives "".
     */
    private static String collectByPrefix(String array[], String name)
    {
        if (array == null) return "";

        // The pair count is half the length, so an odd trailing name without a value is ignored.
        int len = array.length >> 1;
        Vector vector = new Vector(len);
        for (int i = 0; i < len; i++)
            if (array[i << 1].startsWith(name))
                vector.addElement(array[(i << 1) + 1]);

        return StringUtil.join(StringUtil.toArray(vector), ',');
    }

    /**
     * Same as getStringOrFallback with fallback on, so failed lookups return the table default.
     */
    public final String getString(String param)
    {
        return getStringOrFallback(param, true);
    }

    /**
     * Returns the stored string for param. Certain paths are first rebuilt from subtrees,
     * depending on which table is the active defaults. If any step throws, the result is the table
     * default when fallback is set, and "" otherwise.
     */
    public final String getStringOrFallback(String param, boolean fallback)
    {
        String result = "";
        try
        {
            // Compared by reference: a copied table with the same contents skips all of these
            // special cases and goes straight to getAdjustedValue.
            if (defaults == defaultSettings) {
                if (param.equals("experts")) return getExpertsText("experts");
                // Each of these four list paths is rebuilt from the "serverurl" entries under it,
                // as a comma-joined string, rather than read as a single value.
                if (param.equals("connection/loadbalancing/serverlist")) return collectByPrefix(store.getEntries("connection/loadbalancing/serverlist"), "serverurl");
                if (param.equals("connection/wsp/wsplist")) return collectByPrefix(store.getEntries("connection/wsp/wsplist"), "serverurl");
                if (param.equals("connection/proxies/proxylist")) return collectByPrefix(store.getEntries("connection/proxies/proxylist"), "serverurl");
                if (param.equals("connection/wakeonlan/wakeonlanrelaylist")) return collectByPrefix(store.getEntries("connection/wakeonlan/wakeonlanrelaylist"), "serverurl");

		// Rebuilds printer text from the "resources/prtfile/devices" subtree. Each device node
		// becomes a "[name]\r\n" header followed by "key=value\r\n" lines. writeClassConfig stores
		// printer sections under this same path.
		if (param.equals("resources/prtfile")) {
                    Attribute arr[] = getNodes("resources/prtfile/devices"), n;
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; arr != null && i < arr.length; i++) {
                        n = arr[i];
                        String deviceName = (String)n.getName();
                        if (n.getValue() instanceof Attribute[]) {
                          // Only device nodes that have children produce a section, and only their
                          // string leaves produce lines; nested subtrees are skipped.
                          buffer.append("[" + deviceName + "]\r\n");
                          Attribute items[] = (Attribute[])n.getValue(), n2;
                          for (int j = 0; j < items.length; j++) {
                            n2 = items[j];
                            if (n2.getValue() instanceof String)
                              buffer.append(n2.getName() + "=" + n2.getValue() + "\r\n");
                          }
                        }
                    }

                    return buffer.toString();

                } else if (param.equals("resources/devicelist")) {

                    // Rebuilds the device list as "[name]key=value,key=value" per device, with
                    // names and values passed through StringUtil.escape. No separator is placed
                    // between devices.
                    Attribute arr[] = getNodes("resources/devicelist"), n;
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; arr != null && i < arr.length; i++) {
                        n = arr[i];
                        String deviceName = (String)n.getName();
                        if (n.getValue() instanceof Attribute[]) {
                          buffer.append("[" + deviceName + "]");

                          Attribute items[] = (Attribute[])n.getValue(), n2;
                          boolean firstItem = true;
                          for (int j = 0; j < items.length; j++) {
                            n2 = items[j];
                            if (n2.getValue() instanceof String) {
                              // The comma goes before every item except the first, so one device
                              // with items a=1 and b=2 gives "[dev]a=1,b=2".
                              if (!firstItem) buffer.append(",");
                              buffer.append(StringUtil.escape((String)n2.getName()));
                              buffer.append('=');
                              buffer.append(StringUtil.escape((String)n2.getValue()));
                              firstItem = false;
                            }
                          }
                        }
                    }

                    return buffer.toString();
                }

            } else
            if (defaults == trueWindowsDefaults && (param.equals("preexperts") || param.equals("postexperts"))) {
                return getExpertsText(param);
            }

            // Reached by every other path, including the special paths when defaults is some other
            // table.
            result = getAdjustedValue(param);
        } catch (Exception ex) {
            // Without fallback the initial "" is kept, which is what addToTable relies on to skip
            // unstored settings.
            if (fallback) result = getDefaultValue(param);
        }

        return result;
    }

    public final String getString(String param, boolean fallback) { return getStringOrFallback(param, fallback); }

    /**
     * Writes the raw value at the path. When unavailable is set, a message is printed first and
     * the write still goes to the in-memory store.
     */
    public final void setString(String param, String value)
    {
        if (unavailable) System.out.println("Error: the necessary requirements are not available.");
        store.setValue(param, value);
    }

    /**
     * Stores the int as decimal text, so getInt can read it back.
     */
    public final void setInt(String param, int value)
    {
        if (unavailable) System.out.println("Error: the necessary requirements are not available.");
        String s = Integer.toString(value);
        store.setValue(param, s);
    }

    /**
     * Stores "yes" or "no", matching the style of the boolean defaults in the tables.
     */
    public final void setBoolean(String param, boolean value)
    {
        if (unavailable) System.out.println("Error: the necessary requirements are not available.");
        store.setValue(param, value ? "yes" : "no");
    }

    /**
     * Adds one stored setting to the table under the upper-cased last path segment. Example:
     * "connection/ipport" becomes key "IPPORT". Settings with no stored value or an empty one are
     * skipped, because fallback is off.
     */
    private void addToTable(Hashtable table, String param)
    {
        String value = getStringOrFallback(param, false);

        if (value.length() == 0) return;

        String key = StringUtil.lastSegment(param, '/');
        // When lastSegment gives null, the whole path is used as the key, upper-cased.
        if (key == null) key = param;
        table.put(key.toUpperCase(), value);
    }

    /**
     * Exports every path of the active defaults table and then every extra key. A later path whose
     * last segment matches an earlier one overwrites that entry in the Hashtable.
     */
    public final void fillTable(Hashtable table)
    {
        for (int i = 0; i < defaults.length; i += 2) addToTable(table, defaults[i]);
        for (int i = 0; i < extraKeys.length; i++) addToTable(table, extraKeys[i]);
    }

    /**
     * Chooses the startup mode: a non-empty computer name gives "pubapp", otherwise a non-empty
     * application name gives "app", otherwise "desktop". Null arguments throw
     * NullPointerException.
     */
    static String getSessionMode(String computername, String applicationname)
    {
        return computername.length() > 0 ? "pubapp" : ( applicationname.length() > 0 ? "app" : "desktop");

    }

    /**
     * In "pubapp" mode, the application name "all" (in any case) becomes "". Other names, and all
     * other modes, pass through unchanged.
     */
    static String normalizeAppName(String mode, String applicationname)
    {

        if (mode.equals("pubapp") && applicationname.equalsIgnoreCase("all")) {
            applicationname = "";
        }

        return applicationname;

    }

    /**
     * Maps proxy fields to {type, address}, where address is null whenever type is "no" or "auto".
     * Example: SOCKS "gw" version 4, port 1080, no HTTP proxy gives {"socks4",
     * joinServer("gw","1080")}.
     */
    static String[] buildProxySettings(String socksProxyAddress, int socksProxyVersion, int socksProxyPort, boolean useHttpProxy, String httpProxyServer, int httpProxyPort)
    {
        String type = "no", address = null;

        // The literal BROWSERSETTINGS in the SOCKS address, in any case, takes priority over the
        // HTTP proxy settings.
        if (socksProxyAddress.trim().equalsIgnoreCase("BROWSERSETTINGS")) {
            type = "auto";

        } else {

            // Without the HTTP flag, the SOCKS address decides. Version 4 maps to "socks4", and
            // any other version maps to "socks".
            if (!useHttpProxy) {
                if (socksProxyAddress.trim().length() > 0) {
                    type = (socksProxyVersion == 4 ? "socks4" : "socks");
                    address = joinServer(socksProxyAddress.trim(), Integer.toString(socksProxyPort));
                }

            } else {
                // An HTTP server starting with '*' gives "auto". A blank one leaves type "no".
                if (httpProxyServer.trim().startsWith("*")) {
                    type = "auto";
                } else {
                    if (httpProxyServer.trim().length() > 0) {
                        type = "http";
                        address = joinServer(httpProxyServer.trim(), Integer.toString(httpProxyPort));
                    }
                }
              }
        }

        return new String[] { type, address };
    }

    /**
     * Persists the store. An instance read from a stream throws instead of saving.
     */
    public final void save() throws Exception
    {
        if (unavailable) throw new Exception("the necessary requirements are not available");
        store.save();
    }

    /**
     * Returns the default of the first table path that ends with the lower-cased param, or "" when
     * no path matches. Example: "IPPORT" matches "connection/ipport" and returns "3389". Because
     * the match is by suffix, a short name can hit an earlier, longer path.
     */
    private String getDefaultValue(String param)
    {
        String s = "";
        for(int i = 0; i < defaults.length; i += 2)
            if (defaults[i].endsWith(param.toLowerCase()))
            {
                return defaults[i + 1];
            }

        return s;
    }

    /**
     * Builds a new configuration file from the public fields of a freshly created instance of the
     * named class. Fields are matched by position to a fixed table of upper-case names, each
     * recognised name is mapped to a store path, and the collected keys and values are saved at
     * ConfigFileName.
     */
    public static void writeClassConfig(String classname, String ConfigFileName)
        throws Exception
    {
        Class clazz = null;
        int i;
        // A name containing the platform separator is split at its last one: the directory before
        // it becomes the URLClassLoader root, and the text after it is the class name loaded from
        // there.
        if ((i = classname.lastIndexOf(File.separator)) != -1)
        {
            String name = classname.substring(i + 1);
            String location = classname.substring(0, i);
            URL myurl = FileSystem.getInstance().toUrl(new File(location));
            URLClassLoader myloader = new URLClassLoader(new URL[] {
                myurl
            });
            clazz = myloader.loadClass(name);
        }
        else
        {
            clazz = Class.forName(classname);
        }

        // newInstance needs an accessible no-argument constructor. Its failures are thrown to the
        // caller.
        Object instance = clazz.newInstance();
        Field fields[] = clazz.getFields();
        int additionalVectorSize = 0;
        // Sizes the key/value arrays. Each field gets one slot, plus one extra slot for every '='
        // or '|' in its string form, so that multi-entry fields such as experts lines and printer
        // parameters have room for several entries.
        for(i = 0; i < fields.length; i++)
            try
            {
                String data3 = fields[i].get(instance).toString();
                for(int y = 0; y < data3.length(); y++)
                    if (data3.charAt(y) == '=' || data3.charAt(y) == '|')
                        additionalVectorSize++;

            }
            catch(IllegalAccessException accexc)
            {
                System.out.println(accexc.toString());
            }

        String keys[] = new String[fields.length + additionalVectorSize];
        String values[] = new String[fields.length + additionalVectorSize];
        // Position table used by the loop below. Position i selects the field name to look up and
        // also the switch case that picks its store path, so the numbers in the switch must keep
        // matching this order.
        String fieldnames[] = new String[96];
        fieldnames[0] = "LBGATEWAY";
        fieldnames[1] = "IPADDRESS";
        fieldnames[2] = "IPPORT";
        fieldnames[3] = "USERID";
        fieldnames[4] = "PASSWORD";
        fieldnames[5] = "WIDTH";
        fieldnames[6] = "HEIGHT";
        fieldnames[7] = "AUTOCON";
        fieldnames[8] = "DOMAIN";
        fieldnames[9] = "WORKINGDIR";
        fieldnames[10] = "ALTSHELL";
        fieldnames[11] = "PRTFILE";
        fieldnames[12] = "EMU";
        fieldnames[13] = "BROADCAST";
        fieldnames[14] = "LIST";
        fieldnames[15] = "LISTFILE";
        fieldnames[16] = "KEYBOARD";
        fieldnames[17] = "SSL";
        fieldnames[18] = "CLIPBOARD";
        fieldnames[19] = "WINDOW";
        fieldnames[20] = "ADJUSTMENT";
        fieldnames[21] = "COMPRESSION";
        fieldnames[22] = "LISTAPP";
        fieldnames[23] = "GEOMX";
        fieldnames[24] = "GEOMY";
        fieldnames[25] = "AUTOMAPPRT";
        fieldnames[26] = "PRTMAXBAUD";
        fieldnames[27] = "QUEUE_EVENTS";
        fieldnames[28] = "MOUSEMOVES";
        fieldnames[29] = "COMPUTERNAME";
        fieldnames[30] = "SCREENRATIO";
        fieldnames[31] = "GATEPORT";
        fieldnames[32] = "SCREENRATIOX";
        fieldnames[33] = "SCREENRATIOY";
        fieldnames[34] = "HOTKEYS";
        fieldnames[35] = "AUTOLOGON";
        fieldnames[36] = "SESSIONWIDTH";
        fieldnames[37] = "SESSIONHEIGHT";
        fieldnames[38] = "GATELIST";
        fieldnames[39] = "USEACCOUNT";
        fieldnames[40] = "SOCKSPROXYADDRESS";
        fieldnames[41] = "SOCKSPROXYPORT";
        fieldnames[42] = "SOCKSPROXYVERSION";
        fieldnames[43] = "WSPAUTH";
        fieldnames[44] = "HOMEDIR";
        fieldnames[45] = "COLORDEPTH";
        fieldnames[46] = "HARDDISKCACHE";
        fieldnames[47] = "DISKCACHESIZE";
        fieldnames[48] = "CACHE0SIZE";
        fieldnames[49] = "CACHE1SIZE";
        fieldnames[50] = "CACHE2SIZE";
        fieldnames[51] = "DISKCACHEPATH";
        fieldnames[52] = "RDPSOUND";
        fieldnames[53] = "RDPSOUNDRATEMIN";
        fieldnames[54] = "RDPSOUNDRATEMAX";
        fieldnames[55] = "USEHTTPPROXY";
        fieldnames[56] = "HTTPPROXYADDRESS";
        fieldnames[57] = "HTTPPROXYPORT";
        fieldnames[58] = "DISABLEALTGR";
        fieldnames[59] = "SKIPWHEELMOUSEEVENTS";
        fieldnames[60] = "RDPSOUNDRATE";
        fieldnames[61] = "RDPSOUNDCHANNEL";
        fieldnames[62] = "OTHERS";
        fieldnames[63] = "DEFAULTPRINTER";
        fieldnames[64] = "USEMACKEYS";
        fieldnames[65] = "DISPLAYIP";
        fieldnames[66] = "HIDETASKBAR";
        fieldnames[67] = "CONNBAR";
        fieldnames[68] = "NOSHAREDEVIATION";
        fieldnames[69] = "ALLOWTHEMES";
        fieldnames[70] = "ALLOWBACKGROUND";
        fieldnames[71] = "ALLOWMENUANIM";
        fieldnames[72] = "ALLOWSHOWCONTENT";
        fieldnames[73] = "CONSOLESESSION";
        fieldnames[74] = "TWUSECLIENTSETTINGS";
        fieldnames[75] = "SESSIONSHARING";
        fieldnames[76] = "METERINGIP";
        fieldnames[77] = "METERINGPORT";
        fieldnames[78] = "VCFILENAMES";
        fieldnames[79] = "VCREADREG";
        fieldnames[80] = "METERINGTYPE";
        fieldnames[81] = "TWCREATEICONS";
        fieldnames[82] = "TWAPPLINFO";
        fieldnames[83] = "NATIVECLIPBOARD";
        fieldnames[84] = "SERVERCERTIFICATES";
        fieldnames[85] = "SSLDIR";
        fieldnames[86] = "SSLFILE";
        fieldnames[87] = "AUTOMAPDRV";
        fieldnames[88] = "WSP_SELECTION";
        fieldnames[89] = "SCREEN";
        fieldnames[90] = "ENABLEKEYPAD";
        fieldnames[91] = "KEYBOARDHOOK";
        fieldnames[92] = "KEYCOMBINATIONS";

        fieldnames[93] = "TWSHOWTRAYICONS";
        fieldnames[94] = "TWDRAWFRAMEONCLIENT";

        fieldnames[95] = "TWAM";

        int cont = 0;
        // The loop runs over fields.length indexes, so only that many leading names of the table
        // are tried. Each name is looked up with getDeclaredField on the class.
        for (i = 0; i < fields.length; i++)
        {
            String wtsclientValue = "";
            Field variable = null;
            try
            {
                variable = clazz.getDeclaredField(fieldnames[i]);
            }
            catch(Exception e)
            {
                System.out.println(" - exception getDeclaredField: " +e);
                // A name the class does not declare is reported and skipped.
                continue;
            }

            // Turns the position into a store path. Many cases build it from a group prefix plus
            // the lower-cased field name; for example, position 2 (IPPORT) gives
            // "connection/ipport". Positions without a case leave the path empty.
            switch (i)
            {
	    case 0:
            case 1:
            case 2:
            case 7:
                try
                {
                    wtsclientValue = "connection/" + variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 3:
            case 4:
            case 8:
	    // Position 39 (USEACCOUNT) produces "logon/useaccount" here; the boolean branch below
	    // renames it to "logon/singlesignon".
	    case 35: // autologon
	    case 39: // singlesignon
                try
                {
                    wtsclientValue = "logon/" + variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 9:
                wtsclientValue = "connection/startup/application/workingdir";
                break;

            case 10:
                wtsclientValue = "connection/startup/application/appname";
                break;

            case 22:
                wtsclientValue = "connection/startup/publishedapplication/pubappname";
                break;

            case 38:
                wtsclientValue = "connection/wsp/wspgatelist";
                break;

            // The loadbalancing group covers BROADCAST, LIST, LISTFILE and GATEPORT. LISTFILE is
            // later expanded into one serverurl entry per line.
            case 13:
            case 14:
            case 15:
            case 31:
                try
                {
                   wtsclientValue = "connection/loadbalancing/" + variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 16:
                wtsclientValue = "keyboard/keyboardlayout";
                break;

            case 11:
            case 25:
            case 26:
            case 63:
            case 87:
                try
                {
                   wtsclientValue = "resources/" + variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;


            // The rdpoptions group covers CLIPBOARD, COMPRESSION, QUEUE_EVENTS, MOUSEMOVES,
            // HARDDISKCACHE and DISKCACHESIZE. The clipboard value is rewritten in the boolean
            // branch.
            case 18:
            case 21:
            case 27:
            case 28:
            case 46:
            case 47:
                try
                {
                     wtsclientValue = "connection/rdpoptions/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 19:
            case 32:
            case 33:
            case 36:
            case 37:
            case 45:
  	    case 67:
  	    case 69:
  	    case 70:
  	    case 71:
  	    case 72:
  	    case 89:
                try
                {
                     wtsclientValue = "display/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 52:
            case 53:
            case 54:
            case 60:
            case 61:
                try
                {
                     wtsclientValue = "connection/audio/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 84:
            case 85:
            case 86:
                try
                {
                     wtsclientValue = "connection/security/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;


            case 40:
    	    case 41:
    	    case 42:
                try
                {
                     wtsclientValue = "connection/proxies/socksproxy/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 43:
            case 88:
                try
                {
                     wtsclientValue = "connection/wsp/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 55:
    	    case 56:
    	    case 57:
                try
                {
                     wtsclientValue = "connection/proxies/httpproxy/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 58:
  	    case 90:
  	    case 91:
  	    case 92:
                try
                {
                     wtsclientValue = "keyboard/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;

            case 62:
                wtsclientValue = "experts";
                break;

	    case 74:
	    case 93:
	    case 94:
	    case 95:
                try
                {
                    wtsclientValue = "connection/truewindows/"+ variable.getName().toLowerCase();
                }
                catch(Exception e)
                {
                    System.out.println("Error reading parameter: " + fieldnames[i]);
                    System.out.println(e);
                }
                break;
            }
            // An empty path means the position has no mapping, so the field contributes no entry.
            if(wtsclientValue.length() == 0) continue;
            Class classtype = variable.getType();
            try
            {
                // Dispatches on the field's declared type. int fields are written as decimal text,
                // boolean fields get the conversions below, and every other type is read as a
                // String.
                if(classtype == Integer.TYPE)
                {
                    String value = ((Integer)variable.get(instance)).toString();
                    keys[cont] = wtsclientValue;
                    values[cont] = value;
                    cont++;
                    continue;
                }
                if(classtype == Boolean.TYPE)
                {
                    boolean b1 = variable.getBoolean(instance);
                    String value;
                    // Position 0 (LBGATEWAY) does not write itself. It selects
                    // "connection/conntype": "wsp" when the flag is true, otherwise
                    // "loadbalancing" if LIST or BROADCAST is non-empty, otherwise "direct".
                    if(wtsclientValue.equalsIgnoreCase("connection/lbgateway"))
                    {
                        String LIST, BROADCAST;
                        try
                        {
                            LIST = (String)clazz.getDeclaredField(fieldnames[14]).get(instance);
                            BROADCAST = (String)clazz.getDeclaredField(fieldnames[13]).get(instance);
                        }
                        catch(Exception e)
                        {
                            System.out.println(e);
                            e.printStackTrace();
                            // If LIST or BROADCAST cannot be read as Strings, the gateway field is
                            // skipped entirely.
                            continue;
                        }
                        if(b1)
                        {
                            wtsclientValue = "connection/conntype";
                            value = "wsp";
                        } else
                        if(LIST.length() != 0)
                        {
                            wtsclientValue = "connection/conntype";
                            value = "loadbalancing";
                        } else
                        if(BROADCAST.length() != 0)
                        {
                            wtsclientValue = "connection/conntype";
                            value = "loadbalancing";
                        } else
                        {
                            wtsclientValue = "connection/conntype";
                            value = "direct";
                        }
                    } else
                    if(wtsclientValue.equalsIgnoreCase("logon/useaccount"))
                    {
                        // The boolean becomes "yes"/"no" under the single-sign-on path.
                        wtsclientValue = "logon/singlesignon";
                        if(b1)
                            value = "yes";
                        else
                            value = "no";
                    } else
                    if(wtsclientValue.equalsIgnoreCase("connection/rdpoptions/clipboard"))
                    {
                        // The clipboard becomes "0" when disabled. When enabled, it is "1", or "2"
                        // if NATIVECLIPBOARD (position 83) is also true. A failure reading that
                        // second field skips the clipboard entry.
                        if(b1)
                        {
                            boolean cb = false;
                            try
                            {
                                cb = clazz.getDeclaredField(fieldnames[83]).getBoolean(instance);
                            }
                            catch(Exception e)
                            {
                                System.out.println(e);
                                e.printStackTrace();
                                continue;
                            }
                            if(!cb)
                                value = "1";
                            else
                                value = "2";
                        } else
                        {
                            value = "0";
                        }
                    } else
                    if(b1)
                        value = "yes";
                    else
                        value = "no";
                    keys[cont] = wtsclientValue;
                    values[cont] = value;
                    cont++;
                    continue;
                }
                // Non-primitive fields are cast to String. Experts, list file and printer text are
                // expanded into several entries; all others are stored as one value.
                String data1 = (String)variable.get(instance);
                if(wtsclientValue.equalsIgnoreCase("experts") && data1.length() != 0)
                {
                        int idx = 0;
                        // Each line is split at its first '=', and the name part is lowercased
                        // under "experts/". A final line without '\n' is read as well.
                        if (!data1.endsWith("\n")) data1 = data1 + "\n";
                        while((idx = data1.indexOf("\n")) != -1)
                        {
                            String data6 = data1.substring(0, idx);
                            data1 = data1.substring(idx + 1);
                            // A trailing '\r' of a "\r\n" line end is removed. Lines without '='
                            // are skipped.
                            if (data6.endsWith("\r")) data6 = data6.substring(0, data6.length()-1);
                            if (data6.indexOf("=") == -1) continue;
                            String data10 = "experts/" + data6.substring(0, data6.indexOf("=")).toLowerCase();
                            String data11 = data6.substring(data6.indexOf("=") + 1);
                            // Each experts line takes one of the extra slots counted earlier for
                            // its '='.
                            keys[cont] = data10;
                            values[cont] = data11;
                            cont++;
                        }
                } else
                if(wtsclientValue.equalsIgnoreCase("connection/loadbalancing/listfile"))
                {
                        // Every line of the list file, including an empty line, becomes its own
                        // "serverurl" entry under the server list. An empty field produces no
                        // entry, since no '\n' is appended then.
                        int idx = 0;
                        if (data1.length() != 0 && !data1.endsWith("\n")) data1 = data1 + "\n";
                        while((idx = data1.indexOf("\n")) != -1)
                        {
                            String data6 = data1.substring(0, idx);
                            data1 = data1.substring(idx + 1);

                            wtsclientValue = "connection/loadbalancing/serverlist/serverurl";
                            String value = data6;
                            keys[cont] = wtsclientValue;
                            values[cont] = value;
                            cont++;
                        }

                }
                else
                if(wtsclientValue.equalsIgnoreCase("resources/prtfile") && data1.length() != 0)
                {
                    // Carriage returns are removed first, so sections and parameters are split on
                    // '\n' alone.
                    data1 = StringUtil.replace(data1, "\r", "");
		    
		    // Printer sections go under "resources/prtfile/devices", which is the subtree that
		    // getStringOrFallback reassembles into "[name]" text.
		    String parent = wtsclientValue+"/devices";
		    int c = 1;
                    int idx = 0;
                    // Each pass cuts one section from a '[' up to the next '['. Example:
                    // "[ABCD]\nspeed=9600\nraw\n[EFGH]\nx=1" first yields
                    // "[ABCD]\nspeed=9600\nraw"; the -1 drops the '\n' before the next header.
                    while ((idx = data1.indexOf("[")) != -1)
                    {
                      int idx2 = data1.indexOf("[", idx+1);
                      // For the last section a newline is appended and the cut point is the end.
                      // Together with idx2-1 below, this keeps all of the remaining text.
                      if (idx2 == -1) { data1 = data1 + "\n"; idx2 = data1.length(); }
                      String data6 = data1.substring(0, idx2-1);
                      data1 = data1.substring(idx2);

			// The node name is characters 1 to 3 of the section, lower-cased, plus a running
			// counter starting at 1. Example: "[ABCD]" as the first section gives "abc1".
			String dname = data6.substring(1, 4).toLowerCase() + Integer.toString(c++);
                        wtsclientValue = parent+"/"+dname;

                            // The first six characters, the bracketed header, are dropped, and the
                            // parameter lines are trimmed.
                            data6 = data6.substring(6).trim();
                            while(data6.length() > 0)
                            {
                                int separatorIndex = data6.indexOf("\n");
				int separatorLength = 0;
                                // On the last line there is no '\n'. The index moves to the final
                                // character and the length adds one, so the substring takes the
                                // whole line. Example: "raw" gives index 2, length 1, parameter
                                // "raw", and an empty remainder.
                                if (separatorIndex == -1) {
                                  separatorIndex = data6.length() - 1;
				  separatorLength = 1;
                                }
                                String parameter = data6.substring(0, separatorIndex+separatorLength);
                                data6 = data6.substring(separatorIndex+1);
				data6 = data6.trim();
				String p; 
				boolean with_ = false;
				if (parameter.indexOf("=") == -1) {
                                  p = parameter.trim();
				} else {
				  p = parameter.substring(0, parameter.indexOf("="));
				  with_ = true;
				}
                        	// A parameter named "16bit", in any case, gets a leading underscore,
                        	// giving "_16bit".
                        	if (p.toLowerCase().equalsIgnoreCase("16bit")) p = "_"+p;
				// A line without '=' is stored with the value " " under its trimmed name. A line
				// with '=' keeps the untrimmed text after its first '='.
				String v = with_ ? parameter.substring(parameter.indexOf("=")+1) : " ";

                                // Example key: "resources/prtfile/devices/abc1/speed" with value
                                // "9600".
                                keys[cont] = wtsclientValue+"/"+ p;
                                values[cont] = v;
				cont++;
                            }
                    }
                }
                else
                {
                    String keyvalue = data1;
                    keys[cont] = wtsclientValue;
                    values[cont] = keyvalue;
                    cont++;
                    continue;
                }
            }
            catch(IllegalArgumentException e)
            {
                System.out.println(" Error: " + e);
            }
            catch(IllegalAccessException e)
            {
                System.out.println(" Error: " + e);
            }
        }
        // A new store is created at ConfigFileName under the same root as the creating
        // constructor. All collected pairs are written and saved at once, so nothing is stored if
        // an exception escapes earlier.
        AbstractStore store = AudioBuffer.create(ConfigFileName, "wtsclient-configuration");
        store.setValues("wtsclient-configuration", keys, values);
        store.save();
    }

}
