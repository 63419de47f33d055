/*
 * Node container that reports its count as a string, not as a number.
 */
package app.awt;

public interface CountedNodeContainer extends NodeContainer {
    public String getCount();
}
