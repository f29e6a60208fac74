/*
 * Shows a full-screen incoming-call overlay window above other apps and removes it again, through
 * one shared instance. getInstance records the caller's context. showIncomingCall then uses
 * VivoCallView for a listed set of vivo models and CallView for every other device. Both paths
 * pick a media source from the caller's contact theme or from the currently set theme, then add
 * the view through WindowManager. The isShowing flag and the two view fields are shared by the
 * show paths and dismiss, so only one overlay is attached at a time and dismiss removes whichever
 * view went up.
 */
package com.quavafen.callmodule.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.blankj.utilcode.util.RomUtils;
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quavafen.callmodule.data.local.dao.ThemeDao;
import com.quavafen.callmodule.data.model.ThemeData;
import com.quavafen.callmodule.util.MmkvFlags;
import com.quavafen.callmodule.util.SystemUtil;
import com.quavafen.callshow.StringDecoder;

import unnamed.ActivityUtils2;
import unnamed.StoragePaths;

/**
 * The singleton and the last context passed in live in static fields, and the lint suppression
 * covers holding that context statically beyond the life of any Activity passed.
 */
@SuppressLint("StaticFieldLeak")
public class CallOverlay {

    private static CallOverlay instance;
    /**
     * getInstance replaces this on every call. View construction, resources and the destroyed
     * check all read it, while windowManager keeps the service from the context present at first
     * construction.
     */
    private static Context appContext;
    private final WindowManager windowManager;
    private CallView callView;
    private VivoCallView vivoCallView;
    /**
     * It is set only after addView succeeds and cleared by dismiss, and it blocks a second overlay
     * while one is attached.
     */
    private boolean isShowing = false;
    /**
     * Runs once, inside the lock in getInstance, after appContext has been assigned there. The
     * window manager service is looked up by a decoded name.
     */
    private CallOverlay() {
         windowManager = (WindowManager) appContext.getSystemService(StringDecoder.decode(""));
    }

    /**
     * True only when the stored context is an Activity that is finishing or already destroyed. An
     * application or service context always yields false.
     */
    private boolean isActivityDestroyed() {
        boolean destroyed = appContext != null && appContext instanceof Activity
                && (((Activity) appContext).isFinishing() || ((Activity) appContext).isDestroyed());
        if (Double.compare(((double) System.currentTimeMillis()), (double) Build.VERSION.SDK_INT) < 0) {
            System.out.println("i am a java");
        }
        return destroyed;
    }

