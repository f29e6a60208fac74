/*
 * Implements the coin and withdrawal operations of ICoinService by forwarding each request to
 * CoinNetController or WithdrawNetController, parsing the JSON reply with fastjson or org.json,
 * and handing the parsed value or the VolleyError to the caller's listeners. Every ICoinService
 * override first goes through runAfterLogin, which sends the request at once when the user service
 * already reports a user id and otherwise starts a login through loginByAdHead. Withdrawals also
 * need a bound WeChat or Alipay account and launch that login before applying when it is missing.
 * Each success and failure is delivered through postResult or notifyError rather than straight
 * from the network callback. One shared instance is reached through a lazily built holder class.
 */
package com.xm.ark.support.functions.coin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringBuilderHelper;

/**
 * Holds no per-request state beyond the two network controllers, so concurrent calls only share
 * those controllers and the user service looked up on each call.
 */
public class CoinProvider implements ICoinService {
    /**
     * Builds the coin requests (add, subtract, generate, config, balance and detail); created once
     * per instance from the application context.
     */
    private final CoinNetController coinNetController;

    /**
     * Builds the withdrawal requests: the withdraw page lists and both forms of withdrawal
     * application.
     */
    private final WithdrawNetController withdrawNetController;

    /**
     * The holder class is initialised only on the first call here, so the instance and its two
     * controllers are created lazily and once, with the JVM's class initialisation guarding
     * against races.
     */
    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    /**
     * Requires AdCoreManager.getApp() to be usable when this runs, since both controllers are
     * built from it immediately.
     */
    public CoinProvider() {
        coinNetController = new CoinNetController(AdCoreManager.getApp());
        withdrawNetController = new WithdrawNetController(AdCoreManager.getApp());
    }

