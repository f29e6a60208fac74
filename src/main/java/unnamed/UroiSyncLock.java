/*
 * The private constructor means no instance can be made outside the class.
 */
package unnamed;

/**
 * The lock the UROI ad events are handed over under.
 */
public final class UroiSyncLock {
    private UroiSyncLock() {
    }
}
