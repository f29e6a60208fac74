/*
 * Loads one feed ad from the ad SDK, wraps it as the framework's native ad data, and shows it
 * either inside the caller's banner container or as an interstitial popup. startLoad fills
 * nativeAd and nativeAdData and then reports onAdLoaded. On an SDK error or an empty answer it
 * calls loadNext and records a load failure instead. doShow relies on a finished successful load,
 * and destroy releases the held ad. The bidding token is requested on a slot built the same way as
 * the load's slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.CsjNativeAd;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

/**
 * 穿山甲自渲染（原生）广告：拉取信息流素材，交给应用的原生样式渲染。
 * 给了容器时渲染进容器，否则以插屏弹窗展示。
 */
public class TtNativeAdLoader extends AbstractBiddingAdLoader {

    /**
     * Set by a successful load and cleared by destroy. It is null before loading, after a failed
     * load and after destroy.
     */
    protected TTFeedAd nativeAd;

    public TtNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        renderControlEnabled = true;
    }

    @Override
    protected void startLoad() {
        createAdNative().loadFeedAd(buildAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                StringDecoder.decode("");
                loadNext();
                loadFailStat(StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), msg));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null list, an empty list and a null first element all count as a failed load.
                // Only the first ad of the list is ever kept.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                nativeAd = ads.get(0);
                nativeAd.setDownloadListener(new AdDownloadListener());
                // The request ids come from the loaded ad's own media extra info, so they are set
                // only once an ad exists.
                setRequestIds(nativeAd.getMediaExtraInfo());
                nativeAdData = new CsjNativeAd(nativeAd, adListener, TtNativeAdLoader.this);
                // The listener is optional; without one the ad is still stored for a later doShow.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The popup is the fallback in two cases: when there are no worker params, and when the
        // params carry no banner container.
        if (params != null && params.getBannerContainer() != null) {
            renderNativeView(activity);
        } else {
            renderNativeInteraction(activity);
        }
    }

    /** The AdSlot whose bidding token this loader asks for (not express, feed). */
    protected AdSlot buildBidSlot() {
        // Reuses buildAdSlot unchanged, so bidding and loading build their slots the same way
        // unless a subclass overrides this method.
        return buildAdSlot();
    }

    @Override
    protected String getBidToken() {
        // The token is requested on buildBidSlot with false and 5; the interstitial subclass
        // passes 2 instead of 5.
        return TTAdSdk.getAdManager().getBiddingToken(buildBidSlot(), false, 5);
    }

    @Override
    public void destroy() {
        // The parent's teardown runs first, then the feed ad is destroyed. Nulling the field makes
        // a second destroy call skip the ad.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