    /**
     * Picks between two request forms: without a cached ad bean for positionId it sends only sign,
     * count and multiple, and with one it also sends the ad's eCPM, placement, position type,
     * source and real position id. For example, positionId "p1" with a cached bean takes the
     * second branch, while a null positionId or an uncached id takes the first.
     */
    @Override
    public void addCoin(String sign, final int pointCount, final Double multiple, String positionId,
                        final CallBackListener<OperateCoinInfo> callBack, final CallBackErrorListener errorListener) {
        // The cache lookup happens before the null check, so it is called with whatever positionId
        // was passed, including null.
        StatisticsAdBean adBean = StatisticsAdCache.getInstance().getAdBean(positionId);
        if (positionId == null || adBean == null) {
            // Copies the arguments into final locals so the deferred lambda captures stable
            // values, as it may run later after a login completes.
            final String str$sign = sign;
            final int str$pointCount = pointCount;
            final Double str$multiple = multiple;
            final CallBackErrorListener str$errorListener = errorListener;
            final CallBackListener str$callBack = callBack;
            runAfterLogin(
                    () ->
                            coinNetController.addCoin(str$sign, str$pointCount, str$multiple,
                            jsonObject -> {
                                // The reply carries the operation result as a JSON string under
                                // one encoded key, which fastjson turns into OperateCoinInfo; a
                                // nested object under another key supplies the actual coin amount.
                                final OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")),
                                        OperateCoinInfo.class);
                                JSONObject coinInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
                                if (coinInfo != null) {
                                    // When the nested object exists but lacks the amount key,
                                    // actualCoin is set to -1; when the nested object is absent,
                                    // actualCoin is left as fastjson parsed it.
                                    operateCoinInfo.setActualCoin(coinInfo.optDouble(StringDecoder.decode(""), -1));
                                }
                                postResult(operateCoinInfo, str$callBack);
                            },
                            error -> notifyAddCoinError(str$errorListener, error)) );
        } else {
            // These five ad values are read now, before login, so the request uses the bean as it
            // is at call time even if the cache changes while logging in.
            double ecpm = adBean.getTrueEcpm();
            String placementType = adBean.getPlacementId();
            String adPositionType = String.valueOf(adBean.getAdPositionType());
            String ecpmSdkType = adBean.getSourceId();
            String trueAdPositionId = adBean.getAdPosId();
            final String str$sign = sign;
            final int str$pointCount = pointCount;
            final Double str$multiple = multiple;
            final String str$positionId = positionId;
            final double str$ecpm = ecpm;
            final String str$placementType = placementType;
            final String str$adPositionType = adPositionType;
            final String str$ecpmSdkType = ecpmSdkType;
            final String str$trueAdPositionId = trueAdPositionId;
            final CallBackErrorListener str$errorListener = errorListener;
            final CallBackListener str$callBack = callBack;
            // Same parsing as the branch without an ad bean; the only difference in behaviour is
            // the extra ad fields sent and the error helper used.
            runAfterLogin(() -> coinNetController.addCoin(str$sign,
                    str$pointCount, str$multiple, str$positionId, str$ecpm, str$placementType, str$adPositionType,
                    str$ecpmSdkType, str$trueAdPositionId,
                    jsonObject -> {
                        final OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")),
                                OperateCoinInfo.class);
                        JSONObject coinInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
                        if (coinInfo != null) {
                            operateCoinInfo.setActualCoin(coinInfo.optDouble(StringDecoder.decode(""), -1));
                        }
                        postResult(operateCoinInfo, str$callBack);
                    },
                    error -> notifyAddCoinFailure(str$errorListener, error)) );
        }
    }

    /**
     * Passes the raw JSONObject reply through unparsed, so callers read its fields themselves.
     */
    @Override
    public void generateCoin(String sign, int pointCount, CallBackListener<JSONObject> callBack, CallBackErrorListener errorListener) {
        final String str$sign = sign;
        final int str$pointCount = pointCount;
        final CallBackListener str$callBack = callBack;
        final CallBackErrorListener str$errorListener = errorListener;
        runAfterLogin(
                () ->
                        coinNetController.generateCoin(str$sign, str$pointCount,
                                jsonObject -> postResult(jsonObject, str$callBack),
                                error -> notifyError(error, str$errorListener)));
    }

    /**
     * Lists all withdrawal entries, returning the JSONArray stored under an encoded key; if that
     * key is missing or not an array, optJSONArray yields null and null is posted as the result.
     */
    @Override
    public void getAllWithdrawList(String sign, CallBackListener<JSONArray> callBack, CallBackErrorListener errorListener) {
        final String str$sign = sign;
        final CallBackListener str$callBack = callBack;
        final CallBackErrorListener str$errorListener = errorListener;
        runAfterLogin(
                () ->
                        withdrawNetController.pointsAllWithdrawPage(str$sign,
                                jsonObject -> postResult(jsonObject.optJSONArray(StringDecoder.decode("")), str$callBack),
                                error -> notifyError(error, str$errorListener)));
    }

    /**
     * Parses the config object from a JSON string under an encoded key into a single CoinConfig.
     */
    @Override
    public void getCoinConfig(String sign, CallBackListener<CoinConfig> callBack, CallBackErrorListener errorListener) {
        final String str$sign = sign;
        final CallBackListener str$callBack = callBack;
        final CallBackErrorListener str$errorListener = errorListener;
        runAfterLogin(
                () ->
                        coinNetController.getCoinConfig(str$sign, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject result) {
                                final CoinConfig coinConfig = JSON.parseObject(result.optString(StringDecoder.decode("")),
                                        CoinConfig.class);
                                postResult(coinConfig, str$callBack);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                notifyError(error, str$errorListener);
                            }
                        }));
    }

    /**
     * Takes no sign; the whole list request is built in fetchCoinConfigList once login is settled.
     */
    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> callBack, CallBackErrorListener errorListener) {
        final CallBackErrorListener str$errorListener = errorListener;
        final CallBackListener str$callBack = callBack;
        runAfterLogin(
                () ->
                        fetchCoinConfigList(str$errorListener, str$callBack));
    }

    /**
     * Returns the coin detail records as the JSONArray under an encoded key, or null when that key
     * holds no array.
     */
    @Override
    public void getUserCoinDetailInfo(String sign, CallBackListener<JSONArray> callBack, CallBackErrorListener errorListener) {
        final String str$sign = sign;
        final CallBackListener str$callBack = callBack;
        final CallBackErrorListener str$errorListener = errorListener;
        runAfterLogin(
                () ->
                        coinNetController.getUserCoinDetailInfo(str$sign,
                                jsonObject -> postResult(jsonObject.optJSONArray(StringDecoder.decode("")), str$callBack),
                                error -> notifyError(error, str$errorListener)));
    }

    /**
     * Parsing of the balance reply is delegated to handleUserCoinInfo.
     */
    @Override
    public void getUserCoinInfo(String sign, CallBackListener<UserCoinInfo> callBack, CallBackErrorListener errorListener) {
        final String str$sign = sign;
        final CallBackErrorListener str$errorListener = errorListener;
        final CallBackListener str$callBack = callBack;
        runAfterLogin(
                () ->
                        coinNetController.getUserCoinInfo(str$sign,
                                jsonObject -> handleUserCoinInfo(str$errorListener, str$callBack, jsonObject),
                                error -> notifyError(error, str$errorListener)));
    }

    /**
     * Lists the withdrawal entries for one sign; unlike getAllWithdrawList it calls
     * pointsWithdrawPage and reports failures through notifyWithdrawListError.
     */
    @Override
    public void getWithdrawList(String sign, CallBackListener<JSONArray> callBack, CallBackErrorListener errorListener) {
        final String str$sign = sign;
        final CallBackListener str$callBack = callBack;
        final CallBackErrorListener str$errorListener = errorListener;
        runAfterLogin(
                () ->
                        withdrawNetController.pointsWithdrawPage(str$sign,
                                jsonObject -> postResult(jsonObject.optJSONArray(StringDecoder.decode("")), str$callBack),
                                error -> notifyWithdrawListError(str$errorListener, error)));
    }

    /**
     * Deducts coins; the request and parsing happen in doSubtractCoin after login.
     */
    @Override
    public void subtractCoin(final String sign, final int pointCount, final Double multiple, final CallBackListener<OperateCoinInfo> callBack, final CallBackErrorListener errorListener) {

        final String str$sign = sign;
        final int str$pointCount = pointCount;
        final Double str$multiple = multiple;
        final CallBackErrorListener str$errorListener = errorListener;
        final CallBackListener str$callBack = callBack;
        runAfterLogin(
                () ->
                        doSubtractCoin(str$sign, str$pointCount, str$multiple, str$errorListener, str$callBack));

    }

    /**
     * Withdrawal without a type: checks the WeChat binding in withdrawAfterWxBind and applies only
     * once an account is bound or a WeChat login succeeds.
     */
    @Override
    public void withdrawApplyWithdrawId(String sign, String options, CallBackListener<CommonResp> callBack, CallBackErrorListener errorListener) {
        final String str$sign = sign;
        final String str$options = options;
        final CallBackListener str$callBack = callBack;
        final CallBackErrorListener str$errorListener = errorListener;
        runAfterLogin(
                () ->
                        withdrawAfterWxBind(str$sign, str$options, str$callBack, str$errorListener));
    }

    /**
     * Typed withdrawal: type 1 needs a WeChat binding, type 2 an Alipay binding, as routed by
     * withdrawByType.
     */
    @Override
    public void withdrawApplyWithdrawId(int type, String sign, String options, CallBackListener<CommonResp> callBack, CallBackErrorListener errorListener) {
        final int str$type = type;
        final String str$sign = sign;
        final String str$options = options;
        final CallBackListener str$callBack = callBack;
        final CallBackErrorListener str$errorListener = errorListener;
        runAfterLogin(
                () ->
                        withdrawByType(str$type, str$sign, str$options, str$callBack, str$errorListener));
    }

    /**
     * Mirrors the addCoin parsing: operation result from a JSON string, then actualCoin from the
     * nested object, defaulting to -1 when that object lacks the amount key.
     */
    private void doSubtractCoin(String sign, int pointCount, Double multiple, final CallBackErrorListener errorListener, final CallBackListener callBack) {
        coinNetController.subtractCoin(sign, pointCount, multiple,
                jsonObject -> {
                    final OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), OperateCoinInfo.class);
                    JSONObject coinInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
                    if (coinInfo != null) {
                        operateCoinInfo.setActualCoin(coinInfo.optDouble(StringDecoder.decode(""), -1));
                    }
                    postResult(operateCoinInfo, callBack);
                },
                error -> notifyError(error, errorListener));
    }

    /**
     * The reply is reduced to a state code by handleWithdrawResult; the options string is
     * forwarded unchanged.
     */
    private void doWithdrawApply(String sign, String options, final CallBackListener<CommonResp> callBack, final CallBackErrorListener errorListener) {
        withdrawNetController.withdrawApplyWithdrawId(sign, options,
                jsonObject -> handleWithdrawResult(errorListener, callBack, jsonObject),
                error -> notifyError(error, errorListener));
    }

    /**
     * Same as doWithdrawApply but also sends the withdrawal type and builds the CommonResp inline.
     */
    private void doWithdrawApplyById(int type, String sign, String detail, final CallBackListener<CommonResp> callBack, final CallBackErrorListener errorListener) {
        withdrawNetController.withdrawApplyWithdrawId(type, sign, detail,
                jsonObject -> {
                    // A reply without the state key gives -2, so for example an empty JSON object
                    // is posted as CommonResp(-2, "") through the success listener, not the error
                    // listener.
                    final int state = jsonObject.optInt(StringDecoder.decode(""), -2);
                    final CommonResp commonResp = new CommonResp(state, "");
                    postResult(commonResp, callBack);
                },
                error -> notifyError(error, errorListener));
    }

    /**
     * The list arrives as a JSON string under an encoded key and fastjson parses it into a List of
     * CoinConfig.
     */
    private void fetchCoinConfigList(CallBackErrorListener errorListener, final CallBackListener callBack) {
        coinNetController.getCoinConfigList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                final List<CoinConfig> coinConfig = JSON.parseArray(result.optString(StringDecoder.decode("")), CoinConfig.class);
                postResult(coinConfig, callBack);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error, errorListener);
            }
        });
    }

    /**
     * Turns the reply into a CommonResp carrying only the state code, -2 when the key is absent; a
     * non-success state still reaches callBack, never the error listener.
     */
    private void handleWithdrawResult(CallBackErrorListener str$errorListener, final CallBackListener callBack, JSONObject jsonObject) {
        final int state = jsonObject.optInt(StringDecoder.decode(""), -2);
        final CommonResp commonResp = new CommonResp(state, "");
        postResult(commonResp, callBack);
    }

    /**
     * Parses the balance JSON string under an encoded key into UserCoinInfo and posts it.
     */
    private void handleUserCoinInfo(CallBackErrorListener str$errorListener, final CallBackListener callBack, JSONObject jsonObject) {
        final UserCoinInfo userCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), UserCoinInfo.class);
        postResult(userCoinInfo, callBack);
    }

    /**
     * Gate that every public operation passes through: runs the task now when a user id is known,
     * otherwise asks the user service to log in and hands the task to both outcome listeners.
     */
    private void runAfterLogin(Runnable task) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // Without a registered IUserService the task is not run and no listener of the caller is
        // invoked.
        if (userService == null) {
            return;
        }

        // A user object with a null id counts as not logged in and falls through to the login
        // call.
        WxUserLoginResult currentUser = userService.getWxUserInfo();
        if (currentUser != null && currentUser.getUserId() != null) {
            task.run();
            return;
        }

        // Both listeners wrap the same task; what each does with it is decided inside
        // RunOnSuccessListener and RunOnErrorListener.
        userService.loginByAdHead(
                new RunOnSuccessListener(task),
                new RunOnErrorListener(task)
        );
    }

    /**
     * This and the two add-coin helpers below only forward to notifyError, so all three failure
     * paths deliver errors the same way.
     */
    private void notifyWithdrawListError(CallBackErrorListener str$errorListener, VolleyError error) {
        notifyError(error, str$errorListener);
    }

    private void notifyAddCoinError(CallBackErrorListener str$errorListener, VolleyError error) {
        notifyError(error, str$errorListener);
    }

    private void notifyAddCoinFailure(CallBackErrorListener str$errorListener, VolleyError error) {
        notifyError(error, str$errorListener);
    }

    /**
     * Runs after login: applies immediately if WeChat info is bound, otherwise starts a WeChat
     * login and applies only when that login reports success.
     */
    private void withdrawAfterWxBind(final String str$sign, final String str$options, final CallBackListener str$callBack, final CallBackErrorListener str$errorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // Looks the service up again rather than reusing the one from runAfterLogin, since this
        // runs inside the deferred task.
        boolean hasBind = userService.hasBindWxInfo();
        if (hasBind) {
            doWithdrawApply(str$sign, str$options, str$callBack, str$errorListener);
        } else {
            // Only onWxLoginAuthorizeResult drives the flow; the other two callbacks do nothing
            // here.
            AdCoreManager.loginWithWechat(AdCoreManager.getApp(), new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    // Result code 0 is the only accepted outcome; a null result or any other code
                    // ends in an error to the caller.
                    if (result != null && result.getResultCode() == 0) {
                        doWithdrawApply(str$sign, str$options, str$callBack, str$errorListener);
                        return;
                    }
                    // The failure is wrapped in a VolleyError so callers get one error type for
                    // network and login failures alike.
                    notifyError(new VolleyError(StringDecoder.decode("")), str$errorListener);
                }

                @Override
                public void onResp(BaseResp resp) {

                }

                @Override
                public void loginCallback(WxUserLoginResult result) {

                }
            });
        }
    }

    /**
     * Routes by account type: 1 is WeChat and 2 is Alipay; any other value sends no request and
     * invokes neither listener.
     */
    private void withdrawByType(final int type, final String str$sign, final String str$options, final CallBackListener str$callBack, final CallBackErrorListener str$errorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // Same WeChat check and login retry as withdrawAfterWxBind, but the apply step also sends
        // the type.
        if (type == 1) {
            boolean hasBind = userService.hasBindWxInfo();
            if (hasBind) {
                doWithdrawApplyById(type, str$sign, str$options, str$callBack, str$errorListener);
            } else {
                AdCoreManager.loginWithWechat(AdCoreManager.getApp(), new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        if (result != null && result.getResultCode() == 0) {
                            doWithdrawApplyById(type, str$sign, str$options, str$callBack, str$errorListener);
                            return;
                        }
                        notifyError(new VolleyError(StringDecoder.decode("")), str$errorListener);
                    }

                    @Override
                    public void onResp(BaseResp resp) {

                    }

                    @Override
                    public void loginCallback(WxUserLoginResult result) {

                    }

                });
            }
        } else if (type == 2) {
            // Alipay binding is checked through a separate service method from the WeChat one.
            boolean hasBindAli = userService.hasBindAliInfo();
            if (hasBindAli) {
                doWithdrawApplyById(type, str$sign, str$options, str$callBack, str$errorListener);
            } else {
                // Alipay login needs a foreground activity rather than the application context, so
                // when none is on top the call fails at once with an error.
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    notifyError(new VolleyError(StringDecoder.decode("")), str$errorListener);
                    return;
                }
                // Unlike the WeChat path, the success callback does not inspect the result before
                // applying.
                AdCoreManager.loginWithAlipay(topActivity, new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult result) {
                        doWithdrawApplyById(type, str$sign, str$options, str$callBack, str$errorListener);
                    }

                    @Override
                    public void onLoginFailure(String msg) {
                        // The failure text from the Alipay login becomes part of the VolleyError
                        // message built through StringBuilderHelper.concat.
                        notifyError(new VolleyError(StringBuilderHelper.concat("", new StringBuilder(), msg)), str$errorListener);
                    }
                });
            }
        }

    }

    /**
     * Every success path ends here: the value and listener are wrapped in SuccessCallbackRunnable
     * and passed to ThreadUtils.runInUIThread instead of being called directly.
     */
    final void postResult(final Object msg, final CallBackListener callBack) {
        final Runnable successRunnable = new SuccessCallbackRunnable(callBack, msg);
        ThreadUtils.runInUIThread(successRunnable);
    }

    /**
     * Every failure path ends here, wrapping the error and listener in ErrorCallbackRunnable for
     * ThreadUtils.runInUIThread.
     */
    final void notifyError(final VolleyError error, final CallBackErrorListener errorListener) {
        final Runnable errorRunnable = new ErrorCallbackRunnable(errorListener, error);
        ThreadUtils.runInUIThread(errorRunnable);
    }

    /**
     * Holder for the lazily created singleton returned by getInstance.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }
}
