package hob.awt.layout;

/**
 * Disposes a wrapper's window when run.
 */
final class WindowDisposer
	implements Runnable {
	
	/**
	 * Wrapper whose window is disposed.
	 */
	private final WindowWrapper owner;

	/**
	 * Initializing disposer.
	 * @param owner window to dispose
	 */
	WindowDisposer(WindowWrapper owner) {this.owner = owner;}

	/**
	 * Dispose of Window.
	 */
	public final void run() {owner.getWindow().dispose();}
}
/*
EOF */
