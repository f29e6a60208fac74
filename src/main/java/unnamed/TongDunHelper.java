/*
 * Holds a millisecond value set through setTimeout. The field is volatile, so a write on one
 * thread is seen on others.
 */
package unnamed;

/**
 * Timeout (ms) the server gives for getting the anti-fraud sign ({@link TaskExecutor}).
 */
public final class TongDunHelper {

    private static volatile int timeout;

    private TongDunHelper() {
    }

    public static void setTimeout(int millis) {
        timeout = millis;
    }
}
