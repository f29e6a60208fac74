/*
 * Loads one feed ad through the TTAdNative SDK for a bidding ad position and reports it to the
 * shared ad listener. startLoad builds an AdSlot with buildFeedSlot and requests a feed ad. On
 * success it keeps the first ad in feedAd and wraps it as nativeAdData; on an error or an empty
 * result it calls loadNext. getBidToken builds the same kind of slot to get a bidding token,
 * doShow renders the loaded native view, and destroy releases feedAd. getAdvertisersInformation
 * reads data from inside feedAd by reflection, so a load must have succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.CsjNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtFeedAdLoader extends AbstractBiddingAdLoader {

    /**
     * Holds the first ad of the last successful load; it is null before loading and after destroy.
     */
    private TTFeedAd feedAd;


    public TtFeedAdLoader(Context context, AdSource adSource,
                          PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                          AdWorkerParams adWorkerParams, String bidAdm) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, bidAdm);
        // Set before any slot is built, so buildFeedSlot adds self-rendering support unless the
        // flag is changed later.
        renderControlEnabled = true;
    }

    /**
     * Builds the slot for a single 640x320 image ad. startLoad and getBidToken both call it, so
     * the bid token and the load use the same settings.
     */
    private AdSlot buildFeedSlot() {

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())//广告平台奖励回调使用的userId
                .setMediaExtra(makeRewardCallbackExtraData())//广告平台奖励回调使用的扩展数据
                .setOrientation(1);
        applyPrimeRitConfig(builder);

        if (renderControlEnabled) {
            builder.supportRenderControl();//增加自渲染方式
        }
        // A bid response is attached only when one was supplied, so a load without bidding sends
        // none.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        AdSlot slot = builder.build();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("i am a java");
        return slot;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run when nothing loaded or when it is called a second time.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("i am a java");
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
        if (Build.BRAND.equals("noah"))if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("code to eat roast chicken");
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // 通过反射读取父类中的隐藏字段
        Field innerField = feedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(feedAd);
        Method infoMethod = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // The result is cast to JSONObject; any failed lookup, invocation or cast is thrown on to
        // the caller.
        JSONObject offer = (JSONObject) infoMethod.invoke(innerObject);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("i am a java");
        if (67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
        return offer;
    }

    @Override
    protected void startLoad() {
        //开始请求
        TTAdNative mTTAdNative = createAdNative();
        mTTAdNative.loadFeedAd(buildFeedSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // The next source is tried first, then the failure is recorded with the SDK's code
                // and message.
                loadNext();
                loadFailStat(StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), msg));
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Only the first ad is kept, which matches the ad count of one set on the slot.
                if (ads != null && !ads.isEmpty()){
                    feedAd = ads.get(0);
                    nativeAdData = new CsjNativeAd(feedAd,adListener,TtFeedAdLoader.this);
                    setRequestIds(ads.get(0).getMediaExtraInfo());
                    // The listener may be null, in which case the load completes silently.
                    if (adListener != null) adListener.onAdLoaded();

                        if (Build.BRAND.equals("noah"))if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("code to eat roast chicken");
                }else {
                    // A null or empty list moves on to the next source like an error, but records
                    // no failure.
                    loadNext();
                    if (67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    protected String getBidToken() {
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildFeedSlot(), false, 5);
        if (67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
        return biddingToken;
    }

}
