/*
 * Loads and shows a single express banner ad from the qq.e native ad SDK as one bidding source.
 * startLoad sizes the ad to the banner container, requests one ad, and in onADLoaded stores the
 * first view, records its eCPM and request id, and marks the load as successful. doShow renders
 * that stored view centered inside a new wrapper in the container and binds the wrapper so the ad
 * is destroyed with it. Bid outcomes are sent back to the same view, and getExtraJson reaches the
 * SDK's internal JSON through a chain of reflective field reads.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdViewController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通横幅广告单元
 */
public class NativeBannerAd extends BiddingAdLoader {

    public NativeBannerAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adId) {
        super(context, source, positionConfigItem, adListener, params, adId);
    }

    /**
     * Set only by onADLoaded; it stays null until a non-empty ad list arrives, and the show, bid
     * and destroy paths all do nothing while it is null.
     */
    private NativeExpressADView expressAdView;

    @Override
    protected void doShow(Activity activity) {
        // A view that already has a parent is not added again, so a second doShow call on an ad
        // already shown does nothing.
        if (expressAdView != null && expressAdView.getParent() == null && params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                expressAdView.render();

                // Wrapper that spans the container's width so the ad view, sized to its content,
                // can be centered inside it.
                FrameLayout parent = new FrameLayout(activity);
                FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                parentParams.gravity = Gravity.CENTER;
                container.addView(parent, parentParams);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER;
                parent.addView(expressAdView, adParams);
                // Ties the wrapper's lifetime to the ad so destroyAd runs when AdViewController
                // decides the wrapper is finished.
                AdViewController.bind(parent, expressAdView, this::destroyAd);
            }
        }

    }

    private void destroyAd(){
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in getExtraJson propagates as a Throwable to the caller.
        JSONObject jsonObject = getExtraJson();
        return jsonObject;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void notifyBidWin() {
        if (expressAdView != null) {
            // Reports the winning price held in the inherited winEcpm field.
            expressAdView.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void notifyBidLoss(String ids, int winEcpm) {
        if(expressAdView != null){
            StringDecoder.decrypt("");
            getSource().getSourceType();
            StringDecoder.decrypt("");
            StringDecoder.decrypt("");
            StringDecoder.decrypt("");
            // Passes on the ids and winning price supplied by the bidding caller.
            expressAdView.sendLossNotification(winEcpm, 1, ids);
        }

    }

    // Reads the extra JSON out of the SDK's private fields by reflection
    protected JSONObject getExtraJson() throws Throwable {
        // Each step reads one named private field from the previous result. The last read is taken
        // from the superclass of the third object, so any null in the chain ends in a
        // NullPointerException.
        Object firstObj = FieldHelp.getField(expressAdView, expressAdView.getClass(), StringDecoder.decrypt(""));
        Object adDataObj = FieldHelp.getField(firstObj, firstObj.getClass(), StringDecoder.decrypt(""));
        Object unifiedNativeAD = FieldHelp.getField(adDataObj, adDataObj.getClass(), StringDecoder.decrypt(""));
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(unifiedNativeAD, unifiedNativeAD.getClass().getSuperclass(), StringDecoder.decrypt(""));
        return jsonObject;
    }

    @Override
    protected void startLoad() {
        NativeExpressAD.NativeExpressADListener expListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                StringDecoder.decrypt("");
                // An empty list counts as a failed load and hands off to the next source, just as
                // onNoAD does.
                if (!list.isEmpty()) {
                    expressAdView = list.get(0);
                    AdData adData = expressAdView.getBoundData();
                    if (adData != null) {
                        // Price data is applied only when the SDK bound ad data to the view;
                        // without it the ad still counts as loaded.
                        NativeBannerAd.this.applyEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    NativeBannerAd.this.applyPlacementRequestId(expressAdView.getExtraInfo());
                    // Set before notifying the listener so any code that reacts to onAdLoaded
                    // already sees the load as successful.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }


            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                StringDecoder.decrypt("");

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                StringDecoder.decrypt("");

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                StringDecoder.decrypt("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                StringDecoder.decrypt("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                StringDecoder.decrypt("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                StringDecoder.decrypt("");
            }

            @Override
            public void onNoAD(AdError adError) {
                StringDecoder.decrypt("");
                requestBidUrl("", 0, 3);
                // Moves on to the next source first, then records the failure as the error code
                // and message joined by a decoded separator.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decrypt("") + adError.getErrorMsg());
            }
        };

        Application application = this.application;
        Context activityContext = this.activity;
        // Prefers the activity context and falls back to the application when no activity is set.
        Context context = activityContext == null ? application : activityContext;
        // Default width in dp, used when there is no container or it has not been laid out yet and
        // so reports a width of 0.
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            // Usable width in pixels; for example, a 1080 px container with 30 px padding on each
            // side gives 1020 px, which is 340 dp at a density of 3.
            int containerWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (containerWidth > 0) {
                adWidth = SizeUtils.px2dp(containerWidth);
            }
        }
        ADSize adSize = new ADSize(adWidth, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD;
        // When a cached price is present it is passed to the SDK constructor; otherwise the plain
        // constructor is used.
        if (TextUtils.isEmpty(cachedPrice)){
            nativeExpressAD = new NativeExpressAD(context, adSize, positionId, expListener);// 初始化广点通的信息流广告
        }else{
            nativeExpressAD = new NativeExpressAD(context, adSize, positionId, expListener, cachedPrice);
        }

        // Video creatives autoplay only on Wi-Fi and start muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.loadAD(1);// 一次拉取的信息流广告条数

    }
}
