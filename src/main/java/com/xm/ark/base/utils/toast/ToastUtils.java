/*
 * Builds toasts on the application context. showSingleToast keeps at most one toast on screen: on
 * the main thread it cancels the toast held in a static field, then creates and shows the new one.
 * A null context or empty text shows nothing.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * Toast工具
 */
public class ToastUtils {

    private static Toast sSingleToast;

    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Using the application context means the toast holds no reference to an Activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /**
     * 同一时间只显示一个toast：新的替换旧的
     */
    public static void showSingleToast(Context context, String text) {
        showSingleToast(context, text, false);
    }

    public static void showSingleToast(final Context context, final String text, final boolean isLong) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // sSingleToast is only read and written inside this Runnable, and runInUIThread
                // always runs it on the main thread, so no locking is needed.
                if (sSingleToast != null) {
                    sSingleToast.cancel();
                }
                sSingleToast = Toast.makeText(context.getApplicationContext(), text,
                        isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sSingleToast.show();
            }
        });
    }
}
