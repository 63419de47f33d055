package hob.client;

import app.codec.ByteChunk;
import ui.tools.PacketWriter;

import java.io.File;

/**
 * A file, directory or port the server opened on a redirected drive. The operations answer in
 * the reply packet and give the status to send (DriveRedirector.STATUS_...).
 */
abstract class FileHandle
{
	/** The local file. */
	File localFile;
	/** 1 a file, 2 a directory. */
	int type;
	/** Delete when closed. */
	boolean deletePending;
	/** The id the server knows the handle by. */
	int fileId;

	/** Opens with the create disposition: 1 done, 0 failed, else denied. */
	abstract int open(int disposition);

	/** Closes; for good (false) or to be opened again (true). */
	abstract boolean close(boolean reopen);

	abstract byte[] read(long offset, int length, ByteChunk request, PacketWriter reply);

	abstract byte[] write(ByteChunk request, int length, long offset, PacketWriter reply);

	abstract byte[] delete();

	abstract boolean renameTo(String path);

	abstract boolean setLength(long length);

	abstract boolean setReadOnly(boolean readOnly);

	abstract long getPosition();

	abstract void setPosition(long position);

	/** Marks the handle as used now. */
	abstract void touch();

	final void setHandle(int id)
	{
		fileId = id;
	}

	/** Asks to be told of changes below the directory. */
	abstract byte[] notifyChange(byte watchTree, short filter, PacketWriter reply);

	abstract byte[] deviceControl(ByteChunk request, PacketWriter reply);

	/** The first entry of the directory that matches pattern; shortName[0] gets its 8.3 name when asked. */
	abstract File firstEntry(String pattern, String[] shortName);

	/** The next entry (peek: without moving on); null when there is none. */
	abstract File nextEntry(boolean peek, String[] shortName);
}
