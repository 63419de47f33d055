package hob.client;

import java.io.File;

/**
 * A port of the client (serial or parallel) the server opened; the device file is read and
 * written like a file (DriveRedirector makes these only where the native library is).
 */
final class NativeHandle extends DirHandle
{
	NativeHandle(DriveRedirector drive, int type, boolean deleteOnClose, File file, int access, int attributes)
	{
		super(drive, null, type, deleteOnClose, file, access, attributes);
	}
}
