package app.codec;

import hob.cuc.sec.HashDigest;
import ui.tools.BundleLoader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipInputStream;

/**
 * Manages download and installation of native libraries.
 * <p>
 * This class reads an XML description of the available native libraries and checks if they
 * are present. It also loads a library or installs it on demand.
 */
public final class NativeLibManager {

   static final byte[] magic = { 'h', 'o', 'b', 'w', 'e', 'b', 'r', 's' };
   private static String logComponent = "c_webresdl_mgr";
   private final String osName;
   private final String archName;
   private final String[] subOsNames;
   private final Hashtable hashCache = new Hashtable();
   private final Hashtable installedPaths = new Hashtable();
   private final String basePath;
   private final URL baseUrl;
   private final File baseDir;
   private File[] libraryDirs;
   private final Hashtable libraryDefs;
   private final Vector libraryEntries;
   private final HashDigest hashFactory;

   private static boolean isAlreadyLoaded(UnsatisfiedLinkError ex) {
      // The match depends on the wording of the JVM error message.
      if (ex.getMessage().indexOf("already loaded in another classloader") >= 0)
         return true;
      else
         return false;
   }

   public static void loadNativeLibrary(String fileName) {
	   if (Platform.isFreeBsd()) {
		   // on FreeBSD the library is loaded by name through java.library.path
		   File f = new File(fileName);
		   
		   FileSystem fs = FileSystem.getInstance();
		   //canonical file path
		   File cpath = fs.canonicalFile(new File(FileSystem.resolvePath(fileName, "."))).getParentFile();

		   boolean addToJavaLibPath = true;
		   
		   //parse property java.library.path
		   String pathProp = System.getProperty("java.library.path");
		   if (pathProp != null) {
			   StringTokenizer it = new StringTokenizer(pathProp, ":");
			   while (it.hasMoreTokens()) {
   					File lp = toDirectory(it.nextToken());
   					if (lp == null)
   						// we ignore invalid paths for now
   						continue;

   					// cpath is the canonical directory of the library file, compared here with each
   					// canonical directory on the path.
   					if (cpath.equals(lp)) {
   						// we already have this library dir in java.library.path
   						addToJavaLibPath = false;
   						break;
   					}
			   }
		   }
		   
		   //we may have to extend java.library.path
		   if (addToJavaLibPath) {
			   // The new directory goes first, so it is searched before the entries that were
			   // already there.
			   FileSystem.setProperty("java.library.path", cpath.getPath() + ":" + pathProp);
			   
			   // reset the cached search paths of the ClassLoader so the new path is used
	            try{
	                	 if (classLoaderClass == null)
	                		 classLoaderClass = loadClass("java.lang.ClassLoader");
	                	 // The cached system path array is cleared so the class loader rebuilds it
	                	 // from the changed property on the next load.
	                	 Field sysPathsField = classLoaderClass.getDeclaredField("sys_paths");
	                	 sysPathsField.setAccessible(true);
	                	 if (sysPathsField.get(null) instanceof String[]){
		                	 sysPathsField.set(null, null);
	                	 }
	            }catch(Exception e){
	                if (ChooserResources.log.isEnabled())
	                    ChooserResources.log.log(logComponent, "system_load", "failed to add library path to ClassLoader", e);
	            }
		   }
		   
		   //load the library
		   String libName = f.getName();
		   // Names such as libfoo.so become foo for System.loadLibrary; both markers are
		   // required before three characters are cut from both ends.
		   if (libName.startsWith("lib") && libName.endsWith(".so")) {
			   //strip off lib* and .so
			   libName = libName.substring(3);
			   libName = libName.substring(0, libName.length() - 3);
			   System.loadLibrary(libName);
		   } else {
			   System.load(fileName);
		   }
	   } else {		   
		   System.load(fileName);
	   }
   }

