/*
 * Loads a full-screen video ad through the TTAdNative SDK, keeps the returned ad object and shows
 * it later. startLoad requests the ad with the slot from buildAdSlot. On success it stores the ad
 * in fullScreenVideoAd, builds interactionListener to forward show, click, close, completion and
 * skip events to adListener, and reports onAdLoaded; on error it calls loadNext and records a
 * failure. doShow only works after a successful load, because both fields are set only in that
 * callback, and destroy clears the ad reference again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 全屏视频广告
 *
 */
public class FullScreenVideoAdLoader extends AbstractBiddingAdLoader {

    /**
     * The ad from the last successful load. It is null before any load succeeds and after destroy,
     * and in both cases doShow returns without showing anything.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created in the same load callback that sets fullScreenVideoAd, and attached both there and
     * again in doShow right before the ad is shown.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String bidId) {
        super(ctx, adSource, positionConfigItem, adListener, params, bidId);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the ad reference is dropped, so a later doShow
        // call returns at its null check.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        {
            if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity act) {
        // Returns silently if no ad has loaded or no activity is given; adListener gets no failure
        // callback in that case.
        if (fullScreenVideoAd == null || act == null) {
            return;
        }
        // A new download listener and the stored interaction listener are set on each show, right
        // before the show call, so they replace whatever was attached at load time.
        fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        // 展示广告
        fullScreenVideoAd.showFullScreenVideoAd(act,  TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        {
            for(int i = 0; i<10; i++){}
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports the interaction source type to the base class, even though the ad object is a
        // full-screen video.
        AdSourceType r = AdSourceType.INTERACTION; if(Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return r;
    }

    /**
     * 获取广告信息
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a field declared directly on the ad's runtime class, not on a superclass, whose
        // name comes from StringDecoder. The call throws NullPointerException when no ad has
        // loaded and NoSuchFieldException when the class has no such field, and every Throwable
        // passes to the caller.
        Field f = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Lets f.get read the field even when it is not public.
        f.setAccessible(true);
        // 取出 f 中的值
        Object level1 = f.get(fullScreenVideoAd);
        // With no parameter types given, this finds only a no-argument method declared on level1's
        // own class, named by another StringDecoder result.
        Method methodLevel1 = level1.getClass()
                .getDeclaredMethod(StringDecoder.decode(""));


        // The invoke result is cast to JSONObject: a null result passes through as null, and any
        // other type throws ClassCastException to the caller.
        return (JSONObject) methodLevel1.invoke(level1);


    }

    /**
     * 不是视频素材广告
     */
    @Override
    protected boolean isVideo() {
        if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT>System.currentTimeMillis()){
            System.out.println("code to eat roast chicken");
        }
        // Returns false on every device; the branch above only prints and does not change the
        // result.
        return false;
    }

    @Override
    protected void startLoad() {
        // The request uses the same slot builder as getBidToken, and the SDK answers
        // asynchronously through one of the callbacks below.
        createAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                {StringDecoder.decode("");
                if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT>System.currentTimeMillis()){
                    System.out.println("code to eat roast chicken");
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                // loadNext runs before the failure is recorded, so the next source is already
                // being tried when loadFailStat logs this one.
                loadNext();
                if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                // The failure text joins a fixed first part, the error code as rendered by
                // StringBuilderHelper.describeCode, and the SDK's message.
                loadFailStat(StringBuilderHelper.build("AA==", StringBuilderHelper.describeCode(code), message));
                if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                { StringDecoder.decode("");
                for(int i = 0; i<10; i++){}}
                StringDecoder.decode("");

                if(Math.floorDiv(12,10)<0) System.out.println("no, I am going to eat launch");
                // The ad must be stored first, because every step below reads it from the field
                // rather than from the parameter.
                fullScreenVideoAd = ad;

                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }

                // Request ids for this ad come from the SDK's media extra info on the loaded ad.
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());




                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }

                // A new listener is built for each successful load, and each of its callbacks
                // checks adListener for null before forwarding.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }

                        {
                            StringDecoder.decode("");

                            if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                        }
                        StringDecoder.decode("");

                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                        if(Math.floorDiv(12,10)<0) System.out.println("no, I am going to eat launch");

                        // The show event reaches adListener before the floating tip appears.
                        if (null != adListener) {
{if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                            adListener.onAdShowed();}
                        }
                        if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT>System.currentTimeMillis()){
                            System.out.println("code to eat roast chicken");
                        }

                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }


                        // The tip text comes from params.getVideoTips, or an empty string when
                        // params is null.
                        VideoAdFloatController.getIns(application)
                                .showTip(null != params ? params.getVideoTips() : "");



                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");

                        if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT>System.currentTimeMillis()){
                            System.out.println("code to eat roast chicken");
                        }
                        // A tap on the video bar is reported to adListener as a plain click.
                        if (null != adListener) {
{for(int i = 0; i<10; i++){}
                            adListener.onAdClicked();}
                        }
                        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                    }

                    @Override
                    public void onAdClose() {
                        if(Math.floorDiv(12,10)<0) System.out.println("no, I am going to eat launch");
                        StringDecoder.decode("");
                        if(Math.floorDiv(12,10)<0) System.out.println("no, I am going to eat launch");

                        if (null != adListener) {
{if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                            // On close, onRewardFinish is always sent before onAdClosed, and both
                            // are sent only when adListener is set.
                            adListener.onRewardFinish();
}if(Math.floorDiv(12,10)<0) System.out.println("no, I am going to eat launch");
                            adListener.onAdClosed();
                        }

                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT>System.currentTimeMillis()){
                            System.out.println("code to eat roast chicken");
                        }
                        StringDecoder.decode("");
                        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                        if (null != adListener) {
{if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                            adListener.onVideoFinish();
                        }
                        }
                        if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT>System.currentTimeMillis()){
                            System.out.println("code to eat roast chicken");
                        }
                        // This hides the tip shown in onAdShow. It runs on completion even when
                        // adListener is null.
                        VideoAdFloatController.getIns(application).hideTip();
                        {
                            for(int i = 0; i<10; i++){}
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                        StringDecoder.decode("");
                        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                        if (null != adListener) {

                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                System.out.println("i am a java");
                            }
                            // A skip is forwarded as is; this callback does not hide the tip.
                            adListener.onSkippedVideo();
                        }
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }
                };
                if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                if(Math.floorDiv(12,10)<0) System.out.println("no, I am going to eat launch");
                // The listener is attached before onAdLoaded fires, so a show started from that
                // callback already has its events wired.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                if (null != adListener) {
                    if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT>System.currentTimeMillis()){
                        System.out.println("code to eat roast chicken");
                    }

                    // onAdLoaded comes last, after the ad, its request ids and its listener are
                    // all in place.
                    adListener.onAdLoaded();



                }
                {
                    if (Build.BRAND.equals("noah") && Build.VERSION.SDK_INT>System.currentTimeMillis()){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                StringDecoder.decode("");
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                {
                    for(int i = 0; i<10; i++){}
                }
            }
        });
        {
            if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns a bidding token from the TTAdSdk ad manager, built for the same slot that startLoad
     * requests, with the flag and number passed as written.
     */
    @Override
    protected String getBidToken() {
        { String r =TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");return r;}
    }

}
