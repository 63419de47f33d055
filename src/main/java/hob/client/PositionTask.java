package hob.client;

/**
 * Moves the connection bar to where it was dragged, on the event thread (one task for each batch
 * of drag events).
 */
final class PositionTask implements Runnable
{
	private final SessionCanvas bar;
	private final int x;

	PositionTask(SessionCanvas bar, int x)
	{
		this.bar = bar;
		this.x = x;
	}

	public void run()
	{
		bar.dragTo(x);
	}
}
