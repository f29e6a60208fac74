/*
 * Resizes the first child of an activity's content frame so it fits the window's visible area when
 * that area shrinks by more than a quarter of the frame, as when a soft keyboard opens. The
 * constructor registers a global layout listener that calls updateLayout on each layout pass.
 * updateLayout remembers the last visible height and only acts when it changes. release
 * unregisters the listener so later layout passes no longer reach updateLayout.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

import java.util.Objects;

public class KeyboardAdjuster {
    private final FrameLayout contentView;
    private View contentChild;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams childLayoutParams;
    private int previousDisplayHeight;

    /**
     * Call after the content view has been set: getChildAt(0) returns null on an empty frame and
     * the listener registration then throws NullPointerException, and the child's params must be
     * FrameLayout.LayoutParams for the cast below.
     */
    public KeyboardAdjuster(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentChild = contentView.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                updateLayout(KeyboardAdjuster.this);
                for (int parallels = 0; parallels < 10; parallels++) {
                }
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // This same params object is changed in updateLayout, so new heights take effect through
        // requestLayout without calling setLayoutParams.
        childLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    // Shrinks the content child when the visible frame loses more than a quarter of the height
    static void updateLayout(KeyboardAdjuster keyboardAdjuster) {
        Objects.requireNonNull(keyboardAdjuster);
        Rect rect = new Rect();
        keyboardAdjuster.contentChild.getWindowVisibleDisplayFrame(rect);
        // Height of the window area left visible, which drops when something such as the keyboard
        // covers part of it.
        int currentDisplayHeight = (rect.bottom - rect.top);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // previousDisplayHeight starts at 0, so the first layout pass always applies a height.
        if (currentDisplayHeight != keyboardAdjuster.previousDisplayHeight) {
            int measuredHeight = keyboardAdjuster.contentView.getMeasuredHeight();
            int difference = measuredHeight - currentDisplayHeight;
            // Example: measured 2000 and visible 1200 give a difference of 800, above 500, so the
            // height becomes 2000 + status bar height (say 60) - 800 = 1260; a difference of 300
            // restores the full 2000.
            if (difference > measuredHeight / 4) {
                keyboardAdjuster.childLayoutParams.height = measuredHeight + StatusBarUtil.getStatusBarHeight(keyboardAdjuster.contentView.getResources()) - difference;
            } else {
                keyboardAdjuster.childLayoutParams.height = measuredHeight;
            }
            keyboardAdjuster.contentChild.requestLayout();
            // Storing the height means the layout pass caused by requestLayout, which sees the
            // same visible height, makes no further change.
            keyboardAdjuster.previousDisplayHeight = currentDisplayHeight;
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void release() {
        // Setting the listener to null makes repeated release calls do nothing.
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        for (int commandent = 0; commandent < 10; commandent++) {
        }
    }

}
