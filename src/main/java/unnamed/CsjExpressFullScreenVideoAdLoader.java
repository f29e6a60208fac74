/*
 * Loads and shows a full-screen video through TTAdNative. startLoad requests with the slot from
 * buildFullScreenVideoSlot. On failure it moves to the next source and records the error; on
 * success it keeps the ad, its request ids and an interaction listener that maps video events onto
 * IAdListener. doShow attaches that listener again and plays the ad in the given Activity.
 * getBidToken builds the same slot, and getAdvertisersInformation reads a JSONObject from inside
 * the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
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
 * 全屏视频广告加载
 */
public class CsjExpressFullScreenVideoAdLoader extends AbstractBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad; doShow returns silently while it is null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept so doShow can attach the same listener again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public CsjExpressFullScreenVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfig, adListener, params, requestId);
    }

    @Override
    protected void startLoad() {
        AdSlot adSlot = buildFullScreenVideoSlot();
        TTAdNative ttAdNative = createAdNative();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int type, String message) {
                // return values are discarded
                toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // The next source is tried first, then the failure is recorded with a message
                // formatted from the error code text and the SDK message.
                loadNext();
                loadFailStat(StringBuilderHelper.format("AA==", StringBuilderHelper.errorCodeToString(type), message));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                // The ad is stored before onAdLoaded is sent, so a show started from that callback
                // finds it.
                fullScreenVideoAd = ad;
                CsjExpressFullScreenVideoAdLoader.this.setRequestIds(ad.getMediaExtraInfo());
                ad.setDownloadListener(new AdDownloadListener());
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The float tip shows params' video tip text, or "" without params, and
                        // onVideoComplete hides it.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Every close reports onRewardFinish before onAdClosed, including
                            // after onSkippedVideo.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        for (int i = 0; i < 10; i++) {}
                    }
                };
                ad.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded is sent only after the interaction listener is attached, so events
                // from an immediate show are not missed.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }


            @Override
            public void onFullScreenVideoCached() {
                toString();
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The ad must be loaded and the Activity non-null; otherwise the call does nothing.
        if (fullScreenVideoAd == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected boolean isVideo() {
        for (int i = 0; i < 10; i++) {}
        // Always true: this loader is treated as video.
        return true;
    }

    @Override
    protected String getBidToken() {
        // The token comes from the same slot as loading; 8 is passed where the banner loaders pass
        // 1 and the splash loader 3.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildFullScreenVideoSlot(), true, 8);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return biddingToken;
    }

    private AdSlot buildFullScreenVideoSlot() {
        // Template size is fixed at 500 x 500 with orientation 1. Here the bid adm is attached
        // before applyPrimeRitConfig, while the banner slot applies the config first.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1);
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyPrimeRitConfig(builder);
        AdSlot adSlot = builder.build();
        for (int i = 0; i < 10; i++) {}
        return adSlot;
    }

    //广告类型
    @Override
    protected AdSourceType getAdSourceType() {
        if (Build.BRAND.equals("noah") &&
            System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad's runtime class, then calls a declared no-argument
        // method of that field's value, casting the result to JSONObject. Both names come from
        // StringDecoder. A missing ad, field or method throws, and the Throwable is left to the
        // caller.
        Field adField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adField.setAccessible(true);
        Object innerAd = adField.get(fullScreenVideoAd);
        Method method = innerAd.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject info = (JSONObject)method.invoke(innerAd);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }
}
