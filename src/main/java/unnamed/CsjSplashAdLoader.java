/*
 * Loads and shows a splash ad, optionally in the "icon" (click-eye) mode from the position config.
 * startLoad builds the slot with buildSplashSlot and loads with a 5000 timeout. The ad is kept
 * only on render success, which also attaches a listener that turns show, click and close events
 * into IAdListener calls. doShow puts the splash view into params' banner container and, in icon
 * mode, registers a ClickEyeListener and binds ClickEyeHelper. Closing uses logAdStatus and may
 * dismiss the click eye.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.utils.ClickEyeHelper;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * <p>
 * 开屏类
 */
public class CsjSplashAdLoader extends AbstractBiddingAdLoader {
    /**
     * 开屏广告穿山甲
     */
    private CSJSplashAd splashAd;
    /**
     * Read once from the config item; it selects the slot shape, the click-eye setup in doShow and
     * the dismissal on close.
     */
    private final boolean useIcon;
    /**
     * Set only by doShow in icon mode; logAdStatus does nothing while it is null.
     */
    private ClickEyeHelper clickEyeHelper;
    private ClickEyeListener clickEyeListener;

    public CsjSplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                     IAdListener adListener, AdWorkerParams mAdWorkerParams, String instanceId) {
        super(context, adSource, configItem, adListener, mAdWorkerParams, instanceId);
        this.useIcon = configItem.isUseIcon();
    }

    /**
     * 关闭开屏时, 调试模式下点睛未展示则弹出提示
     */
    static void logAdStatus(CsjSplashAdLoader ad) {
        // In icon mode with a bound helper, builds a message with the click-eye showing state and
        // toasts it only in debug builds when the click eye is not showing. Without icon mode no
        // toast is shown.
        boolean useIcon = ad.useIcon;
        ClickEyeHelper helper;
        if (useIcon && (helper = ad.clickEyeHelper) != null) {
            boolean showing = helper.isClickEyeShowing();
            String message = StringDecoder.decode("") + showing;
            if (AdCoreManager.isDebug() && !showing) {
                Toast.makeText(ad.context, message, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected Object getReflectionTarget() {
        // Null until a splash has rendered successfully.
        final CSJSplashAd splashAd = this.splashAd;
        for (int i = 0; i < 10; i++) {
        }
        return splashAd;
    }

    
    private AdSlot buildSplashSlot() {
        AdSlot adSlot = null;
        
        // In icon mode the size starts at 1080 x 1920. A container with positive width and height
        // replaces it, so 1080 x 2000 stays 1080 x 2000. A container not yet laid out (0 x 0) gets
        // the screen size, and no container keeps 1080 x 1920. Other modes use the base
        // buildAdSlot.
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder();
            builder.setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup containerView = params.getBannerContainer();
            if (containerView != null) {
                int width = containerView.getWidth();
                int height = containerView.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }

            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }

            applyPrimeRitConfig(builder);

            adSlot = builder.build();

        } else {
            adSlot = buildAdSlot();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adSlot;
    }

    /**
     * 加载广告
     */
    @Override
    protected void startLoad() {
        AdSlot mSplashSlot = buildSplashSlot();

        TTAdNative cSJAdNative = createAdNative();

        // The trailing 5000 is passed to loadSplashAd as its timeout argument.
        cSJAdNative.loadSplashAd(mSplashSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            
            public void onSplashLoadSuccess() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            
            public void onSplashLoadFail(CSJAdError error) {
                // Load and render failures both try the next source first, then record the error
                // code and message joined by a decoded separator.
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                loadFailStat(error.getCode() + StringDecoder.decode("") + error.getMsg());
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override

            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                loadFailStat(error.getCode() + StringDecoder.decode("") + error.getMsg());
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                for (int i = 0; i < 10; i++) {
                }
                StringDecoder.decode("");
                // Stored and its request ids recorded before onAdLoaded, so doShow called from
                // that callback has the ad.
                CsjSplashAdLoader.this.splashAd = csjSplashAd;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                setRequestIds(csjSplashAd.getMediaExtraInfo());
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                if (adListener != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    adListener.onAdLoaded();
                }

                // 下载类广告
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new AdDownloadListener());
                }

                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (adListener != null) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            adListener.onAdShowed();
                        }
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if (adListener != null) {
                            /**
                             * 通知加载器，广告被点击
                             */
                            for (int i = 0; i < 10; i++) {
                            }
                            adListener.onAdClicked();
                        }

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        StringDecoder.decode("");

                        // Runs before any close event is forwarded.
                        logAdStatus(CsjSplashAdLoader.this);

                        // closeType 1, 3 and any value other than 2 or 4 send onAdClosed. 2 and 4
                        // send onVideoFinish instead and never onAdClosed. Example: closeType 2
                        // gives only onVideoFinish.
                        if (closeType == 1) {
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            StringDecoder.decode("");
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            if (adListener != null) {
                                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                    System.out.println("i am a java");
                                }
                                adListener.onAdClosed();
                            }
                        } else if (closeType != 2 && closeType != 4) {
                            if (closeType == 3) {
                                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                    System.out.println("i am a java");
                                }
                                StringDecoder.decode("");
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                if (adListener != null) {
                                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                        System.out.println("i am a java");
                                    }
                                    adListener.onAdClosed();
                                }
                            } else {
                                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                    System.out.println("i am a java");
                                }
                                if (adListener != null) {
                                    /**
                                     * 通知加载器，广告被关闭
                                     */
                                    for (int i = 0; i < 10; i++) {
                                    }
                                    adListener.onAdClosed();
                                }
                            }
                        } else {
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            StringDecoder.decode("");
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            if (adListener != null) {
                                for (int i = 0; i < 10; i++) {
                                }
                                adListener.onVideoFinish();
                            }
                        }
                        boolean showing = ClickEyeHelper.getInstance().isClickEyeShowing();
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                        // In icon mode, a click eye that is not showing when the splash closes is
                        // dismissed through the shared helper.
                        if (useIcon && !showing) {
                            ClickEyeHelper.getInstance().dismissClickEye();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }
        }, 5000);
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        final AdSourceType splash = AdSourceType.SPLASH;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return splash;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        final Field m = this.splashAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        m.setAccessible(true);
        final Object f = m.get(this.splashAd);
        final JSONObject o = (JSONObject) f.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(f);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return o;
    }

    /**
     * 显示开屏广告
     * 从参数中取放广告的容器view，
     * 然后调用广告的showSplashView方法显示开屏
     */
    @Override
    protected void doShow(Activity activity) {
        // Needs the rendered ad, params and a container; otherwise nothing is shown.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            splashAd.showSplashView(params.getBannerContainer());

            if (useIcon) {
                StringDecoder.decode("");

                //获取SplashView
                final CSJSplashAd ad = splashAd;
                final View splashView = ad.getSplashView();

                if (ad != null && splashView != null) {
                    //注册splash点睛的监听器
                    clickEyeListener = new ClickEyeListener(activity, ad, params.getBannerContainer(),
                            splashView, params.isShouldShowTTSplashAnim());
                    ad.setSplashClickEyeListener(clickEyeListener);

                    // The helper is bound to the ad, its splash view and the Activity's decor
                    // view. Keeping it in the field is what logAdStatus checks later.
                    clickEyeHelper = ClickEyeHelper.getInstance();
                    clickEyeHelper.bindSplashAd(ad, splashView, activity.getWindow().getDecorView());
                }
            } else {
                StringDecoder.decode("");
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Receives click-eye events for one shown splash. The Activity is held through a
     * SoftReference, and once it is cleared tryShowClickEye does nothing. showAnim comes from
     * params' isShouldShowTTSplashAnim.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private static final String TAG = StringDecoder.decode("");

        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View splashView;
        private boolean showAnim = false;

        public ClickEyeListener(Activity act, CSJSplashAd splashAd, ViewGroup container,
                                View splashView, boolean showAnim) {
            activityRef = new SoftReference<>(act);
            this.splashAd = splashAd;
            this.container = container;
            this.splashView = splashView;
            this.showAnim = showAnim;
        }

        /**
         * Needs a live Activity, the stored ad and the container; with showAnim false it returns
         * without attaching. Otherwise the helper moves the splash view into the container. On
         * onReady, the ad passed to this method shows its click-eye view there and the helper's
         * own view is dismissed.
         */
        private void tryShowClickEye(final CSJSplashAd splashAd) {
            if (activityRef.get() != null && this.splashAd != null && container != null) {
                if (!showAnim) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                ClickEyeHelper.getInstance().attachToContainer(
                        splashView, container, new ClickEyeHelper.Callback() {
                            @Override
                            public void onCountdown(int processInPercent) {
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onReady() {
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                splashAd.showSplashClickEyeView(container);
                                ClickEyeHelper.getInstance().dismissClickEye();
                                for (int i = 0; i < 10; i++) {
                                }
                            }
                        });
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            } else {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            StringDecoder.decode("");
            // The helper is marked ready before the attach attempt, including when tryShowClickEye
            // returns early.
            ClickEyeHelper.getInstance().setReadyToShow(true);
            tryShowClickEye(splashAd);
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            StringDecoder.decode("");
            ClickEyeHelper helper = ClickEyeHelper.getInstance();
            helper.isClickEyeShowing();
            // Closing the click eye always dismisses the helper's view, whatever the showing
            // state.
            helper.dismissClickEye();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            StringDecoder.decode("");
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected String getBidToken() {
        // The token comes from the same slot as loading, so icon mode and container size affect
        // it; 3 is passed where the full-screen loader passes 8.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildSplashSlot(), true, 3);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return token;
    }
}
