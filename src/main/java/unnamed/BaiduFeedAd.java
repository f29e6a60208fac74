/*
 * Loads one Baidu native feed ad through BaiduNativeManager, wraps the first returned response as
 * a video or image native ad, and renders it on show. The load callback stores the response in a
 * field that doShow, getAdInfoObject and biddingECPMLoss read later, so those calls depend on a
 * successful load first. In bidding mode the response's ECPM level sets this source's price at
 * load time. It is reported as a win once the ad shows and as a loss when another loader wins. An
 * empty result, a failure or no fill records a failure stat and moves on through loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度原生信息流广告
 */
public class BaiduFeedAd extends BaiduBaseLoader{

    private BaiduNativeManager nativeManager;
    private NativeResponse response;

    public BaiduFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String entryId) {
        super(context, adSource, positionItem, adListener, adWorkerParams, entryId);

        // Built once per instance with this source's positionId, so every load goes to the same
        // slot.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // Parameters come from the base builder, so request options are shared with the other
        // Baidu loaders.
        RequestParameters requestParameters = buildBaiduRequestParams().build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                // A null list and an empty list both count as a failed load, so the next source
                // gets its turn.
                if (ads != null && ads.size() != 0) {
                    response = ads.get(0);

                    if (isBidding()) {
                        // The price is set before onAdLoaded fires, so the bidding result can
                        // already use it.
                        setCurADSourceEcpmPrice(parseEcpm(response.getECPMLevel()));
                    }

                    // style type 37 is a video ad; its material is preloaded
                    if (response.getStyleType() == 37) {
                        nativeAdData = new BaiduVideoNativeAd(context, response, adListener);
                        ((XAdNativeResponse) response).preloadVideoMaterial();
                    } else {
                        nativeAdData = new BaiduImageNativeAd(response, adListener);
                    }

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The error code and message go into the same formatted failure stat as onNoAd,
                // and then the next loader is tried.
                loadFailStat(StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(errorCode), message));
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                loadFailStat(StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(errorCode), message));
                loadNext();
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // Wrapping the current listener keeps the base callbacks firing while adding the
            // bidding win report when the ad is shown.
            nativeAdData.setAdListener(new AdListenerAdapter(adListener, null) {

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBidding() && response != null) {
                        response.biddingSuccess(response.getECPMLevel());
                    }
                }
            });
        }
        adStyle = 2;
        renderNativeView();

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Reads a field of the stored response by reflection, so a missing field or a null
        // response surfaces as the declared Throwable.
        Object adInfo = ReflectUtils.reflect(response).field(StringDecoder.decode("")).get();
        return adInfo;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        super.biddingECPMLoss(winAdLoader);
        // A loss is reported only for a loaded response, sending this ad's ECPM level plus
        // parameters describing the winning loader.
        if (response != null) {
            String sspEcpm = getEcpmLevel();
            HashMap<String, Object> extra = buildEcpmParams(winAdLoader);
            response.biddingFail(sspEcpm, extra);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
