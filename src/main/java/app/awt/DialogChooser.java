/*
 * Callback that tests a depth and an object, returning a boolean.
 */
package app.awt;

public interface DialogChooser {
    public boolean test(int depth, Object nf);
}
