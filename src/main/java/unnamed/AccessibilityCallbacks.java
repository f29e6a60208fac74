/*
 * Only a namespace for Listener; the private constructor keeps it from being instantiated.
 */
package unnamed;

/**
 * Callbacks of the accessibility auto-repair run (the imusic AccessibilityController).
 */
public final class AccessibilityCallbacks {

    private AccessibilityCallbacks() {
    }

    /** Told when the run's accessibility service has stopped. */
    public interface Listener {
        void onServiceStopped();
    }
}
