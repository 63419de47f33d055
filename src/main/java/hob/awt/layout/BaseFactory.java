package hob.awt.layout;

import app.awt.ImageWidget;
import app.awt.ComponentContext;
import app.awt.AlignedBoxLayout;
import app.awt.LayoutArea;
import app.awt.PropertyHolder;
import app.awt.SplitLayout;
import app.awt.UiBuilder;
import hob.awt.grid.NineSliceImage;
import hob.awt.grid.WidgetPanel;
import app.codec.Attribute;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * AWT base of UiBuilder. Also dispatches the key bindings kept in the
 * components' "InputMap" and "ActionMap" properties.
 */
public abstract class BaseFactory extends UiBuilder
	implements KeyListener {
	
	public BaseFactory(int onCreateFlags, String popupImagePath) {
		super(onCreateFlags, popupImagePath);
	}

	/**
	 * @see UiBuilder#createComponent
	 */
	public final ImageWidget createImageControl(
		ComponentContext parent, Object peer,
		String imagePath, int flags, Dimension size) {

		// A null path gives a background with no image.
		Image image = (imagePath != null)
			?loadImage(getClass(), imagePath)
			:null;

		NineSliceImage bg = new NineSliceImage(image, null, flags, size);
		return new ControlPeer(parent, bg, peer);
	}

	/**
	 * @see UiBuilder#createComponentWithInsets
	 */
	public final ImageWidget createImageControl(
		ComponentContext parent, Object peer,
		String imagePath, Insets insets, int flags, Dimension size) {

		Image image = (imagePath != null)
			?loadImage(getClass(), imagePath)
			:null;

		NineSliceImage bg = new NineSliceImage(image, insets, flags, size);
		return new ControlPeer(parent, bg, peer);
	}

	/**
	 * @see UiBuilder#createBorderLayout
	 */
	public final Object getMetric(int hgap, int vgap) {
		return new BorderLayout(hgap, vgap);
	}

	/**
	 * @see UiBuilder#createTabLayout*/
	public final Object getDefault(int align) {

		AlignedBoxLayout layout =
			new AlignedBoxLayout(align);

		return layout;
	}

	/**
	 * @see UiBuilder#createCardLayout
	 */
	public final Object createPadding() {
		return new CardLayout(0, 0);
	}

	/**
	 * @see UiBuilder#createGridBagLayout
	 */
	public final Object newComponent() {
		return new GridBagLayout();
	}

	/**
	 * @see UiBuilder#createGridBagConstraints
	 */
	public Object
	createLayout(
		int x, int y,
		int width, int height,
		double weightX, double weightY,
		int layoutFlags, int layoutType,
		Insets insets ) {
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = x;
		constraints.gridy = y;

		constraints.gridwidth = width;
		constraints.gridheight = height;

		constraints.weightx = weightX;
		constraints.weighty = weightY;

		// layoutFlags becomes the anchor and layoutType the fill.
		constraints.anchor = layoutFlags;
		constraints.fill = layoutType;

		// Null keeps the default zero insets.
		if (insets != null) {
			constraints.insets = insets;
		}
		
		constraints.ipadx = 0;
		constraints.ipady = 0;

		return constraints;
	}

	/**
	 * @see UiBuilder#createSplitLayout
	 */
	public final Object createGroup(
		LayoutArea[] v, LayoutArea[] h) {

		return new SplitLayout(v, h);
	}

	/**
	 * @see UiBuilder#createFlowLayout
	 */
	public final Object getDefaultSpacing() {
		// Centered, with no gaps.
		return new FlowLayout(FlowLayout.CENTER, 0, 0);
	}

	/**
	 * @see UiBuilder#showCard
	 */
	public final void setTitle(ComponentContext context, String label) {
		// The context's layout must be a CardLayout; anything else throws ClassCastException.
		CardLayout manager = (CardLayout)context.getLayout();
		manager.show((Container)context.getContainer(), label);
		return;
	}

	/**
	 * Sets the horizontal gap; the vertical gap is always 5.
	 * @see UiBuilder#setGap
	 */
	public final void setCount(ComponentContext context, int gap) {
		// The context's layout must be a BorderLayout.
		BorderLayout manager = (BorderLayout)context.getLayout();
		manager.setHgap(gap);
		manager.setVgap(5);
		return;
	}

	/**
	 * @see UiBuilder#createGroupPanel
	 */
	public final ComponentContext
	createGroup(
		ComponentContext peer, Object impl, int borderSpacing, boolean vertical) {

		WidgetPanel panel = new WidgetPanel(
			new AlignedBoxLayout(borderSpacing, 5, vertical)
	 	);

		return new ContainerPeer(peer, panel, impl);
	}

	/**
	 * Predefined AWT cursor of the given type.
	 */
	public final Object getMetric(int cursorType) {
		return Cursor.getPredefinedCursor(cursorType);
	}

	/**
	 * Called with a component and bounds within it.
	 */
	public abstract void placeComponent(Component component, Rectangle bounds);

	/**
	 * Key for a key press with the given code and modifiers.
	 */
	public Object getDefault2(
		int keyCode, int shiftEtcMask) {

		// The key is [event id, key code, modifiers, null], and indexOfBinding() compares only the
		// first three. Because the id is KEY_PRESSED, such a binding matches presses only, not
		// releases or typed keys.
		Object[] key = new Object[] {
			new Integer(KeyEvent.KEY_PRESSED),
			new Integer(keyCode),
			new Integer(shiftEtcMask),
			null
		};

		return key;
	}

	/**
	 * Binds a key to an action key in the component's input map, replacing
	 * an earlier binding of the same key.
	 * @param component where the action goes down
	 * @param channel 0 for keys on the component itself, 1 for keys on
	 *	components inside it
	 * @param key as made by createKeyBinding()
	 * @param value action key
	 */
	public void
	registerKeyBinding(
		Component component,
		int channel, Object key, Object value) {

		// Components without properties are skipped without notice.
		if (! (component instanceof PropertyHolder
			)) {return;}

		PropertyHolder agent =
			(PropertyHolder)component;

		// There is one vector per channel, so a channel other than 0 or 1 throws
		// ArrayIndexOutOfBoundsException.
		Vector[] watchers =
			(Vector[])agent.getProperty("InputMap");

		if (watchers == null) {
			watchers = new Vector[2];
			agent.setProperty("InputMap", watchers);
		}

		Vector inputChain =
			watchers[channel];

		if (inputChain == null) {
			inputChain = new Vector();
			watchers[channel] = inputChain;
		}

		// drop an earlier binding of this key
		int i = indexOfBindingArray(inputChain, (Object[])key);
		if (i >= 0) {inputChain.removeElementAt(i);}

		inputChain.addElement(new Attribute(key, value));
		return;
	}
	
	/**
	 * Maps an action key to a listener in the component's action map. The
	 * command is sent to the listener as the action command.
	 * @param component where the action goes down
	 * @param actionKey as bound by addInputBinding()
	 * @param listener interested party
	 * @param command action identifier
	 */
	public void registerAction(
		Component component,
		Object actionKey, ActionListener listener, String command) {

		if (! (component instanceof PropertyHolder
			)) {return;}

		PropertyHolder agent =
			(PropertyHolder)component;

		Hashtable knownCommands =
			(Hashtable)agent.getProperty("ActionMap");

		if (knownCommands == null) {
			knownCommands = new Hashtable();
			agent.setProperty("ActionMap", knownCommands);
		}

		// A later mapping of the same action key replaces the earlier one. Hashtable throws
		// NullPointerException for a null action key.
		knownCommands.put(actionKey, new Object[] {listener, command});
		return;
	}

	final void register(Component component, int channel, Object key, Object value) { registerKeyBinding(component, channel, key, value); }

	final void bindKey(Component component, int channel, Object key, Object value) { registerKeyBinding(component, channel, key, value); }

	final void bindKey(Component component, Object actionKey, ActionListener listener, String command) { registerAction(component, actionKey, listener, command); }

	final Object keyStroke(int keyCode, int shiftEtcMask) { return getDefault2(keyCode, shiftEtcMask); }

	/**
	 * Utility.
	 */
	private static int indexOfBinding(
		Vector knownKeys,
		int controlId, int keyId, int shiftEtcMask) {

		int size = knownKeys.size();

		for (int i = 0; i < size; i++) {
			Object[] knownKey = (Object[])
				((Attribute)knownKeys.elementAt(i)).getKey();

			// Modifiers must match exactly. For example, a binding with shift does not fire for
			// ctrl+shift.
			if (((Integer)knownKey[0]).intValue() == controlId &&
				((Integer)knownKey[1]).intValue() == keyId &&
				((Integer)knownKey[2]).intValue() == shiftEtcMask) {
				
				return i;
			}
		}

		return -1;
	}

	/**
	 * Trim.
	 */
	private static int indexOfBindingArray(
		Vector knownKeys, Object[] key) {
		return indexOfBinding(knownKeys,
			((Integer)key[0]).intValue(),
			((Integer)key[1]).intValue(),
			((Integer)key[2]).intValue());
	}

	/**
	 * Runs the action bound to the key event on the given channel of the
	 * component, if any.
	 */
	private static boolean dispatchBinding(
		Component component, KeyEvent key, int channel) {

		if (! (component instanceof PropertyHolder)) {return false;}

		PropertyHolder agent =
			(PropertyHolder)component;

		Vector[] map =
			(Vector[])agent.getProperty("InputMap");

		if (map == null) {return false;}

		Vector inputChain = map[channel];

		if (inputChain == null) {return false;}

		// The event's own id, code and modifiers are matched, so presses, releases and typed keys
		// each need their own binding.
		int i = indexOfBinding(inputChain, key.getID(),
			key.getKeyCode(), key.getModifiers());

		if (i < 0) {return false;}

		Hashtable knownCommands =
			(Hashtable)agent.getProperty("ActionMap");

		// Both the input map and the action map must be present for anything to run.
		if (knownCommands == null) {return false;}

		Object val =
			((Attribute)inputChain.elementAt(i)).getValue();

		Object[] command =
			(Object[])knownCommands.get(val);

		if (command == null) {return false;}

		((ActionListener)command[0]).actionPerformed(new ActionEvent(
			component, ActionEvent.ACTION_PERFORMED, (String)command[1],
			key.getModifiers()));

		return true;
	}

	/**
	 * Looks for a binding on the component itself, then on its parents up to
	 * the applet or window.
	 */
	private static void dispatchKeyEvent(KeyEvent e) {

		// A consumed event is left alone, so a binding run by an earlier listener does not run
		// twice.
		if (e.isConsumed()) {
			return;
		}

		Component c =
			e.getComponent();

		// Channel 0 is tried on the event's own component, channel 1 on each ancestor.
		if (dispatchBinding(c, e, 0)) {
			// done
			e.consume();
			return;
		}

		Container parent = c.getParent();

		while (parent != null) 
			{

			// The applet or window itself is still checked before the walk stops; nothing above it
			// is checked.
			if (dispatchBinding(parent, e, 1)) {

				// done
				e.consume();
				return;
			}

			// stop at the top level
			if (parent instanceof Applet || parent instanceof Window) {
				return;
			}

			parent = parent.getParent();
		}

		return;
	}

	//
	// key listener
	//
	public void keyPressed(KeyEvent e) {
		dispatchKeyEvent(e);
		return;
	}

	public void keyReleased(KeyEvent e) {

		dispatchKeyEvent(e);
		return;
	}

	public void keyTyped(KeyEvent e) {
		dispatchKeyEvent(e);
		return;
	}
}
/*
EOF */
