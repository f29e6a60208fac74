/*
 * Loads one Baidu native feed ad for a configured position and wraps it so the shared loader
 * framework can show it. The constructor binds a BaiduNativeManager to positionId. loadAfterInit
 * then requests feed ads, keeps the first response, records its price when bidding and signals
 * onAdLoaded. An empty, failed or no-ad result records a failure and hands over to loadNext.
 * doShow, biddingECPMLoss and getAdInfoObject all share the stored nativeResponse. Before a
 * successful load it is null, and the win and loss reports to the SDK are skipped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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
 * 百度信息流广告具体加载类
 */
public class BaiduFeedAdLoader extends BaiduBaseLoader {

    /**
     * Holds the first ad of the latest successful load; it stays null until onNativeLoad receives
     * a non-empty list.
     */
    private NativeResponse nativeResponse;

    private final BaiduNativeManager baiduNativeManager;

    public BaiduFeedAdLoader(Context context,
                             AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener,
                             AdWorkerParams adWorkerParams,
                             String currentPosId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, currentPosId);

        // positionId is read only after super(...) has run, so it has whatever value the base
        // constructor left in it.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = buildBaiduRequestParams().build();

        baiduNativeManager.loadFeedAd(requestParameters,
                new BaiduNativeManager.FeedAdListener() {
            // 信息流广告加载后返回广告列表，列表可能为空
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // Null and empty lists are handled alike: a failure is recorded and loadNext moves
                // on to the next source, so onAdLoaded is not called for this load.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));

                    loadNext();
                } else {
                    // Only the first ad is kept; any further ads in the list are dropped.
                    nativeResponse = list.get(0);
                    if (isBidding()) {
                        // In bidding mode the SDK's ECPM level string is parsed into a number so
                        // the framework can compare this source's price with other sources.
                        double ecpmPrice = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpmPrice);
                    }

                    // The wrapped ad is stored before onAdLoaded fires, so doShow finds
                    // nativeAdData when the ad is later shown.
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                // The error text joins a fixed prefix, the numeric code and the SDK message;
                // onNoAd builds the same form, so both outcomes are reported and handled
                // identically.
                String errorInfo = StringBuilderHelper.concat("AA==", StringBuilderHelper.valueOf(code), msg);
                StringDecoder.decode("");

                loadFailStat(errorInfo);

                loadNext();
            }

            @Override
            public void onNoAd(int code, String msg) {
                String errorInfo = StringBuilderHelper.concat("AA==", StringBuilderHelper.valueOf(code), msg);
                StringDecoder.decode("");

                loadFailStat(errorInfo);

                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // 此回调表示此条信息流广告的视频物料下载成功。

                StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadFailed() {
                // 此回调表示此条信息流广告的视频物料下载失败。

                StringDecoder.decode("");
            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this source reports an ECPM price, which onNativeLoad supplies from
        // getECPMLevel when bidding.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // 设置广告监听，广告展示时若是竞价广告则告知sdk竞胜情况
        if (nativeAdData != null) {
            // The wrapping listener forwards each event to adListener through the super calls and
            // adds the win report on top.
            nativeAdData.setAdListener(new AdListenerAdapter(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                    // The win is reported only when the ad is actually shown, and it uses the ad's
                    // own ECPM level as the winning price.
                    if (isBidding() && nativeResponse != null) {
                        StringDecoder.decode("");
                        BaiduFeedAdLoader.this.getSource().getSourceType();
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                        nativeResponse.getECPMLevel();
                        // 告知sdk竞胜情况
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        // Rendering comes after the listener is replaced, so the show event reaches the wrapper
        // that reports the win.
        renderNativeView();
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossLoader) {
        // The base class does its own loss handling first; the SDK is told about the loss only if
        // an ad was actually loaded.
        super.biddingECPMLoss(lossLoader);

        if (nativeResponse != null) {
            // 告知sdk竞败情况
            String winInfo = getEcpmLevel();
            HashMap<String, Object> hashMapInfo = buildEcpmParams(lossLoader);

            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            hashMapInfo.toString();
            // biddingFail receives the winning level from getEcpmLevel and extra parameters built
            // from lossLoader.
            nativeResponse.biddingFail(winInfo, hashMapInfo);
        }
    }

    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Reads a field of the SDK response by reflection; any failure propagates to the caller as
        // a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }
}
