/*
 * Job handler that runs the Runnable stored as the TimerJob's data.
 */
package hob.concurrent;

final class RunnableInvoker implements JobHandler {

	@Override
	public final void handle(final TimerJob job) {
		((Runnable) job.data).run();
	}

}
