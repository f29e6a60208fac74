package com.xm.ark.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中弹窗
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * 不可取消的加载中弹窗（转圈 + 可设置的文字）
     */
    public static AlertDialog createProcessDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setMessage("")
                .setCancelable(false)
                .create();
    }
}
