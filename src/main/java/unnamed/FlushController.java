/*
 * report stores each event through StatEventHandler and asks it to flush at the threshold. The
 * handler reports back through notifyState, and a pending state schedules one delayed flush on the
 * main looper. The flushScheduled flag, guarded by this, keeps at most one delay queued. The
 * constructor runs cleanUp before any event is taken.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * The statistics cache of a {@link NetController}: each event is kept in the database by the queue
 * ({@link StatEventHandler}); the kept events are uploaded once {@link #UPLOAD_THRESHOLD} of them
 * wait, on {@link #flush()}, and at the latest {@link #PENDING_FLUSH_DELAY_MS} after the queue
 * reported events pending. The server's answer marks the uploaded events.
 */
public final class FlushController implements FlushCallback {

    /** Queue state: events are kept and not uploaded yet. */
    public static final int STATE_PENDING = 2;
    /** Number of kept events that starts an upload. */
    static final int UPLOAD_THRESHOLD = 10;
    static final long PENDING_FLUSH_DELAY_MS = 30_000L;

    private final StatEventHandler eventHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared runnable lets removeCallbacks in flush cancel exactly the delay that
     * notifyState posted.
     */
    private final Runnable delayedFlush = this::flush;
    private boolean flushScheduled;

    public FlushController(NetController netController) {
        eventHandler = new StatEventHandler(netController, this);
        eventHandler.cleanUp();
    }

    /** Uploads every kept event. */
    public void flush() {
        synchronized (this) {
            // The flag is cleared before the upload, so a pending state reported during it can
            // schedule a fresh delay.
            flushScheduled = false;
        }
        mainHandler.removeCallbacks(delayedFlush);
        eventHandler.flushStats();
    }

    /** Keeps an event; uploads when enough events wait. */
    public void report(String eventName, JSONObject params) {
        eventHandler.recordEvent(eventName, params);
        eventHandler.sendFlush(UPLOAD_THRESHOLD);
    }

    /** The server's answer to an upload: marks the events it names as uploaded. */
    public void cache(JSONObject response) {
        eventHandler.handleResponse(response);
    }

    @Override
    public void notifyState(int state) {
        if (state != STATE_PENDING) {
            return;
        }
        synchronized (this) {
            if (flushScheduled) {
                return;
            }
            flushScheduled = true;
        }
        mainHandler.postDelayed(delayedFlush, PENDING_FLUSH_DELAY_MS);
    }
}
