// Stand-in for the Kuaishou ad SDK: a feed (SDK-rendered) ad whose view is a plain TextView showing "Ad".
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class KsFeedAd {

    private TextView feedView;

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new TextView(context);
            feedView.setText("Ad");
        }
        return feedView;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
