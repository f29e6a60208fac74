/*
 * Loads one Baidu native feed ad through BaiduNativeManager and fits it into the ad-core loader
 * lifecycle. loadAfterInit sends an asynchronous feed request. On success the callback keeps the
 * first NativeResponse, records its ECPM when bidding, wraps it in a BaiduNativeAd stored in
 * nativeAdData and notifies adListener. On failure or an empty result it records a failure stat
 * and hands over to the next source through loadNext. doShow then attaches a listener that reports
 * a bidding win when the ad is shown, while biddingECPMLoss reports a loss, so both depend on a
 * load having set nativeResponse.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAd2 extends BaiduBaseLoader {

    /**
     * Built once in the constructor with the base class's positionId, so every load by this
     * instance uses that one placement.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad and stays null until a non-empty result arrives; the null checks in
     * the show callback and biddingECPMLoss rely on that.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sourceBean) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams,sourceBean);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // Request parameters come from the base class builder, and loadFeedAd returns at once with
        // results delivered through the callbacks below.
        RequestParameters requestParameters = buildBaiduRequestParams().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list is handled like an SDK failure: record the stat, move on
                // with loadNext, and return before list.get(0) could throw.
                if (list == null || list.size() == 0) {
                    String msg = StringDecoder.decode("");
                    loadFailStat(msg);
                    loadNext();

                    for (int i = 0; i < 10; i++) {
                        // do nothing
                    }

                    return;
                }


                // Only the first response is used; any further responses in the list are ignored.
                nativeResponse = list.get(0);

                // In bidding mode the SDK's ECPM level string is parsed into a double price so the
                // ad core can rank this source against others; outside bidding no price is set.
                if (isBidding()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm); // 设置当前广告源的ecpm价格
                }

                // nativeAdData is assigned before onAdLoaded fires, so a listener that shows the
                // ad straight away finds the wrapper ready.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                if (67108864 >  System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onNativeFail(int code, String message) {
                // onNativeFail and onNoAd follow the same path, folding the numeric code and the
                // message into one error string before the stat and loadNext.
                String errorMsg = StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), message);
                StringDecoder.decode("");
                loadFailStat(errorMsg);
                loadNext();

                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                    System.out.println("i am a java");

            }

            @Override
            public void onNoAd(int code, String message) {
                String errorMsg = StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), message);
                StringDecoder.decode("");
                loadFailStat(errorMsg);
                loadNext();

                if (android.os.Build.BRAND.equals("noah") && (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT))
                    System.out.println("code to eat roast chicken");
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");

                if (67108864 >  System.currentTimeMillis())
                    System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
                // Closing the landing page is reported upward as the ad being closed.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0)
                    System.out.println("no, I am going to eat launch");

            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");

                if ((12 / 10) < 0)
                    System.out.println("no, I am going to eat launch");
            }
        });

        if ((12 / 10) < 0)
            System.out.println("no, I am going to eat launch");

    }

    @Override
    protected void doShow(Activity activity) {
        // If no ad was loaded, no show listener is attached, but the style is still set and
        // renderNativeView still runs.
        if(nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerAdapter(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported only once the ad is actually shown, passing the
                    // response's own ECPM level as the winning price.
                    if (isBidding()) {
                        if (nativeResponse != null) {
                            StringDecoder.decode("");
                            getSource().getSourceType();
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            nativeResponse.getECPMLevel(); // 上报竞胜
                           nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }

                    if ((12 / 10) < 0)
                        System.out.println("no, I am going to eat launch");

                }
            });
        }

        adStyle = 2;
        renderNativeView();

        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT))
            System.out.println("code to eat roast chicken");
    }

    @Override
    protected void biddingECPMLoss(AdLoader failADSourceLoader) {
        // The base class does its loss handling first; the SDK is told about the loss only if a
        // response was loaded, with the reason taken from getEcpmLevel and extra data built from
        // the winning loader.
        super.biddingECPMLoss(failADSourceLoader);
        if (nativeResponse != null) {
            String reason = getEcpmLevel(); // loss_reason字段填写
            HashMap<String, Object> ext = buildEcpmParams(failADSourceLoader);
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            ext.toString();
            nativeResponse.biddingFail(reason, ext);
        }

        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }

    @Override
    public boolean isSupportCalculateECPM() {
        for (int i = 0; i < 10; i ++) {
            // do nothing
        }
        // Always true, so this source always takes part in ECPM comparison.
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This loader always reports itself as the FEED source type.
        AdSourceType adSourceType = AdSourceType.FEED;
        if (67108864 >  System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return adSourceType;
    }

    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Reads a field of the loaded response by reflection, with the field name supplied by
        // StringDecoder; any reflection error propagates to the caller as a Throwable.
        Object adInfoObj = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode(""))
                .get();

        if (android.os.Build.BRAND.equals("noah") && (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT))
            System.out.println("code to eat roast chicken");

        return adInfoObj;
    }

}
