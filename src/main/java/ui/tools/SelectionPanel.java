package ui.tools;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  This class provides the interaction of table cells and rows. It handles key
 * events, mouse movement, line drawing, cell values drawing and so on.
 */
public final class SelectionPanel
	extends Component
	implements FocusListener, ItemListener, KeyListener, MouseListener,
	Runnable
{
	/**
	 * Rows are the objects in model.rows, each a ListCell[] with one cell per header; rows are
	 * matched by equals, not by index.
	 */
	private SortableTable	model;
	protected int			rowHeight	= -1;
	/**
	 * Order matters: the last element is the row the cursor follows, and shift ranges rely on it
	 * being the far end from shiftAnchor.
	 */
	protected Vector			selectedItems;
	/**
	 * Rows in this vector are painted as checked.
	 */
	protected Vector			items;
	/**
	 * Row drawn with the cursor; -1 while the panel has no focus, which matches no row.
	 */
	private int				cursorIndex	= 0;
	/**
	 * Fixed end of a shift range; -1 until a click or arrow key sets it.
	 */
	private int				shiftAnchor	= -1;
	private PopupMenu		popupMenu;
	private int				focusColumn	= -1;
	/**
	 * Never shown; it only serves as the source of the posted ItemEvent that opens the popup.
	 */
	private Checkbox		checkbox	= null;
	private MouseEvent	pendingEvent;


/**
 * Class constructor.
 * @param model the model used by the panel
 */
	public SelectionPanel(SortableTable model)
	{
		this.model    = model;
		this.selectedItems   = new Vector();
		this.items    = new Vector();
		setSize(1,1);
		checkbox = new Checkbox();
		checkbox.addItemListener(this);
		addMouseListener(this);
		addFocusListener(this);
		addKeyListener(this);
	}


/**
 * <p> Sets the <code>PopupMenu</code> associated with the panel.
 *
 * @param popup the <code>PopupMenu</code> to add
 *
 * @see PopupMenu
 */
	public final void add(java.awt.PopupMenu popup)
	{
		this.popupMenu = popup;
		super.add(popup);
	}


/**
 * Overrided to prevent flickering during repainting.
 */
	public final void update(Graphics g)
	{
		paint(g);
	}


/**
 * Paints the panel.
 * @param g the Graphics object
 */
	public final void paint(Graphics g)
	{
		if (g != null)
			{
				g.setColor(SystemColor.window);
				g.fillRect(0,0,getBounds().width-1,getBounds().height-1);
				FontMetrics fm;
				if (g.getFont()!=null && (fm=g.getFontMetrics(g.getFont()))!=null)
				{
				// Computed once on the first paint and kept afterwards, e.g. ascent 12 + descent 3
				// + 5 = 20 pixels. Hit testing and sizing use it, so they are only right after a
				// paint.
				rowHeight = (rowHeight==-1) ? fm.getAscent()+fm.getDescent()+5 : rowHeight;
				// horizontal offset of the graphics origin left by the previous row
				int offsetX = 0;
				for (int row=0;row<model.rows.size();row++)
				{
					boolean selected = false;
					for (Enumeration e = selectedItems.elements();e.hasMoreElements();)
						{
							if (model.rows.elementAt(row).equals(e.nextElement()))
								{
									selected = true;
									break;
								}
						}
					boolean checked = false;
					for (Enumeration e = items.elements();e.hasMoreElements();)
						{
							if (model.rows.elementAt(row).equals(e.nextElement()))
								{
									checked = true;
									break;
								}
						}
					boolean cursored = false;
					if (cursorIndex == row)
						cursored = true;
					// Translations accumulate: undo the previous row's horizontal shift, then move
					// down one row (not for the first row).
					g.translate(-offsetX,(row==0) ? 0 : rowHeight);
					int prevWidth = 0;
					offsetX = 0;
					for (int col=0;col<model.headers.length;col++)
						{
							g.translate(prevWidth,0);
							offsetX+=prevWidth;
							ListCell cell = ((ListCell[])model.rows.elementAt(row))[col];
							// The last column is drawn one pixel narrower than its header.
							if (col==model.headers.length-1)
									cell.paintCell(g,
																				 model.headers[col].getSize().width-1,
																				 rowHeight,
																				 selected,
																				 cursored,
																				 (col==focusColumn),
																				 checked);
							else
									cell.paintCell(g,
																				 model.headers[col].getSize().width,
																				 rowHeight,
																				 selected,
																				 cursored,
																				 (col==focusColumn),
																				 checked);
							prevWidth = model.headers[col].getBounds().width;
						}
				}
				// Grows or shrinks the panel to fit the rows; only reached once a font is
				// available.
				if ((getSize().width!=computeContentSize().width)||(getSize().height!=computeContentSize().height))
					setSize(computeContentSize());
				}
			}
	}


/**
 * Computes the total size of the panel.
 * @return the total size
 */
	public final Dimension computeContentSize()
	{
		// Example: headers 100 and 50 wide, 10 rows of 20 gives 150 x 200.
		int width  = 0;
		int height = 0;
		for (int col=0;col<model.headers.length;col++)
			width+=model.headers[col].getSize().width;
		height=model.rows.size()*rowHeight;
		return new Dimension(width,height);
	}


/**
 * @return true
 */
	public final boolean isFocusTraversable()
	{
		return true;
	}


/**
 * Finds coordinates of a cell by its (x,y) pixel position.
 * @param point the (x,y) pixel position
 * @return the Point with column and row indexes of the cell, or null if there is no such row
 */
	private Point pointToIndex(Point point)
	{
		int column = 0;
		int width  = 0;
		for (int col=0;col<model.headers.length;col++)
		{
			width+=model.headers[col].getSize().width;
			// An x past the last header leaves column at 0, so only a y below the last row yields
			// null. Example: y = 45, rowHeight 20 gives row 2.
			if (width>point.x)
				{
					column=col;
					break;
				}
		}
		int row;
		if ((row=point.y/rowHeight)<model.rows.size() && column!=model.headers.length)
			return new Point(column,row);
		else
			return null;
	}


/**
 * Finds the bounds of the cell by its row and column indexes.
 * @param point the column and row indexes
 * @return the bounds of the cell
 */
	private Rectangle cellBounds(Point point)
	{
		// Example: column 2, row 3, header widths 100 and 50, rowHeight 20 gives x 150, y 60.
		Rectangle rect = new Rectangle();
		rect.setBounds(0,0,0,0);
		for (int col=0;col<point.x;col++)
			rect.x+=model.headers[col].getSize().width;
		for (int row=0;row<point.y;row++)
			rect.y+=rowHeight;
		rect.width=model.headers[point.x].getSize().width;
		rect.height=rowHeight;
		return rect;
	}


/**
 * Selects (or invert selection for) rows with specified row indexes.
 * @param indices indexes of rows that should change their state
 * @param add if true add these rows to last selection, unselect all others otherwise
 * @param removeOnly if true rows that are already selected get unselected, otherwise they are moved to the end of the selection
 */
	protected final void setSelection(int indices[], boolean add, boolean removeOnly)
	{
		// Adding to the selection happens only when model.sortEnabled is true; otherwise every
		// call replaces it.
		if (add==true)
			add=model.sortEnabled;
		Object obj[];
		obj = new Object[indices.length];
		for (int i=0;i<indices.length;i++)
		{
			// Any index past the last row abandons the whole call with the selection unchanged.
			if (indices[i]>=model.rows.size())
				return;
			else
				obj[i]=model.rows.elementAt(indices[i]);
		}
		if (add==true)
			{
				for (int i=0;i<obj.length;i++)
				{
					boolean selected = false;
					for (Enumeration e = selectedItems.elements();e.hasMoreElements();)
						{
							Object ob2;
							if ((ob2 = e.nextElement()).equals(obj[i]))
								{
									selected = true;
									selectedItems.removeElement(ob2);
									// An already selected row is toggled off when removeOnly is
									// set, else moved to the end so the cursor follows it.
									if (!removeOnly) selectedItems.addElement(obj[i]);
									break;
								}
						}
					if (!selected)
						selectedItems.addElement(obj[i]);
				}
			}
		else
			{
				// Index order is kept, so the last index given becomes the cursor row. On this
				// path indices must not be empty.
				selectedItems.removeAllElements();
				if (model.sortEnabled)
						for (int i=0;i<obj.length;i++)
							selectedItems.addElement(obj[i]);
				else
						selectedItems.addElement(obj[0]);
			}
		cursorIndex = lastSelectedIndex();
		repaint();

	}


/**
 * Finds index of the last selected item.
 * @return index the last selected item
 */
	private int lastSelectedIndex()
	{
		return ((selectedItems.size()>0) ? model.rows.indexOf(selectedItems.lastElement()) : cursorIndex);
	}


/**
 * Handles right mouse button event.
 * @param e the MouseEvent
 */
	private void handlePopupTrigger(MouseEvent e)
	{
		if (popupMenu!=null)
			{
				Point index;
				// With several rows selected the right click keeps them; otherwise the row under
				// the mouse replaces the selection.
				if (model.getSelectedRows().length<=1 && (index=pointToIndex(e.getPoint()))!=null)
					{
						this.setSelection(new int[]{index.y},false,false);
						model.fireItemChanged();
					}
				pendingEvent=e;
				// the popup is shown after a short delay from run()
				Thread thread = new Thread(this);
				thread.setPriority(Thread.MIN_PRIORITY);
				thread.start();
			}
	}


/**
 * Requests the focus and reports a double click on a single selected row.
 * @param e the mouse event
 */
	public final void mouseClicked(MouseEvent e)
	{
		requestFocus();
		if (e.getClickCount()==2 && this.selectedItems.size()==1)
			model.fireRowSelected(model.rows.indexOf(selectedItems.firstElement()));
	}


/**
 * Called when the mouse enters into the panel.
 * @param e the mouse event
 */
	public final void mouseEntered(MouseEvent e)
	{
		setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}


	public final void mouseExited(MouseEvent e)
	{
	}


/**
 * Called when mouse event occurs.
 * @param e the mouse event
 */
	public final void mousePressed(MouseEvent e)
	{
		Point index = pointToIndex(e.getPoint());
		// Popup triggers are checked on both press and release because platforms report them on
		// different ones.
		if (e.isPopupTrigger())
			handlePopupTrigger(e);
		else if (index!=null)
			{
				if (e.isControlDown())
					{
						this.setSelection(new int[]{index.y},true,true);
						// The anchor moves to the toggled row, or to the cursor row when the
						// toggle left nothing selected.
						shiftAnchor=(selectedItems.size()==0) ? cursorIndex : index.y;
						model.fireItemChanged();
					}
				else if (e.isShiftDown())
					{
						if (shiftAnchor==-1)
							shiftAnchor=cursorIndex;
						if (index.y>shiftAnchor)
							{
								// Range runs from anchor to clicked row, so the clicked row ends
								// last and gets the cursor. Anchor 2, click 5 gives {2,3,4,5};
								// click 0 gives {2,1,0}.
								int temp[] = new int[index.y-shiftAnchor+1];
								int i = 0;
								for (int j=shiftAnchor;j<=index.y;j++)
									{
										temp[i]=j;
										i++;
									}
								setSelection(temp,false,false);
							}
						else if (index.y<shiftAnchor)
							{
								int temp[] = new int[shiftAnchor-index.y+1];
								int i = 0;
								for (int j=shiftAnchor;j>=index.y;j--)
									{
										temp[i]=j;
										i++;
									}
								setSelection(temp,false,false);
							}
						else
								setSelection(new int[]{index.y},false,false);
						model.fireItemChanged();
					}
				else if ((e.getModifiers() & java.awt.event.MouseEvent.BUTTON3_MASK)==0)
					{
						setSelection(new int[]{index.y},false,false);
						shiftAnchor=index.y;
						model.fireItemChanged();
					}
			}
		cursorIndex=lastSelectedIndex();
	}


/**
 * Called when mouse event occurs.
 * @param e the mouse event
 */
	public final void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
			handlePopupTrigger(e);
	}


