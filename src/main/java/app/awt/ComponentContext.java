package app.awt;

/**
 * Widget that can also be selected and report a checked value.
 */
public interface ComponentContext extends Widget {
	public Object isChecked();
	public void setSelected(boolean selected);
	public boolean isSelected();
}