   /**
    * Creates a {@code NativeLibManager} for the specified Base URL and the subdirectory where libraries are
    * located.
    * 
    * @param baseUrl
    *           the Base URL used to retrieve a resource when running under Java Web Start or when
    *           the resource was not found in the class path
    * @param basePath
    *           the path prefix of the resources
    * @param defaultDirectory
    *           the directory where libraries are installed; the current directory if null
    * @param hashFactory
    *          the digest function used to check the file integrity
    */
   public NativeLibManager(URL baseUrl, String basePath, File defaultDirectory, HashDigest hashFactory) {
      // *** determine the OS ***
      String osName = "unknown", osVer;
      String[] subOsNames = { "unknown" };
      String archName = "unknown";

      if (defaultDirectory == null)
         defaultDirectory = new File(".");
      baseDir = defaultDirectory;
      this.baseUrl = baseUrl;
      this.basePath = basePath;
      this.hashFactory = hashFactory;
      libraryEntries = new Vector();
      libraryDefs = new Hashtable();
      
      osVer = System.getProperty("os.version").toLowerCase();
      if (Platform.isWindows()) {
         osName = "win";
         if (Platform.isWindowsVista()) {
            subOsNames = new String[] { "winvista", "winnt", "win9x" };
         } else if (Platform.isWindowsNt()) {
            subOsNames = new String[] { "winnt", "win9x" };
         } else if (Platform.isWindows9x()) {
            subOsNames = new String[] { "win9x" };
         }
      } else if (Platform.isLinux()) {

         /*
          * From kernel 2.6 on we search two version folders, from 2.4 on one version folder,
          * otherwise none.
          */
         osName = "linux";
         int vInt = Platform.parseVersion(osVer);

         // The thresholds are packed version numbers from Platform.parseVersion, as the trailing
         // comments show; each subOs list is ordered from most to least specific.
         if (vInt >= 33947648) { // 2.6
            subOsNames = new String[] { "linux26", "linux24" };
         } else if (vInt >= 33816576) { // 2.4
            subOsNames = new String[] { "linux24" };
         }
      } else if (Platform.isMac()) {
         osName = "mac";
         int vInt = Platform.parseVersion(osVer);
         if (vInt >= 167772160) { // 10.0
            subOsNames = new String[] { "macos10", "macos9" };
         } else if (vInt >= 150994944) { // 9.0
            subOsNames = new String[] { "macos9" };
         }
      } else if (Platform.isAix()) {
         osName = "aix";
      } else if (Platform.isSolaris()) {
         osName = "solaris";
         int vInt = Platform.parseVersion(osVer);
         if (vInt >= 84541440) { // 5.10
            subOsNames = new String[] { "solaris10", "solaris9" };
         } else if (vInt >= 84475904) { // 5.9
            subOsNames = new String[] { "solaris9" };
         }
      } else if (Platform.isHpUx()) {
         osName = "hpux";
      } else if (Platform.isFreeBsd()) {
         osName = "freebsd";
      }

      // *** determine the architecture ***
      if (Platform.isX86())
         archName = "x86";
      else if (Platform.isX64())
         archName = "x64";
      else if (Platform.isIa64())
         archName = "ia64";
      else if (Platform.isSparc())
         archName = "sparc";
      else if (Platform.isSparc64())
         archName = "sparc64";
      else if (Platform.isPpc())
         archName = "ppc";
      else if (Platform.isPpc64())
         archName = "ppc64";
      else if (Platform.isParisc())
         archName = "parisc";
      else if (Platform.isParisc64())
         archName = "parisc64";

      this.osName = osName;
      this.subOsNames = subOsNames;
      this.archName = archName;
   }

   
   //===============================================
   // File Operations
   //===============================================

   /** Opens a resource at path {@code source}. */
   private InputStream resolveResource(String source) throws Exception {
      InputStream is;
      // Outside Java Web Start the class path is tried first and baseUrl is the fallback; under
      // Web Start only baseUrl is used.
      if (BundleLoader.webStart == false) {
         is = getClass().getResourceAsStream("/" + source);
         if (is != null)
            return is;
         if (baseUrl == null)
            throw new FileNotFoundException("failed to load resource /" + source);
      } else if (baseUrl == null)
         throw new IOException("JWS without URL, failed to load resource /" + source);
      URL url = baseUrl;
      url = FileSystem.getInstance().resolveUrl(url, source);
      try {
         is = url.openStream();
      } catch (IOException ex) {
         // Every open failure is reported as FileNotFoundException, so callers can treat it as a
         // missing resource.
         throw new FileNotFoundException(ex.getMessage());
      }
      return is;
   }

   public final InputStream openResource(String source) throws Exception{
      return resolveResource(source);
   }

   /** Tries to open a resource at path {@code source}. */
   private InputStream tryOpenResource(String source) {
      try {
         return resolveResource(source);
      } catch (Exception ex) {
         if (ChooserResources.log.isEnabled())
            ChooserResources.log.log(logComponent, "load_resource", "failed to load resource " + source, ex);
         return null;
      }
   }