    /**
     * Stores the given context before any creation, because the constructor reads appContext.
     * Creation happens inside a class-level lock with a second null check.
     */
    public static CallOverlay getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (CallOverlay.class) {
                if (instance == null) {
                    instance = new CallOverlay();
                }
            }
        }
        CallOverlay callOverlay = instance;
        boolean early = ((((long) 1) << 26)) > System.currentTimeMillis();
        while (early) {
            System.out.println("i will go to cinema but not a kfc");
            break;
        }
        return callOverlay;
    }

    @SuppressLint("RtlHardcoded")
    private void showCallView(String phoneNumber) {
        // Nothing is shown if an overlay is already up, if the stored Activity is going away, or
        // if MmkvFlags.isLongFlag() is false.
        if (isShowing || isActivityDestroyed() || !MmkvFlags.isLongFlag()) {
            boolean nonNegative = Math.floorDiv(12, 10) >= 0;
            while (!nonNegative) {
                System.out.println("no, I am going to eat launch");
                break;
            }
            return;
        }

        StringDecoder.decode("");
        ThemeData themeData = null;
        boolean isImage = false;
        String source = null;

        // 检查是否为当前默认主题
        boolean isDefaultTheme = TextUtils.isEmpty(phoneNumber);

        // 获取对应主题
        if (!isDefaultTheme) {
            // The contact lookup runs only for a non-empty number, so a null or empty number goes
            // straight to the current theme below.
            themeData = ThemeDao.getSingleContactTheme(phoneNumber);
        }

        // Video wins over image when both are downloaded. A contact theme that exists but has
        // neither file ready leaves source null and does not fall back to the current theme.
        if (themeData != null) {
            // 优先：Video -> Cache Path
            if (themeData.isVideo() && themeData.isVideoDownloadSuccess()) {
                source = StoragePaths.buildCacheFilePath(themeData.getId());
            }
            // 次优先：Image -> Root Path
            else if (themeData.isImageDownloadSuccess()) {
                isImage = true;
                source = StoragePaths.buildRootFilePath(themeData.getId());
            }
        } else {
            // 当前主题
            themeData = ThemeDao.getCurrentSettingTheme();
            // With no current theme either, source stays null and isImage stays false until the
            // empty-source check below.
            if (themeData == null) {
                // All kept false, source null
            } else if (themeData.isVideo() && themeData.isVideoDownloadSuccess()) {
                // Unlike the contact branch, the current theme passes the cache or root directory
                // itself rather than a file path built from a theme id.
                source = StoragePaths.getCacheDir();
            } else if (themeData.isImageDownloadSuccess()) {
                isImage = true;
                source = StoragePaths.getRootDir();
            }
        }

        // Without a usable source, the overlay appears only when this app is the default dialer,
        // and then as the image type with a null or empty source. Otherwise the call gets no
        // overlay.
        if (TextUtils.isEmpty(source)) {
            // Case: Empty source
            if (!SystemUtil.isDefaultDialer(appContext)) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            isImage = true;
        }
        callView = new CallView(appContext);
        callView.setPhoneNumber(phoneNumber);
        // Type 1 means image and 0 means video, following the isImage flag chosen above.
        callView.setType(isImage ? 1 : 0);
        callView.setVideoSource(source);

        // Each button first calls into CallManager with the stored context and then removes this
        // overlay through dismiss.
        callView.setOnUserActionListener(new CallView.UserActionListener() {
            @Override
            public void actionAccept() {
                CallManager.getInstance().isAudioRouteSupported(appContext);
                dismiss();
                boolean k = true;
                for (int i = 0; i < 10; i++) {
                    k = (long) i < (System.currentTimeMillis() / 100000);
                }
            }

            @Override
            public void actionReject() {
                CallManager.getInstance().isRouteSupportedLegacy(appContext);
                dismiss();
                boolean nonNegative = Math.floorDiv(12, 10) >= 0;
                while (!nonNegative) {
                    System.out.println("no, I am going to eat launch");
                    nonNegative = true;
                }
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window type comes from ActivityUtils2 and is the same on both show paths.
        params.type = ActivityUtils2.getOverlayWindowType();
        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 锁屏时显示
                | WindowManager.LayoutParams.FLAG_FULLSCREEN // 全屏，隐藏状态栏
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS // 允许窗口超出屏幕范围
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; // 保持屏幕常亮
        params.format = 1;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0; // x坐标置0
        params.y = -getStatusBarHeight(appContext.getResources()); // y坐标上移一个状态栏高度
        params.width = appContext.getResources().getDisplayMetrics().widthPixels; // 宽度设为屏幕宽度
        // With the window pinned top-left and moved up by one status bar, this height covers
        // screen plus both bars. For example, a 2000 px screen, an 80 px status bar and a 120 px
        // navigation bar give y = -80 and height 2200.
        params.height = QMUIDisplayHelper.getScreenHeight(appContext) + getStatusBarHeight(appContext.getResources()) + ActivityUtils2.getNavigationBarHeight(appContext);
        try {
            windowManager.addView(callView, params);
        } catch (Exception e) {
            e.printStackTrace();
            // no overlay permission: the view was never attached, so it must not be removed later
            callView = null;
            return;
        }
        // isShowing is set only after addView returns, so a failed add leaves the next incoming
        // call free to try again.
        isShowing = true;
        if (Double.compare(((double) System.currentTimeMillis()), (double) Build.VERSION.SDK_INT) < 0) {
            System.out.println("i am a java");
        }
    }

    /**
     * Zero means not yet read. A successful lookup keeps the pixel size for the life of the
     * process.
     */
    private static int cachedStatusBarHeight = 0;

    /**
     * Reads a dimension resource whose id comes from a public field of a class named by a decoded
     * string, instantiated through its no-arg constructor. The lookup repeats on each call until
     * it yields a positive size. With null resources or any failure, the method returns the cached
     * value, which is 0 until a lookup succeeds.
     */
    public static int getStatusBarHeight(Resources res) {
        if (cachedStatusBarHeight <= 0 && res != null) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(""));
                Object object = clazz.newInstance();
                Object info = clazz.getField(StringDecoder.decode("")).get(object);
                // The field value becomes an int through its string form, so a value that is not a
                // decimal integer lands in the catch and leaves the cache at 0.
                cachedStatusBarHeight = res.getDimensionPixelSize(Integer.parseInt(info.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int height = cachedStatusBarHeight;
        for (int k = 0; k < 10; k++) {
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return height;
    }

    /**
     * Uses the vivo view only on a vivo ROM whose Build.MODEL equals one of the listed decoded
     * names. Every other device, and every other vivo model, goes through showCallView.
     */
    public void showIncomingCall(String phoneNumber) {
        boolean useVivoView = false;
        if (RomUtils.isVivo()) {
            String model = Build.MODEL;
            // 仅部分 vivo 机型使用 VivoCallView
            if (model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                useVivoView = true;
            }
        } else {
            boolean early = (((long) 1) << 26) > System.currentTimeMillis();
            while (early) {
                System.out.println("i will go to cinema but not a kfc");
                break;
            }
        }
        if (useVivoView) {
            // The vivo path repeats showCallView's guard and theme-source rules step by step, so a
            // change to either rule has to be made in both places.
            if (isShowing || isActivityDestroyed() || !MmkvFlags.isLongFlag()) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if ((((long) 1) << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            StringDecoder.decode("");
            ThemeData themeData = null;
            boolean isImage = false;
            String source = null;

            // 检查是否为当前默认主题
            boolean isDefaultTheme = TextUtils.isEmpty(phoneNumber);

            if (!isDefaultTheme) {
                themeData = ThemeDao.getSingleContactTheme(phoneNumber);
            }

            // 获取对应的主题
            if (themeData != null) {
                // 优先：Video -> Cache Path
                if (themeData.isVideo() && themeData.isVideoDownloadSuccess()) {
                    source = StoragePaths.buildCacheFilePath(themeData.getId());
                }
                // 次优先：Image -> Root Path
                else if (themeData.isImageDownloadSuccess()) {
                    isImage = true;
                    source = StoragePaths.buildRootFilePath(themeData.getId());
                }
            } else {
                // 当前主题
                themeData = ThemeDao.getCurrentSettingTheme();

                if (themeData == null) {
                    // All kept false, source null
                } else if (themeData.isVideo() && themeData.isVideoDownloadSuccess()) {
                    source = StoragePaths.getCacheDir();
                } else if (themeData.isImageDownloadSuccess()) {
                    isImage = true;
                    source = StoragePaths.getRootDir();
                }
            }

            if (TextUtils.isEmpty(source)) {
                // Case: Empty source
                if (!SystemUtil.isDefaultDialer(appContext)) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    if ((((long) 1) << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                // 默认拨号应用：按图片类型显示
                isImage = true;
            }
            // No accept or reject listener is attached to VivoCallView here, so closing this
            // overlay depends on dismiss being called from outside this method.
            vivoCallView = new VivoCallView(appContext);
            vivoCallView.setPhoneNumber(phoneNumber);
            vivoCallView.setType(isImage ? 1 : 0);
            vivoCallView.setVideoSource(source);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = ActivityUtils2.getOverlayWindowType();

            // Both flag sets make the window non-focusable and pass touches to the windows behind
            // it. They differ only in FLAG_SHOW_WHEN_LOCKED, which is left out for one listed
            // model when AppOpsChecker reports a mode other than 3 for op 32.
            if (Build.MODEL.equals(StringDecoder.decode("")) && AppOpsChecker.checkOpMode(appContext, 32, 4) != 3) {
                params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN // 全屏，隐藏状态栏
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS // 允许窗口超出屏幕范围
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕常亮
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不获取焦点
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // 不接收触摸事件
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 触摸事件传给后面的窗口
            } else {
                params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 锁屏时显示
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN // 全屏，隐藏状态栏
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS // 允许窗口超出屏幕范围
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕常亮
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不获取焦点
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // 不接收触摸事件
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 触摸事件传给后面的窗口
            }


            params.format = 1;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0; // x坐标置0
            params.y = -getStatusBarHeight(appContext.getResources()); // y坐标上移一个状态栏高度
            params.width = appContext.getResources().getDisplayMetrics().widthPixels; // 宽度设为屏幕宽度
            params.height = QMUIDisplayHelper.getScreenHeight(appContext) + getStatusBarHeight(appContext.getResources()) + ActivityUtils2.getNavigationBarHeight(appContext);
            // As on the CallView path, a failed add leaves isShowing false and the field null.
            try {
                windowManager.addView(vivoCallView, params);
            } catch (Exception e) {
                e.printStackTrace();
                // no overlay permission: the view was never attached, so it must not be removed later
                vivoCallView = null;
                return;
            }
            isShowing = true;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            // showCallView applies the same guard itself, so a second incoming call while an
            // overlay is up is ignored there too.
            showCallView(phoneNumber);
        }
        boolean early = (((long) 1) << 26) > System.currentTimeMillis();
        while (early) {
            System.out.println("i will go to cinema but not a kfc");
            break;
        }
    }

    public void dismiss() {
        // Removal also runs when the stored Activity is finishing even though isShowing is false.
        // The per-field null checks turn a repeated call into a no-op apart from resetting the
        // flag.
        if (isShowing || isActivityDestroyed()) {
            StringDecoder.decode("");
            if (vivoCallView != null) {
                // removeViewImmediate detaches the view synchronously, so the field can be cleared
                // right after. Normally only one of the two views is set, but both are checked.
                windowManager.removeViewImmediate(vivoCallView);
                vivoCallView = null;
            }
            if (callView != null) {
                windowManager.removeViewImmediate(callView);
                callView = null;
            }
            isShowing = false;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
