/*
 * Wraps a task so it runs at most once, as long as it returns normally, and hides its failures
 * from the caller; delayMillis is simply carried along for whatever code schedules the wrapper.
 */
package unnamed;

public class DelayedRunnable implements Runnable {
    private Runnable task;

    public long delayMillis;

    public DelayedRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                // The task is cleared only after a normal return, so a task that threw stays set
                // and runs again on the next call.
                task = null;
            }
        } catch (Throwable throwable) {
            if(!(throwable instanceof NoClassDefFoundError)) {
                throwable.printStackTrace();
            }
        }
    }
}
