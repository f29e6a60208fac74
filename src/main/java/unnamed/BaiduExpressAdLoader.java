/*
 * Loads one rendered feed ad through the Baidu native manager and later places its view into the
 * banner container. A load attempt either fails, which records the error and hands over to the
 * next loader, or stores the first returned response, records its bid price when bidding, and
 * renders it. Rendering success, not the load callback, is what reports the ad as loaded. The
 * stored response is shared by showing, by reflective info lookup and by bidding-loss reporting,
 * so doShow only works after a load has stored an available response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduExpressAdLoader extends BaiduBaseLoader {
    /**
     * Built once per loader from the base class's positionId and reused for every load request.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Null until onNativeLoad receives a non-empty list; each later successful load replaces it.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adSlotModel, IAdListener adListener, AdWorkerParams adWorkerParams, String recordKey) {
        super(ctx, adSource, adSlotModel, adListener, adWorkerParams, recordKey);
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // Request parameters come entirely from the base builder; nothing express-specific is
        // added here.
        RequestParameters requestParameters = buildBaiduRequestParams()
                .build();

        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeFail(int code, String msg) {
                // The error code and message are combined into one text; recording the failure and
                // then calling loadNext lets the next ad source be tried.
                String message = StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), msg);
                StringDecoder.decode("");
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                StringDecoder.decode("");

                // An empty result takes the same failure path as onNativeFail, so the chain still
                // moves on.
                if (list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }

                // Only the first response is kept; any further entries in the list are ignored.
                expressResponse = list.get(0);

                // 竞价
                if (isBidding()) {
                    // The response's ECPM level is turned into a price by the base parseEcpm and
                    // stored as this source's price only in bidding mode.
                    double ecpm = parseEcpm(expressResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                // The listener is attached before render() so the render success and failure
                // callbacks below are received.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        StringDecoder.decode("");

                        // The listener is optional, so each callback checks for null.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        StringDecoder.decode("");

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // 上报竞价成功
                        if (expressResponse != null) {
                            StringDecoder.decode("");
                            getSource().getSourceType();
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            expressResponse.getECPMLevel();
                            // On exposure, bidding success is reported with the response's own
                            // ECPM level.
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float v, float v1) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // The ad counts as loaded only after its view has rendered, so a
                            // render failure never produces onAdLoaded.
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String s, int i) {
                        // A render failure is handled like a load failure and moves to the next
                        // loader.
                        String message = StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(i), s);
                        StringDecoder.decode("");
                        loadFailStat(message);
                        loadNext();
                    }

                    @Override
                    public void onAdUnionClick() {
                        StringDecoder.decode("");
                    }
                });

                // Starts rendering, which ends in onAdRenderSuccess or onAdRenderFail.
                expressResponse.render();

            }

            @Override
            public void onNoAd(int code, String msg) {
                String message = StringBuilderHelper.format("AA==", StringBuilderHelper.valueOf(code), msg);
                StringDecoder.decode("");
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Marks this loader as a feed ad source.
        return AdSourceType.FEED;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing fails with -100 when no ad was loaded or the loaded ad is no longer available.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            notifyShowFailed(-100, StringDecoder.decode(""));
            return;
        }

        View expressAdView = expressResponse.getExpressAdView();
        // Showing needs both a container from the worker params and a rendered view; otherwise it
        // fails with the same code.
        if (params.getBannerContainer() == null || expressAdView == null) {
            notifyShowFailed(-100, StringDecoder.decode(""));
            return;
        }

        int styleType = expressResponse.getStyleType();

        ViewGroup.LayoutParams layoutParams;
        // Style 41 gets three quarters of the screen width, e.g. 1080 px gives 1080 * 3 / 4 = 810
        // px; every other style fills the parent's width.
        if (styleType == 41) {
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 绑定交互 Activity
        expressResponse.bindInteractionActivity(activity);

        // 将广告view添加到容器
        params.getBannerContainer().addView(expressAdView, layoutParams);
    }

    @Override
    protected Object getAdInfoObject() throws Throwable {
        // Reads a named field of the response through reflection; a missing field throws, and the
        // Throwable passes to the caller.
        Object object = ReflectUtils.reflect(expressResponse)
                .field(StringDecoder.decode(""))
                .get();
        return object;
    }

    @Override
    protected void biddingECPMLoss(AdLoader nextAdLoader) {
        // The base loss handling runs first; the loss is reported to the response only if an ad
        // was actually loaded.
        super.biddingECPMLoss(nextAdLoader);
        if (expressResponse != null) {
            String ecpmLevel = getEcpmLevel();
            // The loss report carries parameters built from the winning loader.
            HashMap<String, Object> adRequestParamsMap = buildEcpmParams(nextAdLoader);

            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            adRequestParamsMap.toString();

            expressResponse.biddingFail(ecpmLevel, adRequestParamsMap);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this loader's ECPM can be calculated.
        return true;
    }
}
