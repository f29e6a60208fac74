package com.xm.ark.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * 无标题、透明背景的弹窗；给了布局时在 onCreate 里设为内容
 */
public class CustomDialog extends Dialog {

    @LayoutRes
    private final int layoutRes;

    public CustomDialog(Context context) {
        this(context, 0);
    }

    public CustomDialog(Context context, @LayoutRes int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (layoutRes != 0) {
            setContentView(layoutRes);
        }
    }
}
