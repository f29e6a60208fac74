/*
 * Loads, shows and reports one full-screen video ad for a bidding ad source through the TTAdNative
 * and TTAdSdk API. startLoad asks the SDK for an ad, and on success stores it and builds the
 * interaction listener that relays playback events to adListener. After onAdLoaded has fired,
 * doShow plays the stored ad in an Activity. getAdvertisersInformation and getBidToken supply
 * bidding data: the first reads it from the stored ad, and the second asks the SDK for a token
 * using the same slot that loading uses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲 全屏视频组件
 */
public class FullScreenVideoAdWorker extends AbstractBiddingAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad and read by doShow and getAdvertisersInformation, so it
     * stays null until a load succeeds.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built together with the ad on load and attached again on each show, so that playback events
     * reach adListener.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument unchanged to the parent loader; this class keeps no other setup state.
     */
    public FullScreenVideoAdWorker(
            Context context,
            AdSource sourceNode,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener,
            AdWorkerParams adWorkerParams,
            String adViewKey) {
        super(context, sourceNode, positionConfigItem, adListener, adWorkerParams, adViewKey);
    }

    /**
     * Plays the stored ad only when both the ad and the activity are present; otherwise the call
     * does nothing. Attaching the listener again right before showing makes sure the callbacks
     * point at this worker.
     */
    @Override
    protected void doShow(Activity activity) {
        if (this.fullScreenVideoAd != null && activity != null) {
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            this.fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Must run only after a successful load, since fullScreenVideoAd.getClass() throws on null.
     * Reflection opens a private field of the loaded ad, calls a no-argument method on that
     * field's value, and casts the result to JSONObject. A missing field or method, or a result of
     * another type, throws out of this method.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        //通过反射获取广告主信息
        Field k = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        k.setAccessible(true);
        Object mBiddingInfo = k.get(fullScreenVideoAd);
        Method method = mBiddingInfo.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject information = (JSONObject) method.invoke(mBiddingInfo);
        if (67108864L> System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return information;

    }

    /**
     * Always reports this source as video, whatever the load state.
     */
    @Override
    protected boolean isVideo() {
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        };
        return true;
    }


    /**
     * Requests a single ad using the slot from buildAdSlot. The result comes only through the
     * anonymous listener below, so this method returns before any ad is available.
     */
    @Override
    protected void startLoad() {
        TTAdNative mTTAdNative = createAdNative();
        // 创建广告请求参数
        mTTAdNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            // Calls loadNext before recording the failure. The failure message is built from the
            // numeric error code and the SDK message.
            @Override
            public void onError(int code, String message) {
                toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                loadNext();
                loadFailStat(StringBuilderHelper.buildMessage("AA==", StringBuilderHelper.intToString(code), message));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            // fullScreenVideoAd is assigned before adListener.onAdLoaded, so a show started from
            // that callback will find a non-null ad in doShow. Request ids are taken from the ad's
            // media extra info.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                fullScreenVideoAd = ad;
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());

                //【可选】设置广告的下载监听器
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    //广告下载栏点击的回调
                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        for (int i=0;i<10;i++){

                        }
                    }

                    //广告关闭时的回调
                    @Override
                    public void onAdClose() {
                        // Reports onRewardFinish and then onAdClosed on every close, whether or
                        // not the video played to the end.
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        for (int i=0;i<10;i++){

                        }
                    }

                    //广告展示的回调
                    @Override
                    public void onAdShow() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tip from params, or an empty string when params is null.
                        // onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        if (67108864L> System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // 视频跳过的回调
                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        if (67108864L> System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // 视频播放完成的回调
                    @Override
                    public void onVideoComplete() {
                        // Forwards completion and then hides the tip shown in onAdShow.
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                        if (Math.floorDiv(12,10)<0){
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L> System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            // Both cached callbacks take no action. Readiness is signalled only by
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (67108864L> System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                toString();
                StringDecoder.decode("");
                if (67108864L> System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L> System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds a fresh slot through buildAdSlot, like startLoad, so the token matches the request
     * that loading sends.
     */
    @Override
    protected String getBidToken() {
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        };
        return token;
    }
}
