/*
 * Adapter that sends the push SDK's log lines to android.util.Log at debug level. The tag starts
 * as "MiPush", and whatever setTag passes replaces it for all later lines. The two-argument log
 * also records the throwable's stack trace.
 */
package unnamed;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * Log receiver of the Xiaomi push channel of {@link PushProvider}: writes to the Android log.
 */
final class MiLogger implements LoggerInterface {

    private final PushProvider provider;
    private String tag = "MiPush";

    MiLogger(PushProvider provider) {
        this.provider = provider;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String content) {
        Log.d(tag, content);
    }

    @Override
    public void log(String content, Throwable t) {
        Log.d(tag, content, t);
    }
}
