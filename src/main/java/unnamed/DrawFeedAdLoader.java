/*
 * Loads a draw-style feed ad through the bytedance openadsdk and fits it into the
 * AbstractBiddingAdLoader flow. startLoad requests ads for buildAdSlot(), keeps the first result
 * in drawFeedAd and wraps it as nativeAdData. doShow, getAdvertisersInformation and destroy all
 * act on that stored ad, so the first two need a successful load first. On an error or an empty
 * result the loader moves on to the next source through loadNext and records the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.CsjNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.VideoDrawStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲Draw信息流广告加载
 */
@Deprecated
public class DrawFeedAdLoader extends AbstractBiddingAdLoader {

    /**
     * Set only by a successful load; doShow and getAdvertisersInformation use it without a null
     * check.
     */
    private TTDrawFeedAd drawFeedAd;

    public DrawFeedAdLoader(Context context, AdSource adSource,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListenerWrapper, AdWorkerParams adWorkerParams,
                            String requestId) {
        super(context, adSource, positionConfigItem, adListenerWrapper, adWorkerParams, requestId);
    }

    @Override
    protected void startLoad() {
        createAdNative().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure text joins a fixed prefix, the numeric error code and the SDK's
                // message.
                loadNext();
                loadFailStat(StringBuilderHelper.concat("AA==", StringBuilderHelper.valueOf(code), message));
                StringDecoder.decode("");
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                // Only the first ad is used; any other ads in the list are ignored.
                drawFeedAd = ads.get(0);
                setRequestIds(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);
                // The wrapper gets this loader and adListener, so events from the ad reach the
                // same listener that is notified below.
                nativeAdData = new CsjNativeAd(drawFeedAd, adListener, DrawFeedAdLoader.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        //筛选使用下载类广告的场景
        if (activity != null) {
            // The activity is needed only for download-type ads; with a null activity this step is
            // skipped and rendering still happens.
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field declared two superclasses above the ad's runtime class, then calls
        // a no-argument method on that field's value. Any missing member, access failure or
        // non-JSONObject result is thrown to the caller.
        Class clz = drawFeedAd.getClass().getSuperclass().getSuperclass();
        Field field = clz.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        //获取Field中变量的实例
        Object fieldObj = field.get(drawFeedAd);
        Class feedClz = fieldObj.getClass();
        Method getImpressionData = feedClz.getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getImpressionData.invoke(fieldObj);
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        INativeAdRender render1 = super.wrapperRender(render);
        if (render1 instanceof VideoDrawStyle) {
            return render1;
        }
        // Without params or a banner container there is nothing to host the draw style, so the
        // render from super is kept.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null) {
            return render1;
        }
        final VideoDrawStyle style = new VideoDrawStyle(application, container);
        if (params.getDrawVideoBtnColors() != null) {
            style.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }

        // A text color of 0 is treated as unset and leaves the style's default color.
        if (params.getDrawVideoBtnTextColor() != 0) {
            style.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        return style;
    }

    @Override
    protected String getBidToken() {
        // The token is built from the same kind of slot that startLoad requests.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    public void destroy() {
        // drawFeedAd is null before any successful load, so destroy also works if it is called
        // early.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }
}