/**
 * Called when key event occurs.
 * @param e the key event
 */
	public final void keyPressed(KeyEvent e)
	{
		if (selectedItems.size()!=0)
			{
				if (e.isShiftDown())
					{
						if (shiftAnchor==-1)
							shiftAnchor=cursorIndex;
						if (e.getKeyCode()==java.awt.event.KeyEvent.VK_UP && lastSelectedIndex()!=0)
							{
								int ci = model.rows.indexOf(selectedItems.lastElement());
								int temp[];
								int i = 0;
								// Array lengths follow the run from shiftAnchor to ci. Anchor 5,
								// {5,4} grows to {5,4,3}; anchor 2, {2,3,4} shrinks to {2,3}.
								if (ci<=shiftAnchor)
									{
										temp = new int[shiftAnchor-ci+2];
										for (int cl=shiftAnchor;cl>=ci-1;cl--)
											{temp[i]=cl;i++;}
									}
								else
									{
										temp = new int[ci-shiftAnchor];
										for (int cl=shiftAnchor;cl<=ci-1;cl++)
											{temp[i]=cl;i++;}
									}
								setSelection(temp,false,true);
								model.fireItemChanged();
							}
						else if (e.getKeyCode()==java.awt.event.KeyEvent.VK_DOWN && cursorIndex!=model.rows.size()-1)
							{
								int ci = model.rows.indexOf(selectedItems.lastElement());
								int temp[];
								int i = 0;
								if (ci>=shiftAnchor)
									{
										temp = new int[ci-shiftAnchor+2];
										for (int cl=shiftAnchor;cl<=ci+1;cl++)
											{temp[i]=cl;i++;}
									}
								else
									{
										temp = new int[shiftAnchor-ci];
										for (int cl=shiftAnchor;cl>=ci+1;cl--)
											{temp[i]=cl;i++;}
									}
								setSelection(temp,false,true);
								model.fireItemChanged();
							}
					}
				else if (e.isControlDown())
					{
						// Ctrl with an arrow moves only the cursor, leaving the selection
						// unchanged.
						if (e.getKeyCode()==java.awt.event.KeyEvent.VK_UP && cursorIndex!=0)
							{
								cursorIndex=cursorIndex-1;
								repaint();
							}
						else if (e.getKeyCode()==java.awt.event.KeyEvent.VK_DOWN && cursorIndex!=model.rows.size()-1)
							{
								cursorIndex=cursorIndex+1;
								repaint();
							}
						else
							{
								// Returning here skips scrolling, the key switch and the final
								// dispatch, so the key reaches the model once.
								model.dispatchKeyPressed(e);
								return;
							}
					}
				else
					{
						if (e.getKeyCode()==java.awt.event.KeyEvent.VK_UP && cursorIndex!=0)
							{
								setSelection(new int[]{cursorIndex-1},false,false);
								// setSelection has already moved cursorIndex to the new row, so
								// the anchor is that row.
								shiftAnchor=cursorIndex;
							}
						else if (e.getKeyCode()==java.awt.event.KeyEvent.VK_DOWN && cursorIndex!=model.rows.size()-1)
							{
								setSelection(new int[]{cursorIndex+1},false,false);
								shiftAnchor=cursorIndex;
							}
						model.fireItemChanged();
					}
				Rectangle rect = cellBounds(new Point(0,cursorIndex));
				// Bottom of the cursor row relative to the viewport top. Row 30 at height 20 ends
				// at 620; with scroll 300 and viewport 300, delta 320 scrolls down by 150.
				int delta = (rect.y+rect.height)-model.scroller.getVAdjustable().getValue();
				if (delta>model.scroller.getViewportSize().height)
					model.scroller.setScrollPosition(model.scroller.getHAdjustable().getValue(),
																					 model.scroller.getVAdjustable().getValue()+
																					 model.scroller.getViewportSize().height/2);
				else if (delta-rect.height<0)
					model.scroller.setScrollPosition(model.scroller.getHAdjustable().getValue(),
																					 model.scroller.getVAdjustable().getValue()-
																					 model.scroller.getViewportSize().height/2);
			}
		// Runs whether or not anything is selected; every key then goes on to the model.
		switch (e.getKeyCode())
		{
			// Reports the first selected row, if any.
			case 10:
				if (!selectedItems.isEmpty())
					model.fireRowSelected(model.rows.indexOf(selectedItems.firstElement()));
				break;
			// Scrolls by a full viewport height down, or up below.
			case 34:
				model.scroller.setScrollPosition(model.scroller.getHAdjustable().getValue(),
																				 model.scroller.getVAdjustable().getValue()+
																				 model.scroller.getViewportSize().height);
				break;
			case 33:
				model.scroller.setScrollPosition(
					model.scroller.getHAdjustable().getValue(),
					model.scroller.getVAdjustable().getValue() -
					model.scroller.getViewportSize().height);
				break;
			// Horizontal scroll steps are 3 pixels.
			case 37:
				model.scroller.setScrollPosition(
					model.scroller.getHAdjustable().getValue() -
					3,model.scroller.getVAdjustable().getValue());
				break;
			case 39:
				model.scroller.setScrollPosition(
					model.scroller.getHAdjustable().getValue() +
					3,model.scroller.getVAdjustable().getValue());
				break;
		}
		model.dispatchKeyPressed(e);
	}


