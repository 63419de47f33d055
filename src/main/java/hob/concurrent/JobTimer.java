package hob.concurrent;

import app.codec.StringUtil;

/**
 * Single background thread running TimerJobs from an unsorted list; the thread exits after 10 s
 * with no jobs.
 */
public final class JobTimer implements java.lang.Runnable {

	private static JobTimer instance;
	private static final RunnableInvoker runner = new RunnableInvoker();
	private TimerJob jobs;
	private boolean running;
	private Thread thread;

	/**
	 * Lazily created shared instance; cleared if its thread dies from an error.
	 */
	public static synchronized JobTimer getInstance() {
		if (instance == null) {
			instance = new JobTimer();
		}
		return instance;
	}

	private static synchronized void clearInstance(final JobTimer timer) {
		if (instance == timer) {
			instance = null;
		}
	}

	/**
	 * Create a newly allocated {@link TimerJob} handler. If <code>repeats</code>
	 * is negative, the handler will be called forever.
	 * 
	 * @param ms
	 *            The delay to use for the job
	 * @param repeats
	 *            The number of times the job should be repeated
	 * @param handler
	 *            The job handler instance
	 * @param data
	 *            The data to pass to the handler
	 * @return A reference to the newly created {@link TimerJob}
	 */
	public final TimerJob schedule(final int ms, final int repeats, final JobHandler handler, final Object data) {
		final TimerJob job = new TimerJob(ms, repeats, handler, data);
		synchronized (this) {
			job.next = this.jobs;
			this.jobs = job;
			if (!this.running) {
				this.running = true;
				// The thread is started under the lock, and running is reset under it too, so only
				// one thread exists.
				this.thread = new Thread(this, "HOB timer thread");
				this.thread.start();
			} else {
				// Wakes the timer so it reconsiders the earliest fire time.
				this.notify();
			}
		}
		return job;
	}

	/**
	 * Runs the runnable once, about 50 ms from now, on the timer thread.
	 */
	public final TimerJob scheduleRunnable(final Runnable runnable) {
		return this.schedule(50, 1, runner, runnable);
	}

	/**
	 * Cancel the specified {@link TimerJob}. The <code>task</code> argument will be
	 * invalidated by this function and should not be expected to contain anything
	 * useful.
	 * 
	 * @param task
	 *            The {@link TimerJob} to remove.
	 */
	public final void cancel(final TimerJob task) {
		// The unlocked check is only a shortcut; it is repeated under the lock.
		if (task.handler == null) {
			return;
		}
		synchronized (this) {
			if (task.handler == null) {
				return;
			}
			this.removeJob(task);
			this.notify();
		}
	}

	/**
	 * Caller must hold the lock; a null handler marks a removed job, so a second removal is
	 * ignored.
	 */
	private void removeJob(final TimerJob task) {
		if (task.handler == null) {
			return;
		}
		for (TimerJob prev = null, job = this.jobs; job != null; prev = job, job = job.next) {
			if (job == task) {
				if (prev == null) {
					this.jobs = job.next;
				} else {
					prev.next = job.next;
				}
				task.handler = null;
				return;
			}
		}
		// Reached only for a job with a handler that is not in this list, such as one from another
		// timer.
		throw new IllegalArgumentException("Job is not part of this timer");
	}

	/**
	 * Implementation of the {@link Runnable} interface. This method should not be
	 * called directly.
	 */
	@Override
	public final void run() {
		try {
			for (;;) {
				long next_time = java.lang.Long.MAX_VALUE;
				TimerJob next_job = null;
				JobHandler handler;

				// Linear scan; the job with the smallest fireTime wins, and ties go to the one
				// found first.
				synchronized (this) {

					// Locate first job to expire
					for (TimerJob job = this.jobs; job != null; job = job.next) {
						if (job.fireTime < next_time) {
							next_job = job;
							next_time = job.fireTime;
						}
					}

					try {
						if (next_job == null) {
							// No TimerJobs in queue. Wait for a while. If no job
							// is added then, die.

							this.wait(10000L);
							if (this.jobs == null) {
								this.running = false;
								this.thread = null;
								return;
							}
							continue;
						}

						// Wait for TimerJob to expire

						final int msEstimate = (int) (next_time - System.currentTimeMillis());
						// The wait can end early through notify or a spurious wakeup, so the time
						// is checked again afterwards.
						if (msEstimate > 0) {
							this.wait(msEstimate);
						}

						if (System.currentTimeMillis() >= next_time) {
							if (next_job.handler == null) {
								// Removed while we were asleep
								continue;
							}
						} else {
							// Woken early, rescan the queue.
							continue;
						}
					} catch (final InterruptedException e) {
						System.err.println("c_timer.run() error: " + e);
						continue;
					}
					// The handler is read under the lock; cancel may clear it once the lock is
					// released.
					handler = next_job.handler;
				}

				// A job that throws is removed, so it never fires again.
				try {
					// fire off while not holding the lock
					handler.handle(next_job);

				} catch (final Throwable throwable) {
					System.err.println("c_timer::run() job failed: The job is being removed (" + throwable + ")");
					StringUtil.report(throwable);
					throwable.printStackTrace();
					synchronized (this) {
						this.removeJob(next_job);
					}
					continue;
				}

				// A negative repeats never reaches zero and repeats forever; a repeats of 0 at
				// schedule time also never stops.
				if (next_job.repeats >= 0) {
					// Handle repeat delivery here
					next_job.repeats--;
					if (next_job.repeats == 0) {
						synchronized (this) {
							this.removeJob(next_job);
						}
						continue;
					}
				}

				// Requeue the job.
				next_job.fireTime += next_job.delay;
			}
		} catch (final Throwable throwable) {
			System.err.println("c_timer.run() error: " + throwable);
			clearInstance(this);
			return;
		}
	}

}
