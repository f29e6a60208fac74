/*
 * Runs each ad-source request past an ordered list of handlers, which starts with one
 * RequestRateLimiter. dispatchQuery asks the handlers in turn and returns the first non-zero code.
 * dispatchMessage tells every handler that a request went out. The copy-on-write list can be
 * iterated while another thread changes it.
 */
package unnamed;

import android.util.Log;

import com.quavafen.callshow.StringDecoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件分发中心：广告源请求前交给各拦截处理者询问，请求发出后通知它们登记
 */
public class EventDispatcher {

    private static final String TAG = StringDecoder.decode("");

    private static volatile EventDispatcher instance;

    private final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
        handlers.add(new RequestRateLimiter());
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * @return 0 放行，否则为拦截码
     */
    public int dispatchQuery(String positionId, String sourceType, String crowdId, boolean bypassUserCheck, boolean bypassDeviceCheck) {
        for (EventHandler handler : handlers) {
            int code = handler.tryAcquire(positionId, sourceType, crowdId, bypassUserCheck, bypassDeviceCheck);
            // The first refusing handler wins and later handlers are not asked, so list order
            // decides which code comes back.
            if (code != 0) {
                return code;
            }
        }
        return 0;
    }

    public void dispatchMessage(String sessionId, String positionId, String sourceType) {
        for (EventHandler handler : handlers) {
            handler.markPending(sessionId, positionId, sourceType);
        }
    }

    public void prepare(String tag, String message) {
        // The log tag is the decoded prefix with the caller's tag appended.
        Log.d(TAG + tag, message);
    }
}
