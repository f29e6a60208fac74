/*
 * Wraps another Runnable and runs it, printing SQLiteException and IllegalStateException instead
 * of letting them reach the running thread.
 */
package unnamed;

import android.database.sqlite.SQLiteException;

/**
 * Room's refresh task of the statistics database, run so that a database error (full disk, locked
 * file) does not stop the statistics queue's thread.
 */
final class TrackerInterceptor implements Runnable {

    private final StatEventHandler handler;
    private final Runnable original;

    TrackerInterceptor(StatEventHandler handler, Runnable original) {
        this.handler = handler;
        this.original = original;
    }

    @Override
    public void run() {
        // Any other exception, and any Error, still propagates to the caller of run.
        try {
            original.run();
        } catch (SQLiteException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
