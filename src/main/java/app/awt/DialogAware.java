/*
 * Callback that tests a dialog event at a given depth.
 */
package app.awt;

public interface DialogAware {
    public boolean test(DialogEvent win, int depth);
}
