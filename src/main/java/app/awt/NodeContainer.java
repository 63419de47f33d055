/*
 * Component context to which dialog windows are added or removed as nodes.
 */
package app.awt;

public interface NodeContainer extends ComponentContext {
    public void addNode(DialogEvent window);
    public void removeNode(DialogEvent window);
}
