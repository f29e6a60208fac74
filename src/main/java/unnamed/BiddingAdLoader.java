/*
 * Base loader for bidding ad sources, covering both client-side bidding and server-to-server (S2S)
 * bidding. When property is 5 and bidModeType is 1, loadAfterInit first asks the GDT SDK for a
 * buyer id, then sends a bid request through GdtS2sBiddingController and stores the returned
 * token, price and win / loss notice URLs via handleS2sPrice before the platform continues. In
 * every other case the cached S2S price is cleared and startLoad runs at once. After the auction,
 * onBiddingWon and requestBidUrl fill placeholders in the stored notice URLs and send them as GET
 * requests, while client-side results go to the subclass through notifyBidWin and notifyBidLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.AdRenderWrapper;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdSourceTypeMapper;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BiddingAdLoader extends com.xm.ark.adcore.ad.loader.BiddingAdLoader {
    /**
     * Placeholders searched for in the notice URLs; the count placeholder takes the eCPM, the
     * others take the loser's source and the result code.
     */
    private static final String urlPlaceholderCount = StringDecoder.decode("");
    private static final String urlPlaceholderSource = StringDecoder.decode("");
    private static final String urlPlaceholderCode = StringDecoder.decode("");
    /**
     * Read once at construction; the value 1 selects S2S bidding (see isBiddingModeS2s), so a
     * later config change does not affect this loader.
     */
    protected final int bidModeType;
    protected Activity activity;
    /** S2S bidding: the bid token handed to the SDK (null outside S2S), its price, the win / loss notice URLs. */
    protected String cachedPrice;
    protected Double cachedEcpm;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;

    public BiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, requestId);
        this.bidModeType = AdConfigManager.getInstance().getBidModeType();
        // Falls back to the top activity when the context is not an activity; isSupportCache
        // depends on one of the two being found.
        Activity activityByContext = ActivityUtils.getActivityByContext(context);
        this.activity = activityByContext;
        if (activityByContext == null) {
            this.activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * Client-side bidding only: tells the SDK this source lost, with a source label and the eCPM
     * it lost to.
     */
    protected abstract void notifyBidLoss(String adSource, int loseEcpm);

    protected abstract void notifyBidWin();

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            notifyBidLoss(loader.getSource().getSourceType().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""), this.lossEcpm);
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            notifyBidWin();
        }
    }

    @Override
    public boolean isSupportCache() {
        return this.activity != null;
    }

    @Override
    protected void loadAfterInit() {
        if (this.property != 5) {
            this.cachedPrice = null;
            this.cachedEcpm = null;
            startLoad();
        } else if (this.bidModeType == 1) {
            // An empty buyer id stops S2S bidding: the failure is recorded and the next source is
            // tried without any bid request.
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap());
            if (TextUtils.isEmpty(buyerId)) {
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                return;
            }
            GdtS2sBiddingController.getInstance().requestBidding(((GDTSource) getSource()).getAppId(), this.positionId, buyerId, new ICommonRequestListener<GDTS2SBiddingBean.Resp>() {

                @Override
                public void onFail(String errorMsg) {
                    // Network failure is reported with code 504.
                    failWithCode(String.valueOf(504), errorMsg);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onSuccess(final GDTS2SBiddingBean.Resp resp) {
                    // Work moves to the UI thread; if the loader has already timed out, the
                    // response is dropped so that no second result is reported.
                    ThreadUtils.runInUIThread(new Runnable() {

                        public void run() {
                            if (BiddingAdLoader.this.isTimeOut) {
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                                return;
                            }
                            String token = resp.getToken();
                            List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                            if (!seatbidList.isEmpty()) {
                                // Only the first bid of the first seat is used. The price is
                                // divided by 100, so 1234 becomes an eCPM of 12.34.
                                List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                                if (!bidList.isEmpty()) {
                                    GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                    if (String.valueOf(bid.getPrice()) != null) {
                                        // If handleS2sPrice throws, control falls through to the
                                        // failure path below, as if no bid had come back.
                                        try {
                                            BiddingAdLoader.this.handleS2sPrice(token, Double.valueOf(bid.getPrice() / 100.0), bid.getNurl(), bid.getLurl());
                                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                                System.out.println("i am a java");
                                            }
                                            return;
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                            // No usable bid: the default code is 504, but a non-empty no-bid
                            // reason replaces it and picks the message prefix.
                            String code = String.valueOf(504);
                            String message = StringDecoder.decode("");
                            if (!TextUtils.isEmpty(resp.getNbr())) {
                                // map the no-bid reason to a failure message
                                String nbr = resp.getNbr();
                                if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                } else if (StringDecoder.decode("").equals(nbr)) {
                                    message = StringBuilderHelper.concat("", StringBuilderHelper.normalize(message));
                                }
                                code = nbr;
                            }
                            failWithCode(code, message);
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    });
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                // Shared failure path: on the UI thread, and unless timed out, it moves to the
                // next source, logs the code with the message, and sends the loss notice with an
                // empty source, eCPM 0 and result code 4.
                private void failWithCode(final String code, final String errorMsg) {
                    ThreadUtils.runInUIThread(new Runnable() {

                        public void run() {
                            if (BiddingAdLoader.this.isTimeOut) {
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                                return;
                            }
                            BiddingAdLoader.this.loadNext();
                            BiddingAdLoader.this.loadFailStat(StringBuilderHelper.concat("", StringBuilderHelper.normalize(code), errorMsg));
                            BiddingAdLoader.this.requestBidUrl("", 0, 4);
                            for (int i = 0; i < 10; i++) {
                            }
                        }
                    });
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        } else {
            this.cachedPrice = null;
            this.cachedEcpm = null;
            startLoad();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeMapper.getAdSourceType(this);
    }

    /**
     * Sets the current source price by mode. Outside property 5 the string is parsed, and a bad
     * number leaves the price unset. In S2S mode the price cached from the bid response is used.
     * Otherwise curPrice is in hundredths, -1 means no price, and 850 becomes 8.5.
     */
    protected void applyEcpmPrice(int curPrice, String stringECPMPrice) {
        if (this.property != 5) {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(stringECPMPrice));
            } catch (Exception e) {
            }
        } else if (this.bidModeType == 1) {
            if (this.cachedEcpm != null) {
                setCurADSourceEcpmPrice(this.cachedEcpm);
            }
        } else if (curPrice != -1) {
            setCurADSourceEcpmPrice(curPrice / 100.0);
        }
    }

    @Override
    protected void handleS2sPrice(String priceToken, Double ecpmPrice, String priceInfo, String priceExtra) {
        this.cachedPrice = priceToken;
        this.cachedEcpm = ecpmPrice;
        this.winNoticeUrl = priceInfo;
        this.lossNoticeUrl = priceExtra;
        super.handleS2sPrice(priceToken, ecpmPrice, priceInfo, priceExtra);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return this.bidModeType == 1;
    }

    @Override
    protected void onBiddingLost() {
        // The loss notice carries the MD5 of the winning loader's source type, the losing eCPM and
        // result code 1.
        requestBidUrl(Md5Utils.MD5Encode(this.lossLoader.getSource().getSourceType()), this.lossEcpm, 1);
    }

    @Override
    protected void onBiddingWon() {
        // Only S2S loads that received a win URL send a notice. The filled URL is written back, so
        // the placeholder is replaced only on the first call.
        if (this.winNoticeUrl != null && this.property == 5 && this.bidModeType == 1) {
            // A win eCPM of 0 fills the placeholder with an empty string rather than "0".
            this.winNoticeUrl = this.winNoticeUrl.replace(urlPlaceholderCount, this.winEcpm == 0 ? "" : String.valueOf(this.winEcpm));
            ((GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApp()).Url(this.winNoticeUrl).Success(new VolleyResponseListener(this)).Fail(VolleyErrorListener.INSTANCE).build()).request();
        }
    }

    protected void requestBidUrl(String adSourceType, int adEcpm, int nbrCode) {
        // Does nothing when no loss URL was stored, which covers every load outside S2S mode. As
        // in onBiddingWon, the filled URL replaces the stored one.
        if (this.lossNoticeUrl != null && this.property == 5 && this.bidModeType == 1) {
            this.lossNoticeUrl = this.lossNoticeUrl.replace(urlPlaceholderCount, adEcpm == 0 ? "" : String.valueOf(adEcpm)).replace(urlPlaceholderSource, adSourceType).replace(urlPlaceholderCode, String.valueOf(nbrCode));
            StringDecoder.decode("");
            StringDecoder.decode("");
            ((GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApp()).Url(this.lossNoticeUrl).Success(new VolleyResponseListener(this)).Fail(VolleyErrorListener.INSTANCE).build()).request();
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return new AdRenderWrapper(render);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender interactionAdRender) {
        return new InteractionAdRenderWrapper(interactionAdRender);
    }

    /**
     * Stores the placement request id for statistics only when the map holds a String under that
     * key; other value types are ignored.
     */
    protected void applyPlacementRequestId(Map<String, Object> response) {
        Object value;
        if (response != null && (value = response.get(StringDecoder.decode(""))) != null && (value instanceof String)) {
            this.mStatisticsAdBean.setPlacementRequestId((String) value);
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        // Three fields are copied from the advertiser info object, and two more from a JSON string
        // nested inside it, with a default used when that string is absent.
        JSONObject adInfo = null;
        try {
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                adInfo = new JSONObject();
                adInfo.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                adInfo.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                adInfo.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                // An unparsable nested string throws here, after the first three fields are
                // already in adInfo.
                JSONObject extraInfo = new JSONObject(advertisersInformation.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                adInfo.put(StringDecoder.decode(""), extraInfo.optString(StringDecoder.decode(""), null));
                adInfo.put(StringDecoder.decode(""), extraInfo.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            StringDecoder.decode("");
        } finally {
            // whatever was collected before a failure is still reported
            if (adInfo != null) {
                this.mStatisticsAdBean.setAdAppName(adInfo.optString(StringDecoder.decode(""), null));
                this.mStatisticsAdBean.setAdAppDeveloperName(adInfo.optString(StringDecoder.decode(""), null));
                this.mStatisticsAdBean.setAdAppPackageName(adInfo.optString(StringDecoder.decode(""), null));
                this.mStatisticsAdBean.setAdDesc(adInfo.optString(StringDecoder.decode(""), null));
                this.mStatisticsAdBean.setAdTitle(adInfo.optString(StringDecoder.decode(""), null));
            }
        }
    }

    /**
     * Listeners that implement IAdListener2 receive the code and message as an ErrorInfo; plain
     * listeners get the no-argument callback; a null listener gets nothing.
     */
    protected void notifyShowFailed(int code, String msg) {
        IAdListener iAdListener = this.adListener;
        if (iAdListener != null) {
            if (iAdListener instanceof IAdListener2) {
                ((IAdListener2) iAdListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                iAdListener.onAdShowFailed();
            }
        }
    }
}
