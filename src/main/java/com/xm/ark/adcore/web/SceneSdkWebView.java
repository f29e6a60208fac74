/*
 * Hosts a pull-to-refresh web view, a loading page, an error view and ad containers in one layout,
 * and loads a single URL into the web view with optional ad-path, head and device data.
 * onFinishInflate looks up the children, installs the web clients, and creates the main-thread
 * handler and timeout task. initJsInterface must then run, because loadContent does nothing while
 * the JS interface is null. Each load shows the loading page, hides the error and web views, and
 * restarts a 30-second timeout. EventBus events reload the page on user change and forward
 * messages to JS, gated by a unique-flag match, until release tears everything down and
 * unregisters.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.KeyValuePair;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;
import unnamed.UserIdChangeEvent;

/**
 * 封装webView + refreshView + 错误异常页面 组合
 * JsBridge交互 针对dsbridge 进行的封装
 * 注册相应的JS交互
 */
public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer,
        FileChooserWebChromeClient.FileChooserListener {

    /**
     * These four views come from the inflated layout in onFinishInflate and are set to null by
     * release, so callers must not use them after release.
     */
    protected CommonPageLoading pageLoadingView;
    protected CommonPullToRefreshWebView pullToRefreshView;
    protected ObservableWebView webView;
    protected CommonErrorView errorView;

    /**
     * Created only by initJsInterface; loadContent skips loading while this is null, and its
     * unique flag gates web message events.
     */
    protected SceneSdkBaseWebInterface jsInterface;
    protected final String simpleName = getClass().getSimpleName();

    /**
     * Kept so a callback set before inflation is still applied when onFinishInflate obtains the
     * web view.
     */
    private ObservableWebView.OnScrollChangedCallback scrollChangedCallback;
    OnLoadedListener loadListener;
    WebLoadCallback webLoadListener;
    protected boolean pageLoading = false;
    protected boolean needRefresh = false;
    /**
     * Defaults to true; loadUrl overwrites it for each load, and loadContent reads it to decide
     * whether head and device data are attached.
     */
    protected boolean sendHeadData = true;
    protected boolean onResumeOnPause = true;
    /**
     * Read once at construction and passed to setupWebView during onFinishInflate, so changing it
     * after inflation does not affect the web view setup.
     */
    protected boolean enableNativeAd = AdCoreManager.isDebug();
    /**
     * Starts true, and only loadUrl writes it, setting it to false, so once loadUrl is called
     * every later loadContent uses plain WebView loading.
     */
    boolean useDsBridge = true;
    private FileChooserWebChromeClient.FileChooserListener fileChooserCallback;
    private OnRefreshCompleteListener refreshProxyListener;
    private boolean onBackPressedEnabled;
    boolean pendingLoad = false;
    protected boolean reloadWhenLogin;
    protected String firstUrl;
    ViewGroup nativeAdGroup;
    /**
     * Updated by onWebNotifyEvent; while false, onWebMessageEvent drops every message.
     */
    private boolean uniqueFlagMatched = true;
    SceneAdPath adPath = null;
    private ViewGroup bannerContainer;
    /**
     * The handler and timeout task are created in onFinishInflate and cleared by release;
     * loadContent and onBeforeLoad skip the timeout while either is null.
     */
    protected Handler handler;
    protected Runnable timeoutRunnable;


    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneSdkWebView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registration happens per inflated instance, so each instance needs release to unregister
        // it from EventBus.
        EventBusUtil.register(this);

        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(new SceneSdkWebViewClickListener(this));

        pageLoadingView = findViewById(R.id.page_loading);
        pullToRefreshView = findViewById(R.id.share_order_webView);
        pullToRefreshView.setLoadMoreEnabled(false);
        // Pull-to-refresh starts disabled; callers re-enable it through enablePullToRefresh(true).
        enablePullToRefresh(false);
        bannerContainer = findViewById(R.id.fl_ad_container);
        // The web view is taken from the refresh container, so the container must be found before
        // any web view setup below.
        webView = pullToRefreshView.getRefreshableView();
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        JsBridgeUtils.setupWebView(getContext(), webView, enableNativeAd);
        ProgressWebChromeClient webChromeClient = new ProgressWebChromeClient(this, this);
        webView.setWebChromeClient(webChromeClient);
        SceneWebViewClient webViewClient = new SceneWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        // Applies any callback stored earlier by setOnScrollChangedCallback; if none was set this
        // passes null.
        webView.setOnScrollChangedCallback(scrollChangedCallback);
        //刷新事件处理
        pullToRefreshView.setRefreshListener(new SceneRefreshListener(this));
        // Bound to the main looper so the timeout task runs on the UI thread whichever thread
        // posts it.
        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = new SceneSdkWebViewReadyTask(this);
    }

    /**
     * 初始化JS 交互时候使用的拦截，当需要增加 特意需要对应JS回调的时候，添加进来
     */
    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public void initJsInterface() {
        // Before inflation the web view is null and this call does nothing, so it must follow
        // onFinishInflate for loadContent to work.
        if (webView != null) {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
            webView.setJavascriptInterface(jsInterface);
        }
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // Returns null for any context that is not an Activity, in which case close does nothing.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        // Looked up on first call and cached; later calls return the same view.
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    /**
     * 获取内部的 webView 实例
     */
    public WebView getWebView() {
        return webView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        // 用户变了：网页要求登录后重新加载时重新加载
        if (event != null && webView != null) {
            // Only reloads when enableReloadWhenLogin(true) was called; the event runs on the main
            // thread.
            if (reloadWhenLogin) {
                loadContent();
            }
        }
    }

    @Override
    public void reload() {
        // Re-runs loadContent with the stored first URL and the current bridge and head-data
        // flags.
        loadContent();
    }

    @Override
    public void setActionButtons(String buttonsJson) {

    }

    /**
     * 展示奖励视图，默认空实现
     */
    @Override
    public void showRewardView(AdModuleExcitationBean tipBean) {

    }

    /**
     * 展示退出时的奖励弹窗，默认空实现
     */
    @Override
    public void showExitRewardView(AdModuleExcitationBean tipBean) {
    }

    /**
     * 触发下拉刷新
     */
    @Override
    public void pullToRefresh() {
        if (pullToRefreshView != null) {
            // autoRefresh starts a refresh as if the user pulled, which reaches the refresh
            // listener installed in onFinishInflate.
            pullToRefreshView.autoRefresh();
        }
    }

    /**
     * 展示 加载中弹窗，未实现
     */
    @Override
    public void showLoadingDialog() {

    }

    /**
     * 隐藏 加载中弹窗，未实现
     */
    @Override
    public void hideLoadingDialog() {

    }

    /**
     * 显示加载页面， 模拟loading 页面
     */
    @Override
    public void showLoadingPage() {
        ViewUtils.show(pageLoadingView);
    }

    /**
     * 隐藏加载页面
     */
    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(pageLoadingView);
    }

    /**
     * web 唤起文件选择，转交给设置的回调处理
     */
    @Override
    public void showFileChooser(ValueCallback<Uri[]> callback) {
        // Forwards the page's file request to the listener set through setFileChooserCallBack;
        // with no listener set, nothing is called here.
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooser(callback);
        }
    }

    /**
     * web 唤起文件选择，转交给设置的回调处理
     */
    @Override
    public void openChooser(ValueCallback<Uri> callback, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openChooser(callback, acceptType);
        }
    }

    /**
     * 设置能否back 控制
     */
    @Override
    public void enableOnBackPressed(boolean enabled) {
        this.onBackPressedEnabled = enabled;
    }

    /**
     * 设置是否在 resume/pause 时通知页面
     */
    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        this.onResumeOnPause = enabled;
    }

    /**
     * 设置能否刷新控制
     */
    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setEnableRefresh(enabled);
        }
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void updateTipStatus(int tipId) {

    }

    /**
     * 设置登录后是否重新加载
     */
    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        this.reloadWhenLogin = enabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        // Messages are ignored when the last notify event carried a different unique flag, as well
        // as before inflation or after release.
        if (!uniqueFlagMatched || event == null || webView == null) {
            return;
        }
        // Only events whose what is 0 are handled; the key and value of the pair are passed to
        // buildJsCall and the result is run in the page.
        if (event.getWhat() == 0) {
            KeyValuePair pair = event.getData();

            String callbackData = StringDecoder.decode("") + pair.getValue();
            JsBridgeUtils.callJs(webView, JsBridgeUtils.buildJsCall(StringDecoder.decode(""), pair.getKey(), pair.getValue()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event == null || webView == null) {
            return;
        }
        // For what 0, the match flag is recomputed: with an interface and non-null data it is true
        // only when the data equals this page's unique flag, otherwise it is true. Example: flag
        // "a" and data "b" give false, so message events are dropped until a later notify event
        // matches.
        if (event.getWhat() == 0) {
            if (jsInterface != null && event.getData() != null) {
                uniqueFlagMatched = jsInterface.getUniqueFlag().equals(event.getData());
            } else {
                uniqueFlagMatched = true;
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public void release() {
        if (pullToRefreshView != null) {
            // Completes any running refresh before the container reference is dropped.
            pullToRefreshView.completeRefresh();
            pullToRefreshView.clearAnimation();
            pullToRefreshView = null;
        }
        if (webView != null) {
            JsBridgeUtils.destroyWebView(webView);
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }

        if (pageLoadingView != null) {
            pageLoadingView.clearAnimation();
            pageLoadingView = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (webLoadListener != null) {
            webLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (handler != null) {
            // Pending timeout tasks are removed before the handler is cleared, so none can run
            // against the views nulled above.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutRunnable = null;
        // After release, webView and jsInterface are null, so loadContent and the event handlers
        // do nothing.
        EventBusUtil.unregister(this);
    }

    public void setLoadListener(OnLoadedListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setCusWebLoadCallback(WebLoadCallback listener) {
        this.webLoadListener = listener;
    }

    public void setFileChooserCallBack(FileChooserWebChromeClient.FileChooserListener fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    public void setOnRefreshProxyListener(OnRefreshCompleteListener refreshProxyListener) {
        this.refreshProxyListener = refreshProxyListener;
    }

    protected JSONObject getPostData() {
        // Returns null here, and loadContent does not read it.
        return null;
    }


    /**
     * 加载页面
     *
     * @param sendHeadData 是否在请求接口的时候 封装发送一些head字段的数据
     */
    public void loadUrl(String url, boolean sendHeadData) {
        // Switches this instance to plain WebView loading; the URL is stored, so reload and the
        // user-change event load it again.
        useDsBridge = false;
        this.firstUrl = url;
        this.sendHeadData = sendHeadData;
        loadContent();
    }

    /**
     * back 事件 一般是有客户端主动控制
     * 不一定直接返回true
     */
    public boolean handleBackPressed() {
        // Returns true only when back handling was enabled, meaning the page was notified and the
        // caller should not handle back itself; when disabled, no JS is run.
        if (onBackPressedEnabled) {
            JsBridgeUtils.callJs(webView, StringDecoder.decode(""));
        }
        return onBackPressedEnabled;
    }

    /**
     * 回到前台页面的时候 触发的事件
     */
    public void sendResumeEvent() {
        // Runs JS in the page only while resume and pause notification is enabled, which is the
        // default.
        if (onResumeOnPause) {
            JsBridgeUtils.callJs(webView, StringDecoder.decode(""));
        }
    }

    /**
     * 加载页面内容
     */
    protected void loadContent() {
        pendingLoad = false;
        System.currentTimeMillis();
        // Both the web view and the JS interface are required; otherwise the call ends after
        // clearing pendingLoad.
        if (webView != null && jsInterface != null) {
            pageLoading = false;
            showLoadingPage();
            // Ends any pull refresh in progress and notifies the refresh proxy listener before the
            // new load begins.
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            // Removing before posting keeps one timeout pending, so each load restarts the
            // 30-second window. Example: a load at 0 s and a reload at 10 s leave one timeout due
            // at 40 s.
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 30000);
            }
            try {
                JSONObject params = new JSONObject();
                HashMap<String, String> headers = new HashMap<>();
                // The ad path's entrance and source are put in one JSON object, which goes into
                // the params object and, as a string, into the headers.
                if (adPath != null) {
                    JSONObject ssAdPathJson = new JSONObject();
                    ssAdPathJson.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                    ssAdPathJson.put(StringDecoder.decode(""), adPath.getActivitySource());
                    params.put(StringDecoder.decode(""), ssAdPathJson);
                    headers.put(StringDecoder.decode(""), ssAdPathJson.toString());
                }
                // Head and device data go into both params and headers; buildDeviceInfo is called
                // once for each.
                if (sendHeadData) {
                    JSONObject mPhead = NetSeverUtils.getPheadJson(getContext());
                    params.put(StringDecoder.decode(""), mPhead);
                    headers.put(StringDecoder.decode(""), mPhead.toString());
                    params.put(StringDecoder.decode(""), AdCoreManager.buildDeviceInfo());
                    headers.put(StringDecoder.decode(""), AdCoreManager.buildDeviceInfo().toString());
                }
                // The bridge path passes the params object to JsBridgeUtils; the plain path uses
                // only the headers map.
                if (useDsBridge) {
                    JsBridgeUtils.loadUrlWithParams(webView, firstUrl, params);
                } else {
                    String postData = params.toString();
                    // The serialized params only decide whether the headers map is sent with the
                    // URL; no request body is posted.
                    if (!TextUtils.isEmpty(postData) && !postData.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(firstUrl, headers);
                        // The same URL and headers are also passed to the Sensors Data auto-track
                        // helper.
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, headers);
                    } else {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void showWebView() {
        // The web view is hidden at the start of each load; showWebView is the matching call to
        // reveal it.
        ViewUtils.show(webView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    /**
     * 设置广告路径
     */
    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /**
     * 结束刷新，并通知刷新代理监听
     */
    @Override
    public void onRefreshComplete() {
        // Called at the start of each load as well as when a refresh finishes, so the proxy
        // listener also fires on reloads.
        if (pullToRefreshView != null) {
            pullToRefreshView.completeRefresh();
        }
        if (refreshProxyListener != null) {
            refreshProxyListener.onComplete();
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }


    /**
     * 通知页面可见
     */
    public void notifyVisible() {
        // Marks this page as current by passing 0 and its unique flag to markCurrentPage, then
        // notifies the page if resume and pause notification is enabled.
        if (jsInterface != null) {
            JsBridgeUtils.markCurrentPage(0, jsInterface.getUniqueFlag());
        }
        if (onResumeOnPause) {
            JsBridgeUtils.callJs(webView, StringDecoder.decode(""));
        }
    }

    public void addJsInterface(Object interfaceObj) {
        // Requires a web view, so it must be called between onFinishInflate and release.
        webView.addJavascriptInterface(interfaceObj);
    }

    public void setOnScrollChangedCallback(ObservableWebView.OnScrollChangedCallback callback) {
        // Stored even when the web view does not exist yet, so onFinishInflate can apply it later.
        scrollChangedCallback = callback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(scrollChangedCallback);
        }
    }

    public interface OnLoadedListener {
        void onLoaded();
    }

    public interface OnRefreshCompleteListener {
        void onComplete();
    }

    /**
     * Field initializers run in order, so simpleName is already set here and the tag equals the
     * class's simple name.
     */
    protected final String logTag = simpleName;
    private boolean paused;
    private boolean loadingComplete;

    boolean isPaused() {
        return paused;
    }

    OnLoadedListener getLoadedListener() {
        return loadListener;
    }

    /**
     * Only stores the flag; no code in this class reads it.
     */
    void setLoadingComplete(boolean complete) {
        this.loadingComplete = complete;
    }

    WebLoadCallback getWebLoadListener() {
        return webLoadListener;
    }

    SceneAdPath getSceneParams() {
        return adPath;
    }

    boolean isUseJsBridge() {
        // Reports false once loadUrl has been called on this instance.
        return useDsBridge;
    }

    /**
     * 网页内跳转新链接前：重新开始超时检测
     */
    void onBeforeLoad() {
        // Called before the page navigates to a new link, so the 30-second timeout is measured
        // from the latest navigation, not the first load.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 30000);
        }
    }
}
