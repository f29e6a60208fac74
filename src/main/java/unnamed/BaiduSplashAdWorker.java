/*
 * Loads and shows a splash ad through the SDK's SplashAd, sized to the current screen in dp, and
 * forwards its lifecycle callbacks to the shared IAdListener. loadAfterInit builds the request,
 * assigns splashAd and starts loading. When the ad is cached, a load is reported, with the eCPM
 * stored first when bidding. A failure records stats and hands loading to the next source through
 * loadNext. doShow, destroy, the bidding methods and the reflection lookup all work on the
 * splashAd instance that loadAfterInit assigns, and bidding results are reported back to the SDK:
 * a win when the ad is presented and a loss from biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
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
 * Splash-type loader; context, positionId, params, adListener and the request and eCPM helpers
 * used below are inherited from the base loader chain, not declared here.
 */
public class BaiduSplashAdWorker extends BaiduBaseLoader {

    /**
     * Stays null until loadAfterInit runs; the listener callbacks, doShow, destroy, the bidding
     * methods and getAdInfoObject all read this one instance.
     */
    private SplashAd splashAd;


    public BaiduSplashAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String adPositionName) {
        super(ctx, adSource, positionConfigItem, listener, params, adPositionName);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return AdSourceType.SPLASH;
    }

    @Override
    protected void loadAfterInit() {
        // Width and height come from the current configuration's screen size in dp, so the
        // requested size matches the whole display; a 411x891 dp screen gives width 411 and height
        // 891.
        RequestParameters adRequestParam = buildBaiduRequestParams()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .build();
        // The listener is passed at construction, before load() runs, so every SDK callback
        // reaches this worker; being anonymous, it reads splashAd and the inherited fields
        // directly.
        splashAd = new
                SplashAd(context.getApplicationContext(), positionId, adRequestParam, new SplashInteractionListener() {
                    @Override
                    public void onADLoaded() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdCacheFailed() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdCacheSuccess() {
                        StringDecoder.decode("");
                        //竞价处理
                        if (isBidding()) {
                            // The SDK gives its eCPM as a level string; parseEcpm turns it into a
                            // number, and it is stored as this source's price before onAdLoaded
                            // fires, so code reacting to the load can already see the bid value.
                            double ecpm = parseEcpm(splashAd.getECPMLevel());
                            setCurADSourceEcpmPrice(ecpm);
                        }
                        // adListener may be null, so each forward to it is guarded.
                        if (adListener != null)
                            adListener.onAdLoaded();
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdClick() {
                        StringDecoder.decode("");
                        if (adListener != null)
                            adListener.onAdClicked();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Dismissal is reported to the listener as a close.
                            adListener.onAdClosed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        StringDecoder.decode("");
                        // The failure is recorded for this source first, then loadNext hands
                        // loading to the next source.
                        loadFailStat(reason);
                        loadNext();
                        for (int i = 0; i < 10; i++) {

                        }
                    }

                    @Override
                    public void onAdPresent() {
                        StringDecoder.decode("");
                        // The show is reported to the listener before the SDK is told of a bidding
                        // win.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        if (splashAd != null) {
                            StringDecoder.decode("");
                            getSource().getSourceType();
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            splashAd.getECPMLevel();
                            // A bidding win at the ad's own eCPM level is reported each time the
                            // ad is presented, whether or not isBidding() is true.
                            splashAd.biddingSuccess(splashAd.getECPMLevel());
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        StringDecoder.decode("");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
        // Starts the request; its outcome arrives only through the listener callbacks above.
        splashAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if one was created.
        super.destroy();
        if (splashAd != null)
            splashAd.destroy();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The ad is drawn into the container supplied in params; without a container nothing is
        // shown, only a debug toast appears, and the listener gets neither a close nor a failure.
        if (params.getBannerContainer() != null) {
            splashAd.show(params.getBannerContainer());
        } else {
            debugToast(StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Always true, so callers treat this source as able to report an eCPM.
        return true;
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // The base class handles the loss first; the SDK is told of it only if an ad was created.
        super.biddingECPMLoss(loader);
        if (splashAd != null) {
            // The loss is reported with this ad's eCPM level and the parameters that
            // buildEcpmParams derives from the loader passed in.
            String levelEcpm = getEcpmLevel();
            HashMap<String, Object> param = buildEcpmParams(loader);
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            param.toString();
            splashAd.biddingFail(levelEcpm, param);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 通过反射取出 SDK 内部的广告对象
     */
    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Reads a field of splashAd, then a field of that value, through ReflectUtils; failures
        // are not caught here, which is why the method declares Throwable.
        Object aa = ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return aa;
    }
}
