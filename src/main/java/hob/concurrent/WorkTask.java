/*
 * Work unit run by a pool thread with the id and data passed to WorkPool.submit.
 */
package hob.concurrent;

public interface WorkTask {

	void execute(int taskId, Object data);

}
