/*
 * Loads Kuaishou ads through the shared bidding loader and adds a server-to-server bidding step
 * before the subclass's own load. In bidding mode, loadAfterInit gets a bid request token from the
 * Kuaishou SDK and sends it through BidRequestController. On a priced reply it stores the
 * re-serialized response in bidResponse and reports the price through handleS2sPrice.
 * buildSceneBuilder later attaches that stored response to the SDK scene, so it only takes effect
 * once a bid has succeeded. Every failure goes through handleLoadFailure, while onBiddingWon and
 * onBiddingLost fill price notice templates and send them as GET requests.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class AbstractKsAdLoader extends BiddingAdLoader {
    /**
     * JSON form of the priced Kuaishou response. It stays empty until a bid succeeds, and
     * buildSceneBuilder attaches it only when it is non-empty.
     */
    protected String bidResponse;

    public AbstractKsAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode the loader goes straight to startLoad; in bidding mode this method
        // never calls startLoad itself and ends once the bid request is sent.
        if (isBiddingMode()) {
            String token = null;
            // A null load manager leaves the token null, so an unavailable SDK falls into the 504
            // failure below instead of throwing.
            if (KsAdSDK.getLoadManager() != null) {
                token = KsAdSDK.getLoadManager().getBidRequestToken(buildSceneBuilder().build());
            }
            if (TextUtils.isEmpty(token)) {
                final String errorCode = String.valueOf(504);
                final String errorMsg = StringDecoder.decode("");
                // Failure handling is posted to the UI thread, and the return stops any bid
                // request from being sent without a token.
                ThreadUtils.runInUIThread(() -> AbstractKsAdLoader.this.handleLoadFailure(errorCode, errorMsg));
                return;
            }
            BidRequestController.getInstance().requestBidding(token, this.positionId, new ICommonRequestListener<KuaiShouS2SBiddingBean.Resp>() {
                public void handleResponse(KuaiShouS2SBiddingBean.Resp resp) {
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = ksOriginResponse.getAdBidsList();
                    // Only the first bid is used; an empty bid list skips straight to the failure
                    // reporting after this block.
                    if (!adBidsList.isEmpty()) {
                        KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                        if (!TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                            String winNoticeUrl = adBids.getWinNoticeUrl();
                            long ecpm = adBids.getEcpm();
                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                // The placeholder in the win notice URL is replaced with the bid's
                                // eCPM; an empty URL is kept unchanged.
                                winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(ecpm));
                            }
                            try {
                                // Rebuilds the protobuf response so that its first bid carries
                                // bidEcpm set to the eCPM and the patched win URL, then prints it
                                // as JSON for the SDK scene.
                                KuaiShouS2SBiddingBean.KsOriginResponse pricedResponse = ksOriginResponse.toBuilder().setAdBids(0, ksOriginResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm).setWinNoticeUrl(winNoticeUrl).build()).build();
                                AbstractKsAdLoader.this.bidResponse = JsonFormat.printToString(pricedResponse);
                                // The eCPM is divided by 100 for the reported price, so an eCPM of
                                // 1250 gives 12.5.
                                Double price = Double.valueOf(adBids.getEcpm() / 100.0d);
                                AbstractKsAdLoader abstractKsAdLoader = AbstractKsAdLoader.this;
                                abstractKsAdLoader.handleS2sPrice(abstractKsAdLoader.bidResponse, price, winNoticeUrl, adBids.getLossNoticeUrl());
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                // Returning here skips failure reporting; any exception while
                                // rebuilding or printing falls through to the failure path
                                // instead.
                                return;
                            } catch (Exception unused) {
                            }
                        }
                    }
                    // Code 504 is the default; any result other than 1 replaces it, so a result of
                    // 40003 is reported as "40003", while a result of 1 with no usable bid keeps
                    // 504.
                    String errorCode = String.valueOf(504);
                    if (ksOriginResponse.getResult() != 1) {
                        errorCode = String.valueOf(ksOriginResponse.getResult());
                    }
                    String errorMsg = StringDecoder.decode("");
                    // A non-empty server error message is appended to the base message after a
                    // separator.
                    if (!TextUtils.isEmpty(ksOriginResponse.getErrorMsg())) {
                        errorMsg = StringBuilderHelper.create(errorMsg).append(StringDecoder.decode("")).append(ksOriginResponse.getErrorMsg()).toString();
                    }
                    final AbstractKsAdLoader loader = AbstractKsAdLoader.this;
                    Objects.requireNonNull(loader);
                    final String failCode = errorCode;
                    final String failMsg = errorMsg;
                    ThreadUtils.runInUIThread(() -> loader.handleLoadFailure(failCode, failMsg));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onSuccess(KuaiShouS2SBiddingBean.Resp resp) {
                    // Both the priced and the failed outcomes are decided in handleResponse.
                    handleResponse(resp);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onFail(final String message) {
                    // A failed bid request is reported with code 504 and the listener's message,
                    // again on the UI thread.
                    final AbstractKsAdLoader loader = AbstractKsAdLoader.this;
                    final String errorCode = String.valueOf(504);
                    Objects.requireNonNull(loader);
                    ThreadUtils.runInUIThread(() -> loader.handleLoadFailure(errorCode, message));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            return;
        }
        startLoad();
    }

    /**
     * Does nothing once the loader has timed out; otherwise it moves on to the next source,
     * records the code joined with the message as a failure stat, and sends the loss notice.
     */
    public void handleLoadFailure(String code, String message) {
        if (!this.isTimeOut) {
            loadNext();
            loadFailStat(StringBuilderHelper.concat("", StringBuilderHelper.create(code), message));
            onBiddingLost();
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            StringDecoder.decode("");
            return;
        }
        AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
        if (adBaseInfo != null) {
            // App ads with a non-empty app name record name, developer and package; otherwise the
            // product name is stored as the app name and the other two are left unset.
            if (!TextUtils.isEmpty(adBaseInfo.appName)) {
                this.mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                this.mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                this.mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                this.mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            this.mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    @Override
    protected void onBiddingLost() {
        if (this.priceInfo != null) {
            String sourceType = this.lossLoader.getSource().getSourceType();
            int i = 1;
            if (!sourceType.equals(StringDecoder.decode(""))) {
                i = 2;
            }
            String decode = StringDecoder.decode("");
            if (i == 2) {
                int c = -1;
                // The hash code narrows the candidates and equals confirms the match; a source
                // type that matches none of the three leaves c at -1, which selects the default
                // label.
                int hashCode = sourceType.hashCode();
                if (hashCode != 67034) {
                    if (hashCode != 70423) {
                        if (hashCode == 93498907 && sourceType.equals(StringDecoder.decode(""))) {
                            c = 2;
                        }
                    } else if (sourceType.equals(StringDecoder.decode(""))) {
                        c = 1;
                    }
                } else if (sourceType.equals(StringDecoder.decode(""))) {
                    c = 0;
                }
                decode = c != 0 ? c != 1 ? c != 2 ? StringDecoder.decode("") : StringDecoder.decode("") : StringDecoder.decode("") : StringDecoder.decode("");
            }
            // Placeholders are replaced in order, eCPM first, then the flag, then the label, and
            // the result is used as the URL of the GET request that follows.
            String replace = this.priceInfo.replace(StringDecoder.decode(""), String.valueOf(this.lossEcpm)).replace(StringDecoder.decode(""), String.valueOf(i)).replace(StringDecoder.decode(""), decode);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            ((GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApp()).Url(replace).Success(new StringResponseListener2(this)).Fail(new AdErrorListener(this)).build()).request();
        }
    }

    protected void applyMediaExtraInfo(Map<String, Object> map) {
        // A null map or a missing key leaves the placement request id unchanged; any other value
        // is stored through its toString.
        if (map != null) {
            Object obj = map.get(StringDecoder.decode(""));
            if (obj != null) {
                this.mStatisticsAdBean.setPlacementRequestId(obj.toString());
            }
        }
    }

    protected void runIfSdkReady(Runnable runnable) {
        // Without a load manager the runnable is never run; the loader moves to the next source
        // and records a failure instead.
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        runnable.run();
    }

    protected KsScene.Builder buildSceneBuilder() {
        // positionId must parse as a long, or this throws NumberFormatException before any scene
        // is built.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(this.positionId));
        HashMap<String, String> hashMap = new HashMap<>();
        // Both reward callback values go into one map that is handed to the scene builder.
        hashMap.put(StringDecoder.decode(""), makeRewardCallbackUserid());
        hashMap.put(StringDecoder.decode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(hashMap);
        if (!TextUtils.isEmpty(this.bidResponse)) {
            builder.setBidResponse(this.bidResponse);
        }
        return builder;
    }

    @Override
    protected void onBiddingWon() {
        // Runs only when a priceExtra template exists; its two placeholders get the eCPM from
        // getEcpmByProperty and winEcpm, and the filled template is requested as a GET URL.
        if (this.priceExtra != null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            getEcpmByProperty();
            String replace = this.priceExtra.replace(StringDecoder.decode(""), String.valueOf(getEcpmByProperty())).replace(StringDecoder.decode(""), String.valueOf(this.winEcpm));
            StringDecoder.decode("");
            StringDecoder.decode("");
            ((GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getApp()).Url(replace).Success(new StringResponseListener2(this)).Fail(new ResourceErrorListener(this)).build()).request();
        }
    }
}
