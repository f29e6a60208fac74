/*
 * Loads one self-rendered native ad from the GDT SDK and hands it to the shared native rendering
 * path. startLoad builds a listener and asks the SDK for a single ad, passing the cached bid price
 * when there is one. onADLoaded keeps the first item in unifiedAdData, records its ECPM and extra
 * info, wraps it in a NativeAdResult and reports the load. doShow renders it with
 * renderNativeView, so it only has something to show after a successful load, and the same
 * unifiedAdData receives the bid win and loss notices and is destroyed with the loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAdResult;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

/**
 * 广点通自渲染信息流（NativeUnifiedAD）：素材由应用的原生样式渲染进调用方给的容器。
 */
public class GdtNativeFeedAdLoader extends BiddingAdLoader {

    /**
     * Set only in onADLoaded and null after an empty or failed load, which is why the bid notices
     * and destroy check it first.
     */
    protected NativeUnifiedADData unifiedAdData;

    public GdtNativeFeedAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        NativeADUnifiedListener unifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty result is handled like a failure: loadNext is called and a failure stat
                // is logged, and onAdLoaded never fires.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                unifiedAdData = list.get(0);
                applyEcpmPrice(unifiedAdData.getECPM(), unifiedAdData.getECPMLevel());
                applyPlacementRequestId(unifiedAdData.getExtraInfo());
                VideoOption videoOption = null;
                // mutedConfig 0 leaves videoOption null so the SDK defaults apply; 1 mutes both
                // autoplay and the detail page, and any other value keeps sound on both, e.g.
                // mutedConfig 2 gives muted = false.
                if (mutedConfig != 0) {
                    boolean muted = mutedConfig == 1;
                    videoOption = new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
                }
                nativeAdData = new NativeAdResult(unifiedAdData, videoOption, sceneAdId, getSource().getSourceType(), positionId, adListener);
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                requestBidUrl("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };
        // TextUtils.isEmpty treats null and empty alike, so either uses the plain constructor;
        // otherwise the price string goes to the SDK as the fourth argument.
        NativeUnifiedAD nativeUnifiedAD = TextUtils.isEmpty(cachedPrice)
                ? new NativeUnifiedAD(application, positionId, unifiedListener)
                : new NativeUnifiedAD(application, positionId, unifiedListener, cachedPrice);
        // Requests exactly one ad, matching onADLoaded, which only reads index 0.
        nativeUnifiedAD.loadData(1);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView(activity);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void notifyBidWin() {
        if (unifiedAdData != null) {
            unifiedAdData.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void notifyBidLoss(String adnId, int winnerEcpm) {
        if (unifiedAdData != null) {
            unifiedAdData.sendLossNotification(winnerEcpm, 1, adnId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
    }
}
