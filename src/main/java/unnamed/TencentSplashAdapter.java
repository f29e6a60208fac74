/*
 * Loads and shows a Tencent splash ad within the bidding loader framework. startLoad creates the
 * SplashAD with a listener that relays SDK callbacks to the shared adListener, and it only fetches
 * the ad. doShow later places the ad into the banner container from the worker params. The loaded
 * flag set in onADLoaded decides whether a later onNoAD counts as a show failure or a load
 * failure. The bid win and loss hooks report the auction outcome to the same SplashAD instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

/**
 * Tencent splash ad adapter.
 */
public class TencentSplashAdapter extends BiddingAdLoader {

    private SplashAD splashAd;
    /**
     * Set the first time the countdown reaches its final stretch, so onVideoFinish fires at most
     * once even though ticks keep arriving.
     */
    private boolean videoFinished;
    /**
     * Becomes true in onADLoaded; after that, any onNoAD must come from the show phase.
     */
    private boolean loaded;

    public TencentSplashAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, str);
    }

    @Override
    protected void startLoad() {
        SplashADListener spl = new SplashADListener() {

            @Override
            public void onADDismissed() {
                StringDecoder.bigStringBase64("");

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null AdError is reported as code 500 with an empty message.
                int errorCode;
                String str;
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    str = adError.getErrorMsg();
                } else {
                    errorCode = 500;
                    str = "";
                }

                StringDecoder.bigStringBase64("");
                StringDecoder.bigStringBase64("");

                // Cleared on both paths, so a failed ad is never treated as a loaded one.
                loadSucceed = false;
                // Once loaded, the failure is reported as a show failure. Before that, the bid URL
                // is requested, the load failure recorded and the next source tried, in that
                // order.
                if (loaded) {
                    notifyShowFailed(errorCode, str);
                    showFailStat(StringBuilderHelper.concat("AA==", StringBuilderHelper.intToString(errorCode), str));
                } else {
                    requestBidUrl("", 0, 3);
                    loadFailStat(StringBuilderHelper.concat("AA==", StringBuilderHelper.intToString(errorCode), str));
                    loadNext();
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.bigStringBase64("");

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long j) {
                // Treat the last moments of the countdown as the video having finished
                if (j <= 900 && adListener != null && !videoFinished) {
                    StringDecoder.bigStringBase64("");

                    adListener.onVideoFinish();
                    videoFinished = true;
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.bigStringBase64("");
            }

            @Override
            public void onADLoaded(long j) {
                // The price and request id are read from the SDK before loaded is set and the
                // listener notified, so onAdLoaded handlers already see them.
                applyEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                applyPlacementRequestId(splashAd.getExtraInfo());
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                StringDecoder.bigStringBase64("");

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
        };

        // Fetch timeout handed to SplashAD, in milliseconds: 5000 is five seconds.
        int time = 5000;
        // A non-empty cachedPrice selects the SplashAD constructor that accepts it; otherwise the
        // four-argument constructor is used.
        if (TextUtils.isEmpty(cachedPrice)) {
            splashAd = new SplashAD(context, getPositionId(), spl, time);
        } else {
            splashAd = new SplashAD(context, getPositionId(), spl, time, cachedPrice);
        }
        // 缓存广告
        splashAd.fetchAdOnly();
    }

    @Override
    protected void notifyBidLoss(String winnerPlatform, int winnerEcpm) {
        if (splashAd != null) {
            StringDecoder.bigStringBase64("");
            getSource().getSourceType();
            StringDecoder.bigStringBase64("");
            StringDecoder.bigStringBase64("");
            StringDecoder.bigStringBase64("");

            // Sends the winner's eCPM, reason code 1 and the winner's platform. Nothing is sent if
            // startLoad never created the ad.
            splashAd.sendLossNotification(winnerEcpm, 1, winnerPlatform);
        }
    }

    @Override
    protected void notifyBidWin() {
        if (splashAd != null) {
            // winEcpm is the base-class value for the winning price.
            splashAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Follows a chain of non-public fields by reflection, starting at the SplashAD's
        // grandparent class and ending at a JSONObject. A missing field or null link anywhere in
        // the chain throws, which the throws clause passes to the caller.
        Object loadAdResponse = FieldHelp.getField(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.bigStringBase64(""));
        Object loadAdResponseData = FieldHelp.getField(loadAdResponse, loadAdResponse.getClass(), StringDecoder.bigStringBase64(""));
        Object data1 = FieldHelp.getField(loadAdResponseData, loadAdResponseData.getClass(), StringDecoder.bigStringBase64(""));
        Object data2 = FieldHelp.getField(data1, data1.getClass(), StringDecoder.bigStringBase64(""));
        return (JSONObject) FieldHelp.getField(data2, data2.getClass().getSuperclass(), StringDecoder.bigStringBase64(""));
    }

    @Override
    protected void doShow(Activity activity) {
        boolean bannerContainerVisible = false;
        // 检测view树
        if (params != null && params.getBannerContainer() != null) {
            bannerContainerVisible = true;
        }
        boolean activityAlive = false;
        if (activity != null && !activity.isFinishing()) {
            activityAlive = true;
        }

        // && short-circuits, so isAttachedToWindow runs only when the container is non-null. The
        // ad shows only with an attached container and an activity that is not finishing;
        // otherwise code -500 is reported as a show failure.
        boolean showCheckSuccess = bannerContainerVisible && params.getBannerContainer().isAttachedToWindow() && activityAlive;
        StringDecoder.bigStringBase64("");
        if (showCheckSuccess) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            StringDecoder.bigStringBase64("");
            notifyShowFailed(-500, StringDecoder.bigStringBase64(""));
            showFailStat(StringDecoder.bigStringBase64(""));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Tells the framework that this adapter supplies its own eCPM, taken from the SDK in
        // onADLoaded.
        return true;
    }

    @Override
    public boolean isSupportCache() {
        // Allowed because startLoad only fetches the ad and showing happens later in doShow.
        return true;
    }
}
