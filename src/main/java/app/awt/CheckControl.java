/*
 * Menu item control that also carries a checked state to read and set.
 */
package app.awt;

public interface CheckControl extends MenuItemControl {
	    public boolean isChecked();
	    public void setChecked(boolean checked);
}