   public final void loadManifest(String fileName) throws Exception {
      InputStream in;

      if ((in = tryOpenResource(basePath + "/" + fileName)) == null)
         throw new FileNotFoundException("Could not load XML file '" + fileName + "'");
      parseXml(in);
   }

   final Vector getLibraryEntries() {
      return libraryEntries;
   }

   /**
    * Checks whether a library is present and its dependencies are available, and registers it if so.
    * 
    * @param key
    *           the key of this entry
    * @param fileName
    *           the library binary, relative to the install directory, with '/' as separator
    * @param os
    *           the OS name the library runs on ('linux', 'mac')
    * @param subOs
    *           the version tag of the OS this library runs on or null for all versions
    * @param arch
    *           the architecture the library runs on ('x86', 'ppc')
    * @return true if the library exists and its dependencies are available
    */
   public final boolean registerLibrary(String key, String fileName, String os, String subOs, String arch) {
      return registerLibraryWithDeps(key, fileName.replace('/', File.separatorChar), os, subOs, arch, null);
   }
   
   public final boolean registerLibraryWithDeps(String key, String fileName, String os, String subOs, String arch, String deps) {

      File libFile = new File(baseDir,fileName);
      if (!libFile.exists())
         return false;
      String libPath = libFile.getAbsolutePath();

      // Entry layout: 0 os, 1 subos, 2 arch, 3 deps tag, 4 dependency list, 5 key, 6 file, 7 zip
      // resource, 8 install name, 9 expected hash.
      String[] lib = new String[10];
      lib[0] = os;
      lib[1] = subOs;
      lib[2] = arch;
      lib[4] = deps;
      lib[5] = key;
      lib[6] = libPath;
      if (!checkDependencies(lib, false))
         return false;
      if (deps != null)
         System.out.println("All dependencies are available for library " + fileName);
      // Only the path is recorded; checkDependencies has already stored the entry in libraryDefs.
      installedPaths.put(key, libPath);
      return true;
   }

   public final String getInstalledPath(String key) {
      return (String) installedPaths.get(key);
   }

   /**
    * Quiet download of a library. It only downloads a native library without throwing an IOException
    * on failure, e.g. because of permission problems or an entry in the XML file is missing.
    * 
    * @param key
    *           the XML key of this library
    * @return the path of the downloaded library or null if the library could not be downloaded
    */
   public final String installQuietly(String key) {
      try {
         return doInstall(key, true, false);
      } catch (IOException ex) {
         if (ChooserResources.log.isEnabled())
            ChooserResources.log.log(logComponent, "install_lib", "failed to install library (key=" + key + ")", ex);
         return null;
      }
   }

   /**
    * Installs a library described in the XML file to the default directory, unless a copy with the
    * expected hash is already present.
    * 
    * @param key
    *           the XML key of this library
    * @param fallback
    *           allow trying numbered alternative file names if the first one cannot be used
    * @return the absolute path of the installed file
    * @throws IOException
    *            some entry in the XML file is missing, or an exception is caught during file retrieval
    *            or file installation
    */
   public final String install(String key, boolean fallback) throws IOException {
      return doInstall(key, fallback, false);
   }

