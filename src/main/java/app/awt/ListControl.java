/*
 * Widget whose hint text can be set by callers.
 */
package app.awt;

public interface ListControl extends Widget {
	public void setHintText(String text);
}
