/*
 * Callback that fills a TextView with the hos_start_2_1 string resource, with the stored text
 * substituted in and parsed as HTML, then makes the view visible.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.test.rommatch.R;

import java.util.Objects;

import unnamed.ResultConsumer;

public final class HtmlTextBinder implements ResultConsumer {
    public final HosAutoStartGuideActivity activity;
    public final String text;

    @Override
    public final void accept(Object obj) {
        Activity activity = this.activity;
        String text = this.text;
        TextView textView = (TextView) obj;
        // Throws NullPointerException before the view is touched if no activity was given.
        Objects.requireNonNull(activity);
        // getString formats the resource with text as its single argument before
        // HtmlCompat.fromHtml turns the markup into styled text; flag 0 is legacy mode, which
        // separates block elements with blank lines.
        textView.setText(HtmlCompat.fromHtml(activity.getString(R.string.hos_start_2_1, new Object[]{text}), 0));
        textView.setVisibility(View.VISIBLE);
    }

    public HtmlTextBinder(HosAutoStartGuideActivity hosAutoStartGuideActivity, String str) {
        this.activity = hosAutoStartGuideActivity;
        this.text = str;
    }
}
