/*
 * Click listener that removes the clicked view itself from the ViewGroup given at construction, so
 * a single tap hides it.
 */
package com.xm.ark.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * 测试环境标签的点击：把标签从页面上移除
 */
public final class TestTipClickListener implements View.OnClickListener {

    private final ViewGroup viewGroup;

    public TestTipClickListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void onClick(View view) {
        viewGroup.removeView(view);
    }
}
