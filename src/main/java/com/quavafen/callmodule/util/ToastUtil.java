/*
 * Shows toasts from the application context. A single shared guide toast is built once when the
 * class loads and reused, throttled, for HTML content near the top of the screen; sync messages
 * and short plain text get a fresh toast per call. Every show path catches exceptions and only
 * prints them.
 */
package com.quavafen.callmodule.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.ui.view.GuideToastView;
import com.quavafen.callshow.StringDecoder;

import unnamed.ActivityUtils2;

public class ToastUtil {

    private static Toast toast;
    private static long lastShowTime;

    static {
        // If building the shared toast fails, the exception is printed and later uses of it fail
        // inside their own try blocks; checkBrand skips a null toast.
        try {
            toast = new Toast(Utils.getApp());
            toast.setView(new GuideToastView(Utils.getApp()));
            toast.setDuration(Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 空方法，调用时触发类加载以创建 toast
     */
    public static void init() {
    }

    public static void showHtmlToast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            long curTime = System.currentTimeMillis();
            // Shows at most once per 5000 ms, and lastShowTime moves only when the toast is shown:
            // with calls at 0, 3000 and 5001 ms, the middle one is dropped. Because lastShowTime
            // starts at 0, the first call always passes.
            if (curTime - lastShowTime > 5000) {
                lastShowTime = curTime;
                ((GuideToastView) toast.getView()).setHtmlContent(content);
                toast.setGravity(Gravity.TOP, 0, ActivityUtils2.dip2px(Utils.getApp(), 140));
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSyncToast(final CharSequence message) {
        try {
            final Toast toast;
            // Each call inflates its own layout and creates its own Toast, so sync messages share
            // no view or state with the guide toast.
            View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.toast_mine_sync, null);
            ((TextView) view.findViewById(R.id.tv_message)).setText(message);
            toast = new Toast(Utils.getApp());
            WindowManager wm = (WindowManager) Utils.getApp().getSystemService(StringDecoder.decode(""));
            @SuppressWarnings("deprecation")
            final int height = wm.getDefaultDisplay().getHeight();

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back in the app from a system settings page: the guide toast shown for that page is no
     * longer wanted, whatever the brand's toast queue still holds.
     */
    public static void checkBrand() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToast(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
