package hob.concurrent;

/**
 * Callback invoked on the timer thread, without the timer lock held.
 */
public interface JobHandler {

	/**
	 * Called by the timer when the job fires.
	 * 
	 * @param job
	 *            The job that fired
	 */
	void handle(TimerJob job);

}
