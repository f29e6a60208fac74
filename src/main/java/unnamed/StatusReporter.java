/*
 * Singleton task that, when run, sends an elapsed-time analytics report whose first argument ends
 * in "false".
 */
package unnamed;

public final class StatusReporter implements Runnable {

    /**
     * Shared instance; the private constructor stops any other instance from being made.
     */
    public static final StatusReporter INSTANCE = new StatusReporter();

    @Override // java.lang.Runnable
    public final void run() {
        int stateCode = com.rn.io.utils.IoState.code;
        com.rn.io.utils.AnalyticsReporter.reportElapsed(com.quavafen.callshow.StringDecoder.decode("") + "false", com.quavafen.callshow.StringDecoder.decode(""));
    }

    private StatusReporter() {
    }
}
