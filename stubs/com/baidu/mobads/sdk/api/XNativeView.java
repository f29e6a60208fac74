// Stand-in for the Baidu Mobads ad SDK: the video view of a native ad. The placeholder ad has no
// video: render() shows a plain TextView with "Ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XNativeView extends FrameLayout {

    private NativeResponse nativeItem;
    private boolean showProgress;
    private int progressBarColor;
    private int progressBackgroundColor;
    private int progressHeightInDp;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setProgressBarColor(int color) {
        progressBarColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
    }

    public void setProgressHeightInDp(int heightDp) {
        progressHeightInDp = heightDp;
    }

    /**
     * The item from setNativeItem and the progress settings are ignored here, while the real view
     * plays that item's video.
     */
    public void render() {
        if (getChildCount() == 0) {
            TextView text = new TextView(getContext());
            text.setText("Ad");
            addView(text);
        }
    }
}
