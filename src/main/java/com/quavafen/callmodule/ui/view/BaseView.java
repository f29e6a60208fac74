/*
 * FrameLayout base whose constructors all chain to the three-argument one, which inflates
 * getLayoutId() with this view as parent and then calls init().
 */
package com.quavafen.callmodule.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view that inflates its layout ({@link #getLayoutId()}) into itself, then runs {@link #init()}.
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the constructor chain, before the subclass's own field initializers, so
        // getLayoutId and init must not rely on the subclass's fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();
}
