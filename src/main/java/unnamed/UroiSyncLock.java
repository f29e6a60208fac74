package unnamed;

/**
 * Lock object (class) the uroi ad-event reporting synchronises on.
 */
public final class UroiSyncLock {

    private UroiSyncLock() {
    }
}
