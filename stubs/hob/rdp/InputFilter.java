// Stand-in for the RDP engine's pointer input filter (hob.rdp.InputFilter): RdpKeymap under the name MouseEventQueue extends.
package hob.rdp;

/**
 * The keymap as the pointer stage; all of its work is in RdpKeymap.
 */
public class InputFilter extends RdpKeymap {
}
