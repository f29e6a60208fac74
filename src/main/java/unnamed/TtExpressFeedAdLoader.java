/*
 * Same flow as the template feed loader, but for vertical draw-feed ads. startLoad calls
 * loadDrawFeedAd and lets the first ad's video be interrupted before the shared load handling.
 * doShow first gives a draw ad the Activity for app downloads, then runs the parent's container
 * logic.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

/**
 * 穿山甲模板 Draw 信息流（竖版视频流）：SDK 渲染的视图放进调用方给的容器。
 */
public class TtExpressFeedAdLoader extends TtExpressAdLoader {

    public TtExpressFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        createAdNative().loadDrawFeedAd(buildExpressSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                onExpressAdError(code, msg);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // First ad only. A null or empty list becomes null, skips setCanInterruptVideoPlay
                // and takes the failed-load path.
                TTDrawFeedAd ad = ads == null || ads.isEmpty() ? null : ads.get(0);
                if (ad != null) {
                    ad.setCanInterruptVideoPlay(true);
                }
                onExpressAdLoad(ad);
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The instanceof test also covers a null expressAd. A null activity skips only this step,
        // and the parent still tries to show.
        if (activity != null && expressAd instanceof TTDrawFeedAd) {
            ((TTDrawFeedAd) expressAd).setActivityForDownloadApp(activity);
        }
        super.doShow(activity);
    }

    @Override
    protected String getBidToken() {
        // Built from the same slot as the request, like the parent; only the last argument
        // differs, 9 here and 5 there.
        return TTAdSdk.getAdManager().getBiddingToken(buildExpressSlot(), true, 9);
    }
}
