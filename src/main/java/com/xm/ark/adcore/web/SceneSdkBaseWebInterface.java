package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderSelector;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import unnamed.DensityUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.operation.StopOperationManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.statistics.AdStatsReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInstallTracker;
import unnamed.LaunchPageHelper;
import unnamed.NotificationHelper;
import unnamed.StringBuilderHelper;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 功能描述: js调用java的方法
 */
public class SceneSdkBaseWebInterface {
    private static final String TAG = StringDecoder.decode("");

    /**
     * Context given at construction. loadAdSdk, loadAdView, showAd and showAdView cast it to
     * Activity, so those paths need an Activity here. destroy() sets it to null, which is why
     * several methods and posted runnables check it before use.
     */
    protected Context mContext;
    /**
     * Weak so this bridge never keeps the WebView alive. getWebView reads it. destroy() clears and
     * nulls it, so after teardown every script dispatch in the ad listeners finds no WebView and
     * is skipped.
     */
    protected WeakReference<WebView> webViewReference;
    /**
     * Weak reference to the hosting container, read through getContainer. destroy() leaves it
     * untouched, so container callbacks can still reach a live container after teardown if it has
     * not been collected.
     */
    protected WeakReference<IBaseWebViewContainer> containerReference;

    /**
     * Random UUID made once per bridge instance and exposed unchanged by getUniqueFlag, so two
     * bridges on separate pages can be told apart.
     */
    private String mUniqueFlag;

    /**
     * Set true first thing in destroy(). Runnables and ad listeners that fire later check it so
     * they do not touch views or maps that belong to a torn-down page.
     */
    protected boolean isDestory = false;

    //不同活动配置  加载广告
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Full-screen ad workers and their load flags, both keyed by the ad id from JS. loadAdSdk puts
     * false before loading and the listener puts true on onAdLoaded; showAd requires true. Because
     * loadAdSdk writes both maps together, any id found in mAdWorkers also has a flag here.
     * destroy() nulls mAdWorkers but not mAdLoaded.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();

    /**
     * Banner-style workers created by loadAdView, each owning its own FrameLayout container, keyed
     * by ad id. showAdView and hideAdView move, show or hide that container. destroy() destroys
     * and clears these workers but keeps the map object.
     */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    /**
     * Load state for the workers in mAdWorkersForNative. It is false while loading and true after
     * onAdLoaded, and showAdView only acts when it is true.
     */
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();

    //页面广告位的广告数据
    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();
    /**
     * Native-ad state keyed by the adKey from createAdConfigKey. mAdLoaderMap holds the loader,
     * filled before load() so its callback can find it. This map holds the loaded NativeAd that
     * registerNativeAd needs. mNativeAdRegViewMap holds the single placeholder View registered for
     * each ad, which nativeAdClick clicks.
     */
    private Map<String, NativeAd<?>> mNativeADDataMap = new HashMap<>();
    private Map<String, View> mNativeAdRegViewMap = new HashMap<>();

