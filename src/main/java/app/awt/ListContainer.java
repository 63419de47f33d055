/*
 * A DialogEvent that also takes NodeContainer items through addItem.
 */
package app.awt;

public interface ListContainer extends DialogEvent
{
	public abstract void addItem(NodeContainer component);
}
