/*
 * A TextArea that can size itself to its text and keep the caret visible inside a scrolling
 * parent, with behaviour switched on by bits of the flags value. Each text edit raises a revision,
 * invalidates the area and posts a "revalidate" event through ComponentOffsets; onChange acts only
 * on the newest revision, validating the enclosing window and then reporting the caret rectangle.
 * Key events report the caret rectangle straight away. The preferred size is cached with the text
 * it was measured from and dropped whenever rows, columns or font change.
 */
package hob.awt.tabs;

import app.awt.AppEvent;
import app.awt.CaretRectReceiver;
import app.awt.ComponentOffsets;
import app.awt.FocusAware;
import app.awt.UiUtil;
import app.codec.EventSink;
import app.codec.Platform;
import app.codec.StringUtil;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;

public final class AutoSizeTextArea extends TextArea implements FocusAware, EventSink {
	
	/**
	 * Space added around the measured text on each side, chosen once per platform layout.
	 */
	private static final Insets padding;
	
	static {
		Insets p;
		if (Platform.isCompactLayout()) {
			p = new Insets(4, 4, 4, 4);
		}
		else if (Platform.isMediumLayout()) {
			p = new Insets(3, 3, 3, 3);
		}
		else {
			p = new Insets(6, 6, 6, 6);
		}
		padding = p;
	}
	
	/**
	 * On a compact layout each line is counted one pixel shorter.
	 */
	private static int adjustHeight(int h) {
		 if (Platform.isCompactLayout()) {
			 return h - 1;
		 }
		 return h;
	}
	
	private final int flags;
	private final int widthOffset;
	private String lastText;
	private Dimension cachedSize;
	private volatile int revision;
	
	public AutoSizeTextArea(String text, int rows, int columns, int scrollbars, int flags, int dx) {
		super(text, rows, columns, scrollbars);
		this.flags = flags;
		this.widthOffset = dx;
		enableEvents(AWTEvent.TEXT_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}
	
	/**
	 * Only flag bit 1 makes the area reachable by focus traversal.
	 */
	public boolean isFocusTraversable() {
		if ((flags & 1) != 0) {
			return true;
		}
		return false;
	}
	
	public TextListener getTextListener() {
		return textListener;
	}
	
	public void setRows(int r) {
		super.setRows(r);
		cachedSize = null;
	}

	public void setColumns(int c) {
		super.setColumns(c);
		cachedSize = null;
	}

	public void setFont(Font f) {
		super.setFont(f);
		cachedSize = null;
	}
	
	protected void processTextEvent(TextEvent te) {
		super.processTextEvent(te);
		// Each edit gets a new revision number, so a queued revalidate carrying an older number is
		// skipped in onChange.
		int rev = ++revision;
		invalidate();
		ComponentOffsets.init();
		// the revision lets stale revalidate requests be ignored
		ComponentOffsets.post(new AppEvent("revalidate",
			this, new Integer(rev)));
	}
	
	protected void processKeyEvent(KeyEvent ke) {
		super.processKeyEvent(ke);
		notifyCaretBounds();
	}
	
	/**
	 * Runs only when flag bit 2 is set and the parent is a CaretRectReceiver.
	 */
	private void notifyCaretBounds() {
		if ((flags & 2) == 0) {
			return;
		}
		Container parent = getParent();
		if (!(parent instanceof CaretRectReceiver)) {
			return;
		}
		CaretRectReceiver cb = (CaretRectReceiver)parent;
		int c = getCaretPosition();
		Rectangle caret = null;
		AutoSizeTextArea ta = this;
		FontMetrics fm = UiUtil.getFontMetrics(ta);
		if (fm != null) {
			String text = ta.getText();
			if (c <= text.length()) {
				String sub = text.substring(0, c);
				StringTokenizer st = new StringTokenizer(sub, "\n", true);
				int line = 0;
				String token = "";
				while (st.hasMoreTokens()) {
					token = st.nextToken();
					if (token.equals("\n")) {
						line++;
					}
				}
				int cx = fm.stringWidth(token);
				int charHeight = adjustHeight(fm.getHeight());
				int cy = line * charHeight;
				// At the end of the text a space stands in for the character under the caret.
				char ch = ' ';
				if (c < text.length()) {
					ch = text.charAt(c);
				}
				int sum = fm.stringWidth(token + ch);
				Insets p = padding;
				// Four space widths, used to widen the rectangle to the left so some text before
				// the caret is revealed too.
				int six = fm.charWidth(' ') << 2;		
				caret = new Rectangle(cx - six, cy, sum - cx + p.left
					+ p.right + six, charHeight + p.top + p.bottom);
			}
		}
		if (caret != null) {
			cb.revealRect(caret);
		}
	}
	
	/**
	 * Narrows the width offered to the superclass by the fixed offset given at construction.
	 */
	public Dimension preferredSize(int containerWidth, int containerHeight) {
		return super.preferredSize(containerWidth - widthOffset, containerHeight);
	}
	
	public Dimension preferredSize() {
		
		int rows = getRows();
		int columns = getColumns();
		
		Dimension ps = super.preferredSize();
		// Without flag bit 4 the normal TextArea size is used.
		if ((flags & 4) == 0) {
			return ps;
		}
		
		Dimension dim = cachedSize;
		
		Font f = getFont();
		String text = getText();
		
		// Reuses the last measured size while the text is unchanged and no setter has cleared the
		// cache.
		if (dim != null && StringUtil.isEqual(text, lastText)) {
			return cachedSize;
		}
		
		FontMetrics fm = getFontMetrics(f);
		if (fm == null) {
			return ps;
		}
		
		// Width is the widest line and height counts lines, e.g. "ab\nlonger" gives two lines at
		// the width of "longer"; empty text still counts as one line of zero width.
		StringTokenizer st = new StringTokenizer(text, "\n", true);
		
		int w = 0;
		int line = 1;
		
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.equals("\n")) {
				line++;
			}
			else {
				int newWidth = fm.stringWidth(token);
				if (w < newWidth) {
					w = newWidth;
				}
			}
		}
		
		int h = line * adjustHeight(fm.getHeight());
		Insets p = padding;
		
		lastText = text;
		dim = new Dimension(p.left + w + p.right, p.top + h + p.bottom);
		
		// A non-zero column or row count makes the superclass size a minimum.
		if (columns != 0 && ps.width > dim.width) {
			dim.width = ps.width;
		}
		
		if (rows != 0 && ps.height > dim.height) {
			dim.height = ps.height;
		}
		
		cachedSize = dim;
		
		return dim;
		
	}
	
	/**
	 * Returns null when no font metrics are available; otherwise the largest character bounds,
	 * rounded to whole pixels.
	 */
	public Point getScrollUnits() {
		FontMetrics fm = UiUtil.getFontMetrics(this);
		if (fm == null) {
			return null;
		}
		Rectangle2D r = fm.getMaxCharBounds(getGraphics());
		int height = Math.round((float)r.getHeight());
		int width = Math.round((float)r.getWidth());
		return new Point(width, height);
	}
	
	public final void onChange(Object app, Object args) {
		if (app != "revalidate") {
			return;
		}
		int rev = ((Integer)args).intValue();
		if (rev != revision) {
			return;
		}
		Container c;
		// Validation and the caret report happen only when the area is still invalid and sits in a
		// window.
		if (!isValid()) {
			c = UiUtil.getParentWindow(this);
			if (c != null) {
				c.validate();
				notifyCaretBounds();
			}
		}
	}

}
