package app.codec;

import ui.tools.HOBException;

import java.io.IOException;
import java.util.Vector;

/**
 * Registry access through the native Windows library; it checks view and access flags and keeps a
 * list of open keys.
 */
public final class WinRegistry extends RegistryBase
{
	private c_winjni nativeLib;
	private Vector openKeys;
	/**
	 * Static: each new instance resets these values for all instances.
	 */
	private static boolean viewFlagsSupported;
	private static boolean is64Bit;

	/** Creates a new registry connection. */
	public WinRegistry(c_winjni nativeLib, int flags, String path) throws RegistryException
	{
		super(flags);

		// inits the connection
		this.nativeLib = nativeLib;		
		
		// selects the view used for the view change flag
		viewFlagsSupported = Platform.isView32Default();

		try
		{
			is64Bit = !nativeLib.isWindows32();
		}
		catch (HOBException e)
		{
			throw new RegistryAccessException(e.getMessage());
		}

		if (flags == 0)
		{
			// no access rights passed
			throw new RegistryAccessException("No access right flag!");
		}
			
		// the view flags are not supported on 32bit Windows
		if (!is64Bit && (flags != checkFlags(flags, false)))
			{
				throw new RegistryKeyException("c_registry_winreg don't support IM_FLAG_VIEW_* flags on " +
						"32bit operating systems.");
			}

		// inits the opened registry keys vector
		openKeys = new Vector();

		// localizes the root keys
		rootCache = new RegistryKey[keyCount];

		// inits the root key names with the default root key name definition
		rootPaths   = new String[keyCount];
		rootPaths[0] = rootNames[0];
		rootPaths[1] = rootNames[1];
		rootPaths[2] = rootNames[2];
		rootPaths[3] = rootNames[3];
		rootPaths[4] = rootNames[4];

		// Index 5 is below root 3, indexes 6 and 7 are below root 2; getRootKey opens them by
		// path.
		rootPaths[5] = rootNames[3] + '/' + "SOFTWARE/HOBSoftware";

		// config key pattern
		rootPaths[6] = rootNames[2] + '/' + "Software/HOBSoftware";

		// inits the profile-settings root       
		rootPaths[7] = rootPaths[6] + '/' + path;
	}

	/** Returns the Windows registry specific flags of the passed registry flags set. */
	protected static int toWindowsFlags(int hobFlags)
	{
		// Maps flag 2 to KEY_WRITE, 0x10000 to KEY_WOW64_32KEY, 0x20000 to KEY_WOW64_64KEY and 1
		// to KEY_READ. Example: flags 3 give 0x20006 | 0x20019 = 0x2001F.
		int windowsFlags = 0;
		
		// write access (KEY_WRITE)
		if ((hobFlags & 2) == 2)
		{
			// Assigned rather than or-ed; this is the first bit set.
			windowsFlags = 0x20006;
		}
		
		// 32bit view (KEY_WOW64_32KEY)
		if ((hobFlags & 0x10000) == 0x10000)
		{
			windowsFlags |= 0x200;
		}
		// 64bit view (KEY_WOW64_64KEY)
		if ((hobFlags & 0x20000) == 0x20000)
		{
			windowsFlags |= 0x100;
		}
		
		// read access (KEY_READ)
		if ((hobFlags & 1) == 1)
		{
			windowsFlags |= 0x20019;
		}

		return windowsFlags;
	}

	/** Returns the requested root key; opens or creates it if not cached yet. */
	public final RegistryNode getRootKey(int index) throws RegistryException
	{
		RegistryKey rootKey;
		RegistryNode parent;
		String path;

		rootKey = (RegistryKey) rootCache[index];
		if (rootKey != null)
		{
			return rootKey;
		}

		// Cached in nodes, so every root key is opened at most once.
		String keyName = rootNames[index];
		RegistryKey newKey = new RegistryKey(null, keyName, openKeys);

		switch (index)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			{
				long fileHandle;
				try
				{
					fileHandle = nativeLib.getRegistryRootkeyHandle(index);
				}
				catch (HOBException e)
				{
					throw new RegistryAccessException("getRegistryRootkeyHandle() fails! Details:" + e.getMessage());
				}
				newKey.handle = fileHandle; 

				int accessMask, refFlags;
				// Write access is kept only if the native handle grants KEY_WRITE; KEY_READ is
				// always required.
				refFlags = accessMask = this.flags;

				if ((accessMask & 2) == 2)
				{
					int accessRight;
					try
					{
						accessRight = nativeLib.getRegistryKeyAccessRight(fileHandle);
					}
					catch (HOBException e)
					{
						throw new RegistryAccessException("getRegistryKeyAccessRight() fails! Details:" + e.getMessage());
					}

					// KEY_READ is required
					if ((accessRight & 0x20019) != 0x20019)
					{	
						throw new RegistryAccessException("Rootkey read access denied!!");
					}

					// falls back to read access if KEY_WRITE is missing
					if ((accessRight & 0x20006) != 0x20006) 
					{
						refFlags = 1;
					}
				}
				
				newKey.setAccessFlags(refFlags);
				rootCache[index] = newKey;
				return newKey;
			}
			case 5:
			{
				// Keys 5 to 7 are opened below their root key with the parent's access flags.
				parent = getRootKey(3);
				break;
			}
			case 6:
			case 7:
			{
				parent = getRootKey(2);
				break;
			}
			default:
			{
				// unknown root key
				throw new RegistryAccessException("");
			}
		}

