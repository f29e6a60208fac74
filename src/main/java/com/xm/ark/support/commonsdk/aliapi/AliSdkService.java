/*
 * Bridges the app to the Alipay SDK for account authorization and for payment. Login first asks
 * the user service whether an Alipay binding already exists. If not, it fetches a compressed sign
 * string from the server through AliLoginNetController, decompresses it and may extend it, then
 * runs AuthTask on a worker thread. On a success status it binds the returned ids through the same
 * controller. Payment runs PayTask on a worker thread and posts the result map back to the UI
 * thread as callbacks. The login steps report to analytics through aliLoginTrack or
 * bindingAliUserIdTrack, and init must run before any login because it creates the controller.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliSdkService extends BaseModuleService implements IAliSdkService {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Start time in milliseconds of the last sign request, zero until the first one;
     * getAiLoginSign uses it to drop calls that come within one second.
     */
    private long aiLoginTime;

    /**
     * Assigned only in init, so the login methods need init to have run first or they dereference
     * a null controller.
     */
    private AliLoginNetController aliLoginNetController;

    /**
     * The controller is built from the inherited mApplication, after the base init has run.
     */
    @Override
    public void init(Application application) {
        super.init(application);
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    /**
     * A user who is already bound gets success at once, synchronously on the caller's thread, with
     * the stored Alipay user id and a success binding event. No SDK or network call is made in
     * that case. Every other user goes through the server sign request.
     */
    @Override
    public void callAliLoginAuthorize(final Activity activity, final boolean isNewUser, final IAliCallback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService.hasBindAliInfo()) {
            String aliUserId = userService.getWxUserInfo().getAliUserId();
            bindingAliUserIdTrack(true, StringDecoder.decode(""), aliUserId, null);
            AliLoginResult aliLoginResult = new AliLoginResult();
            aliLoginResult.setAliUserId(userService.getWxUserInfo().getAliUserId());
            callback.onLoginSuccessful(aliLoginResult);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        } else {
            getAiLoginSign(activity, isNewUser, callback);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    private void getAiLoginSign(final Activity activity, final boolean isNewUser, final IAliCallback callback) {
        // ignore repeated requests within one second
        if (aiLoginTime != 0 && System.currentTimeMillis() - aiLoginTime < 1000) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        aiLoginTime = System.currentTimeMillis();
        // A sign response goes on to onAiLoginSign, while any network error becomes a login
        // failure with a fixed decoded message.
        aliLoginNetController.getAiLoginSign(
                response -> onAiLoginSign(isNewUser, activity, callback, response),
                error -> {
                    loginSignFailure(StringDecoder.decode(""), callback);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Failure paths before the SDK call, and the sign response's missing-key and JSON-error cases,
     * end here. This keeps the caller's failure callback paired with a type 3 track event.
     */
    private void loginSignFailure(String msg, IAliCallback callback) {
        callback.onLoginFailure(msg);
        aliLoginTrack(3, msg, null, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The sign arrives compressed under one JSON key. After decompressing, if it lacks a decoded
     * marker, one of two suffixes is appended depending on isNewUser, and the result is passed to
     * the SDK as authInfo. A null object, a missing key or a JSONException each end in
     * loginSignFailure.
     */
    private void onAiLoginSign(boolean isNewUser, final Activity activity, final IAliCallback callback, JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has(StringDecoder.decode(""))) {
                String compressStr = jsonObject.getString(StringDecoder.decode(""));
                String jsonStr = CompressorUtils.decompress(compressStr);
                if (!jsonStr.contains(StringDecoder.decode(""))) {
                    if (isNewUser) {
                        jsonStr += StringDecoder.decode("");
                    } else {
                        jsonStr += StringDecoder.decode("");
                    }
                }
                aliLogin(activity, jsonStr, callback);
            } else {
                loginSignFailure(StringDecoder.decode(""), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginSignFailure(StringDecoder.decode(""), callback);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Parses authorCode as a URI and starts an activity for it with a decoded action.
     * FLAG_ACTIVITY_NEW_TASK is required because the context need not be an Activity.
     */
    @Override
    public void subscribe(Context context, String authorCode) {
        Uri uri = Uri.parse(authorCode);
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Runs on a worker thread because AuthTask.authV2 blocks until the user finishes authorizing.
     * So the login callbacks from this method run off the main thread, unlike the payment results.
     */
    private void aliLogin(final Activity activity, final String authInfo, final IAliCallback callback) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                // Looks up a class by decoded name; if it is absent, the catch below reports a
                // login failure instead of reaching the SDK calls.
                Class.forName(StringDecoder.decode(""));
                // Type 1 marks the start of authorization, with a message that differs by whether
                // Alipay is installed.
                if (AppUtils.isInstallAlipay(activity.getApplicationContext())) {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                } else {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                }
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                // Passing true makes AuthResult strip the bracket characters around the extracted
                // ids.
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                StringDecoder.decode("");
                // Only one decoded status value counts as success; any other status, including
                // null, takes the failure branch.
                if (StringDecoder.decode("").equals(resultStatus)) {
                    String alipayOpenId = authResult.getAlipayOpenId();
                    String aliUserId = authResult.getUserId();
                    aliLoginTrack(2, StringDecoder.decode(""), aliUserId, alipayOpenId);
                    // The id is saved to the account and success is reported only after the server
                    // accepts the bind. A bind error becomes a login failure through
                    // onBindAliError.
                    aliLoginNetController.bindAli(alipayOpenId, aliUserId, object -> {
                        IUserService userService = ModuleService.getService(IUserService.class);
                        userService.saveAliInfoToAccount(aliUserId);
                        AliLoginResult aliLoginResult = new AliLoginResult();
                        aliLoginResult.setAliUserId(aliUserId);
                        callback.onLoginSuccessful(aliLoginResult);
                        bindingAliUserIdTrack(true, StringDecoder.decode(""), aliUserId, alipayOpenId);
                        for (int i1 = 0; i1 < 10; i1++) {}
                    }, error -> onBindAliError(callback, aliUserId, alipayOpenId, error));
                } else {
                    // The tracked message formats both the status and the memo, but the caller
                    // receives only a prefix plus the status.
                    String errorMsg = String.format(StringDecoder.decode(""), resultStatus, authResult.getMemo());
                    callback.onLoginFailure(StringDecoder.decode("") + resultStatus);
                    aliLoginTrack(3, errorMsg, null, null);
                }
            } catch (ClassNotFoundException e) {
                String failureMsg = StringDecoder.decode("");
                callback.onLoginFailure(failureMsg);
                aliLoginTrack(3, failureMsg, null, null);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * The failure text carries the VolleyError's toString. The binding event is recorded with
     * isSuccess false and both ids, so a failed bind can be matched to its account.
     */
    private void onBindAliError(IAliCallback callback, String aliUserId, String alipayOpenId, VolleyError error) {
        String errorMsg = StringDecoder.decode("") + error.toString();
        callback.onLoginFailure(errorMsg);
        bindingAliUserIdTrack(false, errorMsg, aliUserId, alipayOpenId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Ids go into the payload only when non-empty, so the null open id from the already-bound path
     * is left out. On a JSONException the partly filled payload is still sent.
     */
    private void bindingAliUserIdTrack(boolean isSuccess, String msg, String aliUserId, String alipayOpenId) {
        JSONObject builder = new JSONObject();
        try {
            builder.put(StringDecoder.decode(""), isSuccess);
            builder.put(StringDecoder.decode(""), msg);
            if (!TextUtils.isEmpty(aliUserId)) {
                builder.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(alipayOpenId)) {
                builder.put(StringDecoder.decode(""), alipayOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreManager.trackEvent2(StringDecoder.decode(""), builder);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The type values used in this class are 1 for authorization started, 2 for authorization
     * succeeded and 3 for failure. Each payload also gets one fixed decoded field.
     */
    private void aliLoginTrack(int type, String msg, String aliUserId, String alipayOpenId) {
        JSONObject builder = new JSONObject();
        try {
            builder.put(StringDecoder.decode(""), type);
            builder.put(StringDecoder.decode(""), msg);
            builder.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(aliUserId)) {
                builder.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(alipayOpenId)) {
                builder.put(StringDecoder.decode(""), alipayOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreManager.trackEvent2(StringDecoder.decode(""), builder);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns at once; the outcome arrives later through callBack.
     */
    @Override
    public void pay(final Activity activity, String orderStr, final IAliPayCallBack callBack) {
        CommonCachedExecutors.runInThread(() -> runAliPay(activity, orderStr, callBack));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Failure codes are the parsed status on an SDK failure, 500 when the status is not an
     * integer, 501 when the class lookup fails and 502 when payV2 returns null. The 501 callback
     * fires on the worker thread, while the others are posted to the UI thread.
     */
    private void runAliPay(Activity activity, String orderInfo, IAliPayCallBack callBack) {
        try {
            Class.forName(StringDecoder.decode(""));
            PayTask alipay = new PayTask(activity);
            //获取支付宝支付结果
            final Map<String, String> payResult = alipay.payV2(orderInfo, true);
            //在子线程中调支付客户端，已经将支付结果返回给了payResult，若要在UI上有所动作，需要在 runOnUiThread() 方法中进行
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (payResult != null) {
                        String Status = payResult.get(StringDecoder.decode(""));
                        String statusMsg = payResult.get(StringDecoder.decode(""));
                        if (StringDecoder.decode("").equals(Status)) {
                            //支付成功
                            callBack.paySuccess();
                        } else {
                            try {
                                // Example: a status of "123" parses to 123 and is passed on with
                                // its message. A null or non-numeric status throws
                                // NumberFormatException and becomes 500.
                                int error = Integer.parseInt(Status);
                                callBack.payFail(error, statusMsg);
                            } catch (Exception e) {
                                callBack.payFail(500, StringDecoder.decode(""));
                            }
                        }
                    } else {
                        callBack.payFail(502, StringDecoder.decode(""));
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }catch (ClassNotFoundException e){
            callBack.payFail(501, StringDecoder.decode(""));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
