/*
 * Base dialog that scales its content in on show and out on dismiss. onCreate removes the title,
 * clears the window background, inflates the subclass layout at full width and then calls init(),
 * so the views already exist there. dismiss() plays the shrink-and-fade and only afterwards closes
 * through dismissNoAnimation().
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * 带缩放动画的弹窗基类：子类给出布局并在 {@link #init()} 里设置控件；
 * 显示时内容由小放大，关闭时缩小淡出后再关闭，{@link #dismissNoAnimation()} 直接关闭
 */
public abstract class AnimationDialog extends Dialog {

    private static final long ANIMATION_DURATION = 200;

    private boolean mDismissing;

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window feature must be requested before setContentView, or the platform throws; this
        // is why the window setup is split around the content call.
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(getLayoutResource());
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        init();
    }

    @Override
    public void show() {
        super.show();
        View content = getContentView();
        if (content != null) {
            // Starts at 80% size and fully transparent, then animates to full size and opacity
            // over 200 ms.
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.setAlpha(0f);
            content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
    }

    @Override
    public void dismiss() {
        View content = getContentView();
        // With no content view, or a dialog that is not showing, there is nothing to animate, so
        // it closes at once.
        if (content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // Stops repeated dismiss calls from starting overlapping animations; the flag resets when
        // the animation ends.
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        content.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mDismissing = false;
                        dismissNoAnimation();
                    }
                }).start();
    }

    public void dismissNoAnimation() {
        super.dismiss();
    }

    private View getContentView() {
        Window window = getWindow();
        if (window == null) {
            return null;
        }
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View content = decor.findViewById(android.R.id.content);
        // Animates the inflated layout, which is the content frame's first child, or the frame
        // itself when it is empty.
        return content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                ? ((ViewGroup) content).getChildAt(0) : content;
    }
}
