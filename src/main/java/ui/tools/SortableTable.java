/*
 * Shows a sortable, scrollable AWT table: a row of header buttons above a SelectionPanel body that
 * sits inside a scroll pane. Each row is a ListCell array kept in rows, and body.items and
 * body.selectedItems hold the same row arrays, so indices come from rows.indexOf. doLayout and the
 * component callbacks keep the headers lined up with the horizontal scroll. The mouse handlers
 * resize columns by dragging header edges and sort when a header is clicked. Keys pressed in the
 * body support jumping to the ends and a type-ahead search on the first column. Key, item and
 * action listeners are kept in private multicasters and fired through the dispatch and fire
 * methods.
 */
package ui.tools;

import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

public class SortableTable extends Panel implements ItemSelectable, ComponentListener, FocusListener, KeyListener,
		MouseListener, MouseMotionListener {
	/**
	 * Holds one button per column, and its length fixes the column count for every row.
	 */
	protected Button[] headers;
	private Panel headerPanel;
	/**
	 * A value of -1 means unset; layoutHeaders replaces it with 20.
	 */
	protected int headerHeight = -1;
	protected Vector rows;
	protected boolean sortEnabled;
	private ListCell blankCell = new ListCell("", null);
	public SelectionPanel body;
	protected BufferedPanel contents;
	protected ScrollPane scroller;
	public boolean sortAscending = true;
	private boolean dragging = false;
	/**
	 * A width of 0 means the width is computed from the header label on the next layout.
	 */
	private int[] columnWidths;
	private int dragColumn;
	/**
	 * Holds the x of the XOR resize line now drawn, or -1 when none is drawn, so drawDragLine
	 * knows whether to erase one first.
	 */
	private int dragLineX = -1;

	private ActionListener actionListener = null;
	private ItemListener itemListener = null;
	private KeyListener keyListener = null;

	public int sortColumn = 1;
	private long lastKeyTime = System.currentTimeMillis();
	/**
	 * Collects the characters typed within a second of each other, for the first-column search in
	 * keyPressed.
	 */
	private String typeAhead = "";

	public SortableTable(int i) {
		this(i, (byte) 0);
	}

	private SortableTable(int i, byte byte0) {
		super();
		// Null layout: doLayout and layoutBody place the header panel and scroller by hand.
		setLayout(null);

		sortEnabled = true;
		rows = new Vector();
		headerPanel = new Panel(null);
		headerPanel.addMouseListener(this);
		headerPanel.addMouseMotionListener(this);

		// The offset of 1 leaves room for the border lines drawn in paint, and the matching width
		// is getSize().width - 2 in layoutBody.
		headerPanel.setLocation(1, 1);
		add(headerPanel);

		headers = new Button[i];
		columnWidths = new int[i];
		for (int j = 0; j < i; j++) {
			headers[j] = new Button();
			headers[j].addMouseListener(this);
			headers[j].addMouseMotionListener(this);

			headerPanel.add(headers[j]);
			columnWidths[j] = 0;
		}
		body = new SelectionPanel(this);

		contents = new BufferedPanel();
		contents.add(body);

		scroller = new ScrollPane();
		scroller.setBackground(SystemColor.window);
		scroller.add(contents);

		// Horizontal scrolling moves 10 pixels per unit; the vertical unit is set to the row
		// height in layoutBody.
		scroller.getHAdjustable().setUnitIncrement(10);

		// A move of contents, meaning a horizontal scroll, triggers componentMoved, which realigns
		// the headers.
		contents.addComponentListener(this);
		addFocusListener(this);
		contents.addFocusListener(this);
		addComponentListener(this);
		// Keys go to this table's keyPressed, not straight to outside listeners.
		body.addKeyListener(this);
		add(scroller);
	}

	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		// The null check lets this run before the constructor has created the headers.
		if (headers != null) {
			for (int i = 0; i < headers.length; i++) {
				headers[i].setEnabled(flag);
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		// Draws a black top and left border, plus a lighter right edge down to headerHeight,
		// before painting the children.
		g.setColor(Color.black);
		g.drawLine(0, 0, getSize().width - 1, 0);
		g.drawLine(0, 0, 0, headerHeight);
		g.setColor(SystemColor.control.brighter());
		g.drawLine(getSize().width - 1, 0, getSize().width - 1, headerHeight);
		super.paint(g);
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(175, 125);
	}

	@Override
	public Dimension getMinimumSize() {
		return new Dimension(50, 50);
	}

	/**
	 * Popup menus are attached to the body, where the rows are shown.
	 */
	@Override
	public void add(PopupMenu popupmenu) {
		body.add(popupmenu);
	}

	public final void addActionListener(ActionListener actionlistener) {
		actionListener = AWTEventMulticaster.add(actionListener, actionlistener);
	}

	@Override
	public void addItemListener(ItemListener itemlistener) {
		itemListener = AWTEventMulticaster.add(itemListener, itemlistener);
	}

	@Override
	public synchronized void removeItemListener(ItemListener itemlistener) {
		itemListener = AWTEventMulticaster.remove(itemListener, itemlistener);
	}

	@Override
	public void addKeyListener(KeyListener keylistener) {
		// Key listeners are kept in a private multicaster instead of the component's own list, and
		// they are called only through the dispatch methods.
		keyListener = AWTEventMulticaster.add(keyListener, keylistener);
	}

	@Override
	public synchronized void removeKeyListener(KeyListener keylistener) {
		keyListener = AWTEventMulticaster.remove(keyListener, keylistener);
	}

	public static void noop() {
	}

	public final void setCell(int i, int j, String s, Object obj) {
		// A row index may equal rows.size(), which appends a new row; for example, with 2 rows and
		// 3 columns, setCell(2,1,...) adds a row of blank cells and then sets column 1, while
		// setCell(5,0,...) only prints an error.
		if ((i <= rows.size()) && (j < headers.length)) {
			ListCell alistcell[];
			if (i == rows.size()) {
				// a new row starts filled with the shared blank cell
				alistcell = new ListCell[headers.length];
				for (int k = 0; k < headers.length; k++) {
					alistcell[k] = blankCell;
				}
				rows.addElement(alistcell);
			} else {
				alistcell = (ListCell[]) rows.elementAt(i);
			}
			// Each cell gets a new ListCell, so the shared blankCell is replaced, not changed.
			alistcell[j] = new ListCell(s, obj);
			body.invalidate();
			validate();
		} else {
			System.err.println("invalid cell : " + Integer.toString(i) + "," + Integer.toString(j) + " (r,c)");
		}
	}

	public final void setHeaders(String as[]) throws PropertyVetoException {
		// More labels than columns is rejected; fewer labels leave the remaining headers
		// unchanged.
		if (as.length > headers.length) {
			throw new PropertyVetoException("Invalid array size", new PropertyChangeEvent(this, "Array size",
					new Integer(headers.length), new Integer(as.length)));
		}
		for (int i = 0; i < as.length; i++) {
			headers[i].setLabel(as[i]);
		}
		validate();
	}

	public final void setHeaderHeight(int i) {
		headerHeight = i;
		headerPanel.invalidate();
		validate();
	}

	public final void setColumnWidths(int ai[]) throws PropertyVetoException {
		if (ai.length > headers.length) {
			throw new PropertyVetoException("Invalid array size", new PropertyChangeEvent(this, "Array size",
					new Integer(headers.length), new Integer(ai.length)));
		}
		boolean flag = false;
		int i = 0;
		for (int j = ai.length; i < j; i++) {
			// Only changed entries count; a 0 entry makes layoutHeaders recompute that column from
			// its label.
			if (columnWidths[i] != ai[i]) {
				columnWidths[i] = ai[i];
				flag = true;
			}
		}

		if (flag) {
			headerPanel.invalidate();
		}
		validate();
	}

	public void setRowHeight(int i) {
		body.rowHeight = i;
		body.invalidate();
		validate();
	}

	public final int[] getSelectedRows() {
		int ai[] = new int[body.selectedItems.size()];
		for (int i = 0; i < ai.length; i++) {
			// Selected row arrays are turned back into row indices, then bubble-sorted ascending;
			// for example, a selection made in the order row 4 then row 1 returns [1, 4].
			ai[i] = rows.indexOf(body.selectedItems.elementAt(i));
		}

		boolean flag;
		do {
			flag = false;
			for (int j = 0; j < ai.length - 1; j++) {
				if (ai[j] > ai[j + 1]) {
					int k = ai[j];
					ai[j] = ai[j + 1];
					ai[j + 1] = k;
					flag = true;
				}
			}

		} while (flag);
		return ai;
	}

	public final int getSelectedRow() {
		// Returns -1 both when nothing is selected and when more than one row is selected.
		if (body.selectedItems.size() == 1) {
			return rows.indexOf(body.selectedItems.firstElement());
		} else {
			return -1;
		}
	}

	public final String getCell(int i, int j) {
		return ((ListCell[]) rows.elementAt(i))[j].label;
	}

	public final Object getRowObject(int i) {
		// The row's object is the userData of its first cell.
		return ((ListCell[]) rows.elementAt(i))[0].userData;
	}

	public final int[] getColumnWidths() {
		int ai[] = new int[headers.length];
		for (int i = 0; i < ai.length; i++) {
			// Returns the laid-out button widths, not the stored columnWidths entries.
			ai[i] = headers[i].getSize().width;
		}

		return ai;
	}

	public final String[] getHeaders() {
		String as[] = new String[headers.length];
		for (int i = 0; i < as.length; i++) {
			as[i] = headers[i].getLabel();
		}

		return as;
	}

	public final int getColumnCount() {
		return headers.length;
	}

	public final int getRowCount() {
		return rows.size();
	}

	public final void disableSort() {
		sortEnabled = false;
	}

	public final void removeRow(int i) {
		// The row is looked up before removeElementAt, because after the removal index i would
		// name the next row.
		body.items.removeElement(rows.elementAt(i));
		body.selectedItems.removeElement(rows.elementAt(i));

		rows.removeElementAt(i);

		body.invalidate();
		validate();
	}

	@Override
	public void doLayout() {
		// The headers are shifted left by the horizontal scroll offset so that they stay over
		// their columns.
		layoutHeaders(-scroller.getScrollPosition().x);
		layoutBody();
		super.doLayout();
	}

	private void layoutHeaders(int i) {
		Font font;
		if ((font = getFont()) == null) {
			return;
		}
		FontMetrics fontmetrics;
		if ((fontmetrics = getParent().getFontMetrics(font)) == null) {
			return;
		}
		for (int j = 0; j < headers.length; j++) {
			int k = columnWidths[j];
			if (columnWidths[j] == 0) {
				// The auto width is the label width plus 15 and is stored, so it is measured only
				// once; for example, labels 40 and 60 pixels wide with no scrolling give headers
				// at x 0 (width 55) and x 55 (width 75).
				k = fontmetrics.stringWidth(headers[j].getLabel()) + 15;
				columnWidths[j] = k;
			}
			if (headerHeight == -1) {
				headerHeight = 20;
			}
			headers[j].setBounds(i, 0, k, headerHeight);
			i += headers[j].getSize().width;
		}

	}

	private void layoutBody() {
		if ((scroller.getSize().width != getSize().width)
				|| (scroller.getSize().height != getSize().height - headerHeight)) {
			// The scroller fills the table below the header row.
			scroller.setBounds(0, headerHeight, getSize().width, getSize().height - headerHeight);
		}

		if ((body.rowHeight != -1) && (scroller.getVAdjustable().getUnitIncrement() != body.rowHeight)) {
			// One vertical scroll unit equals one row once a row height is set.
			scroller.getVAdjustable().setUnitIncrement(body.rowHeight);
		}

		if ((body.getSize().width != body.computeContentSize().width)
				|| (body.getSize().height != body.computeContentSize().height)) {
			body.paint(body.getGraphics());
			// The body is repainted and resized only when its size differs from its computed
			// content size.
			body.setSize(body.computeContentSize());
		}

		int i = scroller.getViewportSize().width;
		int j = body.getSize().width;
		int k = scroller.getViewportSize().height;
		int l = body.getSize().height;

		// the contents fill at least the whole viewport
		if (j < i) {
			j = i;
		}
		if (l < k) {
			l = k;
		}
		// Contents grow to at least the viewport; for example, a 200x100 viewport with a 150x300
		// body gives 200x300.
		contents.setSize(j, l);

		i = headerPanel.getSize().width;
		k = headerPanel.getSize().height;
		j = headerHeight;
		l = getSize().width - 2;
		if ((l != i) || (j != k)) {
			headerPanel.setSize(l, j);
		}
		scroller.doLayout();
	}

	public static void placeholder() {
	}

	public final void sortRows(int i, boolean flag) {
		int j = rows.size();
		// Selection sort: each pass finds the smallest remaining row, comparing labels
		// case-insensitively, and swaps it into place k. Descending order negates the comparison,
		// so the largest row is chosen instead. Blank cells have the label "", so they sort first
		// in ascending order.
		for (int k = 0; k < j - 1; k++) {
			Object obj = rows.elementAt(k);
			int l = k;
			for (int i1 = k + 1; i1 < j; i1++) {
				ListCell alistcell[] = (ListCell[]) obj;
				ListCell alistcell1[] = (ListCell[]) rows.elementAt(i1);

				// ties on the sort column are broken by the first column
				int j1 = alistcell[i].label.toUpperCase().compareTo(alistcell1[i].label.toUpperCase());
				if (j1 == 0) {
					j1 = alistcell[0].label.toUpperCase().compareTo(alistcell1[0].label.toUpperCase());
				}
				if (!flag) {
					j1 = -j1;
				}
				if (j1 > 0) {
					l = i1;
					obj = rows.elementAt(i1);
				}
			}

			if (l != k) {
				Object obj1 = rows.elementAt(k);
				rows.setElementAt(rows.elementAt(l), k);
				rows.setElementAt(obj1, l);
			}
		}

		// Records the order used, so that the next header click can toggle the direction.
		sortColumn = i;
		sortAscending = flag;
	}

	private void drawDragLine(Graphics g, int i, int j) {
		// XOR drawing erases the previous line before drawing the new one
		g.setXORMode(Color.gray);
		if (dragLineX != -1) {
			g.drawLine(dragLineX, 0, dragLineX, body.getSize().height);
		}
		// The x passed in is relative to column i, so the widths of the earlier headers are added;
		// for example, widths 50 and 70 with x 30 on column 2 draw the line at 150.
		for (int k = 0; k < i; k++) {
			j += headers[k].getSize().width;
		}

		g.drawLine(j, 0, j, body.getSize().height);
		dragLineX = j;
		g.setPaintMode();
	}

	private void clearSelection() {
		body.selectedItems.removeAllElements();
		body.repaint();
	}

	public final void selectRow(int i) {
		if ((i < rows.size()) && (i >= 0)) {
			int ai[] = new int[1];
			ai[0] = i;
			// Out-of-range indices are ignored.
			body.setSelection(ai, true, false);
		}
	}

	protected final void fireRowSelected(int i) {
		if (actionListener != null) {
			// The command text carries the row index after "RowSelected:".
			actionListener.actionPerformed(new ActionEvent(this, 1001, "RowSelected:" + i));
		}
	}

	protected final void fireItemChanged() {
		if (itemListener != null) {
			// The table itself is passed as the changed item.
			itemListener.itemStateChanged(new ItemEvent(this, 701, this, 1));
		}
	}

	protected final void dispatchKeyPressed(KeyEvent keyevent) {
		if (keyListener != null) {
			keyListener.keyPressed(keyevent);
		}
	}

	protected final void dispatchKeyTyped(KeyEvent keyevent) {
		if (keyListener != null) {
			keyListener.keyTyped(keyevent);
		}
	}

	protected final void dispatchKeyReleased(KeyEvent keyevent) {
		if (keyListener != null) {
			keyListener.keyReleased(keyevent);
		}
	}

	@Override
	public void componentHidden(ComponentEvent componentevent) {
	}

	@Override
	public void componentMoved(ComponentEvent componentevent) {
		// Only a move of contents, which comes from scrolling, realigns the headers.
		if (componentevent.getSource() == contents) {
			layoutHeaders(-scroller.getScrollPosition().x);
		}
	}

	@Override
	public void componentResized(ComponentEvent componentevent) {
		if (componentevent.getSource() == this) {
			layoutBody();
		}
	}

	@Override
	public void componentShown(ComponentEvent componentevent) {
	}

	@Override
	public void mouseClicked(MouseEvent mouseevent) {
	}

	@Override
	public void mouseEntered(MouseEvent mouseevent) {
	}

	@Override
	public void mouseExited(MouseEvent mouseevent) {
		// With no drag, the cursor is reset to type 0 unless it is already type 0. During a drag,
		// drawing again in XOR mode erases the line, and -1 stops drawDragLine from erasing it a
		// second time.
		if (!dragging) {
			if ((getCursor() != null) && (getCursor().getType() == 0)) {
				return;
			}
			setCursor(new Cursor(0));
		} else {
			Graphics g;
			(g = body.getGraphics()).setXORMode(Color.gray);
			g.drawLine(dragLineX, 0, dragLineX, body.getSize().height);
			dragLineX = -1;
		}
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		Object obj;
		// pressing near a header's right edge starts a column resize
		if (((obj = mouseevent.getSource()) instanceof Button && (mouseevent.getX() >= ((Button) obj).getSize().width - 5))) {
			// Records the column being resized and draws the first preview line at the press
			// position.
			dragging = true;
			int i = indexOfHeader((Button) obj);
			dragColumn = i;
			drawDragLine(body.getGraphics(), i, mouseevent.getX());
			mouseevent.consume();
		}
	}

	private int indexOfHeader(Button button) {
		for (int i = 0; i < headers.length; i++) {
			if (button == headers[i]) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent) {
		Object obj = mouseevent.getSource();
		body.requestFocus();
		int i;
		// This branch covers a release on anything other than the header panel, or any release
		// with no drag in progress.
		if ((!obj.equals(headerPanel)) || (!dragging)) {
			if ((getCursor() == null) || (getCursor().getType() != 0)) {
				setCursor(new Cursor(0));
			}
			if (dragging && ((obj instanceof Button))) {
				i = indexOfHeader((Button) obj);
				if (dragColumn == i) {
					// A release on the same header sets the width to the release x, with a minimum
					// of 10.
					if (mouseevent.getX() < 10) {
						columnWidths[dragColumn] = 10;
					} else {
						columnWidths[dragColumn] = mouseevent.getX();
					}
				} else if (dragColumn < i) {
					// A release on a later header adds the widths of the headers in between; for
					// example, a dragged width of 50, a middle width of 70 and x 20 give 140. A
					// release on an earlier header leaves the width unchanged.
					int j = headers[dragColumn].getSize().width;
					for (int k = dragColumn + 1; k < i; k++) {
						j += headers[k].getSize().width;
					}

					columnWidths[dragColumn] = j + mouseevent.getX();
				}
			}
		} else {
			if ((getCursor() == null) || (getCursor().getType() != 0)) {
				setCursor(new Cursor(0));
			}
			if (dragging) {
				i = 0;
				// A release on the header panel itself sets the last column's width to the release
				// x minus the widths of all the other columns.
				for (int l = 0; l < headers.length - 1; l++) {
					i += headers[l].getSize().width;
				}

				columnWidths[headers.length - 1] = mouseevent.getX() - i;
				Graphics g;
				(g = contents.getGraphics()).setXORMode(Color.gray);
				g.drawLine(dragLineX, 0, dragLineX, body.getSize().height);
			}
		}
		if (dragging) {
			dragLineX = -1;
			dragging = false;

			// The drag ends and the new widths are applied to the layout.
			layoutHeaders(-scroller.getScrollPosition().x);
			layoutBody();
		}
		// a click on a header sorts by its column, toggling direction on repeated clicks
		if (((obj instanceof Button)) && ((mouseevent.getX() < ((Button) obj).getSize().width - 5))) {
			i = indexOfHeader((Button) obj);
			if (i >= 0) {
				sortAscending = sortColumn != i ? true : !sortAscending;
				sortRows(i, sortAscending);
				body.repaint();
			}
		}
		validate();
	}

	@Override
	public void mouseDragged(MouseEvent mouseevent) {
		Object obj;
		if (((obj = mouseevent.getSource()) instanceof Button && dragging)) {
			int i;
			// The preview moves only while the same column stays wider than 10, or when the
			// pointer is over a later header.
			if ((i = indexOfHeader((Button) obj)) == dragColumn && mouseevent.getX() > 10 || i > dragColumn) {
				drawDragLine(body.getGraphics(), i, mouseevent.getX());
			}
		} else if (obj.equals(headerPanel) && dragging) {
			drawDragLine(contents.getGraphics(), 0, mouseevent.getX());
		}
	}

	@Override
	public void mouseMoved(MouseEvent mouseevent) {
		Object obj;
		if ((obj = mouseevent.getSource()) instanceof Button) {
			int i;
			// The cursor switches to type 10 within 5 pixels of a header's right edge, and to type
			// 0 elsewhere, and it is set only when it changes.
			if (mouseevent.getX() >= ((Button) obj).getSize().width - 5) {
				i = 10;
			} else {
				i = 0;
			}
			if ((getCursor() == null) || (i != getCursor().getType())) {
				setCursor(new Cursor(i));
			}
		}
	}

	@Override
	public void focusGained(FocusEvent focusevent) {
		// Focus is moved to the body, where keyPressed receives the keys.
		body.requestFocus();
	}

	@Override
	public void focusLost(FocusEvent focusevent) {
	}

	@Override
	public Object[] getSelectedObjects() {
		Object aobj[] = new Object[body.selectedItems.size()];
		// The returned objects are the selected rows' ListCell arrays.
		body.selectedItems.copyInto(aobj);
		return aobj;
	}

	@Override
	public void keyPressed(KeyEvent keyevent) {
		Object obj = keyevent.getSource();
		int i = keyevent.getKeyCode();
		// Only keys from the body are handled.
		if (obj != body) {
			return;
		}
		// Key code 36 selects the first row and scrolls to the top, and key code 35 selects the
		// last row and scrolls to its offset.
		if (i == 36) {
			clearSelection();
			selectRow(0);
			fireItemChanged();

			scroller.setScrollPosition(0, 0);
		} else if (i == 35) {
			clearSelection();
			selectRow(rows.size() - 1);
			fireItemChanged();

			scroller.setScrollPosition(0, body.rowHeight * rows.size());
		}
		// type-ahead search on the first column, reset after a second without typing
		long l;
		// A gap of more than 1000 ms since the last non-modifier key starts a new search string.
		if ((l = System.currentTimeMillis()) - lastKeyTime > 1000L) {
			typeAhead = "";
		}
		// Key codes 16, 17 and 18 are passed to the outside listeners and leave the search alone.
		// Other keys are added to the search string, and they are not passed on from here.
		if ((i == 16) || (i == 18) || (i == 17)) {
			dispatchKeyPressed(keyevent);
		} else {
			typeAhead += keyevent.getKeyChar();

			for (int j = 0; j < rows.size(); j++) {
				// The first row whose first cell starts with the search text, ignoring case, is
				// selected and scrolled to; for example, typing "b" then "r" quickly matches
				// "Brown".
				if (!getCell(j, 0).toLowerCase().startsWith(typeAhead.toLowerCase())) {
					continue;
				}
				clearSelection();
				selectRow(j);
				fireItemChanged();

				scroller.setScrollPosition(0, body.rowHeight * j);
				break;
			}

			lastKeyTime = l;
		}
	}

	@Override
	public void keyReleased(KeyEvent keyevent) {
		// Released and typed keys are always passed to the outside listeners, unlike pressed keys.
		dispatchKeyReleased(keyevent);
	}

	@Override
	public void keyTyped(KeyEvent keyevent) {
		dispatchKeyTyped(keyevent);
	}
}