    /**
     * Stores the context, makes the unique flag and wraps the WebView and container in weak
     * references. No argument is checked for null here; later calls handle missing references
     * through the getters.
     */
    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer webContainer) {
        mContext = context;
        mUniqueFlag = UUID.randomUUID().toString();
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(webContainer);
    }

    /**
     * Builds the key that ties one native ad load to its map entries and to the data sent back to
     * JS. It joins platform, a separator, ad id, another separator and the current time in
     * milliseconds. For example platform P, id 7 at time 1000 give P, separator, 7, separator,
     * 1000. Two loads of the same position within the same millisecond get the same key, and the
     * later one overwrites the earlier one's map entries.
     */
    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem currentPositionConfigItem) {
        final String sb = currentPositionConfigItem.getAdPlatform() +
                StringDecoder.decode("") +
                currentPositionConfigItem.getAdId() +
                StringDecoder.decode("") +
                System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
        }
        return sb;
    }

    /**
     * Runs on the UI thread, posted by pay. It first decrypts an AES-encrypted order string taken
     * from the request JSON, then hands the plain order to the WeChat module service. The handler
     * is completed exactly once on every path: status 0 with a message when decryption throws,
     * status 1 from paySuccess, or status 0 plus the SDK message from payFail.
     */
    private void payWithWeChat(JSONObject object, final CompletionHandler handler) {
        String option;
        try {
            // A missing field gives optString's empty string, which then goes to AESUtils.decrypt.
            // Any exception from decryption leads to the status-0 reply below instead of a payment
            // attempt.
            option = AESUtils.decrypt(object.optString(StringDecoder.decode("")));
            StringDecoder.decode("");
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), 0);
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e1) {
                e.printStackTrace();
            }
            handler.complete(jsonObject.toString());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // The service is looked up through ModuleService each time a payment starts, and the order
        // string is passed on exactly as decrypted.
        IWeChatService service = ModuleService.getService(IWeChatService.class);
        service.pay(mContext, option, new IWXPayCallBack() {
            @Override
            public void paySuccess() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void payFail(int errCode, String msg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), 0);
                    jsonObject.put(StringDecoder.decode(""), msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        //支付end
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Receives the bean from showExitRewardView on the UI thread. The bean is null when JS sent no
     * JSON, and it is passed on as is. Nothing happens when the container has already been
     * collected.
     */
    private void dispatchExitReward(AdModuleExcitationBean finalBean) {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.showExitRewardView(finalBean);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 运营活动 底部按钮
     */
    private void applyActionButtons(JSONObject jsonObject) {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.setActionButtons(jsonObject.toString());
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Starts the download through AppInstallTracker, with a null extra argument and false as the
     * last flag, and then shows a long toast. The toast must be shown on the main looper. This
     * method is reached both from a bridge thread (permission already granted) and from a
     * permission callback, so it checks the current looper and either shows the toast directly or
     * posts it.
     */
    private void startDownloadFile(String downloadUrl, String fileMd5) {
        AppInstallTracker instance = AppInstallTracker.getInstance(mContext);
        instance.startDownload(downloadUrl, fileMd5, null, false);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            String text =
                    StringDecoder.decode("");
            ToastUtils.makeText(mContext, text, Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    String text = StringDecoder.decode("");
                    ToastUtils.makeText(mContext, text, Toast.LENGTH_LONG).show();
                    for (int i = 0; i < 10; i++) {
                    }
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * js 的操作  app的操作
     */
    @JavascriptInterface
    public void appAction(JSONObject jsonObject) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 隐私授权被拒绝
     */
    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject jsonObject) {
        if (getActivity() != null) {
            Activity activity = getActivity();
            int value = AdCoreManager.defaultValue;
            DeviceActivateManager.getInstance().backPrivacyAgreement(activity);
            for (int i = 0; i < 10; i++) {
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 授权
     */
    @JavascriptInterface
    public void bind(JSONObject jsonObject, final CompletionHandler handler) throws Exception {
        // A missing context (after destroy) or a missing request is answered with a WxLoginResult
        // that fastjson serialises, carrying result code -1 and a message. The method then returns
        // without touching any SDK.
        if (null == mContext || null == jsonObject) {
            WxLoginResult wxLoginResult = new WxLoginResult();
            wxLoginResult.setResultCode(-1);
            wxLoginResult.setErrMsg(StringDecoder.decode(""));
            String str = JSON.toJSONString(wxLoginResult);
            StringDecoder.decode("");
            handler.complete(str);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        String bindType = jsonObject.optString(StringDecoder.decode(""));
        if (bindType.equals(StringDecoder.decode(""))) {
            // When Alipay is not installed, the reply carries a message and status 0, and the SDK
            // is never called.
            if (!AppUtils.isInstallAlipay(mContext)) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonObject1.put(StringDecoder.decode(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = jsonObject1.toString();
                StringDecoder.decode("");
                handler.complete(str);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            IAliSdkService aliSdkService = ModuleService.getService(IAliSdkService.class);
            StringDecoder.decode("");
            // getActivity() may be null here if the container is gone. The true flag and the
            // activity are passed to the Alipay service as they stand.
            aliSdkService.callAliLoginAuthorize(getActivity(), true, new IAliCallback() {
                @Override
                public void onLoginSuccessful(AliLoginResult aliUserLoginResult) {
                    // Login success replies with status 1 and a fixed message. The AliLoginResult
                    // itself is not forwarded to JS.
                    JSONObject jsonObject1 = new JSONObject();
                    StringDecoder.decode("");
                    try {
                        jsonObject1.put(StringDecoder.decode(""), 1);
                        jsonObject1.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String str = jsonObject1.toString();
                    StringDecoder.decode("");
                    handler.complete(str);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onLoginFailure(String message) {
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put(StringDecoder.decode(""), 0);
                        jsonObject1.put(StringDecoder.decode(""), message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(jsonObject1.toString());
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        } else if (bindType.equals(StringDecoder.decode(""))) {
            // Install check for the second bind type is done by package name through
            // AppUtils.isAppInstall, and a missing app gets the same message-plus-status-0 shape
            // as the Alipay branch.
            if (!AppUtils.isAppInstall(mContext, StringDecoder.decode(""))) {

                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonObject1.put(StringDecoder.decode(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = jsonObject1.toString();
                StringDecoder.decode("");
                handler.complete(str);
                for (int i = 0; i < 10; i++) {
                }
                return;
            }
            IWeChatService wxSdkService = ModuleService.getService(IWeChatService.class);
            StringDecoder.decode("");
            // Authorisation mode 2 is passed to the WeChat service. Of the two callbacks only
            // onWxLoginAuthorizeResult answers JS; loginCallback does nothing, so JS relies on the
            // authorise result alone.
            wxSdkService.callWxLoginAuthorize(mContext, 2, new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    JSONObject jsonObject1 = new JSONObject();
                    String str = StringDecoder.decode("") + wxLoginResult;
                    // Failure maps to status 0 plus the SDK error message, and success maps to
                    // status 1 with no other data.
                    if (!wxLoginResult.isSuccess()) {
                        try {
                            jsonObject1.put(StringDecoder.decode(""), 0);
                            jsonObject1.put(StringDecoder.decode(""), wxLoginResult.getErrMsg());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            jsonObject1.put(StringDecoder.decode(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String str1 = jsonObject1.toString();
                    StringDecoder.decode("");
                    handler.complete(str1);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 授权
     */
    @JavascriptInterface
    public void callWxAuthorize(JSONObject jsonObject, CompletionHandler completionHandler) throws Exception {
        StringDecoder.decode("");
        if (null != mContext) {
            AdCoreManager.getWxLoginCallback();
        }
        WxBindResult wxBindResult = new WxBindResult();
        wxBindResult.setSuccess(false);
        wxBindResult.setCode(-1);
        wxBindResult.setMsg(StringDecoder.decode(""));
        if (null != completionHandler) {
            completionHandler.complete(JSON.toJSONString(wxBindResult));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 修改云端金币数量
     */
    @JavascriptInterface
    public void changeGoldCoinsAmount(JSONObject jsonObject) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void checkMethod(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        String methodName = jsonObject.optString(StringDecoder.decode(""));
        WebView webView = getWebView();
        boolean support = false;
        if (null != webView && webView instanceof DWebView) {
            support = ((DWebView) webView).checkMethod(methodName);
        }
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put(StringDecoder.decode(""), support ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject1.toString());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void checkPermission(JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
        if (jsonObject == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        final String permission = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(permission)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        boolean isGet = PermissionUtils.isGranted(permission);
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), permission);
        result.put(StringDecoder.decode(""), isGet ? 1 : 0);
        handler.complete(result.toString());
        for (int i = 0; i < 10; i++) {
        }
    }

    @JavascriptInterface
    public void close(JSONObject jsonObject) throws JSONException {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @JavascriptInterface
    public void copyToClipboard(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        final String str = jsonObject.optString(StringDecoder.decode(""));

        if (TextUtils.isEmpty(str)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // mContext is checked again inside the runnable because destroy() may null it
                // between posting and running.
                if (null == mContext) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                // The service name is decoded and the result cast to
                // android.content.ClipboardManager, whose setText stores plain text.
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(StringDecoder.decode(""));
                clipboard.setText(str);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void decryptAes(JSONObject jsonObject, CompletionHandler completionHandler) throws Exception {
        if (null == completionHandler || null == jsonObject || !jsonObject.has(StringDecoder.decode("")))
        {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        String text = jsonObject.optString(StringDecoder.decode(""));
        String result = text;
        if (!TextUtils.isEmpty(result)) {
            result = EncodeUtils.decrypt(text);
        }
        completionHandler.complete(result);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 控件销毁，做内存处理
     */
    public void destroy() {
        isDestory = true;

        if (null != webViewReference) {
            webViewReference.clear();
        }
        webViewReference = null;
        mContext = null;

        if (null != mAdWorkers) {
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (null != adWorker) {
                    adWorker.destroy();
                }
            }
            mAdWorkers.clear();
            // Nulling this map is what makes later loadAdSdk and showAd calls return early. The
            // banner map below stays non-null, so loadAdView relies on the null mContext check
            // instead.
            mAdWorkers = null;
        }

        if (null != mAdWorkersForNative) {
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                // Workers here are destroyed without a null check, which holds because loadAdView
                // only ever stores workers it has just created.
                adWorker.destroy();
            }
            mAdWorkersForNative.clear();
        }

        // Placeholder views and native data are only dropped. Their ads are not unregistered here;
        // the owning loaders are destroyed just below.
        if (null != mNativeAdRegViewMap) {
            mNativeAdRegViewMap.clear();
        }

        if (null != mNativeADDataMap) {
            mNativeADDataMap.clear();
        }

        if (null != mAdLoaderMap) {
            for (AdLoader loader : mAdLoaderMap.values()) {
                if (null != loader) {
                    loader.destroy();
                }
            }
            mAdLoaderMap.clear();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @JavascriptInterface
    public void downloadFile(final String link, final String fileMd5) {
        if (mContext == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // A blank MD5, for example "  ", fails trim-then-isEmpty and ends the call before any
        // permission check. startDownloadFile is then never reached.
        if (null == fileMd5 || TextUtils.isEmpty(fileMd5.trim())) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        int permission = ContextCompat.checkSelfPermission(mContext, StringDecoder.decode(""));
        if (permission == PackageManager.PERMISSION_GRANTED) {
            startDownloadFile(link, fileMd5);
        } else {
            PermissionUtils.permission(StringDecoder.decode(""))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                            // Whenever a rationale is due, the request is simply repeated. The
                            // request screen is themed full screen through
                            // ScreenUtils.setFullScreen, and a denial does nothing and tells JS
                            // nothing.
                            shouldRequest.again(true);
                            for (int i = 0; i < 10; i++) {
                            }
                        }
                    }).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {

                    startDownloadFile(link, fileMd5);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }).theme(ScreenUtils::setFullScreen).request();

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void enableOnBackpressed(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        final boolean enable = jsonObject.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        final boolean enable = jsonObject.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @JavascriptInterface
    public void enablePullToRefresh(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        final boolean b = jsonObject.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(b);
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        }, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        final boolean b = jsonObject.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(b);
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        }, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        jsonObject.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                getContainer();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public void encryptAes(JSONObject jsonObject, CompletionHandler completionHandler) throws Exception {
        if (null == completionHandler || null == jsonObject || !jsonObject.has(StringDecoder.decode("")))
        {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        String text = jsonObject.optString(StringDecoder.decode(""));
        String result = text;
        if (!TextUtils.isEmpty(result)) {
            result = EncodeUtils.encrypt(text);
        }
        completionHandler.complete(result);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public void filterApp(JSONObject jsonObject) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取web容器所在的Activity
     */
    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            Activity activity = container.getActivity();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return activity;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    @JavascriptInterface
    public String getAdheadString(JSONObject jsonObject) throws JSONException {
        String result = NetSeverUtils.getPheadJson(mContext).toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @JavascriptInterface
    public void getClipboardText(JSONObject jsonObject, final CompletionHandler completionHandler) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    for (int i = 0; i < 10; i++) {
                    }
                    return;
                }
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(StringDecoder.decode(""));
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(""), clipboardManager.getText());
                    completionHandler.complete(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获取webview容器
     */
    protected IBaseWebViewContainer getContainer() {
        if (null != containerReference) {
            IBaseWebViewContainer container = containerReference.get();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return container;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    @JavascriptInterface
    public void getCurrentStep(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        if (null != AdCoreManager.getSceneParams() && null != AdCoreManager.getSceneParams().getCurrentStepHandle()) {
            String step = (String) AdCoreManager.getSceneParams().getCurrentStepHandle().get();
            JSONObject stepData = new JSONObject();
            stepData.put(StringDecoder.decode(""), step);
            handler.complete(stepData.toString());
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void getNetType(JSONObject jsonObject, CompletionHandler completionHandler) {
        JSONObject jsonObject1 = new JSONObject();
        try {
            String net = Machine.buildNetworkState(mContext);
            jsonObject1.put(StringDecoder.decode(""), net);
        } catch (Exception e) {
        }
        completionHandler.complete(jsonObject1.toString());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void getNetworkState(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        String network = Machine.buildNetworkState(mContext);
        handler.complete(network);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public String getPheadString(JSONObject jsonObject) throws JSONException {
        String result = AdCoreManager.buildDeviceInfo().toString();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * Lets the owner identify this bridge instance by the UUID made in the constructor.
     */
    public String getUniqueFlag() {
        String uniqueFlag = mUniqueFlag;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return uniqueFlag;
    }

    /**
     * 需要操作webview，就在此获取
     */
    protected WebView getWebView() {
        if (null != webViewReference) {
            WebView webView = webViewReference.get();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return webView;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    @JavascriptInterface
    public void hideAdView(final JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory || null == mAdWorkersForNative) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                final String adConfigId = jsonObject.optString(StringDecoder.decode(""));
                AdWorker adWorker = mAdWorkersForNative.get(adConfigId);
                if (null != adWorker) {
                    ViewGroup container = adWorker.getParams().getBannerContainer();
                    if (null != container) {
                        container.setVisibility(View.GONE);
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, false);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 隐藏 页面的加载框
     */
    @JavascriptInterface
    public void hideLoadingDialog(JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        }, false);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 隐藏 页面的加载框
     */
    @JavascriptInterface
    public void hideLoadingPage(JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void isAppInstall(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        if (jsonObject == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        String str = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(str)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        boolean install = AppUtils.isAppInstall(mContext, str);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put(StringDecoder.decode(""), install ? 1 : 0);
        handler.complete(jsonObject1.toString());
        for (int i = 0; i < 10; i++) {
        }
    }

    @JavascriptInterface
    public void isDownloadFinish(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        if (jsonObject == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void isNotificationEnabled(JSONObject jsonObject, CompletionHandler completionHandler) throws JSONException {
        JSONObject jsonObject1 = new JSONObject();
        boolean enable = NotificationHelper.isNotificationEnabled(mContext);
        jsonObject1.put(StringDecoder.decode(""), enable ? 1 : 0);
        completionHandler.complete(jsonObject1.toString());

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public void launchApp(JSONObject jsonObject, CompletionHandler completionHandler) {
        JSONObject jsonObject1 = new JSONObject();
        if (jsonObject == null) {
            try {
                jsonObject1.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(jsonObject1.toString());
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        String str = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(str)) {
            try {
                jsonObject1.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(jsonObject1.toString());
        } else {
            boolean launchApp = AppUtils.launchApp(mContext, str);
            try {
                jsonObject1.put(StringDecoder.decode(""), launchApp ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(jsonObject1.toString());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void launchAppSetting(JSONObject jsonObject) {
        if (getActivity() != null) {
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void launchH5(JSONObject object) {
        String adId = object.optString(StringDecoder.decode(""));
        String url = object.optString(StringDecoder.decode(""));
        if (null != getActivity()) {
            LaunchHelper.handleLaunch(getActivity(), StringDecoder.decode("") + adId + StringDecoder.decode("") + url + StringDecoder.decode(""));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void launchMini(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 跳转到活动页面
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject jsonObject) throws JSONException {
        String sdkTag = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.equals(sdkTag, StringDecoder.decode(""))) {
            if (LaunchPageHelper.checkLaunchPage(new JsCallbackTask(this, jsonObject))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
        }
        AdCoreManager.openLink(mContext, jsonObject.toString());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void loadAdSdk(JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
        // mAdWorkers is null only after destroy(), so a load request after teardown is dropped
        // without a reply.
        if (null == jsonObject || null == mAdWorkers) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        final String adId = jsonObject.optString(StringDecoder.decode(""));
        String bip = jsonObject.optString(StringDecoder.decode(""));
        String bis = jsonObject.optString(StringDecoder.decode(""));

        final JSONObject callbackData = new JSONObject();
        callbackData.put(StringDecoder.decode(""), adId);
        AdWorker adWorker = mAdWorkers.get(adId);
        // Reset before loading so showAd refuses to show an ad whose reload is still in progress.
        mAdLoaded.put(adId, false);
        if (null == adWorker) {
            SceneAdRequest request = new SceneAdRequest(adId);
            request.setActivityEntrance(bip);
            request.setActivitySource(bis);
            // The worker needs an Activity, so the constructor's context must be one, and it is
            // cast directly with no params.
            adWorker = new AdWorker((Activity) mContext, request, null);
            mAdWorkers.put(adId, adWorker);
        }
        // A fresh listener replaces the previous one on every call, and each listener captures its
        // own callbackData. Repeated loads of the same id therefore only report to the newest JS
        // handler.
        adWorker.setAdListener(new IAdListener() {
            @Override
            public void onAdLoaded() {
                mAdLoaded.put(adId, true);
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 1);
                    handler.setProgressData(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    // The script is a decoded prefix, the callback JSON and a decoded suffix,
                    // loaded into the WebView. The same script is also given to the Sensors Data
                    // helper.
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdFailed(String message) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 2);
                    handler.complete(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 3);
                    handler.setProgressData(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 6);
                    handler.complete(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 4);
                    handler.setProgressData(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 5);
                    handler.complete(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onStimulateSuccess() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 8);
                    handler.setProgressData(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRewardFinish() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 9);
                    handler.setProgressData(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoFinish() {

                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    callbackData.put(StringDecoder.decode(""), 7);
                    handler.setProgressData(callbackData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Skipping a video sends no status to JS.
            @Override
            public void onSkippedVideo() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        // Loading starts only after the listener is attached, so no event from a fast load is
        // missed.
        adWorker.load();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void loadAdView(JSONObject jsonObject) throws JSONException {

        if (null == jsonObject || mContext == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        final String adId = jsonObject.optString(StringDecoder.decode(""));
        String activityEntrance = jsonObject.optString(StringDecoder.decode(""));
        String activitySource = jsonObject.optString(StringDecoder.decode(""));
        float widthValue = (float) jsonObject.optDouble(StringDecoder.decode(""));
        final int widthPx = DensityUtils.dp2px(widthValue);

        final JSONObject callbackData = new JSONObject();
        callbackData.put(StringDecoder.decode(""), adId);
        AdWorker adWorker = mAdWorkersForNative.get(adId);
        // Marked as loading, so showAdView ignores this id until onAdLoaded sets it back to true.
        mAdLoadedForNative.put(adId, false); // 加载中
        if (null == adWorker) {
            FrameLayout bannerContainer = new FrameLayout(mContext);
            // setLeft and setRight only seed bounds on a detached view. The width that counts is
            // set through layout params once the container is attached in onAdLoaded.
            if (widthPx > 0) {
                bannerContainer.setLeft(0);
                bannerContainer.setRight(widthPx);
            }
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(bannerContainer);
            SceneAdRequest request = new SceneAdRequest(adId);
            request.setActivityEntrance(activityEntrance);
            request.setActivitySource(activitySource);
            adWorker = new AdWorker((Activity) mContext, request, params);
            mAdWorkersForNative.put(adId, adWorker);
        }
        // Fires on load success. If the bridge has been destroyed it does nothing, otherwise it
        // marks the ad loaded and sends status 1. It then needs the worker, a live container, that
        // container's banner parent and the worker params, and stops silently if any is missing.
        adWorker.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (isDestory) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                mAdLoadedForNative.put(adId, true);
                try {
                    callbackData.put(StringDecoder.decode(""), 1);
                } catch (JSONException e) {
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }

                AdWorker adWorker1 = mAdWorkersForNative.get(adId);
                if (adWorker1 != null) {
                    AdWorkerParams workerParams = adWorker1.getParams();
                    IBaseWebViewContainer container = getContainer();
                    if (container == null) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return;
                    }

                    ViewGroup parentContainer = container.getBannerContainer();
                    if (parentContainer == null) {
                        for (int i = 0; i < 10; i++) {
                        }
                        return;
                    }

                    if (workerParams == null) {
                        return;
                    }
                    final ViewGroup container1 = workerParams.getBannerContainer();
                    if (container1 != null) {
                        // Attached only once. A reload reuses the same container and just replaces
                        // its children below.
                        if (container1.getParent() == null) {
                            parentContainer.addView(container1, widthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        container1.removeAllViews();
                        ViewGroup.LayoutParams layoutparams = container1.getLayoutParams();
                        // A positive JS width is kept in px. A width of 0 px or less becomes
                        // MATCH_PARENT, which overrides the width used for addView above.
                        layoutparams.width = widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT;
                        container1.setLayoutParams(layoutparams);

                        Activity activity = getActivity();
                        // The worker shows into its own container, using the hosting activity or
                        // the constructor context cast to Activity when the container has no
                        // activity.
                        adWorker1.show(activity == null ? (Activity) mContext : activity);
                        // INVISIBLE, unlike GONE, still takes part in layout, so the banner gets a
                        // real height. Shifting it right by the screen width plus 100 px keeps it
                        // out of sight until showAdView moves it into place.
                        container1.setVisibility(View.INVISIBLE);
                        container1.animate().translationX(ScreenUtils.getScreenWidth() + 100).setDuration(0).start();
                        // Posted so the height is read after the next layout pass. The reply
                        // reuses code 9 and adds the width converted back to dp, then adds the
                        // height. It sends at once if the height is already positive, and
                        // otherwise waits for a layout change.
                        container1.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callbackData.put(StringDecoder.decode(""), 9);
                                    callbackData.put(StringDecoder.decode(""), DensityUtils.px2dp(widthPx));
                                    int height1 = container1.getHeight();
                                    // With no height yet, a layout listener takes over the report.
                                    // It is also kept in the view's tag, so that a later load can
                                    // remove it and it can remove itself once it has reported.
                                    if (height1 <= 0) {
                                        // 高度 获取不到时，监听;
                                        StringDecoder.decode("");
                                        StringDecoder.decode("");
                                        View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
                                            @Override
                                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                if (isDestory) {
                                                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                                        System.out.println("code to eat roast chicken");
                                                    }
                                                    return;
                                                }
                                                int height2 = v.getHeight();
                                                // Only a positive width and a height above 50 px
                                                // count as a laid-out banner. A 40 px height keeps
                                                // waiting, while 120 px is reported in dp and the
                                                // listener is removed. With a width of 0 px or less
                                                // the listener never reports or removes itself.
                                                if (widthPx > 0 && height2 > 50) {
                                                    try {
                                                        callbackData.put(StringDecoder.decode(""), DensityUtils.px2dp(height2));
                                                        StringDecoder.decode("");
                                                        StringDecoder.decode("");
                                                        StringDecoder.decode("");
                                                        StringDecoder.decode("");
                                                        // Uses the WebView found when onAdLoaded ran, not a
                                                        // fresh lookup, so it may be stale if the page
                                                        // changed in between.
                                                        if (webView != null) {
                                                            String script = StringDecoder.decode("")
                                                                    + callbackData.toString()
                                                                    + StringDecoder.decode("");
                                                            webView.loadUrl(script);
                                                            SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Object viewTag = container1.getTag();
                                                    if (viewTag instanceof View.OnLayoutChangeListener) {
                                                        container1.removeOnLayoutChangeListener((View.OnLayoutChangeListener) viewTag);
                                                        container1.setTag(null);
                                                    }
                                                }
                                                if (Math.floorDiv(12, 10) < 0) {
                                                    System.out.println("no, I am going to eat launch");
                                                }
                                            }
                                        };
                                        // Any listener left by an earlier load of this container
                                        // is removed before the new one is stored and added, so
                                        // listeners never stack.
                                        Object viewTag = container1.getTag();
                                        if (viewTag instanceof View.OnLayoutChangeListener) {
                                            container1.removeOnLayoutChangeListener((View.OnLayoutChangeListener) viewTag);
                                        }
                                        container1.setTag(layoutListener);
                                        container1.addOnLayoutChangeListener(layoutListener);
                                    } else {
                                        callbackData.put(StringDecoder.decode(""), DensityUtils.px2dp(height1));
                                        StringDecoder.decode("");
                                        StringDecoder.decode("");
                                        StringDecoder.decode("");
                                        StringDecoder.decode("");
                                        if (webView != null) {
                                            String script = StringDecoder.decode("") + callbackData.toString()
                                                    + StringDecoder.decode("");
                                            webView.loadUrl(script);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (isDestory) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                try {
                    callbackData.put(StringDecoder.decode(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdClicked() {
                try {
                    callbackData.put(StringDecoder.decode(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (null != webView) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (StringBuilderHelper.currentTimeMillis("", "") < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    callbackData.put(StringDecoder.decode(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onAdShowed() {
                try {
                    callbackData.put(StringDecoder.decode(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
                if (67108864L > StringBuilderHelper.currentTimeMillis("", "")) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShowFailed() {
                try {
                    callbackData.put(StringDecoder.decode(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String script = StringDecoder.decode("") + callbackData.toString()
                            + StringDecoder.decode("");
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }

                StringDecoder.decode("");
                StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        // As in loadAdSdk, loading starts only after the listener is in place.
        adWorker.load();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 加载原生广告数据
     */
    @JavascriptInterface
    public void loadNativeAdData(JSONObject jsonObject, final CompletionHandler callback) throws Exception {
        if (null == jsonObject) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        PositionConfigBean.PositionConfigItem currentPositionConfigItem = JSON.parseObject(jsonObject.toString(), PositionConfigBean.PositionConfigItem.class);
        if (null == currentPositionConfigItem) {
            //数据格式有问题
            if (null != callback) {
                callback.complete(StringDecoder.decode(""));
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        final AdSource adSource = AdSourceManager.requireInstance().getSource(currentPositionConfigItem.getAdPlatform());
        if (null == adSource) {
            if (null != callback) {
                callback.complete(StringDecoder.decode(""));
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        final String adKey = createAdConfigKey(currentPositionConfigItem);
        // The loader gets the hosting activity, which may be null, and the item's ad id. Its
        // listener answers JS only through the handler; nothing is loaded into the WebView.
        AdLoader adLoader = AdLoaderSelector.createLoader(getActivity(), adSource, currentPositionConfigItem, new AdEventListener() {
            @Override
            public void onAdLoaded() {

                // The loader is looked up through adKey rather than captured, which works because
                // it is put into the map before load() starts. If it has no native data, the
                // handler is never completed.
                AdLoader loader = mAdLoaderMap.get(adKey);
                if (null != loader && null != loader.getNativeADData()) {
                    NativeAd data = loader.getNativeADData();
                    // The ad's JSON gets the adKey added, so JS can pass it back to
                    // registerNativeAd and nativeAdClick, which both look entries up by that key.
                    JSONObject dataJson = data.toJSONData();
                    try {
                        //这个值和 PositionConfig 配置项对象的 adKey 一致
                        dataJson.put(StringDecoder.decode(""), adKey);
                    } catch (JSONException e) {
                    }
                    mNativeADDataMap.put(adKey, data);
                    if (null != callback) {
                        callback.complete(StringDecoder.decode("") + dataJson.toString() + StringDecoder.decode(""));
                    }
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (null != callback) {
                    // The failure message is wrapped between decoded fragments and completes the
                    // call.
                    callback.complete(StringDecoder.decode("") + message + StringDecoder.decode(""));
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, null, currentPositionConfigItem.getAdId());
        // The request carries the same ad id as the config item, so scene-side reporting matches
        // the position being loaded.
        adLoader.setSceneAdRequest(new SceneAdRequest(currentPositionConfigItem.getAdId()));
        // Stored before load() so a callback that runs during load() can still find the loader.
        mAdLoaderMap.put(adKey, adLoader);
        adLoader.load();

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login(JSONObject jsonObject, CompletionHandler completionHandler) {
        if (jsonObject == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        AdCoreManager.gotoLogin();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void nativeAdClick(final JSONObject jsonObject) {

        if (null == jsonObject) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                registerNativeAd(jsonObject);
                String adKey = jsonObject.optString(StringDecoder.decode(""));
                View view = mNativeAdRegViewMap.get(adKey);
                if (null != view) {
                    view.performClick();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        for (int i = 0; i < 10; i++) {
        }
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, false);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void openLogoutPage(JSONObject jsonObject) {
        if (getActivity() != null) {
            AdCoreManager.openPage(getActivity());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void openNotification(JSONObject jsonObject) throws JSONException {
        Context mContext = this.mContext;
        int notificationFlag = NotificationHelper.notificationFlag;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean isSpecialDevice = StringDecoder.decode("").equals(Build.MODEL);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (!isSpecialDevice) {
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), mContext.getPackageName());
                intent.putExtra(StringDecoder.decode(""), mContext.getApplicationInfo().uid);
            } else {
                if (Build.VERSION.SDK_INT > 21) {
                    intent.setAction(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), mContext.getPackageName());
                    intent.putExtra(StringDecoder.decode(""), mContext.getApplicationInfo().uid);
                } else {
                    intent.setAction(StringDecoder.decode(""));
                    intent.setData(Uri.fromParts(StringDecoder.decode(""), mContext.getPackageName(), null));
                }
            }
        } else {
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), mContext.getPackageName(), null));
        }
        mContext.startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void openOfferWall(JSONObject jsonObject) throws JSONException {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void openWheelPage(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        if (AdCoreManager.isDebug()) {
            Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void pay(JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
        if (mContext == null || null == jsonObject) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put(StringDecoder.decode(""), 0);
                jsonObject1.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(jsonObject1.toString());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        String paymentType = jsonObject.optString(StringDecoder.decode(""));
        if (paymentType.equals(StringDecoder.decode(""))) {
            ThreadUtils.runInUIThread(() -> {
                payWithWeChat(jsonObject, handler);
            }, false);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void pullToRefresh(JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, false);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject jsonObject) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void registerNativeAd(final JSONObject jsonObject) {

        if (null == jsonObject) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        final String adKey = jsonObject.optString(StringDecoder.decode(""));
        NativeAd data = mNativeADDataMap.get(adKey);
        if (null != data) {
            ThreadUtils.runInUIThread(() -> {
                IBaseWebViewContainer container = getContainer();
                // The container and context are rechecked inside the runnable, since the page may
                // have been torn down after posting.
                if (null == container || null == mContext) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                View view = mNativeAdRegViewMap.get(adKey);
                if (null == view) {
                    view = new View(mContext);
                    mNativeAdRegViewMap.put(adKey, view);
                    ArrayList<View> list = new ArrayList<>();
                    list.add(view);
                    data.registerView(container.getNativeAdGroup(), view);
                    data.registerView(container.getNativeAdGroup(), list);
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }, false);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void reload(JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 请求系统权限
     */
    @JavascriptInterface
    public void requestPermission(JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
        if (jsonObject == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        final String permission = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(permission)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), permission);

        boolean isGet = PermissionUtils.isGranted(permission);
        if (!isGet) {
            PermissionUtils.permission(permission).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {

                    try {
                        result.put(StringDecoder.decode(""), 1);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onDenied() {
                    try {
                        result.put(StringDecoder.decode(""), -1);
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            }).request();
        } else {
            result.put(StringDecoder.decode(""), 1);
            handler.complete(result.toString());
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * js 获取本地缓存
     */
    @JavascriptInterface
    public String sGetItem(JSONObject jsonObject) {
        String itemKey = jsonObject.optString(StringDecoder.decode(""));
        String defaultValue = jsonObject.optString(StringDecoder.decode(""), "");
        String prefFileName = StringDecoder.decode("");
        SharePrefenceUtils spU = new SharePrefenceUtils(mContext, prefFileName);
        String key = StringDecoder.decode("") + itemKey;
        String data = spU.getString(key);
        if (!TextUtils.isEmpty(data)) {
            defaultValue = data;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return defaultValue;
    }

    @JavascriptInterface
    public void sRemoveItem(JSONObject jsonObject) {
        String preFileNameName = StringDecoder.decode("");
        SharePrefenceUtils spU = new SharePrefenceUtils(mContext, preFileNameName);
        String itemKey = jsonObject.optString(StringDecoder.decode(""));
        String key = StringDecoder.decode("") + itemKey;
        spU.remove(key);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public boolean sSetItem(JSONObject jsonObject) {
        String itemKey = jsonObject.optString(StringDecoder.decode(""));
        String value = jsonObject.optString(StringDecoder.decode(""));
        String preFileNameName = StringDecoder.decode("");
        SharePrefenceUtils spU = new SharePrefenceUtils(mContext, preFileNameName);
        String key = StringDecoder.decode("") + itemKey;
        spU.putString(key, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @JavascriptInterface
    public void sendMessage(JSONObject jsonObject) throws Exception {
        if (null == jsonObject) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        String name = jsonObject.optString(StringDecoder.decode(""));
        String data = jsonObject.optString(StringDecoder.decode(""));
        AdCoreManager.postStringEvent(name, data);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 底部 actionButtons
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject object) throws JSONException {
        ThreadUtils.runInUIThread(() -> applyActionButtons(object), false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject jsonObject) throws JSONException {
        String params = jsonObject.optString(StringDecoder.decode(""));
        AdCoreManager.setExtraParam(params);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void showAd(final JSONObject jsonObject) throws JSONException {
        if (null == mAdWorkers) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        final String adId = jsonObject.optString(StringDecoder.decode(""));
        final AdWorker worker = mAdWorkers.get(adId);
        // Unboxing the flag is safe here because a worker only exists after loadAdSdk has put a
        // flag for the same id.
        if (null != worker && mAdLoaded.get(adId)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        for (int i = 0; i < 10; i++) {
                        }
                        return;
                    }
                    Activity activity = getActivity();
                    worker.show(null == activity ? (Activity) mContext : activity);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }, false);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void showAdView(final JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        int xPosition = DensityUtils.dp2px(jsonObject.optInt(StringDecoder.decode("")));
        int yPosition = DensityUtils.dp2px(jsonObject.optInt(StringDecoder.decode("")));
        final String adId = jsonObject.optString(StringDecoder.decode(""));
        AdWorker worker = mAdWorkersForNative.get(adId);
        // Acts only when loadAdView created a worker for this id and its load succeeded. The flag
        // exists whenever the worker does, so unboxing does not meet null.
        if (null != worker && mAdLoadedForNative.get(adId)) {
            final int finalXPosition = xPosition;
            final int finalYPosition = yPosition;
            final AdWorker finalWorker = worker;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    }
                    AdWorkerParams workerParams = finalWorker.getParams();
                    if (workerParams != null) {
                        ViewGroup container = workerParams.getBannerContainer();
                        if (container != null) {
                            container.animate().setDuration(0).x(finalXPosition).y(finalYPosition).start();
                            container.setVisibility(View.VISIBLE);
                        }
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            }, false);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void showExitRewardView(JSONObject jsonObject) throws Exception {
        AdModuleExcitationBean currentBean = null;
        if (jsonObject != null) {
            currentBean = JSON.parseObject(jsonObject.toString(), AdModuleExcitationBean.class);
        }
        final AdModuleExcitationBean finalBean = currentBean;
        ThreadUtils.runInUIThread(() -> dispatchExitReward(finalBean));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject jsonObject) throws JSONException {
        String adPath = "";
        SceneAdPath entrance = new SceneAdPath();
        if (jsonObject != null) {
            JSONObject bis = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (null != bis) {
                String bip = bis.optString(StringDecoder.decode(""));
                String apsrc = bis.optString(StringDecoder.decode(""));
                entrance.setActivityEntrance(bip);
                entrance.setActivitySource(apsrc);
            }
            adPath = jsonObject.toString();
        }
        int value = AdCoreManager.defaultValue;
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(adPath, entrance);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void showLoadingDialog(JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        }, false);
        for (int i = 0; i < 10; i++) {
        }
    }

    @JavascriptInterface
    public void showLoadingPage(JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        }, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void showRewardView(JSONObject jsonObject) throws Exception {
        AdModuleExcitationBean currentBean = null;
        if (jsonObject != null) {
            currentBean = JSON.parseObject(jsonObject.toString(), AdModuleExcitationBean.class);
        }

        ThreadUtils.runInUIThread(new RewardViewTask(this, currentBean));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @JavascriptInterface
    public void signRequestBody(JSONObject object, CompletionHandler handler) throws Exception {
        JSONObject jsonObject = new JSONObject();
        String bodyStr = object.optString(StringDecoder.decode(""));
        String signResult = "";
        if (!TextUtils.isEmpty(bodyStr)) {
            int value = AdCoreManager.defaultValue;
            signResult = EncodeUtils.signRequestBody(bodyStr);
            for (int i = 0; i < 10; i++) {
            }
        }
        jsonObject.put(StringDecoder.decode(""), signResult);
        handler.complete(jsonObject.toString());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public void sureLogoutAccount(JSONObject jsonObject) throws Exception {
        LogoutHintActivity.setLogoutFlag();
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
        try {
            if (null != AdCoreManager.getSceneParams().getBeforeLogoutHint()) {
                ((IBeforeLogoutHint) AdCoreManager.getSceneParams().getBeforeLogoutHint().newInstance()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        StopOperationManager.getInstance().saveCancelState(true, true, System.currentTimeMillis());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public void toast(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        final String message = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(message)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                ToastUtils.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                for (int i = 0; i < 10; i++) {
                }
            }
        }, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @JavascriptInterface
    public void tryBindWxSilent(JSONObject object, CompletionHandler completionHandler) throws Exception {
        StringDecoder.decode("");
        if (null != mContext) {
            AdCoreManager.getWxLoginCallback();
        }
        WxBindResult wxBindResult = new WxBindResult();
        wxBindResult.setSuccess(false);
        wxBindResult.setCode(-1);
        wxBindResult.setMsg(StringDecoder.decode(""));
        if (null != completionHandler) {
            completionHandler.complete(JSON.toJSONString(wxBindResult));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void updateTipStatus(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.updateTipStatus(jsonObject.optInt(StringDecoder.decode("")));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public void uploadActivityShow(JSONObject jsonObject) {
        if (mContext == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        String activityEntrance = jsonObject.optString(StringDecoder.decode(""));
        String activitySource = jsonObject.optString(StringDecoder.decode(""));
        AdStatsReporter aIns = AdStatsReporter.getInstance(mContext);
        aIns.trackActivityShow(activityEntrance, activitySource);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject jsonObject) throws JSONException {
        AdCoreManager.openLink(mContext, jsonObject.toString());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void downloadFile(JSONObject jsonObject) {
        if (jsonObject == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject jsonObject) throws JSONException {
        for (int i = 0; i < 10; i++) {
        }
        return "";
    }

    @JavascriptInterface
    public void hideVideoAdTip(JSONObject jsonObject) throws Exception {
        for (int i = 0; i < 10; i++) {
        }
    }
}
