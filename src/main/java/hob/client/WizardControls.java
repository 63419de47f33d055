package hob.client;

/**
 * The startup wizard as its pages drive it: states posted to it (0 disable Next and Finish, 1
 * enable what may follow, 2 and 3 go on, 4 the step is done, 6 to 10 the Back and Retry buttons,
 * 11 retry, 12 show the wizard), and the session controller that runs it.
 */
interface WizardControls
{
	void post(int state);

	default void setButtonState(int state) { post(state); }

	/** Shows the wizard, so that a page's message is seen. */
	void show();

	default void refresh() { show(); }

	WizardHost getHost();
}
