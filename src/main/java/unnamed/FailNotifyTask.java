/*
 * Wraps a failure message and its listener in a Runnable, so that the listener's onFail call runs
 * only when the task is run.
 */
package unnamed;

class FailNotifyTask implements Runnable {
    final HdAdListener listener;
    final String message;

    FailNotifyTask(AdTaskHost taskHost, HdAdListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onFail(message);
if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
    }
}
