/*
 * One-method contract: attachPeer receives the Widget to attach.
 */
package app.awt;

public interface ChildContainer
{
	void attachPeer(Widget component);
}
