/*
 * Loads and shows a Baidu full-screen video ad as one source in the ad core's loader chain,
 * turning the SDK's listener callbacks into IAdListener events. loadAfterInit creates the
 * FullScreenVideoAd, sets its request parameters and starts the load. The source counts as loaded
 * only when its video download succeeds, and that is when a bidding price is recorded. A failed
 * load or a failed download records the failure and moves the chain on through loadNext. Showing
 * reports a bidding win at the ad's own eCPM, and biddingECPMLoss reports a loss to the SDK along
 * with the winning loader's details.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduFullScreenVideoAdLoader extends BaiduBaseLoader {

    /**
     * Set only by loadAfterInit and null until then, which is why the bidding paths check it
     * before use.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public BaiduFullScreenVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                                    IAdListener adListener, AdWorkerParams adWorkerParams,
                                    String positionId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The base class runs its own loss handling first. The SDK is told about the loss only if
        // an ad object was actually created.
        super.biddingECPMLoss(adLoader);
        if (fullScreenVideoAd != null) {
            // The price sent with the loss is this loader's getEcpmLevel result, paired with the
            // parameters buildEcpmParams derives from the winning loader.
            String ourPrice = getEcpmLevel();
            HashMap<String, Object> ecpmParams = buildEcpmParams(adLoader);
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            ecpmParams.toString();
            fullScreenVideoAd.biddingFail(ourPrice, ecpmParams);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Must follow loadAfterInit, because fullScreenVideoAd is dereferenced here without a null
        // check.
        fullScreenVideoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 返回广告源的广告信息
     * <p>
     * 这里有些类封装的太深，为了统一，只能通过反复读取字段来实现
     */
    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Reads a field of the SDK ad object and then a field of that inner object to reach the
        // raw ad data. Field names are resolved at run time, so a missing field throws, and the
        // throws clause passes that to the caller.
        Object innerAd = ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode("")).get();
        return ReflectUtils.reflect(innerAd).field(StringDecoder.decode("")).get();
    }

    @Override
    protected void loadAfterInit() {
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String message) {
                StringDecoder.decode("");
                loadFailStat(message);
                // The failure is recorded and the next source in the chain is tried. adListener
                // gets no failure event from here.
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                // SDK load completion alone does not report the ad as loaded. That waits for
                // onVideoDownloadSuccess, so the video is ready before doShow can run.
                StringDecoder.decode("");
            }

            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (fullScreenVideoAd != null) {
                    StringDecoder.decode("");
                    getSource().getSourceType();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    fullScreenVideoAd.getECPMLevel();
                    // The bidding win is reported at display time, with the ad's own eCPM level as
                    // the price.
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                // A failed video download is handled like a failed load: the failure is recorded
                // and the chain moves on.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                // In bidding mode, the SDK's eCPM string is parsed into this source's price before
                // onAdLoaded fires, so the price is already set when the caller compares sources.
                if (isBidding()) {
                    double price = parseEcpm(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        }, false);

        // Request parameters are attached after the listener and before load, so the load request
        // is built with them.
        fullScreenVideoAd.setRequestParameters(buildBaiduRequestParams().build());
        fullScreenVideoAd.load();
    }

}
