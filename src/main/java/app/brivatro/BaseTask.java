package app.brivatro;

/**
 * One sub-page of the connection card (ServerCard): start() loads the card's PrintSettings into
 * the controls, stop() writes them back, execute() brings the controls in line with the
 * connection mode, label() names the help page and isCancelable() checks the input before the
 * card may be left.
 */
abstract class BaseTask
{
	public abstract void start();

	public abstract void stop();

	public abstract void execute();

	public abstract String label();

	/** The input is valid; a page that checks its fields shows the error and returns false. */
	public boolean isCancelable()
	{
		return true;
	}
}
