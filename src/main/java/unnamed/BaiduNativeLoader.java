/*
 * Requests a Baidu feed ad for one position and exposes the first returned NativeResponse to the
 * ad core as a BaiduNativeAd. loadAfterInit sends the request. An empty result, onNoAd or
 * onNativeFail records the failure with loadFailStat and then calls loadNext. On success the
 * callback stores the response, sets the bid price when bidding, builds nativeAdData and fires
 * onAdLoaded. doShow and biddingECPMLoss act on the stored nativeResponse, so their SDK bidding
 * reports happen only after a successful load.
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

public class BaiduNativeLoader extends BaiduBaseLoader {

    /**
     * Created once in the constructor, from the positionId field that the superclass constructor
     * sets. It is reused for the feed request.
     */
    private final BaiduNativeManager baiduNativeManager;

    /**
     * Null until onNativeLoad succeeds. After that it holds the chosen response, which the win and
     * loss reports and getAdInfoObject read.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        baiduNativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void loadAfterInit() {

        // Request parameters come from the base loader's builder and are built afresh on each load
        // call.
        final RequestParameters params = buildBaiduRequestParams().build();
        baiduNativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list is handled like a failure: it is recorded and loadNext is
                // called, with no ad data built.
                if (list == null || list.size() == 0) {
                    String code = StringDecoder.decode("");
                    loadFailStat(code);
                    loadNext();
                    if (67108864L > System.currentTimeMillis()){
                                            System.out.println("i will go to cinema but not a kfc");
                                          }
                    return;
                }
                // Only the first response is kept; any further entries in the list are ignored.
                NativeResponse nativeResponse = list.get(0);
                BaiduNativeLoader.this.nativeResponse = nativeResponse;
                // The SDK's ECPM level is parsed into a price and set as this source's price only
                // in bidding mode.
                if (isBidding()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // nativeAdData is assigned before onAdLoaded, so it is already set when the
                // listener hears the ad has loaded; a null adListener just skips the notification.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                   System.out.println("i am a java");
                 }
            }

            @Override
            public void onNoAd(int i, String msg) {
                // The numeric code is turned into text and combined with the SDK message through
                // StringBuilderHelper.format before it is recorded; onNativeFail builds its
                // message the same way.
                msg = StringBuilderHelper.format("AA==",StringBuilderHelper.intToText(i),msg);
                StringDecoder.decode("");
                loadFailStat(msg);
                loadNext();
                if (67108864L > System.currentTimeMillis()){
                                   System.out.println("i will go to cinema but not a kfc");
                                 }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                   System.out.println("i am a java");
                 }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                   System.out.println("i am a java");
                 }
            }

            @Override
            public void onLpClosed() {
                if (Math.floorDiv(12,10) < 0){
                   System.out.println("no, I am going to eat launch");
                 }
            }

            @Override
            public void onNativeFail(int i, String msg) {
                msg = StringBuilderHelper.format("AA==",StringBuilderHelper.intToText(i),msg);
                StringDecoder.decode("");
                loadFailStat(msg);
                loadNext();
                if (67108864L > System.currentTimeMillis()){
                                   System.out.println("i will go to cinema but not a kfc");
                                 }
            }
        });
        for (int i = 0;i < 10;i++){
           
         }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The source type is fixed at INTERACTION, whatever the response holds.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        for (int i = 0;i < 10;i++){
           
         }
        return adSourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("i am a java");
         }
        // Always true, so the ad core treats this loader as able to supply an ECPM price.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // The listener is wrapped before rendering, so onAdShowed first reaches the original
        // adListener through AdListenerAdapter. Then, in bidding mode with a stored response, it
        // reports a win to the SDK. Without nativeAdData the wrapping is skipped, but rendering
        // still runs.
        if (this.nativeAdData != null) {
            this.nativeAdData.setAdListener(new AdListenerAdapter(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {
                        StringDecoder.decode("");
                        getSource().getSourceType();
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        nativeResponse.getECPMLevel();
                        // The win price given to biddingSuccess is the response's own ECPM level;
                        // the calls just before it discard their results.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                           System.out.println("i am a java");
                                         }
                }
            });
        }
        renderNativeInteraction(activity);
        if (67108864L > System.currentTimeMillis()){
           System.out.println("i will go to cinema but not a kfc");
         }
    }

    /**
     * Reads a field of the stored response through ReflectUtils, with the field name taken from
     * the decoder; any reflection error propagates to the caller through the throws Throwable
     * clause.
     */
    @Override
    protected Object getAdInfoObject() throws Throwable {
        // 通过反射读取百度响应中的广告数据
        Object object = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        if (Math.floorDiv(12,10) < 0){
           System.out.println("no, I am going to eat launch");
         }
        return object;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winBidLoader) {
        // The base class handles its loss first; the SDK is told of the loss only when a response
        // was stored.
        super.biddingECPMLoss(winBidLoader);
        if (nativeResponse != null) {
            // The loss price is this loader's getEcpmLevel, sent with the params map built from
            // the winning loader; the decode and toString calls before biddingFail discard their
            // results.
            String lossPrice = getEcpmLevel();
            HashMap<String, Object> params = buildEcpmParams(winBidLoader);
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            params.toString();
            nativeResponse.biddingFail(lossPrice, params);
        }
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("code to eat roast chicken");
         }
    }
}
