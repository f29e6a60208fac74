/*
 * Loads one feed ad through the TTAdSdk native loader, keeps it in expressAd, and at show time
 * puts its SDK-rendered view into the banner container from the worker params. An error and an
 * empty result both go to loadNext and then a failure stat. A loaded ad gets a download listener
 * and its media extra info before onAdLoaded fires. Subclasses replace only the request in
 * startLoad and reuse the load, show and destroy steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/**
 * 穿山甲模板信息流：广告视图由 SDK 渲染，展示时放进调用方给的容器。
 */
public class TtExpressAdLoader extends AbstractBiddingAdLoader {

    /**
     * Set only by onExpressAdLoad and cleared by destroy. Null makes doShow fail.
     */
    protected TTNativeAd expressAd;

    public TtExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /** The AdSlot of the request (and of the bidding token). */
    protected AdSlot buildExpressSlot() {
        // Request and bidding token both use this slot, so overriding it changes both.
        return buildAdSlot();
    }

    @Override
    protected void startLoad() {
        createAdNative().loadFeedAd(buildExpressSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                onExpressAdError(code, msg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad is used. A null or empty list is passed on as null and handled
                // as a failed load.
                onExpressAdLoad(ads == null || ads.isEmpty() ? null : ads.get(0));
            }
        });
    }

    protected void onExpressAdError(int code, String msg) {
        StringDecoder.decode("");
        loadNext();
        // The failure text is the code and the message joined by a decoded separator.
        loadFailStat(StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), msg));
    }

    protected void onExpressAdLoad(TTNativeAd ad) {
        if (ad == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        // Stored before onAdLoaded fires, so a listener that shows at once finds it.
        expressAd = ad;
        ad.setDownloadListener(new AdDownloadListener());
        setRequestIds(ad.getMediaExtraInfo());
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A missing params object, a missing container or a missing ad view all count as a show
        // failure, reported as a stat and to adListener.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        View adView = expressAd == null ? null : expressAd.getAdView();
        if (container == null || adView == null) {
            showFailStat(StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        // A view still attached elsewhere is detached first, because addView throws
        // IllegalStateException for a view that already has a parent.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        List<View> views = Collections.singletonList(adView);
        // The container is registered as the root, with the ad view as both click and creative
        // view. Both click callbacks report a plain onAdClicked.
        expressAd.registerViewForInteraction(container, views, views, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
        });
    }

    @Override
    protected String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildExpressSlot(), true, 5);
    }

    @Override
    public void destroy() {
        // super.destroy runs first. The SDK ad is then destroyed and dropped, so a later doShow
        // fails instead of reusing it.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