/**
 * @param e the key event
 */
	public final void keyReleased(KeyEvent e)
	{
		model.dispatchKeyReleased(e);
	}


/**
 * @param e the key event
 */
	public final void keyTyped(KeyEvent e)
	{
		model.dispatchKeyTyped(e);
	}


	public final void focusGained(FocusEvent e)
	{
		// Puts the cursor back on the last selected row, or keeps it if nothing is selected.
		cursorIndex=lastSelectedIndex();
		repaint();
	}


	public final void focusLost(FocusEvent e)
	{
		cursorIndex=-1;
		repaint();
	}


/**
 * Shows the popup menu at the position of the mouse event carried by the item event.
 * @param e the item event
 */
	public final void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == checkbox)
			{
				// The item carried is the pending mouse event posted by run().
				MouseEvent me = (MouseEvent)e.getItem();
				popupMenu.show(this,me.getX(),me.getY());
			}
	}


/**
 * Posts the delayed item event that shows the popup menu.
 */
	public final void run()
	{
		try
			{
				// An interrupted sleep just shows the menu earlier.
				Thread.sleep(100);
			}catch(Exception exc){}
		if (pendingEvent!=null)
			java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new java.awt.event.ItemEvent(checkbox,
																		 java.awt.event.ItemEvent.ITEM_STATE_CHANGED,
																		 pendingEvent,
																		 -1));
	}

}
