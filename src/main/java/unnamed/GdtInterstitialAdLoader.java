/*
 * startLoad builds one UnifiedInterstitialAD for the current activity, with a listener that
 * bridges SDK callbacks to adListener and the base loader's bidding and stat hooks. doShow later
 * displays that same instance. A missing activity or no fill moves on through loadNext. destroy
 * releases the SDK object after the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 广点通插屏（半屏弹窗，UnifiedInterstitialAD.loadAD / show）。
 */
public class GdtInterstitialAdLoader extends BiddingAdLoader {

    private UnifiedInterstitialAD interstitialAD;

    public GdtInterstitialAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        // Without an activity no SDK object can be built, so the loader moves to the next source
        // and then records the failure.
        if (activity == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Price and request id are stored before onAdLoaded fires, so anything the
                // listener triggers finds them set.
                applyEcpmPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                applyPlacementRequestId(interstitialAD.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                StringDecoder.decode("");
            }

            @Override
            public void onNoAD(AdError adError) {
                requestBidUrl("", 0, 3);
                loadNext();
                // The failure stat joins the SDK error code and message around a decoded
                // separator.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
            }

            @Override
            public void onADExposure() {
                // Exposure, not opening, is what the listener is told counts as shown.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                StringDecoder.decode("");
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
                StringDecoder.decode("");
            }

            @Override
            public void onRenderFail() {
                // A render failure is reported as a show failure with code -500; loadNext isn't
                // called, so no other source is tried from here.
                showFailStat(StringDecoder.decode(""));
                notifyShowFailed(-500, StringDecoder.decode(""));
            }
        };
        // With no cached price the three-argument constructor is used; otherwise the price string
        // goes to the five-argument one.
        interstitialAD = TextUtils.isEmpty(cachedPrice)
                ? new UnifiedInterstitialAD(activity, positionId, listener)
                : new UnifiedInterstitialAD(activity, positionId, listener, null, cachedPrice);
        interstitialAD.loadAD();
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAD != null) {
            // Nothing is shown when startLoad never built an ad, as when the activity was missing.
            interstitialAD.show(activity);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void notifyBidWin() {
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void notifyBidLoss(String adnId, int winnerEcpm) {
        if (interstitialAD != null) {
            // The loss notice carries the winning price and network id, with a fixed 1 as its
            // second argument.
            interstitialAD.sendLossNotification(winnerEcpm, 1, adnId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }
}
