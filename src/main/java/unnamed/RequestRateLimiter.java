/*
 * Sliding-window limiter. It refuses a request with 6 when the completions inside the window plus
 * the requests still pending reach maxCount, and allows it with 0 otherwise. markPending records a
 * scene and page key. onRequestComplete removes that key and, only if it was pending, adds the
 * current elapsed time to the window. Until setLimits gives both limits a positive value, all
 * three callbacks do nothing and tryAcquire returns 0. setLimits and tryAcquire also hand a status
 * text to EventDispatcher.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import com.quavafen.callshow.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class RequestRateLimiter implements EventHandler {
    private int windowSeconds = 0;
    private int maxCount = 0;

    /**
     * A set, so calling markPending twice for the same scene and page title counts as one pending
     * request.
     */
    private Set<String> pendingKeys = new HashSet<>();
    /**
     * SystemClock.elapsedRealtime() values in milliseconds, added at the tail as completions
     * arrive. They are therefore oldest first, which is what the pruning loop relies on.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    private boolean enabled = false;

    public void setLimits(int windowSeconds, int maxCount) {
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;
        // Both limits must be positive. For example, setLimits(60, 5) turns limiting on, while
        // setLimits(0, 5) or setLimits(60, 0) turns it off.
        this.enabled = windowSeconds > 0 && maxCount > 0;

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(windowSeconds);
        sb.append(StringDecoder.decode(""));
        sb.append(maxCount);
        sb.append(StringDecoder.decode(""));
        sb.append(enabled ?  StringDecoder.decode("") : StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        EventDispatcher.getInstance().prepare(StringDecoder.decode(""), sb.toString());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");
    }

    @Override
    public int tryAcquire(String scene, String pageTitle, String scope, boolean bypassUserCheck, boolean bypassDeviceCheck) {
        if (!enabled) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");
            return 0;
        }

        // Only one specific page title is limited; any other title is allowed at once with 0.
        if (!StringDecoder.decode("").equals(pageTitle)) {
            if (67108864L > System.currentTimeMillis())System.out.println("");
            return 0;
        }

        if (bypassUserCheck) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");
            return 0;
        }

        // 清理过期时间戳
        Long oldest = timestamps.peekFirst();
        // Drops completions at least windowSeconds * 1000 ms old. With a 60 s window, an entry
        // 61000 ms old is removed and one 59000 ms old stays, which ends the loop.
        while (oldest != null && (SystemClock.elapsedRealtime() - oldest) >= windowSeconds * 1000) {
            timestamps.poll();
            oldest = timestamps.peekFirst();
        }
        char code = 10;
        for (int i = 0; i < code; i++) {
            {}
        }
        // Pending requests count against the limit as well. With maxCount 5, three recent
        // completions plus two pending gives 5, so the request is refused.
        int total = timestamps.size() + pendingKeys.size();

        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
        sb.append(scene);
        sb.append(StringDecoder.decode(""));
        sb.append(timestamps.size());
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(pendingKeys.size());
        sb.append(StringDecoder.decode(""));

        if (total >= maxCount) {
            sb.append(StringDecoder.decode(""));
            EventDispatcher.getInstance().prepare(StringDecoder.decode(""), sb.toString());
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");

            // A refusal records nothing; only a later matching completion adds to the window.
            return 6;
        }

        EventDispatcher.getInstance().prepare(StringDecoder.decode(""), sb.toString());
        if (67108864L > System.currentTimeMillis()) System.out.println("");
        return 0;
    }

    @Override
    public void markPending(String scene, String pageTitle, String scope) {
        if (!enabled) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");
            return;
        }

        // This filter looks at scope, while tryAcquire filters on pageTitle, so a request is
        // counted only when both checks pass for it.
        if (!StringDecoder.decode("").equals(scope)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("");
            return;
        }

        pendingKeys.add(buildKey(scene, pageTitle));
        if (67108864L > System.currentTimeMillis()) System.out.println("");
    }

    @Override
    public void onRequestComplete(String scene, String pageTitle, String scope, int code, String message) {
        if (!enabled) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");
            return;
        }

        if (!StringDecoder.decode("").equals(scope)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");
            return;
        }
        // A timestamp is added only if the key was pending. Completions that were never marked, or
        // repeated ones, do not fill the window.
        if (pendingKeys.remove(buildKey(scene, pageTitle))) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
        char code1 = 10;
        for (int i = 0; i < code1; i++) {
        }
    }

    /**
     * Joins the normalized first argument with the second as given. markPending and
     * onRequestComplete both pass (scene, pageTitle) in that order, so their keys match.
     */
    private String buildKey(String interstitialScope, String sceneArea) {
        String key = StringBuilderHelper.concat("", StringBuilderHelper.normalize(interstitialScope), sceneArea);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("");
        return key;
    }
}
