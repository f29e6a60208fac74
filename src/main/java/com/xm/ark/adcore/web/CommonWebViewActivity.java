/*
 * Runs an in-app browser screen: onCreate reads its whole configuration from Intent extras, styles
 * the action bar, guide bar and status-bar spacer, installs JavaScript bridge objects and clients
 * on the web view, and then calls loadPage. Each load resets the page state and restarts a
 * 30-second timeout task on mainHandler; navigations inside the page restart it again, and
 * onDestroy removes every pending task. EventBus events arrive on the main thread and are passed
 * into the page as JavaScript calls; the userIdMatched flag set by notify events decides whether
 * message events reach this page. File-input callbacks from the page are stored, then completed in
 * onActivityResult after a worker thread prepares the picked image. An optional task view adds up
 * active time from scrolls and clicks.
 */
package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HudongAdData;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.base.views.DayRewardDialog;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.KeyboardAdjuster;
import com.xm.ark.adcore.utils.common.TimeoutTimer;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.ImageUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionRequestManager;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.KeyValuePair;
import unnamed.SceneAdLoader;
import unnamed.WebInterfaceRegistry;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;
import unnamed.UserIdChangeEvent;
import unnamed.WebTaskSwitch;

/**
 * Internal Web View with common feature.
 */
public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer, FileChooserWebChromeClient.FileChooserListener {


    /**
     * Fallback for displayMode when the Intent carries no value; displayMode 1 selects the
     * transparent layout in onCreate.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Holds AdCoreManager's debug flag, which onCreate passes to JsBridgeUtils.setupWebView.
     */
    final boolean adEnabled = AdCoreManager.isDebug();
    final String className = getClass().getSimpleName();
    /**
     * Taken from the pull-to-refresh wrapper in onCreate; onDestroy and onDetachedFromWindow set
     * it to null, so later code must check it before use.
     */
    ObservableWebView webView;
    protected String url;
    //返回时是否不直接finish，而是在webview里返回
    protected boolean goBackInWebEnabled;
    //标题.
    protected String title;
    private CommonPullToRefreshWebView pullToRefreshWebView;
    //加载广告的容器
    private ViewGroup bannerContainer;
    //原生模版广告容器
    private ViewGroup nativeAdGroup;
    /**
     * Both flags are reset to false by every loadPage; back presses are only handed to page
     * JavaScript while pageLoaded is true and useLocalPage is false.
     */
    boolean useLocalPage = false;
    boolean pageLoaded = false;
    boolean pullRefreshing = false;
    protected boolean useHeaderParams = true;
    protected String extraParams;
    protected String headerTitle;
    protected String javascriptInterfaceClassName;
    /**
     * Entrance and source values are copied into it from the Intent extras, with decoded defaults
     * when a key is absent.
     */
    private SceneAdPath adPath;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private KeyboardAdjuster webViewHelper;
    protected CommonActionBar actionBar;
    private IconImageView menuImageView;
    private View webviewGuideBar;
    /**
     * Main-looper handler that runs the load-timeout and progress-bar-hide tasks; onDestroy clears
     * all of its messages and sets it to null.
     */
    Handler mainHandler;
    TextView outerTitleText;
    private ImageView outerBackButton;
    private ImageView closeButton;
    private CommonPageLoading pageLoadingView;
    private CommonErrorView errorView;
    private View energyTip;
    private View energyCloseTip;
    private View.OnClickListener backClickListener;
    private View.OnClickListener closeClickListener;
    ProgressBar progressBar;
    //以下是从Intent取出来的属性
    protected boolean showTitle;
    protected String entranceTag;
    protected int displayMode;
    protected boolean backPressEnabled;
    protected boolean refreshOnResume;
    protected boolean useSceneBridge;
    protected boolean fullScreen;
    protected boolean noTitleBar;


    protected boolean reloadWhenLogin;
    private boolean taskEnabled;
    private boolean taskStarted;
    /**
     * Starts true so messages flow before any notify event; onWebNotifyEvent recomputes it and
     * onWebMessageEvent drops every message while it is false.
     */
    private boolean userIdMatched = true;
    /**
     * Both colour strings are replaced from the Intent in onCreate; a value that Color.parseColor
     * rejects falls back to a default colour there.
     */
    private String titleBackgroundColor = StringDecoder.decode("");
    private String titleTextColor = StringDecoder.decode("");
    private ActionBarButtonController actionBarButtonController;
    private SceneSdkBaseWebInterface sceneWebInterface;
    /**
     * Read from the Intent and passed inverted to StatusBarUtil.setTranslate.
     */
    private boolean showActionBarFlag = true;
    /**
     * Taken from WebInterfaceRegistry at the end of onCreate; finish notifies it that the page
     * closed.
     */
    private HudongAdData adSourceManager;
    private boolean darkBackIcon = true;
    WebTaskView webTaskView;
    /**
     * The page's pending file-input callbacks; onActivityResult answers them, and a successful
     * answer also sets the used field to null.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Stores the page's callback and requests a permission only when the URL contains a decoded
     * marker. The stored callback is answered in onActivityResult or released through
     * clearFileCallbacks.
     */
    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        if (url.contains(StringDecoder.decode(""))) {
            PermissionRequestManager.getInstance().requestPermissionWithCallbacks(this, StringDecoder.decode(""), new ActivityCallbackTask(this), new PermissionDeniedCallback(this));
        }
    }

    @Override
    public void openChooser(ValueCallback<Uri> uploadCallback, String acceptType) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * Scroll events that come within 100 ms of the previous one add five times the gap as active
     * time. Gaps of 40 ms and 150 ms give 200 ms and nothing. The first event is compared with
     * lastScrollTime 0, so it adds nothing.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        long current = SystemClock.elapsedRealtime();
        long interval = current - lastScrollTime;
        if (interval <= 100) {
            webTaskView.addActiveTime(interval *5L);
        }
        lastScrollTime = current;
    }

    private long lastScrollTime = 0;

    /**
     * Every progress report adds a fixed 500 ms of active time, whatever the percent.
     */
    public void onScrollProgress(int percent) {
        webTaskView.addActiveTime( 500L);
    }


    /**
     * Posted 300 ms after progress reaches 100 and cancelled when progress drops below 100.
     */
    private Runnable progressHideTask;
    /**
     * Posted 30 seconds after each load or navigation, replacing any task still pending.
     */
    Runnable loadTimeoutTask;
    boolean loadingFailed;

    /**
     * Every configuration field is read before setContentView, because the fullScreen window
     * feature must be requested before content is set. Later steps depend on the order shown:
     * views, then web view and bridges, then clients, then loadPage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        displayMode = intent.getIntExtra(StringDecoder.decode(""), DEFAULT_CODE);
        title = intent.getStringExtra(StringDecoder.decode(""));
        url = intent.getStringExtra(StringDecoder.decode(""));
        useHeaderParams = intent.getBooleanExtra(StringDecoder.decode(""), true);
        useSceneBridge = intent.getBooleanExtra(StringDecoder.decode(""), false);
        noTitleBar = intent.getBooleanExtra(StringDecoder.decode(""), false);
        entranceTag = intent.getStringExtra(StringDecoder.decode(""));
        backPressEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        refreshOnResume = intent.getBooleanExtra(StringDecoder.decode(""), false);
        fullScreen = intent.getBooleanExtra(StringDecoder.decode(""), false);
        showTitle = intent.getBooleanExtra(StringDecoder.decode(""), true);
        extraParams = intent.getStringExtra(StringDecoder.decode(""));
        goBackInWebEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        intent.getStringExtra(StringDecoder.decode(""));
        headerTitle = intent.getStringExtra(StringDecoder.decode(""));
        javascriptInterfaceClassName = intent.getStringExtra(StringDecoder.decode(""));
        taskEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);

        titleBackgroundColor = intent.getStringExtra(StringDecoder.decode(""));
        titleTextColor = intent.getStringExtra(StringDecoder.decode(""));
        darkBackIcon = intent.getBooleanExtra(StringDecoder.decode(""), true);
        showActionBarFlag = intent.getBooleanExtra(StringDecoder.decode(""), true);

        // adPath is filled only when the Intent has extras; missing keys take the decoded
        // defaults.
        adPath = new SceneAdPath();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String entrance = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            String source = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            adPath.setActivityEntrance(entrance);
            adPath.setActivitySource(source);
        }
        // 注册EventBus
        EventBusUtil.register(this);
        // Android only accepts requestWindowFeature before setContentView, so this block must stay
        // above it.
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setTranslate(this, !showActionBarFlag);
        setContentView(R.layout.scenesdk_web_activity_common_webview_fix);
        if (displayMode == 1) { // 透明模式暂时隐藏标题栏
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        }
        webViewHelper = new KeyboardAdjuster(this);
        mainHandler = new Handler(Looper.getMainLooper());
        loadTimeoutTask = new LoadTimeoutTask(this);
        progressHideTask = new HideViewTask(this);

        actionBar = findViewById(R.id.actionbar);//内置浏览器默认顶部标题栏

        View statusBarFake = findViewById(R.id.common_webview_fade_status);///顶部状态栏颜色

        // A null or malformed colour extra throws, and the catch picks a fallback: white if the
        // decoded default is empty, otherwise that default parsed. The same colour fills the
        // action bar and the status-bar spacer.
        int color;
        try {
            color = Color.parseColor(titleBackgroundColor);
        } catch (Exception e) {
            color = TextUtils.isEmpty(StringDecoder.decode("")) ? Color.WHITE : Color.parseColor(StringDecoder.decode(""));
        }
        actionBar.setBackgroundColor(color);
        statusBarFake.setBackgroundColor(color);

        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), statusBarFake);

        actionBar.setTitle(title);//页面标题

        // Same fallback rule as the background, with black as the base colour; title and menu text
        // share the result.
        int titleTxtColor;
        try {
            titleTxtColor = Color.parseColor(titleTextColor);
        } catch (Exception e) {
            titleTxtColor = TextUtils.isEmpty(StringDecoder.decode("")) ? Color.BLACK : Color.parseColor(StringDecoder.decode(""));
        }
        actionBar.getTitle().setTextColor(titleTxtColor);//字体更改
        actionBar.getMenu().setTextColor(titleTxtColor);

        actionBar.getBackButton().setImageResource(darkBackIcon ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);

        // While the page has taken over back handling and a remote page is loaded, the action-bar
        // back button calls page JavaScript instead of finishing.
        actionBar.setBackButtonOnClickListener(v -> {

            if (backPressEnabled && webView != null && pageLoaded && !useLocalPage) {
                JsBridgeUtils.callJs(webView, StringDecoder.decode(""));
            } else {
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The outer back button walks web history and then refreshes the close button; with no
        // history left it finishes the activity.
        backClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (webView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                    updateBackButtonVisibility();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        closeClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        webviewGuideBar = findViewById(R.id.webview_guide_bar);//内置浏览器功能引导栏
        outerTitleText = findViewById(R.id.outter_webview_title);
        outerTitleText.setText(title);
        outerBackButton = findViewById(R.id.outter_webview_back_bt);
        outerBackButton.setOnClickListener(backClickListener);
        closeButton = findViewById(R.id.outter_webview_close_bt);
        closeButton.setOnClickListener(closeClickListener);
        menuImageView = findViewById(R.id.menu_img);
        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A non-empty title turns showTitle on, whatever the extra said.
        if (!TextUtils.isEmpty(title)) {
            showTitle = true;
        }
        // Full screen hides the action bar, guide bar and status spacer. Otherwise the action bar
        // shows only when showTitle is true and noTitleBar is false, and the guide bar shows
        // exactly when noTitleBar is set. A true noTitleBar therefore swaps the action bar for the
        // guide bar.
        if (fullScreen) {
            // 全屏模式暂时隐藏标题栏
            hideActionBar();
            hideGuideBar();
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else {
            // 非全屏模式标题栏
            if (showTitle && !noTitleBar) {
                showActionBar();
            } else {
                hideActionBar();
            }
            if (noTitleBar) {
                showGuideBar(this);
            } else {
                hideGuideBar();
            }
        }

        //错误页面
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //重新刷新连接
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        pageLoadingView = findViewById(R.id.page_loading);//全屏请求loading

        //打开网页链接
        pullToRefreshWebView = findViewById(R.id.webView);

        //禁掉下拉刷新
        this.enablePullToRefresh(false);
        pullToRefreshWebView.setRefreshListener(new ActivityRefreshListener(this));
        webView = (ObservableWebView) pullToRefreshWebView.getRefreshableView();

        // Transparent mode clears both the wrapper and the web view background so the screen
        // behind shows through.
        if (displayMode == 1) {
            pullToRefreshWebView.setBackgroundColor(Color.TRANSPARENT);

            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁止回弹效果

        // sceneWebInterface is the main bridge, and loadPage refuses to run without it. An extra
        // bridge class named in the Intent is created through its no-argument constructor; any
        // failure there is swallowed and the page loads without it.
        if (webView != null) {
            sceneWebInterface = new SceneSdkBaseWebInterface(CommonWebViewActivity.this, webView, this);
            webView.setJavascriptInterface(sceneWebInterface);
            if (!TextUtils.isEmpty(javascriptInterfaceClassName)) {
                try {
                    Class<?> webJs = Class.forName(javascriptInterfaceClassName);
                    Object object = webJs.newInstance();
                    webView.addJavascriptInterface(object);
                } catch (Exception e) {
                    String err = StringDecoder.decode("");
                }
            }

            // The registry hands over one pending bridge. Its class needs a (Context, WebView,
            // IBaseWebViewContainer) constructor, and pair.first is the JavaScript name it is
            // exposed under. Failures are only printed.
            Pair<String, Class> pair = WebInterfaceRegistry.getInstance().takeWebInterface();
            if (pair != null) {
                final Class clazz = pair.second;
                if (clazz != null && pair.first != null) {
                    try {
                        Constructor constructor = clazz.getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class);
                        BaseWebInterface bridge = (BaseWebInterface) constructor.newInstance(this, webView, this);
                        webView.addJavascriptInterface(bridge, pair.first);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Configures the web view, then attaches the chrome client, which also serves as file
        // chooser and progress source, and the page client.
        JsBridgeUtils.setupWebView(getApplicationContext(), webView, adEnabled);
        CommonWebChromeClient commonWebChromeClient = new CommonWebChromeClient(this, this);
        webView.setWebChromeClient(commonWebChromeClient);

        webView.setWebViewClient(new CommonWebViewClient(this));
        progressBar = findViewById(R.id.common_webview_progressBar);

        bannerContainer = findViewById(R.id.fl_ad_container);

        nativeAdGroup = findViewById(R.id.native_ad_group);

        // The task view appears only when the Intent enables it and WebTaskSwitch is not disabled.
        // The ViewStub is inflated once, and each click on the web view adds 1000 ms of active
        // time.
        if (taskEnabled && !WebTaskSwitch.isDisabled()) {

            if (webTaskView == null) {
                ViewStub viewStub = findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
                webTaskView = (WebTaskView) viewStub.inflate();
                webView.setOnScrollChangedCallback(new WebViewActivityListener(this));
                webView.setCustomOncliclListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        webTaskView.addActiveTime( 1000L);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            webTaskView.setVisibility(View.VISIBLE);
            TimeoutTimer.start(new WebActivityHolder(this));
        }


        // Must follow the bridge setup above, since loadPage does nothing while sceneWebInterface
        // is null.
        loadPage();
        SceneAdLoader.getInstance(getApplicationContext())
                .load(StringDecoder.decode(""), new SceneGifAdCallback(this));
        adSourceManager = WebInterfaceRegistry.getInstance().takeHudongData();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return nativeAdGroup;
    }

    /**
     * Reloads only when the page opted in through enableReloadWhenLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event != null && webView != null) {
            // 用户变了：网页要求登录后重新加载时重新加载
            if (reloadWhenLogin) {
                loadPage();
            }
        }
    }

    /**
     * For what == 0, the event's key and value are turned into one JavaScript call into the page.
     * Events are ignored while userIdMatched is false or after the web view is destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        if (!userIdMatched || event == null || webView == null) {
            return;
        }
        if (event.getWhat() == 0) {
            KeyValuePair data = event.getData();
            String content = StringDecoder.decode("");
            String json = data.getValue();
            JsBridgeUtils.callJs(webView, JsBridgeUtils.buildJsCall(StringDecoder.decode(""), data.getKey(), data.getValue()));
        }
    }

    /**
     * For what == 0, compares this page's unique flag with the event data, so later message events
     * reach only the matching page. Null data, or no bridge, resets the flag to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event == null || webView == null) {
            return;
        }
        if (event.getWhat() == 0) {
            if (sceneWebInterface != null && event.getData() != null) {
                userIdMatched = sceneWebInterface.getUniqueFlag().equals(event.getData());
            } else {
                userIdMatched = true;
            }
            String invoke = StringDecoder.decode("");
            String currentInvoke = StringDecoder.decode("");
        }
    }

    final void showErrorView() {
        StringDecoder.decode("");
        ViewUtils.show(errorView);
    }

    final void hideErrorView() {
        StringDecoder.decode("");
        ViewUtils.hide(errorView);
    }

    final void hideActionBar() {
        StringDecoder.decode("");
        ViewUtils.hide(actionBar);

    }

    final void showActionBar() {
        StringDecoder.decode("");
        ViewUtils.show(actionBar);
    }


    /**
     * Starts or restarts a load. Page flags are cleared, the loading view shown, the error view
     * hidden and the single timeout task re-posted for 30 seconds. Nothing is loaded without a web
     * view and bridge, though loadingFailed is still cleared.
     */
    protected void loadPage() {
        long start = System.currentTimeMillis();
        loadingFailed = false;
        if (webView != null && sceneWebInterface != null) {
            pageLoaded = false;
            useLocalPage = false;
            showLoadingPage();

            onRefreshComplete();
            hideErrorView();
            if (!fullScreen && showTitle) {
                showActionBar();
            }
            if (mainHandler != null && loadTimeoutTask != null) {
                mainHandler.removeCallbacks(loadTimeoutTask);
                mainHandler.postDelayed(loadTimeoutTask, 30 * 1000);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                HashMap<String, String> headerMap = new HashMap<>();
                // With header params on, the common request header (with the logout UI style
                // added) and the device info go both into the JSON body and into HTTP headers.
                if (useHeaderParams) {
                    JSONObject pHead = NetSeverUtils.getPheadJson(getApplicationContext());
                    pHead.put(StringDecoder.decode(""), AdCoreManager.getLogoutUiStyle().toString());
                    jsonObject.put(StringDecoder.decode(""), pHead);
                    headerMap.put(StringDecoder.decode(""), pHead.toString());
                    jsonObject.put(StringDecoder.decode(""), AdCoreManager.buildDeviceInfo());
                    headerMap.put(StringDecoder.decode(""), AdCoreManager.buildDeviceInfo().toString());
                    String contentaa = StringDecoder.decode("");
                    String payload = headerMap.get(StringDecoder.decode(""));
                }
                // Only text whose trimmed form starts with "{" is merged. Its keys overwrite
                // same-named keys already in the JSON, but they never reach headerMap. Bad JSON
                // throws into the catch below, which leaves the loading view up and the timeout
                // pending.
                if (extraParams != null && !TextUtils.isEmpty(extraParams) && extraParams.trim().startsWith("{")) {
                    JSONObject extra = new JSONObject(extraParams);
                    Iterator<String> it = extra.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        jsonObject.put(key, extra.get(key));
                    }
                }
                // The scene bridge path passes the JSON with the URL. Otherwise the JSON text only
                // chooses between a plain load (empty, or equal to a decoded marker) and a load
                // that sends headerMap.
                if (useSceneBridge) {
                    JsBridgeUtils.loadUrlWithParams(webView, url, jsonObject);
                } else {
                    String data = jsonObject.toString();
                    if (TextUtils.isEmpty(data) || data == null || data.equals(StringDecoder.decode(""))) {

                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

                    } else {

                        webView.loadUrl(url, headerMap);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url, headerMap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 10000 sends the result to the album branch of onActivityResult.
     */
    protected void openImagePicker() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(""));
        startActivityForResult(intent, 10000);
    }


    //文件选择结果
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes 10000 (album) and 10001 (camera file named by takePhotoName) are handled on a
        // worker thread. Results go back on the UI thread, because the web view's callbacks belong
        // there.
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 10000 || requestCode == 10001) && resultCode == RESULT_OK) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = null;
                        if (requestCode == 10000) { //select a image from album.
                            if (data.getData() != null) {
                                path = ImageUtils.getPathFromUri(getApplicationContext(), data.getData());
                            }

                        } else { //take a photo.

                            File file = new File(Environment.getExternalStorageDirectory() + takePhotoName());
                            if (file.exists() && file.isFile()) {
                                path = file.getPath();
                            }
                        }
                        Uri uri = null;
                        if (path != null) {
                            // The picked file is decoded as a bitmap sampled against 1280x1280 and
                            // compressed to JPEG quality 80. It is then inserted into MediaStore,
                            // and the returned content Uri is what the page receives.
                            Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, 1280, 1280);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (bitmap != null) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                String uriStr = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, StringDecoder.decode("") + System.currentTimeMillis(), null);
                                uri = uriStr != null ? Uri.parse(uriStr) : null;
                            }
                        }
                        final Uri result = uri;
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // uploadCallback is answered first and set to null;
                                    // filePathCallback is used only when it is absent. With no
                                    // image, both get null so the page's file input is released.
                                    if (uploadCallback != null || filePathCallback != null) {
                                        if (result != null) {
                                            if (uploadCallback != null) {
                                                uploadCallback.onReceiveValue(result);
                                                uploadCallback = null;
                                            } else {
                                                filePathCallback.onReceiveValue(new Uri[]{result});
                                                filePathCallback = null;
                                            }
                                        } else {//ValueCallback must not be null on onReceiveValue.
                                            if (uploadCallback != null) {
                                                uploadCallback.onReceiveValue(null);
                                            }
                                            if (filePathCallback != null) {
                                                filePathCallback.onReceiveValue(null);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    //
                                }
                            }
                        });

                    } catch (Exception e) {
                        //
                    }
                }
            });
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled picker must still answer the callbacks with null, or the page's file
            // input stays blocked.
            try {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: page JavaScript takes the press first, then web history if
        // goBackInWebEnabled, and only then the default handling, which finishes the activity.
        if (backPressEnabled && webView != null && pageLoaded && !useLocalPage) {
            JsBridgeUtils.callJs(webView, StringDecoder.decode(""));
            return;
        }
        if (goBackInWebEnabled && webView.canGoBack()) {
            webView.goBack();
            updateBackButtonVisibility();
        } else {
            if (entranceTag != null) {
                TextUtils.isEmpty(entranceTag.trim());
            }
            super.onBackPressed();
        }
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.autoRefresh();
        }
    }

    @Override
    public void enablePullToRefresh(boolean bEnabled) {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setEnableRefresh(bEnabled);
        }
    }

    /**
     * Read by handleUserIdChangeEvent to decide whether a user change reloads the page.
     */
    @Override
    public void enableReloadWhenLogin(boolean enable) {
        this.reloadWhenLogin = enable;
    }

    /**
     * Turns on the JavaScript calls made in onResume and onPause.
     */
    @Override
    public void enableOnResumeOnPause(boolean enable) {
        this.refreshOnResume = enable;
    }

    /**
     * Read by onBackPressed and the action-bar back button to hand back presses to the page.
     */
    @Override
    public void enableOnBackPressed(boolean enable) {
        this.backPressEnabled = enable;
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.completeRefresh();
        }
    }

    @Override
    public void showLoadingPage() {
        StringDecoder.decode("");
        ViewUtils.show(pageLoadingView);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingPage() {
        StringDecoder.decode("");
        ViewUtils.hide(pageLoadingView);

    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void close() {
        finish();
    }


    @Override
    public void showExitRewardView(AdModuleExcitationBean singleAdDetailsBean) {
        if (!isFinishing() && !isDestroyed()) {
            new DayRewardExitTipDialog(this).show(singleAdDetailsBean);
        }
    }

    @Override
    public void showRewardView(AdModuleExcitationBean singleAdDetailsBean) {
        if (!isFinishing() && !isDestroyed()) {
            new DayRewardDialog(this).show(singleAdDetailsBean);
        }
    }

    @Override
    public void setActionButtons(String buttonList) {
        if (isDestroyed()) {
            return;
        }
        if (actionBarButtonController == null) {
            actionBarButtonController = new ActionBarButtonController(getApplicationContext());
        }
        ActionBarButtonList buttonBean = JSON.parseObject(buttonList, ActionBarButtonList.class);
        actionBarButtonController.setButtons(buttonBean, actionBar.getMenuContainer(), webView);
    }

    @Override
    public void updateTipStatus(int status) {
        switch (status) {
            case 1:
                try {
                    View viewContainer = AdCoreManager.getCurrentActivity().findViewById(android.R.id.content);
                    if (viewContainer instanceof ViewGroup) {
                        energyTip = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup) viewContainer).addView(energyTip, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (energyTip != null) {
                    energyTip.setVisibility(View.GONE);
                }
                break;
            case 3:
                try {
                    View viewContainer = ActivityUtils.getTopActivity().findViewById(android.R.id.content);
                    if (viewContainer instanceof ViewGroup) {
                        energyCloseTip = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                        energyCloseTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                if (energyCloseTip != null) {
                                    energyCloseTip.setVisibility(View.GONE);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) viewContainer).addView(energyCloseTip, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                if (energyCloseTip != null) {
                    energyCloseTip.setVisibility(View.GONE);
                }
                break;
            default:
                if (energyTip != null) {
                    energyTip.setVisibility(View.GONE);
                }
                if (energyCloseTip != null) {
                    energyCloseTip.setVisibility(View.GONE);
                }
                break;
        }
    }

    protected String takePhotoName() {
        // Returns null here; the camera branch of onActivityResult builds its file path from this
        // value.
        return null;
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void finish() {
        // Runs after super.finish so the ad data learns the page closed on every finish path,
        // including close() and the back buttons.
        super.finish();
        if (adSourceManager != null) {
            adSourceManager.onPageClosed();
        }
    }


    @Override
    public void onDestroy() {
        // Destroys the web view and bridge first, then clears every pending handler task so
        // neither timeout nor progress task runs on released views. EventBus is unregistered last.
        super.onDestroy();
        if (webView != null) {
            JsBridgeUtils.destroyWebView(webView);
            webView = null;
        }
        if (sceneWebInterface != null) {
            sceneWebInterface.destroy();
            sceneWebInterface = null;
        }
        if (pageLoadingView != null) {
            pageLoadingView.clearAnimation();
            pageLoadingView = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(loadTimeoutTask);
            mainHandler.removeCallbacks(progressHideTask);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        loadTimeoutTask = null;

        if (webViewHelper != null) {
            webViewHelper.release();
            webViewHelper = null;
        }
        if (actionBarButtonController != null) {
            actionBarButtonController.destroy();
            actionBarButtonController = null;
        }
        if (adSourceManager != null) {
            adSourceManager = null;
        }
        EventBusUtil.unregister(this);

    }

    @Override
    protected void onResume() {
        // Registers this page's unique flag with JsBridgeUtils as the current page. When
        // refreshOnResume is set, the page is also notified through JavaScript.
        super.onResume();
        if (sceneWebInterface != null) {
            JsBridgeUtils.markCurrentPage(0, sceneWebInterface.getUniqueFlag());
        }

        if (refreshOnResume) {
            JsBridgeUtils.callJs(webView, StringDecoder.decode(""));
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: when the page enabled it, a JavaScript call tells it the screen is
        // pausing.
        super.onPause();
        if (refreshOnResume) {
            JsBridgeUtils.callJs(webView, StringDecoder.decode(""));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // May run before onDestroy. Nulling webView here makes onDestroy skip a second destroy of
        // the same view.
        super.onDetachedFromWindow();
        if (webView != null) {
            JsBridgeUtils.destroyWebView(webView);
            webView = null;
        }
        if (webTaskView != null) {
            webTaskView.release();
        }
    }

    static void showGuideBar(CommonWebViewActivity activity) {
        StringDecoder.decode("");
        ViewUtils.show(activity.webviewGuideBar);
    }

    public void hideGuideBar() {
        StringDecoder.decode("");
        ViewUtils.hide(webviewGuideBar);
    }

    final void tryStartWebTask() {
        // The first call only marks the task started; each later call restarts the task. Two calls
        // give one start flag, then one restart.
        if (taskEnabled && webTaskView != null) {
            if (taskStarted) {
                webTaskView.restartTask();
            }
            taskStarted = true;
        }
    }

    static void clearFileCallbacks(CommonWebViewActivity activity) {
        // Answers both callbacks with null but leaves the fields set.
        try {
            if (activity.uploadCallback != null) {
                activity.uploadCallback.onReceiveValue(null);
            }
            if (activity.filePathCallback != null) {
                activity.filePathCallback.onReceiveValue(null);
            }
        } catch (Exception e) {
            //
        }
    }

    static void showWebView(CommonWebViewActivity activity) {
        StringDecoder.decode("");
        ViewUtils.show(activity.webView);
    }

    static void hideWebView(CommonWebViewActivity activity) {
        StringDecoder.decode("");
        ViewUtils.hide(activity.webView);
    }

    static void refreshPage(CommonWebViewActivity activity) {
        // A local page is reloaded in full through loadPage; a remote page is asked to refresh
        // through a JavaScript call.
        if (activity.webView != null) {
            if (activity.useLocalPage) {
                activity.loadPage();
            } else {
                JsBridgeUtils.callJs(activity.webView, StringDecoder.decode(""));
            }
        }
    }

    /**
     * 更新返回按钮状态,没有历史记录是不显示关闭按钮
     */
    final void updateBackButtonVisibility() {
        // Keeps the close button in step with history: with history, back navigates and close is
        // the way out.
        if (webView == null) {
            return;
        }
        if (webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    static void onProgressChanged(CommonWebViewActivity activity, int newProgress) {
        // At 100 the bar hides after 300 ms. Any lower value cancels a pending hide and shows the
        // bar, so a redirect that reports 30 right after 100 keeps it visible.
        activity.progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            if (activity.mainHandler != null && activity.progressHideTask != null) {
                activity.mainHandler.postDelayed(activity.progressHideTask, 300);
            }
        } else {
            if (activity.mainHandler != null && activity.loadTimeoutTask != null) {
                activity.mainHandler.removeCallbacks(activity.progressHideTask);
            }
            ViewUtils.show(activity.progressBar);
        }
    }


    boolean loadSuccess;
    //打开的是社交页面时，加载完成后不显示网页
    boolean openSocialPage;

    /**
     * Routes to the static show and hide helpers so callers can pass a single flag.
     */
    final void switchWebView(boolean show) {
        if (show) {
            showWebView(this);
        } else {
            hideWebView(this);
        }
    }

    /**
     * 页面加载成功（子类可扩展）
     */
    protected void onPageLoadSuccess() {
        // The base version only hides the error view; subclasses extend it.
        hideErrorView();
    }

    /**
     * 网页内跳转新链接（子类可扩展）
     */
    protected void onUrlLoading(WebView view, String url) {
        // Each new URL restarts the 30-second timeout, so it counts from the latest navigation. A
        // redirect at 20 seconds moves the deadline to 50 seconds.
        if (mainHandler != null && loadTimeoutTask != null) {
            mainHandler.removeCallbacks(loadTimeoutTask);
            mainHandler.postDelayed(loadTimeoutTask, 30 * 1000);
        }
    }
}
