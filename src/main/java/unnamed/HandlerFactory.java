/*
 * createHandler starts a new HandlerThread on every call and binds a Handler to its looper, so
 * each caller gets its own background thread, which nothing here quits; traceLog does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handlers on their own background thread, and the trace hook of the statistics queue (its
 * messages are built but not written anywhere: tracing is off).
 */
final class HandlerFactory {

    private HandlerFactory() {
    }

    static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    static void traceLog() {
    }
}
