/*
 * Handles the close tap on a rendered feed ad. It detaches the render's ad container from the view
 * tree, and also detaches the container's parent when that parent's class name matches one of four
 * fixed names. It then tells the ad's listener that the ad was closed and reports the tap to
 * Sensors Analytics auto-tracking.
 */
package com.xm.ark.adcore.ad.view.style;

import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.common.ViewUtils;

public final class CloseClickListener implements View.OnClickListener {
    public final BaseFeedRender render;
    public final NativeAd nativeAd;

    public CloseClickListener(BaseFeedRender render, NativeAd nativeAd) {
        this.render = render;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onClick(View view) {
        BaseNativeAdRender render = this.render;
        NativeAd nativeAd = this.nativeAd;
        // The parent is read before anything is detached. It is null when the container is not
        // attached, and then only the container removal below runs.
        ViewGroup parent = (ViewGroup) render.mAdContainer.getParent();
        if (parent != null) {
            try {
                String name = parent.getClass().getName();
                // remove the wrapping parent only for known container classes
                if (StringDecoder.decode("").equals(name)
                        || StringDecoder.decode("").equals(name)
                        || StringDecoder.decode("").equals(name)
                        || StringDecoder.decode("").equals(name)) {
                    ViewUtils.removeParent(parent);
                }
            } catch (Exception e) {}
        }
        // Exceptions from detaching are swallowed, so the close callback and the click tracking
        // below still run when removal fails.
        try {
            ViewUtils.removeParent(render.mAdContainer);
        } catch (Exception e) {}
        // A missing listener only skips the notification; the views have already been removed at
        // this point.
        IAdListener adListener = nativeAd.getAdListener();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
