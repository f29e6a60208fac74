/*
 * Loads one GDT unified native ad for the bidding framework and wraps it as a NativeAdResult.
 * startLoad requests a single ad, with cachedPrice when one is set. onADLoaded keeps the first
 * item in unifiedAdData, reports its eCPM and extra info, builds video options from mutedConfig
 * and sets loadSucceed before notifying the listener. The lifecycle and win/loss notification
 * methods then act on unifiedAdData and skip their calls while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.data.result.NativeAdResult;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdLoader extends BiddingAdLoader {
    /**
     * Set only by a successful onADLoaded; it stays null after an empty or failed load.
     */
    private NativeUnifiedADData unifiedAdData;

    public GdtNativeAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, str);
    }

    @Override
    protected void startLoad() {
        NativeADUnifiedListener adUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty list moves on to the next source without recording a failure stat.
                if (list.isEmpty()) {
                    GdtNativeAdLoader.this.loadNext();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                GdtNativeAdLoader.this.unifiedAdData = list.get(0);
                // The eCPM and its level come from the loaded item before the result object is
                // built.
                GdtNativeAdLoader.this.applyEcpmPrice(GdtNativeAdLoader.this.unifiedAdData.getECPM(), GdtNativeAdLoader.this.unifiedAdData.getECPMLevel());
                GdtNativeAdLoader.this.applyPlacementRequestId(GdtNativeAdLoader.this.unifiedAdData.getExtraInfo());
                VideoOption videoOption = null;
                // With mutedConfig 0 no VideoOption is passed; 1 mutes both autoplay and the
                // detail page, and any other value unmutes both.
                if (GdtNativeAdLoader.this.mutedConfig != 0) {
                    boolean muted = true;
                    if (GdtNativeAdLoader.this.mutedConfig != 1) {
                        muted = false;
                    }
                    videoOption = new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
                }
                GdtNativeAdLoader.this.nativeAdData = new NativeAdResult(GdtNativeAdLoader.this.unifiedAdData, videoOption, GdtNativeAdLoader.this.sceneAdId, getSource().getSourceType(), GdtNativeAdLoader.this.positionId, GdtNativeAdLoader.this.adListener);
                // loadSucceed is set before onAdLoaded fires, so the listener already sees a
                // loaded state.
                GdtNativeAdLoader.this.loadSucceed = true;
                if (GdtNativeAdLoader.this.adListener != null) {
                    GdtNativeAdLoader.this.adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // On no ad, a bid report goes out through requestBidUrl before the loader moves to
                // the next source and records the error code and message as a failure stat.
                GdtNativeAdLoader.this.requestBidUrl("", 0, 3);
                StringDecoder.decode("");
                adError.getErrorCode();
                StringDecoder.decode("");
                adError.getErrorMsg();
                GdtNativeAdLoader.this.loadNext();
                GdtNativeAdLoader.this.loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        };
        // An empty cachedPrice uses the plain constructor; otherwise the price is passed to the
        // SDK as an extra argument.
        NativeUnifiedAD nativeUnifiedAD = TextUtils.isEmpty(this.cachedPrice) ? new NativeUnifiedAD(this.application, this.positionId, adUnifiedListener) : new NativeUnifiedAD(this.application, this.positionId, adUnifiedListener, this.cachedPrice);
        // Requests exactly one ad, which matches onADLoaded reading only the first item.
        nativeUnifiedAD.loadData(1);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Wraps the listener so show events still reach adListener; renderNativeInteraction runs
        // even when nativeAdData is null.
        NativeAd nativeAd = this.nativeAdData;
        if (nativeAd != null) {
            nativeAd.setAdListener(new AdListenerAdapter(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }
        renderNativeInteraction(activity);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    public boolean isSupportCache() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded to the loaded ad only after the base class has handled it.
        NativeUnifiedADData nativeUnifiedADData = this.unifiedAdData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resume();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loaded ad is destroyed after the base cleanup; unifiedAdData keeps its reference.
        NativeUnifiedADData nativeUnifiedADData = this.unifiedAdData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Reads the advertiser JSON out of the SDK's internal fields by reflection.
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws if unifiedAdData is null or any field is missing. The third field is read from
        // the superclass of the second object's class, not from the class itself.
        NativeUnifiedADData nativeUnifiedADData = this.unifiedAdData;
        Object field = FieldHelp.getField(nativeUnifiedADData, nativeUnifiedADData.getClass(), StringDecoder.decode(""));
        Object field2 = FieldHelp.getField(field, field.getClass(), StringDecoder.decode(""));
        JSONObject field3 = (JSONObject) FieldHelp.getField(field2, field2.getClass().getSuperclass(), StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        for (int i = 0; i < 10; i++) {}
        return field3;
    }

    @Override
    protected void notifyBidLoss(String str, int i) {
        // The loss notice forwards the integer argument first, a fixed 1 second and the string
        // argument third; nothing is sent without a loaded ad.
        NativeUnifiedADData nativeUnifiedADData = this.unifiedAdData;
        if (nativeUnifiedADData != null) {
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            nativeUnifiedADData.sendLossNotification(i, 1, str);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void notifyBidWin() {
        // The win notice carries winEcpm and is skipped when no ad has loaded.
        NativeUnifiedADData nativeUnifiedADData = this.unifiedAdData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.sendWinNotification(this.winEcpm);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
