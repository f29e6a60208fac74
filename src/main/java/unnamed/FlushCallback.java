package unnamed;

/**
 * Told by the statistics queue ({@link StatEventHandler}) how its kept events stand.
 */
public interface FlushCallback {

    /** State {@link FlushController#STATE_PENDING}: events are kept and not uploaded yet. */
    void notifyState(int state);
}
