/*
 * Base for Runnable tasks that carry a millisecond time and an ErrorCodeResult for subclasses.
 */
package unnamed;

public abstract class TimedTask implements Runnable {
	public long timeMillis;
	public ErrorCodeResult response;

	public TimedTask(long timeMillis, ErrorCodeResult response) {
		this.timeMillis = timeMillis;
		this.response = response;
	}
}
