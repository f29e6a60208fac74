// Stand-in for the Tencent GDT ad SDK: a banner ad view. No network: loadAD fills it with a plain
// TextView showing "Ad" and reports received on the main looper; attaching it to a window reports
// the exposure, a click on it reports a click. Price 0.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> tags, String token) {
        super(activity);
        this.listener = listener;
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onADClicked();
            }
        });
    }

    public void setRefresh(int seconds) {
        // The value is only stored, so this banner never refreshes; GDT's banner reloads itself at
        // this interval.
        refreshSeconds = seconds;
    }

    public void loadAD() {
        if (getChildCount() == 0) {
            TextView text = new TextView(getContext());
            text.setText("Ad");
            addView(text);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && listener != null) {
            exposed = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onADExposure();
                }
            });
        }
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "0";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    /** Bid results go nowhere without the real SDK. */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