   /** The implementation of {@link #install}, {@link #installQuietly} and {@link #installAndLoad}. */
   private String doInstall(String key, boolean fallback, boolean load) throws IOException {
      String[] lib;
      File FILE;
      String fdest = null;

      if ((lib = (String[]) libraryDefs.get(key)) == null)
         return null;

      // the downloaded library binary
      ExposedByteStream tempFile = null;
      // the digest of the downloaded binary
      byte[] digest = null;
      // Use the path defined in the xml file for installing the library
      if (lib[8] != null) {
         File target = new File(lib[8]);
         FILE = new File(baseDir,lib[8]);
         // checking that the library to download is in the right directory
         String canonicalDir = baseDir.getCanonicalPath();
         String fileCanonicalPath = FILE.getCanonicalPath().toString();
         String dirPrefix = canonicalDir.endsWith(File.separator) ? canonicalDir : canonicalDir + File.separator;
         // The canonical path must lie inside the canonical base directory; the trailing separator
         // keeps a sibling such as base2 from matching the prefix base.
         if (!fileCanonicalPath.startsWith(dirPrefix)) {
            if (ChooserResources.log.isEnabled())
               ChooserResources.log.log(logComponent, "install_library", "the directory for file '" + fileCanonicalPath + "' is forbidden");
            // replacing potential path traversal with a simple name
            FILE = new File(baseDir, target.getName());
         }
      } else {
         File target = new File(lib[6].replace('/', File.separatorChar));
         // the global path of this library
         FILE = new File(baseDir, target.getName());
      }
      fdest = FILE.getAbsolutePath();

      File existingFile ;
      // we try to detect a potential already installed library
      if ((existingFile = findInstalled(lib, fdest, load)) != null) {
         // we found a file containing the trusted library
         String existingFileAbsPath = existingFile.getAbsolutePath();
         installedPaths.put(key, existingFileAbsPath);
         return existingFileAbsPath;
      }

      String[] urls = new String[1];
      urls[0] = lib[7];

      // Only one resource name is ever tried; an empty or missing name leaves tempFile null and
      // leads to FileNotFoundException.
      for (int i = 0; i < urls.length; i++) {
         String entryName = urls[0];
         if (entryName == null || entryName.equals("")) {
            continue;
         }

         InputStream in;
         String source = basePath + "/libraries/" + entryName;
         if ((in = tryOpenResource(source)) != null) {
            try {

               ExposedByteStream buffer = new ExposedByteStream();
               digest = downloadAndVerify(in, buffer, hashFactory.create());
               // Besides the hash stored in the package header, the binary must also match the
               // manifest hash when the manifest gives one.
               if (lib[9] != null && !matchesDigest(digest, lib[9]))
                  throw new IOException("downloaded library does not match the manifest hash");
               tempFile = buffer;
               break;

            } catch (IOException ex) {
               if (ChooserResources.log.isEnabled())
                  ChooserResources.log.log(logComponent, "install_library", "download of resource '" + source
                     + "' failed", ex);
               // On a failed download only the stream is closed; tempFile stays null so the loop
               // below is never reached with partial data.
               in.close();
            }
         }
      }

      // no appropriate resource found
      if (tempFile == null) {
         throw new FileNotFoundException("No resource available");
      }

      // split name for numbered alternatives
      String basename = FILE.getName();
      int posFF = fdest.lastIndexOf(".");
      String prefix, suffix;
      if (basename != null && posFF != -1 && basename.lastIndexOf(".") != -1) {
         prefix = fdest.substring(0, posFF);
         suffix = fdest.substring(posFF);
      } else {
         prefix = fdest;
         suffix = "";
      }

      for (int i = 0; i < 10; i++) {
         boolean done = false;

         if (i > 0) {
            // append number to file name
            fdest = prefix + (i + 1) + suffix;
            FILE = new File(fdest);
         }

         if (FILE.exists()) {
            // compare file contents with the downloaded binary
            try {
               FileInputStream fin = new FileInputStream(FILE);
               ByteArrayInputStream bin = new ByteArrayInputStream(tempFile.getBuffer(), 0, tempFile.size());
               try {
                  // An existing file with identical bytes counts as installed and is not
                  // rewritten.
                  if (FileSystem.streamsEqual(fin, bin))
                     done = true;
               } finally {
                  fin.close();
                  bin.close();
               }
            } catch (IOException ex) {
               if (ChooserResources.log.isEnabled())
                  ChooserResources.log.log(logComponent, "install_library", "file compare failed (existing='" + FILE
                     + "')", ex);
            }
         }
         // check cached hash of this file (-1: no differing byte)
         byte[] old;
         // A cached digest equal to the downloaded one also counts as installed and skips the
         // write.
         if ((old = (byte[]) hashCache.get(fdest)) != null && digest != null
            && old.length == digest.length
            && StringUtil.compareBytes(old, 0, old.length, digest, 0, digest.length) == -1)
            done = true;

         if (done == false) {
            baseDir.mkdirs();
            try {
               FileOutputStream fos = new FileOutputStream(FILE);
               tempFile.writeTo(fos);
               fos.close();
               done = true;
            } catch (IOException ex) {
               if (ChooserResources.log.isEnabled())
                  ChooserResources.log.log(logComponent, "install_library", "could not install file to '" + FILE + "'", ex);
               // A write failure, for example because the file is locked or in use, moves on to
               // the next numbered name even when fallback is false.
               continue;
            }
         }

         if (done) {
            boolean alreadyLoaded = false;
            if (load) {
               try {
                  loadNativeLibrary(FILE.getAbsolutePath());
               } catch (UnsatisfiedLinkError ex) {
                  // When another class loader holds this file, the next numbered name is tried;
                  // the file stays on disk but is not registered.
                  if (isAlreadyLoaded(ex)) {
                     // try the next numbered file
                     alreadyLoaded = true;
                  } else
                     throw ex;
               }
            }

            if (!alreadyLoaded) {
               if (fdest != null) {
                  // register this lib as installed
                  if (digest != null)
                     hashCache.put(fdest, digest);
                  installedPaths.put(key, fdest);
               }
               return fdest;
            }
         }
         // Without fallback the first name that cannot be used ends the attempt with null.
         if (fallback == false)
            return null;
      }

      return null;
   }

