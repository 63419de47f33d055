package app.codec;

import hob.cuc.sec.Digest;
import hob.cuc.sec.HashDigest;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * File, stream and socket helpers. The instance side is the c_iotools13..16 chain, which
 * implements the abstract members; getInstance() returns the most capable one, c_iotools16.
 * The defaults below are what a layer gives when a later one does not override it.
 */
public abstract class FileSystem
{
	/** Files in File.compareTo order (the platform's path order). */
	public static final Comparator naturalOrder = new NaturalOrderComparator();
	/** Files by name only. */
	public static final Comparator NAME_ORDER = new FileNameComparator(naturalOrder);
	public static final Comparator fileOrder = naturalOrder;

	private static final FileSystem instance = new c_iotools16();

	public static FileSystem getInstance()
	{
		return instance;
	}

	// ---- implemented by the c_iotools chain

	/** Locks file; see c_iotools14.lockFile. */
	public abstract Object lockFile(File file, String osName, int timeout) throws IOException;

	public abstract void unlockFile(Object handle);

	public abstract Socket connectSocket(InetAddress host, int port, int timeout, int rcvBuf)
		throws IOException;

	public abstract String hostNameOf(InetAddress address);

	public abstract URL toUrl(File file) throws MalformedURLException;

	public abstract URL resolveUrl(URL context, String spec) throws Exception;

	public long nanoTime()
	{
		return System.currentTimeMillis() * 1000000L;
	}

	/** Hook told how long each connectSocket took, in nanoseconds. */
	public void reportConnectTime(long nanos)
	{
	}

	/** 0 big-endian, 1 little-endian, -1 unknown. */
	public int endianness()
	{
		return -1;
	}

	/** A unique id, or null where the layer has none. */
	public String newUuid()
	{
		return null;
	}

	/** -1 when unknown. */
	public long totalSpace(File file)
	{
		return -1L;
	}

	/** -1 when unknown. */
	public long freeSpace(File file)
	{
		return -1L;
	}

	/** 1 done, 0 failed, -1 not supported. */
	public int setWritable(File file, boolean writable, boolean ownerOnly)
	{
		return -1;
	}

	// ---- instance members under the names callers use

	public final Object lock(File file, String suffix, int timeout) throws IOException
	{
		return lockFile(file, suffix, timeout);
	}

	public final Object claimFile(File file, String suffix, int timeout) throws IOException
	{
		return lockFile(file, suffix, timeout);
	}

	public final void unlock(Object handle)
	{
		unlockFile(handle);
	}

	public final void releaseFile(Object handle)
	{
		unlockFile(handle);
	}

	public final Socket openSocket(InetAddress host, int port, int timeout, int rcvBuf)
		throws IOException
	{
		return connectSocket(host, port, timeout, rcvBuf);
	}

	public final URL resolve(URL context, String spec) throws Exception
	{
		return resolveUrl(context, spec);
	}

	public final long getTotalSpace(File file)
	{
		return totalSpace(file);
	}

	public final long getFreeSpace(File file)
	{
		return freeSpace(file);
	}

	public final String getUniqueId()
	{
		return newUuid();
	}

	/** The canonical file, or the absolute one when the canonical path cannot be read. */
	public final File canonicalFile(File file)
	{
		try {return file.getCanonicalFile();}
		catch (IOException x) {return file.getAbsoluteFile();}
	}

	public final File normalize(File file)
	{
		return canonicalFile(file);
	}

	public final File resolve(File file)
	{
		return canonicalFile(file);
	}

	public final File resolveFile(File file)
	{
		return canonicalFile(file);
	}

	public final File openFile(File file)
	{
		return canonicalFile(file);
	}

	public final File[] listRoots()
	{
		return File.listRoots();
	}

	/** null when dir is not a readable directory. */
	public final File[] listFiles(File dir, FilenameFilter filter)
	{
		return dir.listFiles(filter);
	}

	public final void sort(Object[] items, Comparator order)
	{
		Arrays.sort(items, order);
	}

	/** Orders two names as this platform orders file names. */
	public final int compare(String a, String b)
	{
		return new File(a).compareTo(new File(b));
	}

	/** Deletes the file when the JVM exits. */
	public final void trackFile(File file)
	{
		file.deleteOnExit();
	}

	// ---- statics

	/** Sets a system property; a refused key (empty, or under a security manager) is ignored. */
	public static void setProperty(String key, String value)
	{
		try {System.setProperty(key, value);}
		catch (RuntimeException x) {}
	}