		path = rootPaths[index];
		// Drops the parent's name and the '/' after it to get the child path.
		String childName = path.substring(parent.name.length() + 1);
		try
		{
			rootKey = (RegistryKey) openKey(parent, childName, parent.accessFlags);
		}
		catch (RegistryKeyException e)
		{
			throw new RegistryKeyException(
				"Can't create the root key '" + keyName + "' (" + path + ")");
		}

		// uses internal interface
		rootKey.setPath(keyName);
		rootKey.setFullPath(path);
		// The parent is cleared so the key counts as a root.
		rootKey.parent = null;

		// caches the root key
		rootCache[index] = rootKey;
		
		return rootKey;
	}

	/** {@inheritDoc} */
	protected final RegistryNode findChildKey(RegistryNode startKey, String[] nodeNames, int acFlags) throws RegistryException
	{
		RegistryKey node;
		StringBuffer path;
		long fileHandle;
		int windowsFlags, windowsNodes, apiFlags;
		String name, pathString;

		// adds the read flag of this connection
		acFlags |= (this.flags & 1);

		node = (RegistryKey) startKey;
		
		fileHandle = node.resolveHandle(nativeLib);

		// checks security issue
		if (((acFlags & 2) != 0) && !node.isAccessible())
		{
			throw new RegistryKeyException("access denied");
		}
		

		// tests the flags and performs changes if required
		if (!is64Bit)
		{
			acFlags = checkFlags(acFlags, true);
		}
		else
		{
			// view change flag
			if ((acFlags & 0x40000) == 0x40000)
			{
				// not allowed with the other view flags
				if (((acFlags & 0x10000) == 0x10000) ||
					((acFlags & 0x20000) == 0x20000))
				{
					throw new RegistryKeyException("Can't set the IM_FLAG_VIEW_CHANGE in combination " +
							"with other IM_FLAG_VIEW_* flags!");
				}
	
				// removes the 'change' flag
				acFlags ^= 0x40000;
	
				// The change flag moves to the view that is not the default.
				if (viewFlagsSupported)
				{
					// 32bit view
					acFlags |= 0x10000;
				}
				else
				{
					// 64bit view
					acFlags |= 0x20000;
				}
			}
		}

		apiFlags = acFlags;
		windowsFlags = this.toWindowsFlags(acFlags);
		// read access plus the requested view flags
		windowsNodes = 0x20019 |
								windowsFlags & 0x200 |
								windowsFlags & 0x100;

		int length = nodeNames.length;

		path = new StringBuffer(512);
		pathString = "";

		for (int i = 0; i < length; i++)
		{
			// validates node name
			name = nodeNames[i];
			// A backslash counts only after the first char; a name that starts with one is
			// accepted.
			if (name.indexOf('\\') > 0)
			{
				throw new RegistryKeyException("Windows registry keys can't contrain " +
										   "the '\\' char! (" + name + ")");
			}
			if (i > 0)
			{
				path.append('\\');
			}
			path.append(name);

			pathString = path.toString();

			if (!nativeLib.existRegistrySubKey(fileHandle, pathString, windowsNodes))
			{
				// missing keys are only created if both flags 2 and 4 are set
				if ((apiFlags & 6) != 6)
				{
					return null;
				}
			}
			else if (((apiFlags & 0x10) == 0x10) &&
					 (i + 1 == length) && ((apiFlags & 4) == 4))
			{
				throw new RegistryKeyException("the key '" + name + "' exists already");
			}

			node = new RegistryKey(node, name, openKeys);
			node.setAccessFlags(apiFlags);
		}

		try
		{
			// A key without write access is only opened; any other key is created, if need be.
			if ((apiFlags & 2) == 0)
			{
				fileHandle = nativeLib.openRegistryKey(fileHandle, pathString, windowsFlags);
			}
			else
			{
				// flags 2 and 8: the key tree is deleted before it is created again
				if ((apiFlags & 0xa) == 0xa)
				{
					nativeLib.deleteRegistryKeyTree(fileHandle, pathString, windowsFlags);
				}
				try
				{
					fileHandle = nativeLib.createRegistryKey(fileHandle, pathString, windowsFlags);
				}
				catch (HOBException e)
				{
					throw new RegistryKeyException("Can't open the key " + pathString + " with following access " +
							"mask: " +
										 "api-" + apiFlags + " (0x" + StringUtil.toHex(apiFlags) + ") " +
										 "windows-" + windowsFlags + " (0x" + StringUtil.toHex(windowsFlags) + ")" +
										 ". Details: " + e.getMessage());
				}
			}

			node.handle = fileHandle;

			// adds this key to the opened keys list
			openKeys.addElement(node);
		}
		catch (HOBException e)
		{
			throw new RegistryKeyException("Can't open the key '" + pathString +
										   "'. Details: " + e.getMessage());
		}


		return node;
	}

	/** {@inheritDoc} */
	public final void closeKey(RegistryNode nub)
	{
		long fileHandle;

		try
		{
			// we must cast the node at this point to use the registry handle
			fileHandle = ((RegistryKey) nub).closeHandle(nativeLib);
			// A handle of -1 means the key was already closed.
			if (fileHandle == -1)
			{
				return;
			}

			nativeLib.closeRegistryKey(fileHandle);
		}
		catch (Exception e)
		{
			System.err.println("Could not close the key (name = '" + nub.name + "'). " + e.getMessage());
		}
	}

	/** Doesn't save or flush anything. */
	public final void flush() throws IOException
	{
	}

	/** {@inheritDoc} */
	public final void close() throws IOException
	{
		RegistryKey node;
		// Iterates over a copy, since closeHandle removes entries from openKeys.
		Object[] keys = StringUtil.toArray(openKeys);
		int i, length = keys.length;
		long fileHandle;

		for (i = 0; i < length; i++)
		{
			node       = (RegistryKey) keys[i];
			fileHandle = node.closeHandle(nativeLib);
			try
			{
				nativeLib.closeRegistryKey(fileHandle);
			}
			catch (HOBException e)
			{
				System.err.println("Cound not close the key.");
			}
		}
	}

	/** {@inheritDoc} */
	protected final RegistryValue findValue(RegistryNode key, String name) throws RegistryException
	{
		long fileHandle;
		int type;
		Object result;
		Object[] values;
		int valueType;
		RegistryValue value;
		RegistryKey node;

		// casts
		node       = (RegistryKey) key;
		fileHandle = node.resolveHandle(nativeLib);

		try
		{
			// Any native failure is reported as a missing value, null.
			values = nativeLib.getValue(fileHandle, "", name);
		}
		catch (HOBException e)
		{
			return null;
		}

		// values[0] holds the native type and values[1] the data.
		valueType = ((Integer) values[0]).intValue();

		if (valueType == 3)    // REG_BINARY
		{
			type = 1;
		}
		else if (valueType == 4)    // REG_DWORD
		{
			type = 2;
		}
		else if (valueType == 1)    // REG_SZ
		{
			type = 4;
		}
		else if (valueType == 2)    // REG_EXPAND_SZ
		{ 
			type = 5;
		}
		else if (valueType == 11)    // REG_QWORD
		{
			type = 3;
		}
		else if (valueType == 7)    // REG_MULTI_SZ
		{
			type = 6;
		}
		else if (valueType == 0)    // REG_NONE
		{
			type = 0;
		}
		else
		{
			throw new java.lang.IllegalArgumentException(
					"Unknown value type '" + valueType + "'.");
		}
		 
		switch (type)
		{
			case 0:
			{
				value = new RegistryValue(type, values[1]);
				break;
			}
			case 1:
			{
				Object bytes = values[1];
				value = new RegistryValue(type, bytes, 0, ((byte[]) bytes).length); 
				break;
			}
			case 2:
			{
				value = new RegistryValue(type, values[1]);
				break;
			}
			case 3:
			{
				value = new RegistryValue(type, values[1]);
				break;
			}
			case 4:
			{
				result = values[1];
				value  = new RegistryValue(type, result.toString(), 0, result.toString().length());
				break;
			}
			case 5:
			{
				value = new RegistryValue(type, values[1]);
				break;
			}
			case 6:
			{
				value = new RegistryValue(type, values[1]);
				break;
			}
			default:
			{
				throw new RegistryAccessException("Unknown value type.");
			}
		}

		return value;
	}

	/** {@inheritDoc} */
	public final void setValue(RegistryNode node, String name, RegistryValue value)
		throws RegistryException
	{
		long fileHandle;
		long type;

		node.checkOpen();

		fileHandle = ((RegistryKey)node).resolveHandle(nativeLib);

		try
		{
			// maps the value types to the native REG_* types
			switch (value.type)
			{
				case 0:
					type = 0L;     // REG_NONE
					break;
				case 1:
					type = 3L;     // REG_BINARY
					break;
				case 2:
					type = 4L;     // REG_DWORD
					break;
				case 3:
					type = 11L;    // REG_QWORD
					break;
				case 4:
					type = 1L;     // REG_SZ
					break;
				case 5:
					type = 2L;     // REG_EXPAND_SZ
					break;
				case 6:
					type = 7L;     // REG_MULTI_SZ
					break;
				default:
					throw new java.lang.IllegalArgumentException("Unknown ca_registry value type!");
			}

			nativeLib.setValue(fileHandle, "", name, type, value.data);
		}
		catch (HOBException e)
		{
			throw new RegistryKeyException("Couldn't write the value '" + name +
										   "'. Details: " + e.getMessage());
		}
	}

	/** {@inheritDoc} */
	public final boolean deleteKey(RegistryNode node, String name) throws RegistryException
	{
		long fileHandle;
		int errorCode;

		fileHandle = ((RegistryKey)node).resolveHandle(nativeLib);
		try
		{
			errorCode = nativeLib.deleteValue(fileHandle, "", name);
		}
		catch (HOBException e)
		{
			throw new RegistryKeyException("Couldn't delete the value '" + name +
										   "'. Details: " + e.getMessage());
		}

		// Only native code 0 counts as success; any other code gives false.
		if (errorCode == 0) return true;

		return false;
	}

	/** {@inheritDoc} */
	protected final boolean deleteKeyTree(RegistryNode node) throws RegistryException
	{
		long fileHandle;
		int errorCode;

		fileHandle = ((RegistryKey) node).resolveHandle(nativeLib);
		try
		{
			errorCode = nativeLib.deleteKeyTree(fileHandle, "");
		}
		catch (HOBException e)
		{
			throw new RegistryKeyException("Couldn't delete the registry key tree '" +
										   node.name + "'. Details: " + e.getMessage());
		}

		if (errorCode == 0) return true;

		return false;
	}


	/** Removes a closed key from the vector of keys. */
	protected static void removeKey(Vector keys, RegistryKey key)
	{
		// Swap-remove: the last element fills the gap, so the order of keys is not kept.
		int index = keys.indexOf(key);
		int length;
		if (((length = keys.size()) > 1) || (index < length - 1))
		{
			keys.setElementAt(keys.lastElement(), index);
		}
		keys.removeElementAt(length - 1);
		// -1 marks a closed key for closeKey.
		key.handle = -1;
	}


	/** {@inheritDoc} */
	public final String[] listSubKeys(RegistryNode node) throws RegistryException
	{
		String[] keyList;		
		long fileHandle = ((RegistryKey)node).resolveHandle(nativeLib);

		try
		{
			keyList = nativeLib.listSubkeys(fileHandle, "");
		}
		catch (HOBException e)
		{
			throw new RegistryKeyException("Couldn't read the sub key names of the key '" +
										   node.path + "'. Details: " + e.getMessage());
		}
		
		// A null list from the native call becomes an empty array.
		if (keyList == null) return new String[0];

		return keyList;
	}

	/** {@inheritDoc} */
	protected final boolean isKeyValid(RegistryNode node) throws RegistryAccessException
	{
		int valueCount = -1;
		long fileHandle = ((RegistryKey)node).resolveHandle(nativeLib);

		try
		{
			valueCount = nativeLib.countSubkeys(fileHandle, "");
		}
		catch (HOBException e)
		{
			throw new RegistryAccessException(e.getMessage());
		}

		if (valueCount > 0) return true;

		return false;
	}

	/** {@inheritDoc} */
	protected final boolean isKeyEmpty(RegistryNode node) throws RegistryAccessException
	{
		int valueCount = -1;
		long fileHandle = ((RegistryKey)node).resolveHandle(nativeLib);
		try
		{
			valueCount = nativeLib.countValues(fileHandle, "");
		}
		catch (HOBException e)
		{
			throw new RegistryAccessException(e.getMessage());
		}

		if (valueCount > 0) return true;

		return false;
	}

	/** Returns 'true' if Windows is 64bit. */
	public final boolean isX64()
	{
		if (is64Bit)
			return true;
		else
			return false;
	}

	public final boolean hasAlternateView() { return isX64(); }

	/** {@inheritDoc} */
	public final int supportedFlags()
	{
		int rights = 471839;
		if (!isX64())
		{
			rights = 78623;
		}
		return rights;
	}
}
