/*
 * Widget exposing a layout object and a selected flag; isChecked returns getLayout, and
 * getContainer returns getValue.
 */
package app.awt;

public interface ComponentContext extends Widget {
	public Object getLayout();
	public default Object isChecked() { return getLayout(); }
	public default Object getContainer() { return getValue(); }
	public void setSelected(boolean selected);
	public boolean isSelected();
}