	/** The directory part of path, or def when path has none. */
	public static String getDirectory(String path, String def)
	{
		String parent = new File(path).getParent();
		return parent != null ? parent : def;
	}

	public static String resolvePath(String path, String def)
	{
		return getDirectory(path, def);
	}

	public static String getPath(File file)
	{
		return getInstance().canonicalFile(file).getPath();
	}

	/** The top of the file's absolute path ("/" or a drive root). */
	public static File getRoot(File file)
	{
		File root = file.getAbsoluteFile();
		for (File parent; (parent = root.getParentFile()) != null; )
			root = parent;
		return root;
	}

	public static boolean sameFile(File a, File b)
	{
		return getInstance().canonicalFile(a).equals(getInstance().canonicalFile(b));
	}

	/**
	 * Returns a new empty file beside target (in its directory), for writing before a move onto
	 * target; with deleteOnExit it goes away at exit if it is still there.
	 */
	public static File createTempFile(File target, boolean deleteOnExit)
	{
		File tmp;
		try {
			tmp = File.createTempFile(target.getName() + ".~", ".tmp",
				target.getAbsoluteFile().getParentFile());
		}
		catch (IOException x) {
			tmp = new File(target.getPath() + ".tmp");
		}
		if (deleteOnExit)
			tmp.deleteOnExit();
		return tmp;
	}

	/** Reads exactly len bytes, or throws EOFException. */
	public static void readFully(InputStream in, byte[] b, int off, int len) throws IOException
	{
		new DataInputStream(in).readFully(b, off, len);
	}

	/** Reads to the end of the stream; the stream is not closed. */
	public static byte[] readFully(InputStream in) throws IOException
	{
		return in.readAllBytes();
	}

	/** Reads the whole file from the current position, which is 0 for a fresh one. */
	public static byte[] readFully(RandomAccessFile file) throws IOException
	{
		byte[] data = new byte[(int)(file.length() - file.getFilePointer())];
		file.readFully(data);
		return data;
	}

	public static byte[] readAll(File file) throws IOException
	{
		return Files.readAllBytes(file.toPath());
	}

	public static byte[] readBytes(File file) throws IOException
	{
		return readAll(file);
	}

	public static byte[] readFile(File file) throws IOException
	{
		return readAll(file);
	}

	public static byte[] readFile(String fileName) throws IOException
	{
		return readAll(new File(fileName));
	}

	/** Copies to the end of in; neither stream is closed. */
	public static void copy(InputStream in, OutputStream out) throws IOException
	{
		in.transferTo(out);
	}

	/** Copies to the end of in, then closes both streams. */
	public static void copyStream(InputStream in, OutputStream out) throws IOException
	{
		try {copy(in, out);}
		finally {
			closeQuietly(in);
			out.close();
		}
	}

	/** Copies the file, replacing dest. */
	public static void copy(File src, File dest) throws IOException
	{
		Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Moves (renames) the file, replacing dest. */
	public static void move(File src, File dest) throws IOException
	{
		Files.move(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void moveFile(File src, File dest) throws IOException
	{
		move(src, dest);
	}

	public static void closeQuietly(Closeable c)
	{
		try {c.close();}
		catch (IOException x) {}
	}

	/** true when both streams hold the same bytes to their ends. */
	public static boolean streamsEqual(InputStream a, InputStream b) throws IOException
	{
		return Arrays.equals(a.readAllBytes(), b.readAllBytes());
	}

	/**
	 * Adds to result, in name order, the files that match pattern (a glob in its last part, as in
	 * ld.so.conf "include"), read relative to dir unless absolute.
	 */
	public static void collectIncludes(File dir, String pattern, Vector result)
	{
		File p = new File(pattern);
		if (!p.isAbsolute())
			p = new File(dir, pattern);

		File parent = p.getParentFile();
		String[] names;
		if (parent == null || (names = parent.list()) == null)
			return;

		PathMatcher matcher = java.nio.file.FileSystems.getDefault().getPathMatcher("glob:" + p.getName());
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++)
			if (matcher.matches(Paths.get(names[i])))
				result.addElement(new File(parent, names[i]));
	}

	/** A digest factory: kind 1 is MD5 (16 bytes), kind 2 SHA-1 (20 bytes). */
	public static HashDigest getOption(int kind)
	{
		switch (kind) {
			case 1: return new HashDigest("MD5");
			case 2: return new HashDigest("SHA-1");
			default: throw new IllegalArgumentException("digest kind " + kind);
		}
	}

	public static Digest getDigest(int kind)
	{
		return getOption(kind);
	}

	public static Digest createDigest(int kind)
	{
		return getOption(kind);
	}
}
