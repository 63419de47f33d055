/*
 * Timer entry holding handler, payload, period and remaining repeat count; the first firing falls
 * ms after construction.
 */
package hob.concurrent;

public final class TimerJob {

	public Object data;
	public int delay;
	public int repeats;
	TimerJob next;
	long fireTime;
	JobHandler handler;

	TimerJob(int ms, int repeats, JobHandler handler, Object data) {
		this.fireTime = System.currentTimeMillis() + ms;
		this.delay = ms;
		this.repeats = repeats;
		this.handler = handler;
		this.data = data;
	}

}
