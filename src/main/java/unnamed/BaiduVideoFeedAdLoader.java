/*
 * Loads a Baidu video feed ad through BaiduNativeManager, keeps the first returned NativeResponse
 * and wraps it in BaiduVideoNativeAd for rendering into a container the caller supplies. The
 * manager is created once in the constructor and used by every loadAfterInit. A successful load
 * stores the response, sets a bidding price, wraps it and starts preloading the video. Failures,
 * empty results and no-fill all record the failure and move the chain on. doShow requires a banner
 * container in params, installs a listener that reports a bidding win once the ad is shown, and
 * then renders.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

public class BaiduVideoFeedAdLoader extends BaiduBaseLoader {

    /**
     * Built in the constructor from this.positionId, which is set by the super call, so it must
     * come after super.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Holds the first response from the latest successful load. Bidding, show and getAdInfoObject
     * read it.
     */
    private NativeResponse nativeResponse;

    public BaiduVideoFeedAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener proxyAdListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, sourceConfig, positionConfigItem, proxyAdListener, adWorkerParams, positionId);
        baiduNativeManager = new BaiduNativeManager(context, this.positionId, true);
    }

    @Override
    protected boolean isVideo() {
        if(Math.floorDiv(12,10)<0){ System.out.println("no, I am going to eat launch"); }
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // The request uses the full app screen width and a height for a 16:9 ratio. For example,
        // width 1080 gives 1080 / 1.777777778 ≈ 607.5, which is truncated to 607.
        int width = ScreenUtils.getAppScreenWidth();
        int height = (int) (width / 1.777777778f);

        RequestParameters requestParameters = buildBaiduRequestParams()
                .setWidth(width)
                .setHeight(height)
                .build();

        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }

            @Override
            public void onNativeFail(int code, String msg) {
                // The error code and SDK message are combined into one string for the failure
                // stats, the same way as in onNoAd.
                String errorCodeMsg = StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), msg);
                StringDecoder.decode("");
                loadFailStat(errorCodeMsg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a failure and moves the chain on, so
                // nativeResponse keeps its earlier value.
                if (list == null || list.size() == 0) {
                    String errorCodeMsg = StringDecoder.decode("");
                    loadFailStat(errorCodeMsg);
                    loadNext();
                    return;
                }
                // Only the first response is used; any further responses are dropped.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // The response is wrapped for rendering, and video material preloading starts
                // before onAdLoaded is sent. This assumes the SDK returns an XAdNativeResponse.
                nativeAdData = new BaiduVideoNativeAd(context,nativeResponse,adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                String errorCodeMsg = StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), msg);
                StringDecoder.decode("");
                loadFailStat(errorCodeMsg);
                loadNext();
            }

            // Video download results are ignored here, because the load already counts as complete
            // at onNativeLoad.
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
    protected Object getAdInfoObject() throws Throwable {
        // Reads one field of the response reflectively. A missing field throws, and the throws
        // clause passes that to the caller.
        return ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode(""))
                .get();

    }


    /**
     * 是否可以计算最高价
     *
     * @return true 可以
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 竞价失败
     *
     * @param highestAdSource 最高价的广告源
     */
    @Override
    protected void biddingECPMLoss(AdLoader highestAdSource) {
        super.biddingECPMLoss(highestAdSource);
        if (nativeResponse != null) {
            String higherPrice = getEcpmLevel();
            HashMap<String, Object> ecpmParams = buildEcpmParams(highestAdSource);
            // The loss goes straight to the stored response, with this loader's price and
            // parameters built from the winning source.
            nativeResponse.biddingFail(higherPrice, ecpmParams);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // With no banner container to render into, showing is treated as a load failure and the
        // chain moves to the next source instead.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringDecoder.decode(""));
            loadNext();
            return;
        }

        if (nativeAdData != null) {
            // The wrapper's listener is replaced with an adapter around adListener, so the bidding
            // win is reported only when the ad is actually shown, and only in bidding mode.
            nativeAdData.setAdListener(new AdListenerAdapter(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBidding()) {
                        if (nativeResponse != null) {
                            StringDecoder.decode("");
                            String price = nativeResponse.getECPMLevel();
                            StringDecoder.decode("");
                            nativeResponse.biddingSuccess(price);
                        }
                    }
                }
            });
        }
        // Rendering runs after the listener is in place, so the show callback goes through the
        // adapter.
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }


}