   public final String installAndLoad(String key) throws IOException {
      return doInstall(key, true, true);
   }

   /** Compares a digest with a hex encoded expected hash (-1: no differing byte). */
   private static boolean matchesDigest(byte[] digest, String hex) {
      try {
         byte[] expected = StringUtil.hexToBytes(hex);
         return expected.length == digest.length
            && StringUtil.compareBytes(digest, 0, digest.length, expected, 0, expected.length) == -1;
      } catch (IllegalArgumentException ex) {
         return false;
      }
   }
   
   //===============================================
   // Filesystem Dependencies
   //===============================================

   /**
    * Tries to locate an installed native library
    * 
    * @param lib
    *           the XML data for a native library; lib[9] holds the expected hash
    * @param fname
    *           the library name without any supplementary number
    * @param load
    *           tries to load the library into the JVM if it has been found
    * @return the found library file whose hash matches, or null
    */
   private File findInstalled(String[] lib, String fname, boolean load) {
      // get rid of non-trusted libraries
      if (lib[9] == null)
         return null;
      File current = new File(fname);

      // split name
      String basename = current.getName();

      // The extension split uses the last dot in the full path, but only when the file name itself
      // contains a dot; otherwise a dot in a directory name would split the path in the wrong
      // place.
      int posFF = fname.lastIndexOf(".");
      String prefix, suffix;
      if (basename != null && posFF != -1 && basename.lastIndexOf(".") != -1) {
         prefix = fname.substring(0, posFF);
         suffix = fname.substring(posFF);
      } else {
         // current does not contain a file extension or is null
         prefix = fname;
         suffix = "";
      }

      byte[] oka;
      try {
         oka = StringUtil.hexToBytes(lib[9]);
         // we do not tolerate another length than the possible length of digest for now
         if (oka.length != hashFactory.digestLength()){
            // Clearing lib[9] changes the shared entry in libraryDefs, so later calls skip the
            // hash check and findInstalled returns null at once.
            lib[9] = null;
            return null;
         }
      } catch (IllegalArgumentException ex) {
         if (ChooserResources.log.isEnabled())
            ChooserResources.log.log(logComponent, "find_installed_library", "bad hash format '" + lib[9] + "'", ex);
         // forget current hash from now on
         lib[9] = null;
         return null;
      }

      HashDigest hash = hashFactory.create();
      // try installed names in increasing order
      for (int i = 0; i < 10; i++) {

         if (i > 0) {
            fname = prefix + (i + 1) + suffix;
            current = new File(fname);
         }

         byte[] act;
         // file exists, check hash
         if (current.exists()) {
            // Hashes are cached by absolute path, so each numbered file is hashed from disk at
            // most once per manager.
            if ((act = (byte[]) hashCache.get(fname)) == null) {
               try {
                  FileInputStream fin = new FileInputStream(current);
                  try {
                     hash.reset();
                     hash.updateFrom(fin);
                     act = hash.digest();
                  } finally {
                     fin.close();
                  }
               } catch (IOException ex) {
                  if (ChooserResources.log.isEnabled())
                     ChooserResources.log.log(logComponent, "find_installed_library", "failed to build hash from file '"
                        + current + "'", ex);
                  continue;
               }
               hashCache.put(fname, act);
            }

            // -1: no differing byte
            if (StringUtil.compareBytes(act, 0, oka, 0, act.length) == -1) {
               if (load) {
                  try {
                     loadNativeLibrary(current.getAbsolutePath());
                  } catch (UnsatisfiedLinkError ex) {
                     // Another class loader already holds this file, so the next numbered copy may
                     // still be loadable in this one.
                     if (isAlreadyLoaded(ex)) {
                        // try the next numbered file
                        continue;
                     } else {
                        throw ex;
                     }
                  }
               }
               return current;
            }
         }
      }

      return null;
   }

