/*
 * Loads a Kuaishou template feed ad and places the SDK's view into the caller's banner container.
 * startLoad runs the request task only through runIfSdkReady, and the load listener stores the ad
 * in feedAd. doShow then wires click, show and dislike events to the ad listener and attaches the
 * feed view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 快手模板信息流（KsFeedAd）：SDK 渲染的视图放进调用方给的容器。
 * 请求见 {@link KsFeedLoadTask} / {@link KsFeedLoadListener}。
 */
public class KsFeedLoader extends AbstractKsAdLoader {

    /**
     * Package-private so KsFeedLoadListener can set it; null until a load succeeds.
     */
    KsFeedAd feedAd;

    public KsFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        runIfSdkReady(new KsFeedLoadTask(this, buildSceneBuilder()));
    }

    @Override
    protected void doShow(Activity activity) {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        // Without an ad, an activity or a container the show fails at once and the listener hears
        // onAdShowFailed.
        if (feedAd == null || activity == null || container == null) {
            showFailStat(StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onDislikeClicked() {
                // A dislike is reported as a close.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        View feedView = feedAd.getFeedView(activity);
        // A view still attached to an earlier parent is detached first, because addView throws
        // when the child already has a parent.
        if (feedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        container.addView(feedView);
    }
}
