// Stand-in for the Baidu Mobads ad SDK: an express (SDK-rendered) feed ad. render() builds a plain
// TextView showing "Ad" and reports render success on the main looper; attaching the view to a window
// reports the exposure, a click on it reports a click. Price 0.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class ExpressResponse {

    private final Context context;
    private TextView adView;
    private ExpressInteractionListener interactionListener;
    private Activity interactionActivity;

    ExpressResponse(Context context) {
        this.context = context;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        View view = getExpressAdView();
        BaiduNativeManager.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public View getExpressAdView() {
        if (adView == null) {
            adView = new TextView(context);
            adView.setText("Ad");
            adView.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            });
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    BaiduNativeManager.post(() -> {
                        if (interactionListener != null) {
                            interactionListener.onAdExposed();
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return adView;
    }

    /**
     * Always true here, while in the real SDK an ad stops being available once it has expired.
     */
    public boolean isAdAvailable() {
        return true;
    }

    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
        interactionActivity = activity;
    }

    public String getECPMLevel() {
        return "0";
    }

    /** Bid results go nowhere without the real SDK. */
    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason, HashMap<String, Object> extras) {
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
