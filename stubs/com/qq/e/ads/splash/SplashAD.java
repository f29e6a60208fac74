// Stand-in for the Tencent GDT ad SDK: a splash ad. No network: fetchAdOnly reports loaded; showAd
// puts a plain TextView showing "Ad" in the container and reports present, exposure and dismissed,
// all on the main looper; a click on the view is reported. Price 0.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {

    private final Context context;
    private final SplashADListener listener;
    private final int fetchDelay;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        post(() -> {
            loaded = true;
            // Long.MAX_VALUE is passed as the expiry, so the ad never counts as expired; the GDT
            // SDK passes a real expiry timestamp.
            listener.onADLoaded(Long.MAX_VALUE);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        post(() -> {
            // onADDismissed follows at once with no onADTick, whereas the GDT splash counts down
            // first.
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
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

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
