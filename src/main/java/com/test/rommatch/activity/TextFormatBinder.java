/*
 * Callback that sets a TextView to the stored text wrapped between two decoded strings and then
 * makes the view visible.
 */
package com.test.rommatch.activity;

import android.view.View;
import android.widget.TextView;

import com.quavafen.callshow.StringDecoder;

import unnamed.ResultConsumer;

public final class TextFormatBinder implements ResultConsumer {
    public final String text;

    @Override
    public final void accept(Object obj) {
        String text = this.text;
        TextView textView = (TextView) obj;
        int guideFlag = HosGuideActivity.GUIDE_FLAG;
        // A null text is appended as the word null, since string concatenation does not throw.
        textView.setText(StringDecoder.decode("zrOn") + text + StringDecoder.decode("zrOm"));
        textView.setVisibility(View.VISIBLE);
    }

    public TextFormatBinder(String text) {
        this.text = text;
    }
}
