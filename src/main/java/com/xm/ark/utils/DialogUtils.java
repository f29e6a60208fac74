/*
 * Builds a dialog whose only content is a centred spinner, but does not show it; the caller shows
 * and dismisses it. Touches outside don't cancel it, but the back key still can, because
 * cancelable keeps its default of true.
 */
package com.xm.ark.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 弹窗工具
 */
public class DialogUtils {

    /**
     * 加载中弹窗：居中的转圈，不可点外部取消
     */
    public static AlertDialog createProcessDialog(Context context) {
        FrameLayout content = new FrameLayout(context);
        content.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(content).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
