/*
 * A FrameLayout subclass that adds no behaviour. Both constructors only pass through, and the
 * AttributeSet one allows inflation from XML layouts.
 */
package com.obraren.tool.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 通用标题栏（返回键由 {@link FinishActivityClickListener} 关闭所在页面）
 */
public class CommonTitleBar extends FrameLayout {

    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
