/*
 * Hands a task to a live worker whose task is null, or starts a new worker when none is free.
 * Lookup and assignment run under a lock on the worker class object, which workers also take
 * before leaving the list.
 */
package hob.concurrent;

import app.codec.IdPool;

public final class WorkPool {

	static Class workerClass;

	static {
		new IdPool(64);
	}

	public static void submit(final WorkTask task, final int taskId, final Object data) {
		// A null task is reported and dropped; nothing is queued.
		if (task == null) {
			System.out
					.println("c_workthread m_put_work l00026 invalid call, function" + " less than zero " + taskId + " - ignored");
			return;
		}

		Class claz;
		if (workerClass == null) {
			claz = workerClass = loadClass("hob.concurrent.f");
		} else {
			claz = workerClass;
		}

		synchronized (claz) {
			for (f lwrk = f.idleHead; lwrk != null; lwrk = lwrk.nextIdle) {
				if (lwrk.task == null) {
					lwrk.taskId = taskId;
					lwrk.payload = data;
					lwrk.task = task;
					synchronized (lwrk) {
						lwrk.notify();
					}
					return;
				}
			}
		}

		// No free worker was found, so a new one is created and starts the task from its
		// constructor.
		new f(task, taskId, data);
	}

	static Class loadClass(final String name) {
		try {
			return Class.forName(name);
		} catch (final ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
