/*
 * Passes a sign result to a callback right away, with no work in between.
 */
package unnamed;

/**
 * Gets the device's anti-fraud sign for the activation request and hands it on
 * ({@link Callback#onResult}). No sign SDK is in the app: the sign is empty and the request goes
 * without it.
 */
public final class TaskExecutor {

    public interface Callback {
        void onResult(String result);
    }

    private TaskExecutor() {
    }

    public static void execute(Callback callback) {
        if (callback != null) {
            // The callback runs synchronously on the caller's thread and always receives null; a
            // null callback means nothing happens.
            callback.onResult(null);
        }
    }
}
