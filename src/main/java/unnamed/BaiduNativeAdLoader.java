/*
 * Loads a Baidu feed ad for one position, wraps the first returned response as a video or image
 * native ad, and reports load, bidding and show events through the shared listener. loadAfterInit
 * builds the request, sizes it from the banner container when that has a positive width, and
 * passes a callback to the native manager. Each failure path records a stat and calls loadNext so
 * the next source is tried. The loaded response is kept in a field that biddingECPMLoss, doShow
 * and getAdInfoObject read afterwards, so these depend on a successful load having happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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

public class BaiduNativeAdLoader extends BaiduBaseLoader {

    /**
     * Created once in the constructor from the position id held by the base class, and reused by
     * every load.
     */
    private BaiduNativeManager nativeManager;

    /**
     * First response of the latest successful load; it stays null until then and is not set on any
     * failure path.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader(Context context, AdSource sdkSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                               AdWorkerParams adWorkerParams, String tag) {
        super(context, sdkSource, positionConfigItem, adListener, adWorkerParams, tag);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder builder = buildBaiduRequestParams();

        // Width stays 0 when there are no params or no container, and a view that has not been
        // laid out also reports 0, so the builder width is left unset; a container 1080 px wide
        // gives setWidth(1080).
        int width = 0;
        if (params != null) {
            //模板渲染广告宽度由广告渲染宽度决定
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                width = bannerContainer.getWidth();
            }
        }
        if (width > 0) {
            builder.setWidth(width);
        }
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int code, String message) {
                // The error text joins a fixed prefix, the code and the message; onNoAd builds it
                // the same way and follows the same stat-then-loadNext path.
                String errMessage = StringBuilderHelper.join("AA==", StringBuilderHelper.valueOf(code), message);
                StringDecoder.decode("");
                loadFailStat(errMessage);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a failure, like onNativeFail, so the fallback to
                // the next source still happens.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                nativeResponse = list.get(0);
                // In bidding mode the ECPM level string is parsed and stored as this source's
                // price before the listener hears of the load.
                if (isBidding()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Style type 37 gets its own wrapper and preloads its video material
                if (nativeResponse.getStyleType() == 37) {
                    StringDecoder.decode("");
                    nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    StringDecoder.decode("");
                    nativeAdData = new BaiduImageNativeAd(nativeResponse, adListener);
                }
                // onAdLoaded fires only after nativeAdData has been assigned in either branch, so
                // a later doShow finds the wrapper.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }

            @Override
            public void onNoAd(int code, String message) {
                String errMessage = StringBuilderHelper.join("AA==", StringBuilderHelper.valueOf(code), message);
                StringDecoder.decode("");
                loadFailStat(errMessage);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
            }
        });
    }

    @Override
    protected void biddingECPMLoss(AdLoader sdkLoader) {
        // Base loss handling runs first; the SDK is told of the loss only when a response exists,
        // using this source's ECPM level and parameters built from the winning loader.
        super.biddingECPMLoss(sdkLoader);
        if (nativeResponse == null) {
            return;
        }
        String ecpm = getEcpmLevel();
        HashMap<String, Object> params = buildEcpmParams(sdkLoader);
        StringDecoder.decode("");
        getSource().getSourceType();
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        params.toString();

        nativeResponse.biddingFail(ecpm, params);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The wrapper forwards every event through super and, in bidding mode, also reports a
            // bidding success with the response's own ECPM level each time the ad is shown.
            nativeAdData.setAdListener(new AdListenerAdapter(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {

                        StringDecoder.decode("");
                        getSource().getSourceType();

                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null, in which case no listener wrapper is
        // installed.
        renderNativeView();
    }

    @Override
    protected Object getAdInfoObject() throws Throwable {
        // The value is read from a field of the response by reflection, and any reflection failure
        // propagates through the throws clause.
        return ReflectUtils.reflect(
                nativeResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true for every instance, whatever the style of the loaded response.
        return true;
    }
}
