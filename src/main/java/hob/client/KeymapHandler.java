package hob.client;

import hob.rdp.RdpKeymap;

/**
 * The keyboard of the native session display (c_rdpuimanager): the native part reads the keys
 * and sends them through the keymap; this handler keeps the lock keys and modifiers.
 */
final class KeymapHandler extends KeyboardHandler
{
	KeymapHandler(HltcSession owner, RdpKeymap keymap)
	{
		super(owner, keymap, "native");
	}
}
