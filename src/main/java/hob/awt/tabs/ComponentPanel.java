/*
 * A Panel with a lazily created property table, an optional Decorator that supplies insets and
 * paints decoration, a fixed or cached preferred size, and a focus-traversal override.
 * preferredSize caches its computed size in fixedSize, and invalidate clears that cache unless a
 * size was fixed explicitly, so layout changes force a recomputation. Insets come from the
 * decorator first, then from fixed insets, then from the Panel default.
 */
package hob.awt.tabs;

import app.awt.ComponentOffsets;
import app.awt.Decorator;
import app.awt.PropertyHolder;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Extends the Panel type to include some useful extra services.
 */
public abstract class ComponentPanel extends Panel implements PropertyHolder {
	public Decorator decorator;
	private Dimension fixedSize;
	private boolean hasFixedSize;
	private Insets fixedInsets;
	/**
	 * 0 defers to the default, 1 forces traversable, and resetFocusMode stores -1, which forces
	 * false.
	 */
	private int focusMode = 0;
	private Hashtable properties;

	protected ComponentPanel(LayoutManager layout) {
		super(layout);
	}

	public ComponentPanel() {
	}

	// Returns any object associated with the key.
	public final Object getProperty(String key) {
		return properties == null ? null : properties.get(key);
	}

	public final Object setProperty(String key, Object value) {
		Hashtable properties;
		if ((properties = this.properties) == null) properties =
			this.properties = new Hashtable();
		return properties.put(key, value);
	}

	// Makes the panel non-focusable.
	public final void resetFocusMode() {
		focusMode = -1;
		// Also switches focusability off through the shared ComponentOffsets instance, so the
		// panel cannot take focus in either way.
		ComponentOffsets.getInstance().setFocusable(this, false);
	}

	/**
	 * Focus mode 0 defers to super.isFocusTraversable(), 1 forces
	 * true and any other value forces false.
	 */
	public final boolean isFocusTraversable() {
		return focusMode == 0 ? super.isFocusTraversable() :
			focusMode == 1 ? true : false;
	}

	public final void setDecorator(Decorator decorator) {
		this.decorator = decorator;
	}

	public final void setBorder(Decorator decorator) { setDecorator(decorator); }

	/**
	 * Validates the layout after every bounds change.
	 */
	public void reshape(int x, int y, int width, int height) {
		super.reshape(x, y, width, height);
		// Validating right after each bounds change lays the children out at the new size at once.
		validate();
	}

	public final void setFixedSize(Dimension size) {
		fixedSize = size;
		// fixedSize also holds the cached computed size, so this flag alone records whether the
		// size was set explicitly.
		hasFixedSize = size != null;
	}

	public Dimension computePreferredSize() {
		return super.preferredSize();
	}

	public void invalidate() {
		// Drops only the cached computed size; an explicitly fixed size survives invalidation.
		if (!hasFixedSize) fixedSize = null;
		super.invalidate();
	}

	public void revalidate() {
		invalidate();
		repaint();
	}

	public Dimension preferredSize() {
		// First call after invalidation computes and caches the size; later calls return that same
		// Dimension until the next invalidate.
		return fixedSize != null ? fixedSize :
			(fixedSize = computePreferredSize());
	}

	public final void setFixedInsets(Insets insets) {
		fixedInsets = insets;
	}

	public final void setMargin(Insets insets) { setFixedInsets(insets); }

	public Insets insets() {
		// The decorator takes precedence over fixed insets, which in turn take precedence over the
		// Panel default.
		if (decorator != null)
			return decorator.getInsets(this);
		if (fixedInsets != null)
			return fixedInsets;
		return super.insets();
	}

	public void paint(Graphics g) {
		Dimension dim;
		if (clearBackground) {
			Rectangle bounds = getBounds();
			g.clearRect(bounds.x, bounds.y, bounds.width, bounds.height);
		}
		// Decoration is painted before super.paint, so the children draw on top of it.
		if (decorator != null) {
			dim = getSize();
			decorator.paintDecoration(this, g, dim.width, dim.height);
		}
		super.paint(g);
	}

	boolean clearBackground;
}
