/*
 * Callback that reports the outcome of an initialization as a success flag and a message.
 */
package unnamed;

public interface ShumengInitListener {
    void onResult(boolean success, String message);
}
