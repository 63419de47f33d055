package hob.devices;

/**
 * One row of a profile's device list: a mapped local drive (ItemList, DriveMapPage and
 * FileBrowsePanel) or a redirected port (ItemHolder, RedirectPage).
 * <p>
 * For a drive, localPath is the local folder, driveLetter the remote letter ("" for none), access
 * the index into read / write / read-write, caseSensitive and caseType the positions in their
 * choice lists and option the 16-bit file name support; flags 0x2000 and 0x1000 force the
 * enhanced or the standard mapping for this drive. For a port, flags 1 marks a parallel port and
 * 2 a serial one, localPath is the local port (LPT1, COM1, ...) and shareName the share name.
 */
public final class DriveEntry
{
	public String localPath = "";
	public String driveLetter = "";
	public int access;
	public int caseSensitive;
	public int caseType;
	public boolean option;
	public int flags;
	public String shareName = "";
}
