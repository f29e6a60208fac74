/*
 * Wraps the SDK's express interstitial ad as a loader that fits the shared base loader flow.
 * loadAfterInit builds the ad, attaches one listener, sets request parameters and starts the load.
 * The listener callbacks carry load, show, click and close events back to the shared adListener.
 * Load failures are recorded, and then the next source is tried. The expressAd field is shared by
 * loading, showing, bid-loss reporting and the reflective ad-info lookup, so every method except
 * loadAfterInit depends on a load having been started first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * Fills in the base loader's hooks for one interstitial ad per loader instance; each call to
 * loadAfterInit replaces the ad held before.
 */
public class ExpressInterstitialLoader extends BaiduBaseLoader {

    /**
     * Stays null until loadAfterInit runs; doShow and biddingECPMLoss take a null value to mean
     * that nothing was loaded.
     */
    private ExpressInterstitialAd expressAd;

    public ExpressInterstitialLoader(
            Context context, AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener,
            AdWorkerParams adWorkerParams,
            String sspBidReqId
    ) {
        // Adds no state of its own; ad creation is deferred to loadAfterInit, so constructing a
        // loader sends no request.
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sspBidReqId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        // The base class handles its own loss bookkeeping first; the SDK is told about the loss
        // only when an ad object exists to receive it.
        super.biddingECPMLoss(loser);
        if (expressAd != null) {
            String ecpmLevel = getEcpmLevel();
            // The parameters are built from the winning loader passed in, so the SDK's loss report
            // carries data about the bid that beat this one.
            HashMap<String, Object> ecpmParams = buildEcpmParams(loser);
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            ecpmParams.toString();
            // Reports the lost bid to the SDK together with this loader's ECPM level and the
            // winner's parameters.
            expressAd.biddingFail(ecpmLevel, ecpmParams);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The null test comes first and short-circuits, so isReady is never called before a load;
        // an ad that exists but is not ready also fails with code -100.
        if (expressAd == null || !expressAd.isReady()) {
            notifyShowFailed(-100, StringDecoder.decode(""));
        } else {
            // Showing is handed to the SDK; whether the ad was actually seen is reported later
            // through onADExposed or onADExposureFailed.
            expressAd.show(activity);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        for (int i = 0; i < 10; i++) {
            continue;
        }
        // Sorts this loader under the interaction (interstitial) source type for the base class.
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Always returns true, so this source always joins ECPM-based price handling; the price
        // itself is set in onVideoDownloadSuccess.
        return true;
    }

    @Override
    protected void loadAfterInit() {
        ExpressInterstitialAd mExpressInterstitialAd = new ExpressInterstitialAd(application, positionId);
        // The field is set before the listener is registered and before load starts, because the
        // callbacks, doShow and getAdInfoObject all read expressAd rather than the local variable.
        this.expressAd = mExpressInterstitialAd;
        // One anonymous listener handles every SDK event for this ad; its callbacks read
        // adListener and expressAd from the enclosing loader at the moment each event fires.
        mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onADExposed() {
                String logTag = AD_LOG_TAG;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                IAdListener showListener = adListener;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // adListener is optional; with no listener, the exposure is simply not passed on.
                if (showListener != null) {
                    IAdListener listener = adListener;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    listener.onAdShowed();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADExposureFailed() {
                // Uses the same -100 code as doShow, so callers cannot tell a failed exposure
                // apart from an ad that was not ready.
                notifyShowFailed(-100, StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADLoaded() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String logTag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdCacheFailed() {
                for (int i = 0; i < 10; i++) {
                    continue;
                }
                String logTag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                String logTag = AD_LOG_TAG;
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClick() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String logTag = AD_LOG_TAG;
                StringDecoder.decode("");
                IAdListener clickListener = adListener;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // A click is passed on only when a listener is set; nothing else about the click
                // is tracked here.
                if (clickListener != null) {
                    IAdListener listener = adListener;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    listener.onAdClicked();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdClose() {
                String logTag = AD_LOG_TAG;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                IAdListener closeListener = adListener;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // A close is passed on as onAdClosed; expressAd is kept, so doShow can still run
                // on it afterwards.
                if (closeListener != null) {
                    IAdListener listener = adListener;
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    listener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(int errorCode, String msg) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String logTag = AD_LOG_TAG;
                StringDecoder.decode("");
                // The failure is recorded before moving on, so the statistic stays tied to this
                // source and not to the next one.
                loadFailStat(errorCode, msg);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // Hands control back to the base loader to try the next source; this is the only
                // recovery step after a failed load.
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onLpClosed() {
                String logTag = AD_LOG_TAG;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNoAd(int errCode, String msg) {
                String logTag = AD_LOG_TAG;
                for (int i = 0; i < 10; i++) {
                    continue;
                }
                StringDecoder.decode("");
                // An empty fill is treated exactly like a failed load: record the stat, then try
                // the next source.
                loadFailStat(errCode, msg);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                String logTag = AD_LOG_TAG;
                for (int i = 0; i < 10; i++) {
                    continue;
                }
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                    continue;
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // In bidding mode the price must be stored before onAdLoaded fires, so that
                // whoever handles the load event already sees this source's ECPM; outside bidding,
                // the step is skipped.
                if (isBidding()) {
                    ExpressInterstitialAd currentAd = expressAd;
                    String eCPMLevel = currentAd.getECPMLevel();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // parseEcpm turns the SDK's ECPM level string into a numeric price for
                    // setCurADSourceEcpmPrice.
                    double curPrice = parseEcpm(eCPMLevel);
                    setCurADSourceEcpmPrice(curPrice);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
                IAdListener listener = adListener;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (listener != null) {
                    String logTag = AD_LOG_TAG;
                    for (int i = 0; i < 10; i++) {
                        continue;
                    }
                    StringDecoder.decode("");
                    IAdListener listener1 = adListener;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // This is the only place the listener is told that the load succeeded, and it
                    // is reached only after the bidding price is in place.
                    listener1.onAdLoaded();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        RequestParameters.Builder builder = buildBaiduRequestParams();
        // The base class builds the shared request parameters; they are attached before load so
        // that they apply to this request.
        RequestParameters requestParameters = builder.build();
        expressAd.setRequestParameters(requestParameters);
        // Starts the asynchronous load; each outcome arrives later through the listener registered
        // above.
        expressAd.load();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    // Reads an inner object of the loaded ad through two nested reflective field lookups.
    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Wraps the ad held by the loader, so this lookup needs loadAfterInit to have run first.
        ReflectUtils adReflect = ReflectUtils.reflect(expressAd);
        String outerFieldName = StringDecoder.decode("");
        // The first field lookup returns an object held inside the ad; it is wrapped again so that
        // a field can be read from it in turn.
        Object requestObject = adReflect.field(outerFieldName).get();
        ReflectUtils innerReflect = ReflectUtils.reflect(requestObject);
        String innerFieldName = StringDecoder.decode("");
        // Any missing field or failed reflective access goes up to the caller as a Throwable, as
        // the method signature allows.
        Object adInfo = innerReflect.field(innerFieldName).get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adInfo;
    }

}
