// Stand-in for the Pangle (CSJ) ad SDK: a draw (full-screen video feed) ad, see TTNativeAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    private Activity downloadActivity;
    private boolean canInterruptVideoPlay;

    TTDrawFeedAd(Context context) {
        super(context);
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }

    /**
     * Only stored, never read here, unlike Pangle, which acts on them.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }
}
