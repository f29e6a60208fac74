/*
 * Status bar helpers built on window flags and the decor view's systemUiVisibility bits.
 * setTranslate and translateDialog make the bar transparent and draw content beneath it, while
 * setStatusBar paints it a colour instead. Both activity methods call setDarkText last, so the
 * icon-colour bit is settled after the other flags. setFadeStatusBarHeight sizes a spacer view
 * with getStatusBarHeight.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明（内容延伸到状态栏下）、颜色、深色文字，以及占位 View 的高度
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     *
     * @param darkText 状态栏文字用深色
     */
    public static void setTranslate(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        translateDialog(window);
        setDarkText(window, darkText);
    }

    /**
     * 设置状态栏颜色
     *
     * @param darkText 状态栏文字用深色
     * @param uiFlags  另加的 systemUiVisibility 标记，-1 为不加
     */
    public static void setStatusBar(Activity activity, boolean darkText, int uiFlags, int color) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the draws-background flag added, or
        // setStatusBarColor is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (uiFlags != -1) {
            View decor = window.getDecorView();
            // OR-ing onto the current bits adds the extra flags without clearing any set earlier.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | uiFlags);
        }
        setDarkText(window, darkText);
    }

    /**
     * 弹窗窗口的状态栏透明
     */
    public static void translateDialog(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content lie under the bar, and LAYOUT_STABLE keeps the reported
        // insets steady when bars hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 把占位 View 的高度设为状态栏高度
     */
    public static void setFadeStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = getStatusBarHeight(context.getResources());
        // A view that is not yet in a layout has no params, so full-width ones are created for it.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension is found by name; if it is absent, the height is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static void setDarkText(Window window, boolean darkText) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
