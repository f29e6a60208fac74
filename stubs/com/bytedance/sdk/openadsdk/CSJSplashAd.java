// Stand-in for the Pangle (CSJ) ad SDK: a splash ad. Its view is a plain TextView showing "Ad";
// showing it in a container reports show and then close (close type 1, as by the skip button) on
// the main looper; a click on the view is reported. The placeholder has no click-eye (mini) view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {

    private final Context context;
    private TextView splashView;
    private SplashAdListener splashAdListener;
    private SplashClickEyeListener clickEyeListener;
    private TTAppDownloadListener downloadListener;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (splashView == null && context != null) {
            splashView = new TextView(context);
            splashView.setText("Ad");
            splashView.setOnClickListener(v -> {
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdClick(this);
                }
            });
        }
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        View view = getSplashView();
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() == null) {
            container.addView(view);
        }
        TTAdNative.post(() -> {
            SplashAdListener listener = splashAdListener;
            if (listener != null) {
                listener.onSplashAdShow(this);
                listener.onSplashAdClose(this, 1);
            }
        });
    }

    /**
     * Only adds the view: clickEyeListener is never called here, so no click-eye callbacks arrive.
     */
    public void showSplashClickEyeView(ViewGroup container) {
        View view = getSplashView();
        if (container != null && view != null && view.getParent() == null) {
            container.addView(view);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Always 0 here, so it never matches TTAdConstant.INTERACTION_TYPE_DOWNLOAD, while the real
     * SDK returns the ad's own type.
     */
    public int getInteractionType() {
        return 0;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
