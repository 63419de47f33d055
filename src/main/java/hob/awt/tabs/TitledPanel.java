/*
 * Draws an etched frame with a text label in its top edge around an inner content panel that uses
 * the caller's layout manager. add, remove and setLayout go to that content panel, except for the
 * content panel itself, which sits in the outer BorderLayout. getInsets returns a margins object
 * that addNotify replaces once font metrics exist, so the top inset makes room for the label;
 * setTopMargin and setSideMargin only take effect then. The etched line colors are derived from
 * the background on first paint and kept afterwards.
 */
package hob.awt.tabs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;

/**
 * Provides a Panel with a title in the top margin.
 */
public final class TitledPanel extends Panel {
	private String label;
	private Panel contentPanel;
	private Color backgroundColor,
		shadowColor, highlightColor, textColor = Color.black;
	private int topMargin, sideMargin;
	/**
	 * Used until addNotify computes margins from the font.
	 */
	private Insets margins = new Insets(2, 2, 2, 2);

	public TitledPanel(String label, LayoutManager layout) {
		super(new BorderLayout());
		this.label = label;
		contentPanel = new Panel();
		textColor = Color.black;
		contentPanel.setLayout(layout);
		super.add(contentPanel);
	}

	public final void setLayout(LayoutManager layout) {
		// The Panel constructor calls setLayout before contentPanel exists; that first call must
		// set the outer layout.
		if (contentPanel != null) contentPanel.setLayout(layout);
		else super.setLayout(layout);
	}

	public final void paint(Graphics g) {
		FontMetrics fm;
		Font f = getFont(), oldFont;
		Dimension dim = getSize();
		int labelWidth, height, lineY;
		Point startPoint, endPoint;
		fm = getFontMetrics(f);
		height = fm.getHeight();
		// The top edge sits half a text line down; e.g. font height 16 gives startPoint.y 10,
		// lineY 5, and the etched lines at y 8 and 9.
		startPoint = new Point(0, (height / 2) + 2);
		endPoint = new Point((dim.width - 1), (dim.height - 1));
		lineY = startPoint.y / 2;
		// Colors are resolved once and cached, so later background changes do not re-derive
		// highlight and shadow.
		if (backgroundColor == null)
			backgroundColor = getBackground();
		if (highlightColor == null)
			highlightColor = backgroundColor.brighter();
		if (shadowColor == null)
			shadowColor = backgroundColor.darker();
		// A short segment from x 0 to 10 precedes the label; each edge is drawn as a shadow line
		// with a highlight line one pixel offset.
		g.setColor(shadowColor);
		g.drawLine(startPoint.x, lineY + 1 + 2,
			startPoint.x + 10, lineY + 1 + 2);
		g.setColor(highlightColor);
		g.drawLine(startPoint.x + 1, lineY + 2 + 2,
			startPoint.x + 10, lineY + 2 + 2);
		labelWidth = fm.stringWidth(label);
		if (!label.equals("")) {
			oldFont = g.getFont();
			g.setFont(f);
			g.setColor(textColor);
			// The label starts at x 17 and is clipped to end 10 pixels before the right edge; the
			// clip is reset to the whole panel afterwards.
			g.setClip(startPoint.x + 17, 0,
				endPoint.x - 10 - (startPoint.x + 17), height + 1);
			g.drawString(label, startPoint.x + 17, startPoint.y + 4);
			g.setClip(0, 0, dim.width, dim.height);
			g.setFont(oldFont);
		}
		g.setColor(shadowColor);
		// The top line right of the label is drawn only if it fits, starting 7 pixels after the
		// text; e.g. width 200 and label width 50 draw it from x 74 to 198.
		if (labelWidth < endPoint.x - (startPoint.x + 24)) {
			g.drawLine(startPoint.x + labelWidth + 24, lineY + 1 + 2,
				endPoint.x - 1, lineY + 1 + 2);
			g.setColor(highlightColor);
			g.drawLine(startPoint.x + labelWidth + 24, lineY + 2 + 2,
				endPoint.x - 1, lineY + 2 + 2);
		} else g.setColor(highlightColor);
		// Right, bottom and left edges follow, each as a shadow and highlight pair.
		g.drawLine(endPoint.x, lineY + 1 + 2, endPoint.x, endPoint.y + 2 + 1);
		g.setColor(shadowColor);
		g.drawLine(endPoint.x - 1, lineY + 1 + 1 + 2, endPoint.x - 1, endPoint.y + 2 + 2);
		g.drawLine(endPoint.x - 1, endPoint.y - 1, startPoint.x, endPoint.y - 1);
		g.setColor(highlightColor);
		g.drawLine(endPoint.x, endPoint.y, startPoint.x, endPoint.y);
		g.drawLine(startPoint.x + 1, endPoint.y - 1 - 1, startPoint.x + 1, lineY + 1 + 1 + 2);
		g.setColor(shadowColor);
		g.drawLine(startPoint.x, endPoint.y - 1, startPoint.x, lineY + 1 + 2);
	}

	public final void setBackground(Color color) {
		backgroundColor = color;
	}

	public final void setTopMargin(int amount) {
		topMargin = amount;
	}

	public final void setSideMargin(int amount) {
		sideMargin = amount;
	}

	public final Insets getInsets() {
		return margins;
	}

	public final Dimension getPreferredSize() {
		Font f;
		FontMetrics fm;
		int maximumWidth, maximumHeight;
		Dimension dim;

		dim = contentPanel.getPreferredSize();
		// Width and height come from the content panel plus margins; the width grows to the label
		// width plus 34 if that is larger, e.g. a 60-pixel label needs 94.
		maximumWidth = margins.left + dim.width + margins.right;
		maximumHeight = margins.top + dim.height + margins.bottom;
		if ((f = getFont()) != null &&
			(fm = getFontMetrics(f)) != null &&
			((dim.width = (fm.stringWidth(label) + 17) + 17) > maximumWidth))
			maximumWidth = dim.width;
		return new Dimension(maximumWidth, maximumHeight);
	}

	public final Component add(Component comp) {
		// Only the content panel itself goes into the outer panel; everything else goes inside it.
		if (comp == contentPanel)
			super.add(comp);
		else contentPanel.add(comp);
		return comp;
	}

	public final void add(Component comp, Object constraints) {
		if (comp == contentPanel)
			super.add(comp, constraints);
		else contentPanel.add(comp, constraints);
	}

	public final void remove(Component comp) {
		if (comp == contentPanel)
			super.remove(comp);
		else contentPanel.remove(comp);
	}

	public final void addNotify() {
		FontMetrics fm;
		int height;

		// super.addNotify runs first so the font metrics reflect the component once it is
		// displayable.
		super.addNotify();
		fm = getFontMetrics(getFont());
		height = fm.getHeight();
		// Top inset is font height plus topMargin, sides are sideMargin plus 2, and the bottom is
		// topMargin plus 2.
		margins = new Insets(height + topMargin, sideMargin + 2,
			topMargin + 2, sideMargin + 2);
	}

	public final String toString() {
		return super.toString() + (",label=" + label);
	}
}
