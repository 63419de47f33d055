package app.awt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Border painted around a component, with fixed insets unless a subclass says otherwise.
 */
public abstract class Decorator
{
	private final Insets insets;

	protected Decorator(Insets insets)
	{
		this.insets = insets;
	}

	public Insets getBorderInsets(Component c)
	{
		return (Insets) insets.clone();
	}

	public final Insets getInsets(Component c) { return getBorderInsets(c); }

	public abstract void paintBorder(Component c, Graphics g, int width, int height);

	public final void paintDecoration(Component c, Graphics g, int width, int height) { paintBorder(c, g, width, height); }
}
