/*
 * Callback interface with one start and one stop notification.
 */
package unnamed;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
