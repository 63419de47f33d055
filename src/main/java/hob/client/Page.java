package hob.client;

import app.awt.ComponentContext;

/**
 * One page of the startup wizard. The wizard asks canEnter with a mode (0 when it builds the
 * pages, 1 going forward, 2 back, 3 retry, 4 finish), builds the entered pages once (init), hands
 * control to a page when it is shown (enter), asks it on Next or Finish whether to go on (leave:
 * 0 go on, 2 stay as it is, else stay and wait), and tells it about Back, Retry and Cancel
 * (execute: 1 when the page did the step itself). The pages declare these under their own names.
 */
interface Page
{
	boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex);

	default boolean canEnter(Session session, boolean inspecting, int mode, int index, int lastIndex) { return canAdvance(session, inspecting, mode, index, lastIndex); }

	void build(ComponentContext parent, Object name, Session session);

	default void init(ComponentContext parent, Object name, Session session) { build(parent, name, session); }

	void start(WizardControls controls, PageContext pages);

	default void enter(WizardControls controls, PageContext pages) { start(controls, pages); }

	int handleNext(Session session, int direction);

	default int leave(Session session, int direction) { return handleNext(session, direction); }

	int skipBalancing(Session session, int direction);

	default int execute(Session session, int direction) { return skipBalancing(session, direction); }

	/** Stops what the page has started (Back, Retry, Cancel). */
	void abort();

	void showHelp();
}
