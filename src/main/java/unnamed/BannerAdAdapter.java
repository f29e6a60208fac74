/*
 * Loads a UnifiedBannerView for the bidding loader it extends and relays the view's click, close,
 * exposure and receive callbacks to adListener. When shown, it places the view in the banner
 * container. startLoad must run first because it creates bannerView, which notifyBidWin,
 * notifyBidLoss, doShow and destroy skip while it is null. On receive, the view's eCPM and extra
 * info are recorded before onAdLoaded. On the first no-ad error the loader moves on to the next
 * source and records the failure. Advertiser data is read by reflection through a chain of the
 * view's internal fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdViewController;
import com.xm.ark.adcore.ad.view.ObservableRemoveView;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

public class BannerAdAdapter extends BiddingAdLoader {
    /**
     * Stays null until startLoad gets past the activity check.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set by the first onNoAD and never cleared here, so later no-ad callbacks on this adapter do
     * nothing.
     */
    private boolean hasFailed;

    public BannerAdAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    // Walks the SDK's internal fields by reflection to reach the ad's JSON info.
    protected JSONObject readBannerInfo() throws Throwable {
        // Each step looks the named field up on the object's class or an ancestor class; a null
        // link makes the next getClass call throw NullPointerException, which reaches the caller
        // of getAdvertisersInformation.
        Object field = FieldHelp.getField(this.bannerView, this.bannerView.getClass(), StringDecoder.decode(""));
        Object field1 = FieldHelp.getField(field, field.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object field2 = FieldHelp.getField(field1, field1.getClass(), StringDecoder.decode(""));
        Object field3 = FieldHelp.getField(field2, field2.getClass(), StringDecoder.decode(""));
        Object field4 = FieldHelp.getField(field3, field3.getClass().getSuperclass(), StringDecoder.decode(""));
        Object field5 = FieldHelp.getField(field4, field4.getClass(), StringDecoder.decode(""));
        Object field6 = FieldHelp.getField(field5, field5.getClass(), StringDecoder.decode(""));
        Object field7 = FieldHelp.getField(field6, field6.getClass(), StringDecoder.decode(""));
        Object field8 = FieldHelp.getField(field7, field7.getClass().getSuperclass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(field8, field8.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected void startLoad() {
        // Without an activity no banner is built: the loader moves to the next source and logs the
        // failure, and in debug mode a short toast (duration 0 is Toast.LENGTH_SHORT) shows the
        // scene id and message.
        if (this.activity == null) {
            String message = StringDecoder.decode("");
            loadNext();
            loadFailStat(message);
            if (AdCoreManager.getSceneParams().isDebug()) {
                Toast.makeText(this.context, StringBuilderHelper.appendAndBuild(new StringBuilder().append(StringDecoder.decode("")), this.sceneAdId, " ", message), 0).show();
                return;
            }
            return;
        }
        // A non-empty cachedPrice selects the constructor that also takes it, with null before it;
        // otherwise the three-argument constructor is used. Both listeners behave the same.
        this.bannerView = !TextUtils.isEmpty(this.cachedPrice) ? new UnifiedBannerView(this.activity, this.positionId, new UnifiedBannerADListener() {
            public void onADClicked() {
                if (BannerAdAdapter.this.adListener != null) {
                    BannerAdAdapter.this.adListener.onAdClicked();
                }
            }

            public void onADClosed() {
                if (BannerAdAdapter.this.adListener != null) {
                    BannerAdAdapter.this.adListener.onAdClosed();
                }
            }

            public void onADExposure() {
                if (BannerAdAdapter.this.adListener != null) {
                    BannerAdAdapter.this.adListener.onAdShowed();
                }
            }

            public void onADReceive() {
                // The price and request id are stored before onAdLoaded is delivered, so they are
                // in place when listeners react to the load.
                BannerAdAdapter.this.applyEcpmPrice(BannerAdAdapter.this.bannerView.getECPM(), BannerAdAdapter.this.bannerView.getECPMLevel());
                BannerAdAdapter.this.applyPlacementRequestId(BannerAdAdapter.this.bannerView.getExtraInfo());
                if (BannerAdAdapter.this.adListener != null) {
                    BannerAdAdapter.this.adListener.onAdLoaded();
                }
            }

            public void onADLeftApplication() {
            }

            public void onNoAD(AdError adError) {
                StringDecoder.decode("");
                adError.getErrorCode();
                // Only the first no-ad error moves to the next source and records a failure,
                // formatted as the error code, a decoded separator and the error message.
                if (!BannerAdAdapter.this.hasFailed) {
                    BannerAdAdapter.this.requestBidUrl("", 0, 3);
                    loadNext();
                    loadFailStat(String.valueOf(adError.getErrorCode()) + StringDecoder.decode("") + adError.getErrorMsg());
                    BannerAdAdapter.this.hasFailed = true;
                }
            }
        }, null, this.cachedPrice) : new UnifiedBannerView(this.activity, this.positionId, new UnifiedBannerADListener() {
            public void onADClicked() {
                if (BannerAdAdapter.this.adListener != null) {
                    BannerAdAdapter.this.adListener.onAdClicked();
                }
            }

            public void onADClosed() {
                if (BannerAdAdapter.this.adListener != null) {
                    BannerAdAdapter.this.adListener.onAdClosed();
                }
            }

            public void onADExposure() {
                if (BannerAdAdapter.this.adListener != null) {
                    BannerAdAdapter.this.adListener.onAdShowed();
                }
            }

            public void onADReceive() {
                BannerAdAdapter.this.applyEcpmPrice(BannerAdAdapter.this.bannerView.getECPM(), BannerAdAdapter.this.bannerView.getECPMLevel());
                BannerAdAdapter.this.applyPlacementRequestId(BannerAdAdapter.this.bannerView.getExtraInfo());
                if (BannerAdAdapter.this.adListener != null) {
                    BannerAdAdapter.this.adListener.onAdLoaded();
                }
            }

            public void onADLeftApplication() {
            }

            public void onNoAD(AdError adError) {
                StringDecoder.decode("");
                adError.getErrorCode();
                // Same single-failure guard as the listener used when cachedPrice is set.
                if (!BannerAdAdapter.this.hasFailed) {
                    BannerAdAdapter.this.requestBidUrl("", 0, 3);
                    loadNext();
                    loadFailStat(String.valueOf(adError.getErrorCode()) + StringDecoder.decode("") + adError.getErrorMsg());
                    BannerAdAdapter.this.hasFailed = true;
                }
            }
        });
        this.bannerView.setRefresh(0);
        this.bannerView.loadAD();
    }

    @Override
    protected void notifyBidWin() {
        // No notification is sent if startLoad never created the view.
        if (this.bannerView != null) {
            this.bannerView.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readBannerInfo();
    }

    @Override
    protected void notifyBidLoss(String str, int i) {
        if (this.bannerView != null) {
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            // The caller's i and str go in as the first and third arguments; the middle argument
            // is fixed at 1.
            this.bannerView.sendLossNotification(i, 1, str);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only when the view, params and container all exist and the view has no
        // parent; Android's addView throws for a view that already has one, so repeated doShow
        // calls do nothing.
        if (!(this.bannerView == null || this.params == null || this.params.getBannerContainer() == null || this.bannerView.getParent() != null)) {
            this.params.getBannerContainer().addView(this.bannerView);
            // Removing the banner from the container triggers destroy, which releases both the
            // adapter and the banner view.
            AdViewController.bind(this.params.getBannerContainer(), this.bannerView, new ObservableRemoveView.ViewRemoveCallback() {
                public void onViewRemoved() {
                    BannerAdAdapter.this.destroy();
                }
            });
        }
    }

    @Override
    public void destroy() {
        // The parent's cleanup runs first, then the banner view is destroyed if it was ever
        // created.
        super.destroy();
        StringDecoder.decode("");
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
    }
}
