/*
 * Pooled worker thread: it runs its task, clears it, then waits up to ten seconds for
 * WorkPool.submit to hand it another; if none arrives, it unlinks itself from the shared worker
 * list and ends.
 */
package hob.concurrent;

class f extends java.lang.Thread {

	private static volatile boolean shutdown = false;
	static f idleHead = null;

	WorkTask task;
	int taskId;
	Object payload;

	private f prevIdle;
	f nextIdle;

	f(final WorkTask task, final int taskId, final Object data) {
		super("HOB workthread");
		this.taskId = taskId;
		this.task = task;
		this.payload = data;
		Class claz;
		if (WorkPool.workerClass == null) {
			claz = WorkPool.workerClass = WorkPool.loadClass("hob.e.f");
		} else {
			claz = WorkPool.workerClass;
		}
		// New workers join the list head while already busy, so the list holds every live worker
		// and submit tells free ones apart by a null task.
		synchronized (claz) {
			if (idleHead != null) {
				this.nextIdle = idleHead;
				idleHead.prevIdle = this;
			}
			idleHead = this;
		}
		this.start();
	}

	/**
	 * Implementation of the {@link Runnable} interface. This method should not be
	 * called by the user directly.
	 */
	@Override
	public void run() {
		for (;;) {
			try {
				this.task.execute(this.taskId, this.payload);
			} catch (final Throwable throwable) {
				System.out.println("c_workthread.run(): workthread_run failed - " + throwable);
				throwable.printStackTrace();
			}
			this.payload = null;
			this.task = null;

			try {
				synchronized (this) {
					if (this.task == null) {
						this.wait(10000L);
					}
				}
			} catch (final java.lang.InterruptedException e) {
			}

			if (this.task == null) {
				Class claz;
				if (WorkPool.workerClass == null) {
					claz = WorkPool.workerClass = WorkPool.loadClass("hob.e.f");
				} else {
					claz = WorkPool.workerClass;
				}
				// Rechecked under the same lock submit uses, so a task assigned just before this
				// point keeps the thread alive, and once a worker is unlinked no submit can reach
				// it.
				synchronized (claz) {
					if (this.task == null) {
						final f next = this.nextIdle;
						if (idleHead == this) {
							if (next != null) {
								idleHead = next;
								next.prevIdle = null;
							} else {
								idleHead = null;
							}
						} else {
							this.prevIdle.nextIdle = next;
							if (next != null) {
								next.prevIdle = this.prevIdle;
							}
						}
						break;
					}
				}
			}
		}
	}

}
