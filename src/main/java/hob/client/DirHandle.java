package hob.client;

import app.codec.ByteChunk;
import app.codec.IdPool;
import ui.tools.PacketWriter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Pattern;

/**
 * A file or directory of a redirected drive, on java.io: files through RandomAccessFile,
 * directories through their listing.
 */
class DirHandle extends FileHandle
{
	private DriveRedirector drive;
	private int access;
	private RandomAccessFile data;
	private long position;
	private String[] entries;
	private int entryIndex;
	private String pattern;
	long lastUse;

	DirHandle(DriveRedirector drive, IdPool handles, int type, boolean deleteOnClose, File file, int access, int attributes)
	{
		reinit(drive, handles, type, deleteOnClose, file, access, attributes);
	}

	/** Makes a pooled handle one for another file. */
	final void reinit(DriveRedirector drive, IdPool handles, int type, boolean deleteOnClose, File file, int access, int attributes)
	{
		this.drive = drive;
		this.type = type;
		this.deletePending = deleteOnClose;
		this.localFile = file;
		this.access = access;
		this.data = null;
		this.position = 0;
		this.entries = null;
		this.fileId = 0;
	}

	/** Nothing to prepare for the java.io handles. */
	static void init()
	{
	}

	// dispositions: 0 supersede, 1 open, 2 create, 3 open or create, 4 overwrite, 5 overwrite or create
	int open(int disposition)
	{
		File f = localFile;
		boolean exists = f.exists();
		if (!exists && (disposition == 1 || disposition == 4))
			return 0;
		if (exists && disposition == 2)
			return 0;
		if (type == 2 || f.isDirectory())
		{
			if (!exists && !f.mkdir())
				return 0;
			type = 2;
			return 1;
		}
		boolean write = drive.allowWrite && (access & 0x40000116) != 0 || disposition != 1 && disposition != 3;
		if (write && !drive.allowWrite)
			return 2;
		try
		{
			data = new RandomAccessFile(f, write ? "rw" : "r");
			if (disposition == 0 || disposition == 4 || disposition == 5)
				data.setLength(0);
			position = 0;
			return 1;
		}
		catch (IOException e)
		{
			return exists ? 2 : 0;
		}
	}

	boolean close(boolean reopen)
	{
		boolean ok = true;
		try
		{
			if (data != null)
				data.close();
		}
		catch (IOException e)
		{
			ok = false;
		}
		data = null;
		if (!reopen && deletePending)
			ok = localFile.delete();
		return ok;
	}

	byte[] read(long offset, int length, ByteChunk request, PacketWriter reply)
	{
		try
		{
			byte[] buf = new byte[Math.max(0, length)];
			data.seek(offset);
			int n = Math.max(0, data.read(buf, 0, buf.length));
			position = offset + n;
			reply.writeInt(n);
			reply.writeBytes(buf, n);
			return DriveRedirector.STATUS_SUCCESS;
		}
		catch (IOException | NullPointerException e)
		{
			reply.writeInt(0);
			return DriveRedirector.STATUS_UNSUCCESSFUL;
		}
	}

	byte[] write(ByteChunk request, int length, long offset, PacketWriter reply)
	{
		try
		{
			byte[] buf = new byte[length];
			request.readBytes(buf, 0, length);
			data.seek(offset);
			data.write(buf);
			position = offset + length;
			reply.writeInt(length);
			reply.writeByte(0);
			return DriveRedirector.STATUS_SUCCESS;
		}
		catch (IOException | NullPointerException e)
		{
			reply.writeInt(0);
			reply.writeByte(0);
			return DriveRedirector.STATUS_ACCESS_DENIED;
		}
	}

	byte[] delete()
	{
		if (localFile.isDirectory())
		{
			String[] inside = localFile.list();
			if (inside != null && inside.length > 0)
				return DriveRedirector.STATUS_DIRECTORY_NOT_EMPTY;
		}
		deletePending = true;
		return DriveRedirector.STATUS_SUCCESS;
	}

	boolean renameTo(String path)
	{
		File target = new File(path);
		close(true);
		boolean ok = localFile.renameTo(target);
		if (ok)
			localFile = target;
		if (type == 1)
			open(1);
		return ok;
	}

	boolean setLength(long length)
	{
		try
		{
			data.setLength(length);
			return true;
		}
		catch (IOException | NullPointerException e)
		{
			return false;
		}
	}

	boolean setReadOnly(boolean readOnly)
	{
		return readOnly ? localFile.setReadOnly() : localFile.setWritable(true);
	}

	long getPosition()
	{
		return position;
	}

	void setPosition(long position)
	{
		this.position = position;
	}

	void touch()
	{
		lastUse = System.currentTimeMillis();
	}

	byte[] notifyChange(byte watchTree, short filter, PacketWriter reply)
	{
		return DriveRedirector.STATUS_NOT_SUPPORTED;
	}

	byte[] deviceControl(ByteChunk request, PacketWriter reply)
	{
		reply.writeInt(0);
		return DriveRedirector.STATUS_INVALID_DEVICE_REQUEST;
	}

	File firstEntry(String pattern, String[] shortName)
	{
		String[] names = localFile.list();
		if (names == null)
			return null;
		entries = names;
		entryIndex = 0;
		this.pattern = pattern;
		return nextEntry(false, shortName);
	}

	File nextEntry(boolean peek, String[] shortName)
	{
		if (entries == null)
			return null;
		for (int i = entryIndex; i < entries.length; i++)
		{
			if (matches(pattern, entries[i]))
			{
				if (!peek)
					entryIndex = i + 1;
				if (shortName != null)
					shortName[0] = entries[i].length() <= 12 ? entries[i].toUpperCase() : null;
				return new File(localFile, entries[i]);
			}
		}
		if (!peek)
			entryIndex = entries.length;
		return null;
	}

	// wildcards * and ?, as the server sends them; case as the drive has it
	private boolean matches(String pattern, String name)
	{
		if (pattern == null || pattern.length() == 0 || pattern.equals("*") || pattern.equals("*.*"))
			return true;
		String p = drive.caseSensitive ? pattern : pattern.toLowerCase();
		StringBuilder regex = new StringBuilder();
		int start = 0;
		for (int i = 0; i < p.length(); i++)
		{
			char c = p.charAt(i);
			if (c == '?' || c == '*')
			{
				if (i > start)
					regex.append(Pattern.quote(p.substring(start, i)));
				regex.append(c == '?' ? "." : ".*");
				start = i + 1;
			}
		}
		if (start < p.length())
			regex.append(Pattern.quote(p.substring(start)));
		return (drive.caseSensitive ? name : name.toLowerCase()).matches(regex.toString());
	}
}
