/*
 * Answers load requests for interactive ad positions through an HdAdListener. There is no source,
 * so every request ends in onFail. One loader per process is created lazily with double-checked
 * locking.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 互动广告加载：按广告位加载互动广告（没有互动广告平台可用时回调失败）
 */
public class SceneAdLoader {

    private static volatile SceneAdLoader instance;

    private final Context context;

    private SceneAdLoader(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold the
        // Activity a first caller may pass.
        this.context = context.getApplicationContext();
    }

    /**
     * The volatile field plus the second null check under the lock mean only the first caller's
     * context is ever used.
     */
    public static SceneAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneAdLoader.class) {
                if (instance == null) {
                    instance = new SceneAdLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Always answers synchronously on the caller's thread. A null listener drops the call. A null
     * or empty id and any other id both end in onFail, with different messages.
     */
    public void load(String positionId, HdAdListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(positionId)) {
            listener.onFail("empty position id");
            return;
        }
        listener.onFail("no interactive ad source for " + positionId);
    }
}
