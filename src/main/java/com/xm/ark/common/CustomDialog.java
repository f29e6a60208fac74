/*
 * Dialog base class that finds its hosting Activity by unwrapping ContextWrappers and asks for no
 * title bar. In onCreate it gives the window a transparent background and, if a layout id was
 * given, sets that layout as the content. Subclasses read activity, which stays null when no
 * Activity is found.
 */
package com.xm.ark.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Window;

/**
 * 无标题、透明背景的弹窗基类；给了布局时在创建时设为内容
 */
public class CustomDialog extends Dialog {

    /** 弹窗所在的 Activity（context 不是 Activity 时为 null） */
    protected Activity activity;
    private final int layoutId;

    public CustomDialog(Context context) {
        this(context, 0);
    }

    public CustomDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        Context base = context;
        // Follows getBaseContext until it reaches an Activity or a context that is not a wrapper;
        // for example, a ContextThemeWrapper around an Activity yields that Activity.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            activity = (Activity) base;
        }
        // The no-title feature must be requested before content is set, so it is requested here
        // rather than after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Zero means no layout, and the subclass then sets its own content.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }
}
