package app.awt;

/**
 * Child container that can also hold views.
 */
public interface ViewContainer extends ChildContainer
{
	public abstract void addView(View view);
}
