/*
 * A hidden, light-gray panel with a TitleBar at the top and a WidgetPanel filling the centre.
 * While the constructor runs titleBar is still null, so its own two add calls reach the panel
 * itself. After that, layout changes and added children go to the centre panel at component index
 * 1. Focus requests fall back to moving focus on when the panel cannot take it.
 */
package hob.awt.tabs;

import app.awt.UiUtil;
import hob.awt.grid.WidgetPanel;
import hob.awt.grid.TitleBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

public final class SearchPanel extends ComponentPanel {

	private TitleBar titleBar;
	
	public SearchPanel(String title) {
		super(new BorderLayout());
		setVisible(false);
		clearBackground = true;
		setBackground(Color.lightGray);
		decorator = UiUtil.getPrimaryStyle();
		revalidate();
		TitleBar bar = new TitleBar(title);
		bar.paintBackground = true;
		add(bar, "North", -1);
		add(new WidgetPanel(), "Center", -1);
		// Assigned last, so the two add calls above are not redirected.
		titleBar = bar;
	}
	
	public TitleBar getNorthField() {
		return titleBar;
	}
	
	// once constructed, layout and children go to the content pane
	public void setLayout(LayoutManager manager) {
		if (titleBar == null) {
			super.setLayout(manager);
			return;
		}
		((Container)getComponent(1)).setLayout(manager);
	}
	
	protected void addImpl(Component component, Object constraints, int index) {
		if (titleBar == null) {
			super.addImpl(component, constraints, index);
			return;
		}
		((Container)getComponent(1)).add(component, constraints, index);
	}
	
	/**
	 * Any move or resize also revalidates the panel.
	 */
	public void reshape(int x, int y, int width, int height) {
		super.reshape(x, y, width, height);
		revalidate();
	}
	
	public void fitToPreferredSize() {
		setSize(getPreferredSize());
		validate();
	}
	
	public void show() {
		super.show();
		requestFocus();
	}
	
	public void focusSelf() {
		requestFocus();
	}
	
	public static void noOp() {}
	
	/**
	 * A panel that cannot take focus passes it to the next component.
	 */
	public void requestFocus() {
		if (isFocusTraversable()) {
			super.requestFocus();
			return;
		}
		transferFocus();
	}

}