   /**
    * Returns the canonical directory for a path, or null if it is no directory.
    */
   private static File toDirectory(String path) {
      File f = new File(path.trim());
      if (f.isDirectory()) {
         try {
            return new File(f.getCanonicalPath());
         } catch (IOException ex) {
            return null;
         }
      }
      return null;
   }

   /**
    * Add each directory listed in a path to the same vector.
    * 
    * @param path
    *           a colon-separated list of directories
    * @param vec
    *           the vector to hold the disctinct {@link File} objects for those directories
    */
   private static void addSearchPath(String path, Vector vec) {
      if (path == null)
         return;
      StringTokenizer tok = new StringTokenizer(path, ":");
      while (tok.hasMoreTokens()) {
         File tmp;
         if ((tmp = toDirectory(tok.nextToken())) != null) {
            if (!vec.contains(tmp))
               vec.addElement(tmp);
         }
      }
   }


   /**
    * Adds all paths listed in a ld.so.conf file to a vector. Follows include directives.
    * 
    * @param confFile
    *           the ld.so.conf config file to parse
    * @param vec
    *           a vector to hold all directories defined in the config file
    * @param visited
    *           a hashtable of all configuration files already visited to prevent infinite recursion
    */
   private static void parseLdConf(File confFile, Vector vec, Hashtable visited) {
      if (!confFile.isFile())
         return;
      // put returns the earlier value, so a file seen before, including one reached through an
      // include cycle, is skipped.
      if (visited.put(confFile, Boolean.TRUE) != null)
         return;
      try {
         String data = new String(FileSystem.readBytes(confFile));
         StringTokenizer tok = new StringTokenizer(data, "\r\n");
         while (tok.hasMoreTokens()) {
            File tmp;
            String token = tok.nextToken();
            if (!token.startsWith("#")) {
               if (token.startsWith("include ")) {
                  // Eight characters are the length of "include "; the rest is a pattern resolved
                  // against the directory of this conf file.
                  token = token.substring(8).trim();
                  File parent = new File(confFile.getParent());

                  Vector incFiles = new Vector();
                  FileSystem.collectIncludes(parent, token, incFiles);
                  int len = incFiles.size();
                  for (int i = 0; i < len; i++)
                     parseLdConf((File) incFiles.elementAt(i), vec, visited);
               } else if ((tmp = toDirectory(token)) != null) {
                  if (!vec.contains(tmp))
                     vec.addElement(tmp);
               }
            }
         }
      } catch (IOException ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Retrieves the directories where native libraries of the system may be located.
    * 
    * @return an array of {@link File} objects that are disctinct directories containing the native
    *         libraries
    */
   private synchronized File[] getLibraryDirs() {
      // The directory list is built once; later changes to environment or properties are not
      // picked up.
      if (libraryDirs != null)
         return libraryDirs;

      Vector vec = new Vector();

      if (Platform.isUnix()) {

         File tmp;
         // standard libdirs
         if ((tmp = toDirectory("/lib")) != null)
            vec.addElement(tmp);
         if ((tmp = toDirectory("/usr/lib")) != null)
            vec.addElement(tmp);
         if ((tmp = toDirectory("/usr/local/lib")) != null)
            vec.addElement(tmp);

         // paths defined in environment variables and properties
         try {
            addSearchPath(System.getenv("LD_LIBRARY_PATH"), vec);
         } catch (Throwable t) {
            StringUtil.logThrowable(t);
         }
         addSearchPath(System.getProperty("java.library.path"), vec);

         // path defined in ld.so.conf
         if (osName.equals("linux")) {
                File confFile = new File("/etc/ld.so.conf");
               parseLdConf(confFile, vec, new Hashtable());
         }
      }

      File[] result = new File[vec.size()];
      vec.copyInto(result);
      // interlocked with synchronized to avoid using an invalid reference
      // even if more than one thread executes this method
      return libraryDirs = result;
   }

   /**
    * Concatenates the given file paths to a new path.
    * 
    * @param path
    *           should denote a directory
    * @param file
    *           if null, {@code path} is returned unchanged
    * @return the created path
    */
   private static String joinPath(String path, String file) {
      if (file == null)
         return path;
      if (path.length() > 0 && path.endsWith("/") == false)
         path += "/";
      return path + file;
   }

   /**
    * Checks whether a library entry matches the current OS, OS version and architecture and whether
    * its listed system dependencies can be found; if so, it is stored in the library table unless an
    * entry with a better matching OS version is already there.
    */
   private boolean checkDependencies(String[] lib, boolean checkdepsinfilesystem) {
      int i;
      String key = lib[5];

      if (lib[5] == null)
         return false;

      // get required main os
      if (lib[0] == null)
         return false;
      if (lib[0].equals(osName) == false)
         return false;

      // get required version of os
      String[] subOsList = subOsNames;
      // An entry without subOs gets priority 1; a match at list position i gets 2*i, so position
      // 0, the most specific tag, gives 0 and ranks best.
      int pri = 1;

      if (lib[1] != null) {
         if ((i = StringUtil.indexOf(subOsList, lib[1])) < 0) // no match
            return false;
         else
            pri = (i << 1);
      }

      // get architecture
      if (lib[2] == null)
         return false;
      if (lib[2].equals(archName) == false)
         return false;

      
      String deps = lib[4];
      
      if (deps != null)
      {
          String[] splitDeps = StringUtil.split(deps, ',');
          File[] libPaths = getLibraryDirs();
   
          for (i = 0; i < splitDeps.length; i++) {
              String searchedLib = splitDeps[i].trim();
              if (searchedLib.length() == 0)
                  continue;
              File f;
              // An absolute dependency must exist as a file; a relative one must be found in one
              // of the library directories.
              if (searchedLib.startsWith(File.separator)) {
                  f = new File(searchedLib);
                  if (f.isFile())
                      continue;
              } else {
                  boolean found = false;
                  for (int k = 0; k < libPaths.length; k++) {
                      f = libPaths[k];
                      if (f.isFile()) {
                          // plain files in the search path are not matched
                          continue;
                      } else if (new File(f, searchedLib).isFile() == false) {
                          continue;
                      }
                      found = true;
                      break;
                  }
                  if (found == true)
                      continue;
              }
   
              // reached only if not found
              String desc;
              if (checkdepsinfilesystem)
                  desc = joinPath(joinPath(joinPath(joinPath("", lib[0]), lib[1]), lib[2]), lib[3]);
              else
                  desc = lib[6];
              if (checkdepsinfilesystem)
                  desc = lib[5] + "(" + desc + ")";
              System.out.println("Unresolved dependencies for library " + desc + " (system library " + searchedLib
                      + " could not be found).");
              return false;
          }
      }      

      // check for an already registered entry
      String[] other = (String[]) libraryDefs.get(key);
      if (other != null) {
         // get version of os
         String tmp = other[1];
         int osLevel = 1;
         if (tmp != null)
            osLevel = StringUtil.indexOf(subOsList, tmp, Integer.MAX_VALUE) << 1;
         // A lower level means a more specific match, so an already stored entry with a lower
         // level wins and the new one is dropped.
         if (osLevel < pri)
            return false;
      }

      // store property
      libraryDefs.put(key, lib);
      return true;
   }

   private void parseLibraries(XmlNode libraries, String[] lib) {
      String type, key;
      XmlNode node;

      for (int i = 0, len = libraries.children.size(); i < len; i++) {
         node = libraries.getChild(i);

         // get attribute "type"
         if ((type = node.getAttribute("type")) == null)
            type = "";

         key = node.name;
         // Each child gets its own copy, so attributes set in one branch do not leak into sibling
         // branches.
         String[] entry = lib.clone();

         if (type.equals("os")) {
            entry[0] = key;
         } else if (type.equals("subos")) {
            entry[1] = key;
         } else if (type.equals("arch")) {
            entry[2] = key;
         } else if (type.equals("deps")) {
            entry[3] = key;
         } else if (type.equals("key")) {
            // parse type of nodes
            entry[5] = key;
            for (int j = 0; j < node.children.size(); j++) {
               XmlNode snode = node.getChild(j);
               String tagname=snode.name;
               if(tagname.equals("file"))
                  entry[6] = snode.text;
               else if(tagname.equals("resource.zip"))
                 entry[7] = snode.text;
               else if(tagname.equals("resource.name"))
                 entry[8] = snode.text;
               else if(tagname.equals("dependencies"))
                  entry[4] = snode.text;
               else if(tagname.equals("resource.md5"))
                  entry[9] = snode.text;
            }

            libraryEntries.addElement(entry);
            // The entry is listed even when its OS, architecture or dependencies do not fit; only
            // fitting entries reach libraryDefs.
            checkDependencies(entry, true);
            continue;
         }

         // recursion into the child sections
         parseLibraries(node, entry);
      }
   }

   public final void parseXml(InputStream in) throws Exception {
      XmlStore db = new XmlStore();
      db.load(in);
      XmlNode root = db.getRoot();
      String s;
      if (!("webres".equals(s = root.name)))
         throw new Exception("wrong root section '" + s + "'");

      // parse body
      XmlNode node;
      // This empty template is cloned by parseLibraries before any field is set, so it is never
      // changed.
      String[] lib = new String[10];
      for (int i = 0, len = root.children.size(); i < len; i++) {
         node = root.getChild(i);
         s = node.name;
         if ("libraries".equals(s)) {
            parseLibraries(node, lib);
         } else {
            if (ChooserResources.log.isEnabled())
               ChooserResources.log.log(logComponent, "parse_xml", "unsupported section " + s);
         }
      }
   }

   /**
    * Reads a packaged library: checks the magic header and version, writes the first zip entry to
    * {@code out} and verifies its hash against the one stored in the header.
    * 
    * @return the computed hash
    */
   static byte[] downloadAndVerify(InputStream in, OutputStream out, HashDigest hash) throws IOException {
      byte[] buffer = new byte[1024];

      // check for magic header (-1: no differing byte)
      FileSystem.readFully(in, buffer, 0, magic.length);
      // Any differing byte in the first eight bytes rejects the stream before the version block is
      // read.
      if (StringUtil.compareBytes(buffer, 0, magic.length, magic, 0, magic.length) != -1) {
         throw new IOException("wrong header name");
      }

      // check version information
      FileSystem.readFully(in, buffer, 0, 8);
      // The 8-byte version block holds the file format version at offset 0, the jar version at
      // offset 2 and the hash length at offset 6.
      int fileversion = ByteChunk.readUnsigned(buffer, 0, 8);
      int jarversion = ByteChunk.readUnsigned(buffer, 2, 8);
      int hashlength = ByteChunk.readUnsigned(buffer, 6, 8);

      if (fileversion != 0)
         throw new IOException("unsupported file format");
      if (jarversion > 256)
         throw new IOException("unsupported file version");

      // The header decides the hash length, and the loop below compares it with the length of the
      // computed digest before any byte comparison.
      byte[] oldhash = new byte[hashlength];
      FileSystem.readFully(in, oldhash, 0, hashlength);
      FileSystem.readFully(in, buffer, 0, 4);
      int jarsize = ByteChunk.readInt(buffer, 0, 4);

      // read the zip data into memory unless it is exactly the rest of the stream
      InputStream instream = in;
      // When the declared size equals the bytes still available, the zip is read straight from the
      // source stream; otherwise exactly jarsize bytes are buffered so trailing data does not
      // reach the zip reader.
      if (jarsize != in.available()) {
         byte[] jardata = new byte[jarsize];
         FileSystem.readFully(in, jardata, 0, jarsize);
         instream = new ByteArrayInputStream(jardata);
      }

      // now process zip data
      ZipInputStream zin = new ZipInputStream(instream);
      if (zin.getNextEntry() == null) {
         zin.close();
         throw new FileNotFoundException("no entry in zip file");
      }

      // process entry by reading the data from the zip, updating the hash and writing it to the
      // output stream
      int len;
      byte hashValue[];

      hash.reset();
      // The zip stream returns -1 only at the end of the entry, so the loop ends there; a read of
      // zero bytes adds nothing to the hash and writes nothing.
      while ((len = zin.read(buffer, 0, 1024)) >= 0) {
         if (len > 0) {
            hash.update(buffer, 0, len);
         }
         out.write(buffer, 0, len);
      }
      hashValue = hash.digest();

      // The lengths are compared first because compareBytes below runs over hashlength bytes of
      // both arrays.
      if (hashValue.length != oldhash.length)
         throw new IOException("the hashes have a different length");
      if (StringUtil.compareBytes(hashValue, 0, oldhash, 0, hashlength) != -1)
         throw new IOException("wrong hash");

      // close the source stream
      if (zin != in) {
         in.close();
      }

      return hashValue;
   }

   private static Class classLoaderClass;
   private static Class loadClass(String name){
	   try {
		   return Class.forName(name);
	   } catch (ClassNotFoundException e) {
		   throw new NoClassDefFoundError(e.getMessage());
	   }
   }
}
