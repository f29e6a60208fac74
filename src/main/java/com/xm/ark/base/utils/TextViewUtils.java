/*
 * Thickens a TextView's glyphs by making its own paint stroke as well as fill them, then redraws
 * the view; a null view is ignored.
 */
package com.xm.ark.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextView工具
 */
public class TextViewUtils {

    /**
     * 中粗字体：描边加粗
     */
    public static void setTextMedium(TextView textView) {
        if (textView == null) {
            return;
        }
        Paint paint = textView.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Adds a 0.8px outline around each glyph; the invalidate call is needed for the changed
        // paint to show.
        paint.setStrokeWidth(0.8f);
        textView.invalidate();
    }
}
