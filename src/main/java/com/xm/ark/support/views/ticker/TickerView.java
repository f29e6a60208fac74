/*
 * Text view whose setText(String, boolean) swaps the text and can fade it in from transparent over
 * 350 ms.
 */
package com.xm.ark.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字滚动文字：奖励数额的显示，换数时可带一段淡入
 */
public class TickerView extends AppCompatTextView {

    private static final long ANIMATION_DURATION = 350L;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 换上新文字
     *
     * @param animate 是否带动画
     */
    public void setText(String text, boolean animate) {
        // Cancelling first stops a running fade, which would otherwise keep writing alpha over the
        // value set below.
        animate().cancel();
        setText(text);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        } else {
            setAlpha(1f);
        }
    }
}
