package app.codec;

import ui.tools.HOBException;

import java.util.Vector;

/**
 * Registry node with a native handle; 0 means not open yet, -1 closed.
 */
final class RegistryKey extends RegistryNode
{
	long handle;
	private Vector keyList;

	/** Constructs a new registry node for the underlying node. */
	protected RegistryKey(RegistryNode parent, String nubName, Vector altKeyList)
	{
		super(parent, nubName);
		this.keyList = altKeyList;
	}

	/**
	 * Returns the handle of this node. Opens the key relative to the nearest
	 * parent which is already open. Throws an exception if no such parent can be found.
	 */
	final long resolveHandle(c_winjni nativeLib) throws RegistryAccessException
	{
		RegistryKey parent;
		String name;

		if (handle != 0)
		{
			return handle;
		}

		try
		{
			parent = (RegistryKey) getParent();
			name   = this.name;

			int i;
			// Walks up at most 513 levels to the nearest open ancestor, building the relative path
			// with backslashes.
			for (i = 0; i <= 512; i++)
			{
				if (i != 0)
				{
					name   = parent.name + '\\' + name;
					parent = (RegistryKey) parent.getParent();
				}

				if (parent.handle != 0 && parent.handle != -1)
				{
					// The key is opened with the ancestor's access flags.
					handle = nativeLib.openRegistryKey(parent.handle,
						name, WinRegistry.toWindowsFlags(parent.accessFlags));

					// adds node to the key list
					keyList.addElement(this);

					return handle;
				}
			}
		}
		catch (RegistryKeyException e)
		{
			e.printStackTrace();
		}
		catch (HOBException e)
		{
			e.printStackTrace();
		}

		throw new RegistryAccessException("Can't find a valid parent key!");
	}

	/**
	 * Closes the handle of this node.
	 * @return The handle of this node.
	 */
	final long closeHandle(c_winjni nativeLib) throws RegistryAccessException
	{
		long handle;

		// A negative handle is returned unchanged and the key list is left alone.
		if ((handle = resolveHandle(nativeLib)) < 0) return handle;

		WinRegistry.removeKey(keyList, this);

		return handle;
	}

	/** {@inheritDoc} */
	final void setAccessFlags(int altFlags)
	{
		// removes the view change flag
		if ((altFlags & 0x40000) == 0x40000)
		{
			// The view change flag is never stored; it only counts while a key is opened.
			altFlags ^= 0x40000;
		}

		super.setAccessFlags(altFlags);
	}
}
