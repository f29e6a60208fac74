/*
 * Runs an ad load against the TTAdSdk, either directly or after a server-to-server bid fetched
 * with the subclass's bid token. In bidding mode loadAfterInit asks CsjS2sBiddingClient for a bid:
 * a usable adm and price go to handleS2sPrice, and anything else goes to handleLoadFailure, which
 * moves on to the next loader. The stored bidAdm is later price-patched in startBiddingLoad and
 * attached to the slot built by buildAdSlot. onBiddingWon, onBiddingLost and
 * biddingS2sHadLoadGetNoAD fire GET notices to URLs kept as JSON string arrays in priceExtra or
 * priceInfo.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 竞价加载器基础类（ADN的竞价方式）
 * 主要处理：
 * 1. 竞价流程
 * 2. 创建AdSlot
 *
 */
public abstract class AbstractBiddingAdLoader extends BiddingAdLoader {

    /**
     * S2S bid adm
     */
    protected String bidAdm;

    /**
     * When true, buildAdSlot calls supportRenderControl on the slot builder; nothing in this class
     * sets it, so subclasses decide.
     */
    protected boolean renderControlEnabled;

    protected AbstractBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String transId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, transId);
    }


    /**
     * After the base handling, priceInfo is parsed as a JSON array of URL strings and one GET is
     * sent per URL after a placeholder substitution; a null parse result sends nothing.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();
        List<String> urlList = JSON.parseArray(priceInfo, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                String requestUrl = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                StringDecoder.decode("");
                StringDecoder.decode("");

                //发起动态链接请求
                GETNetRequest loadBiddingRequestUrl = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApp()).Url(requestUrl)
                        .Success(new StringResponseListener(this))
                        .Fail(new RequestErrorListener(this))
                        .build();

                // Each notice is fired on its own and nothing waits for it; replies go to
                // listeners bound to this loader.
                loadBiddingRequestUrl.request();
            }

        }
    }


    @Override
    protected void loadAfterInit() {
        // Outside bidding mode the S2S step is skipped and the plain load starts at once.
        if (isBiddingMode()) {
            // An empty token fails the load at once with code 504, without contacting the bidding
            // client.
            if (TextUtils.isEmpty(getBidToken())) {
                String code = String.valueOf(504);
                String msg = StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> handleLoadFailure(code, msg));
                return;
            }
            // The bidding callback may arrive off the main thread, so every outcome below is moved
            // onto the UI thread before it touches loader state.
            CsjS2sBiddingClient.getInstance().requestBidding(getBidToken(), sceneAdId, positionId, new ICommonRequestListener() {
                @Override
                public void onSuccess(Object data) {
                    CSJS2SBiddingBean.Resp resp = (CSJS2SBiddingBean.Resp) data;
                    Runnable runnable1 = () -> {
                        // A bid that arrives after the load has timed out is dropped and leaves
                        // bidAdm unchanged.
                        if (isTimeOut) {
                            return;
                        }
                        bidAdm = resp.getAdm();

                        // An empty adm counts as no fill and falls through to the failure path,
                        // which uses the response's status code.
                        if (!TextUtils.isEmpty(bidAdm)) {
                            try {
                                // The price goes through its string form to a Double; any
                                // exception in this block falls through to the failure path
                                // instead of propagating.
                                Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                                ProtocolStringList winUrlList = resp.getWinNoticeUrlList();
                                ProtocolStringList lossUrlList = resp.getLossNoticeUrlList();
                                // The win and loss URL lists are serialized to JSON arrays so they
                                // can be handed to handleS2sPrice as strings.
                                String winNoticeUrlJson = JSON.toJSONString(winUrlList);
                                String lossNoticeUrlJson = JSON.toJSONString(lossUrlList);

                                handleS2sPrice(bidAdm, price, winNoticeUrlJson, lossNoticeUrlJson);
                                return;
                            } catch (Exception e) {
                                // 处理出错时按加载失败处理
                            }
                        }
                        String code = String.valueOf(resp.getStatusCode());
                        String desc = resp.getDesc();
                        // An empty description from the server is replaced by a default message,
                        // so the failure stat always carries some text.
                        if (TextUtils.isEmpty(desc)) {
                            desc = StringDecoder.decode("");
                        }
                        String finalMsg = desc;
                        ThreadUtils.runInUIThread(() -> handleLoadFailure(code, finalMsg));
                    };
                    ThreadUtils.runInUIThread(runnable1);
                }

                @Override
                public void onFail(String msg) {
                    // A transport failure reuses the same 504 code as a missing token, passing on
                    // the client's message.
                    String code = String.valueOf(504);
                    ThreadUtils.runInUIThread(() -> handleLoadFailure(code, msg));
                }
            });
        } else {
            startLoad();
        }
    }

    /**
     * Does nothing after a timeout; otherwise it hands off to the next loader first, records the
     * failure stat with the code and message joined, then sends the loss notices.
     */
    public void handleLoadFailure(String code, String msg) {
        if (!isTimeOut) {
            loadNext();
            loadFailStat(StringBuilderHelper.concat("", StringBuilderHelper.normalize(code), msg));
            onBiddingLost();
        }
    }

    @Override
    protected void onBiddingLost() {
        // Without stored loss URLs, or outside bidding mode, there is nothing to report.
        if (priceInfo == null || !isBiddingMode()) {
            return;
        }
        String winVendor = "";
        // The loader that won and its eCPM are copied to locals before the URLs are built.
        AdLoader adLoader = lossLoader;
        int replaceLossEcpm = lossEcpm;
        // winVendor stays empty when there is no winning loader or its source type matches none of
        // the compared names.
        if (adLoader != null) {
            String winVendorName = adLoader.getSource().getSourceType();
            if (winVendorName.equals(StringDecoder.decode(""))) {
                winVendor = StringDecoder.decode("");
            } else if (winVendorName.equals(StringDecoder.decode(""))) {
                winVendor = StringDecoder.decode("");
            } else if (winVendorName.equals(StringDecoder.decode(""))) {
                winVendor = StringDecoder.decode("");
            } else if (winVendorName.equals(StringDecoder.decode(""))) {
                winVendor = StringDecoder.decode("");
            } else if (winVendorName.equals(StringDecoder.decode(""))) {
                winVendor = StringDecoder.decode("");
            } else if (winVendorName.equals(StringDecoder.decode(""))) {
                winVendor = StringDecoder.decode("");
            }
        }
        // Each loss URL gets three substitutions: a fixed replacement, the loss eCPM as a decimal
        // string (1500 becomes "1500"), and the winning vendor label.
        List<String> urlList = JSON.parseArray(priceInfo, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                String requestUrl = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                requestUrl = requestUrl.replace(StringDecoder.decode(""), replaceLossEcpm + "");
                requestUrl = requestUrl.replace(StringDecoder.decode(""), winVendor);
                StringDecoder.decode("");
                StringDecoder.decode("");
                String.valueOf(replaceLossEcpm);
                StringDecoder.decode("");

                //发起动态链接请求
                GETNetRequest loadBiddingRequestUrl = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApp()).Url(requestUrl)
                        .Success(new StringResponseListener(this))
                        .Fail(new RequestErrorListener(this))
                        .build();

                loadBiddingRequestUrl.request();
            }

        }
    }

    /**
     * Creates a new TTAdNative bound to this loader's context on every call.
     */
    protected TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }


    // 按全局频控配置决定是否设置 PrimeRit 与加载序号
    protected void applyPrimeRitConfig(AdSlot.Builder slotBuilder) {
        // The merge flag comes from the cached global config; a missing config or frequency
        // section counts as false, and in that case the builder is left untouched.
        AdConfigManager.getInstance();
        GlobalConfigBean globalConfig = AdConfigCache.loadGlobalConfig();
        GlobalConfigBean.AdFrequencyConfig frequencyConfig;
        boolean mergeAdStatus;
        if (globalConfig != null && (frequencyConfig = globalConfig.adFrequencyConfig) != null) {
            mergeAdStatus = frequencyConfig.mergeStatus;
        } else {
            mergeAdStatus = false;
        }

        if (mergeAdStatus) {
            StringBuilderHelper.join("", "", "");
            // With merging on, the slot carries targetCSJPrimeId and randomCsjSeqId.
            slotBuilder
                    .setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    @Override
    protected void onBiddingWon() {
        // Mirrors the loss path, but the URLs in priceExtra are requested as they are, with no
        // substitution.
        if (priceExtra == null || !isBiddingMode()) {
            return;
        }
        List<String> urlList = JSON.parseArray(priceExtra, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                GETNetRequest loadRequestUrl = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApp()).Url(url)
                        .Success(new StringResponseListener(this))
                        .Fail(new RequestErrorListener(this))
                        .build();
                loadRequestUrl.request();
            }

        }
    }

    /**
     * Copies two request ids from the returned params into mStatisticsAdBean; a null map or a
     * value that is not a String is ignored.
     */
    protected void setRequestIds(Map<String, Object> params) {
        //聚合返回的参数中包含了流量包与穿山甲的请求ID，用于上报
        if (params != null) {
            Object requestId = params.get(StringDecoder.decode(""));
            Object csjRequestId = params.get(StringDecoder.decode(""));
            if (requestId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) requestId);
            }
            if (csjRequestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) csjRequestId);
            }
        }
    }

    /**
     * 创建CSJ的AdSlot
     */
    protected AdSlot buildAdSlot() {
        //渲染view大小
        int acceptedWidth = ScreenUtils.getAppScreenWidth();
        int acceptedHeight = ScreenUtils.getAppScreenHeight();

        // The image size is in pixels and the express view size is in dp, both taken from the app
        // screen; at density 3.0 a 1080x2340 px screen becomes 360x780 dp.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(acceptedWidth, acceptedHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(acceptedWidth), SizeUtils.px2dp(acceptedHeight))
                .setUserID(makeRewardCallbackUserid())//用户id
                .setMediaExtra(makeRewardCallbackExtraData())//附加参数
                .setOrientation(1);//期望视频的播放方向
        // The prime-rit settings, render control and bid adm are applied in that order, and only
        // after them does the splash case replace the sizes.
        applyPrimeRitConfig(builder);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }

        // The slot carries a bid only when an S2S bid has stored a non-empty adm.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        AdSourceType adSourceType = getAdSourceType();
        // Only splash loads use the container size; with no params or no container, the screen
        // sizes set above stay in place.
        if (adSourceType == AdSourceType.SPLASH) {
            AdWorkerParams workerParams = this.params;
            if (workerParams != null) {
                ViewGroup bannerContainer = workerParams.getBannerContainer();
                if (bannerContainer != null) {
                    // 开屏广告优先使用容器的实际大小，容器尚未测量时退回屏幕大小
                    int realBannerWidth = bannerContainer.getWidth();
                    int realBannerHeight = bannerContainer.getHeight();
                    // A width or height of 0 means the container has not been laid out yet, so the
                    // screen size is set again.
                    if (realBannerWidth > 0 && realBannerHeight > 0) {
                        builder.setImageAcceptedSize(realBannerWidth, realBannerHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(realBannerWidth), SizeUtils.px2dp(realBannerHeight));
                    } else {
                        builder.setImageAcceptedSize(acceptedWidth, acceptedHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(acceptedWidth), SizeUtils.px2dp(acceptedHeight));
                    }
                }

            }
        }

        return builder.build();
    }

    @Override
    protected void startBiddingLoad() {
        // winEcpm is divided by 1000 and then by 100; for example 150000 gives 1.5.
        double cofe = winEcpm / 1000.0 / 100.0;
        // Unless the config turns this off, that value replaces a placeholder inside bidAdm before
        // the base class starts the load.
        if (AdConfigManager.getInstance().skipAdmPriceReplace()) {
            StringDecoder.decode("");
            getSceneAdId();
            StringDecoder.decode("");
            getPositionId();
            StringDecoder.decode("");
        } else {
            bidAdm = bidAdm.replace(StringDecoder.decode(""), String.valueOf(cofe));
            StringDecoder.decode("");
            getSceneAdId();
            StringDecoder.decode("");
            getPositionId();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        super.startBiddingLoad();
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject jsonObject = null;
        // A cast failure or a JSON error is caught below; the finally block still copies whatever
        // object was built before the error, so a partly filled jsonObject is recorded.
        try {
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                if (advertisersInformation.has(StringDecoder.decode(""))) {
                    // The nested object is parsed from a string field of the outer one, then two
                    // more outer fields are added to it.
                    jsonObject = new JSONObject(advertisersInformation.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                    jsonObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                    jsonObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                }
            }
        } catch (Throwable t) {
            StringDecoder.decode("");
            // On any Throwable, the class name of the reflection target is recorded if a subclass
            // supplies one.
            if (getReflectionTarget() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getReflectionTarget().getClass().getName());
            }
        } finally {
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(""), null));
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always reports that eCPM calculation is supported.
        return true;
    }

    /**
     * Supplied by the subclass and read twice per bidding load; an empty value makes the load fail
     * at once with 504.
     */
    protected abstract String getBidToken();

    /**
     * Returns null by default, so the error path in setAdvertisersEvent records no class name
     * unless this is overridden.
     */
    protected Object getReflectionTarget() {
        return null;
    }
}
