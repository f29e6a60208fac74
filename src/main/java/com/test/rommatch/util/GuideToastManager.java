/*
 * Shows and repeats the permission-guide toasts as static, process-wide state. One shared Toast
 * wrapping a GuideToastView is built at class load. scheduleToast then drives it on a main-looper
 * Handler: the first show comes 1.6 s later, it repeats every 5.05 s, and the whole cycle shuts
 * itself off through dismiss() after 60 s. scheduleGuide builds an HTML message from the detected
 * ROM and shows it once through the same shared toast. The dismissed, stopped and pendingGuide
 * flags gate every path, and reset() clears the last two. The auto-permissioning and sync toasts
 * build their own one-off Toast instead.
 */
package com.test.rommatch.util;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.view.GuideToastView;

import unnamed.ActivityUtils2;
import unnamed.AppInfo;

public class GuideToastManager {
    /**
     * Shared guide toast, created only in the static block. It stays null when no app context
     * existed at class load, and then showToast and showMessage do nothing.
     */
    private static Toast toast;
    /**
     * Time of the last real show, used by showToast to keep shows more than 5000 ms apart.
     */
    private static long lastShowTime;
    private static Runnable dismissRunnable;
    private static Runnable showRunnable;
    private static Handler handler;
    /**
     * Set by dismiss() and cleared only by scheduleToast and the static block; while true, no
     * guide or sync toast is shown.
     */
    private static boolean dismissed;
    /**
     * Latched by scheduleGuide(true) so that later scheduleGuide(false) calls still show the
     * guide, until reset() clears it.
     */
    private static boolean pendingGuide;
    /**
     * Blocks scheduleGuide until reset(); the repeating scheduleToast cycle does not read it.
     */
    private static boolean stopped;

    public static void stop() {
        GuideToastManager.stopped = true;
    }

    public static void dismiss() {
        // Queued callbacks are removed only while both the handler and the show runnable exist.
        // Nulling them afterwards makes the next scheduleToast create fresh ones.
        if (GuideToastManager.handler != null && GuideToastManager.showRunnable != null) {
            GuideToastManager.handler.removeCallbacks(GuideToastManager.dismissRunnable);
            GuideToastManager.handler.removeCallbacks(GuideToastManager.showRunnable);
        }
        GuideToastManager.dismissRunnable = null;
        GuideToastManager.handler = null;
        GuideToastManager.showRunnable = null;
        // Already queued runnables that are not removed above, such as the one posted by
        // scheduleGuide, still reach showToast, and this flag stops them there.
        GuideToastManager.dismissed = true;
    }

    public static void reset() {
        GuideToastManager.pendingGuide = false;
        GuideToastManager.stopped = false;
    }

    public static void showToast(final CharSequence message, final boolean forSettings) {
        if (GuideToastManager.toast == null) {
            return;
        }
        if (GuideToastManager.dismissed) {
            return;
        }
        // Throttle example: shows at 10000 ms and 14000 ms are 4000 ms apart, so the second is
        // skipped; a show at 15050 ms passes. The 5050 ms repeat interval in scheduleToast is
        // chosen to clear this gate each time.
        final long currentTimeMillis = System.currentTimeMillis();
        // show at most once every five seconds
        if (currentTimeMillis - GuideToastManager.lastShowTime > 5000L) {
            GuideToastManager.lastShowTime = currentTimeMillis;
            // A message equal to this decoded marker advances the view to its next step. Any other
            // text replaces the description and picks the settings or non-settings layout.
            if (StringDecoder.decode("").equals(message.toString())) {
                ((GuideToastView)GuideToastManager.toast.getView()).switchStep();
            }
            else {
                ((GuideToastView)GuideToastManager.toast.getView()).setDescription(message);
                ((GuideToastView)GuideToastManager.toast.getView()).showLayout(forSettings);
            }
            // Gravity 48 is Gravity.TOP, so the toast sits 140 dp below the top edge.
            GuideToastManager.toast.setGravity(48, 0, ActivityUtils2.dp(140));
            GuideToastManager.toast.show();
        }
    }

    public static void showAutoPermissioningToast() {
        // Posted to the main thread because inflating views and showing a Toast need a Looper
        // thread.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (RomPermissionHelper.getInstance().getAppContext() == null) {
                    return;
                }
                final LayoutInflater from = LayoutInflater.from(RomPermissionHelper.getInstance().getAppContext());
                View inflate = null;
                // Chooses the layout by ROM version code. Codes 5 and 6 share one style, and so do
                // 7 and 8; any unlisted code falls back to the default layout.
                switch (RomPermissionHelper.getInstance().getRomVersionCode()) {
                    default: {
                        inflate = from.inflate(R.layout.toast_auto_permissioning, null);
                        break;
                    }
                    case 1: {
                        inflate = from.inflate(R.layout.toast_auto_permissioning_style1, null);
                        break;
                    }
                    case 2: {
                        inflate = from.inflate(R.layout.toast_auto_permissioning_style2, null);
                        break;
                    }
                    case 3: {
                        inflate = from.inflate(R.layout.toast_auto_permissioning_style3, null);
                        break;
                    }
                    case 4: {
                        inflate = from.inflate(R.layout.toast_auto_permissioning_style4, null);
                        break;
                    }
                    case 5:
                    case 6: {
                        inflate = from.inflate(R.layout.toast_auto_permissioning_style5, null);
                        break;
                    }
                    case 7:
                    case 8: {
                        inflate = from.inflate(R.layout.toast_auto_permissioning_style7, null);
                        break;
                    }
                    case 9: {
                        inflate = from.inflate(R.layout.toast_auto_permissioning_style9, null);
                        break;
                    }
                }
                // Sizes the root to the full screen width and 100 px more than the screen height,
                // so the toast covers the whole display.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RomPermissionHelper.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels, RomPermissionHelper.getInstance().getAppContext().getResources().getDisplayMetrics().heightPixels + 100);
                inflate.findViewById(R.id.root).setLayoutParams(layoutParams);
                inflate.requestLayout();
                final Toast toast = new Toast(RomPermissionHelper.getInstance().getAppContext());
                toast.setGravity(17, 0, 0);
                toast.setDuration(1);
                toast.setView(inflate);
                // Cancels the shared guide toast so it does not show on top of this full-screen
                // one. This path does not check dismissed.
                if (GuideToastManager.toast != null) {
                    GuideToastManager.toast.cancel();
                }
                toast.show();
            }
        });
    }

    /**
     * Unlike showToast, this does not need the shared toast, so it works even when the static
     * block had no context.
     */
    public static void showSyncToast(final CharSequence charSequence) {
        if (RomPermissionHelper.getInstance().getAppContext() == null) {
            return;
        }
        if (GuideToastManager.dismissed) {
            return;
        }
        final View view = LayoutInflater.from(RomPermissionHelper.getInstance().getAppContext()).inflate(R.layout.toast_mine_sync, null);
        ((TextView)view.findViewById(R.id.tv_message)).setText(charSequence);
        final Toast toast = new Toast(RomPermissionHelper.getInstance().getAppContext());
        ((WindowManager)RomPermissionHelper.getInstance().getAppContext().getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getHeight();
        // Gravity 17 is Gravity.CENTER and duration 1 is Toast.LENGTH_LONG, the same as the
        // auto-permissioning toast.
        toast.setGravity(17, 0, 0);
        toast.setDuration(1);
        toast.setView(view);
        toast.show();
    }

    /**
     * Re-arms the cycle by clearing dismissed and lazily creating the handler and both runnables.
     * The captured message and forSettings come from the first call after a dismiss, because the
     * runnable is reused until dismiss() nulls it. Example timeline: shows at 1.6 s, 6.65 s, 11.7
     * s and so on, while 1.6 + 5.05k < 60, which gives 12 shows before dismiss at 60 s.
     */
    public static void scheduleToast(final CharSequence message, final boolean forSettings) {
        GuideToastManager.dismissed = false;
        if (GuideToastManager.handler == null) {
            GuideToastManager.handler = new Handler(Looper.getMainLooper());
        }
        if (GuideToastManager.showRunnable == null) {
            GuideToastManager.showRunnable = new Runnable() {
                @Override
                public void run() {
                    // Stops the self-reposting chain once dismiss() has run, since dismiss may
                    // have already nulled the handler.
                    if (GuideToastManager.dismissed) {
                        return;
                    }
                    showToast(message, forSettings);
                    GuideToastManager.handler.postDelayed(GuideToastManager.showRunnable, 5050L);
                }
            };
        }
        if (GuideToastManager.dismissRunnable == null) {
            GuideToastManager.dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    GuideToastManager.dismiss();
                }
            };
        }
        // Each call queues another pair of callbacks. A second chain within 5 s is absorbed by the
        // throttle in showToast.
        GuideToastManager.handler.postDelayed(GuideToastManager.showRunnable, 1600L);
        GuideToastManager.handler.postDelayed(GuideToastManager.dismissRunnable, 60000L);
    }

    /**
     * Pass true to request the guide. The request is latched in pendingGuide, so later false calls
     * still show it until reset() or stop().
     */
    public static void scheduleGuide(final boolean requested) {
        if (GuideToastManager.dismissed) {
            return;
        }
        if (requested) {
            GuideToastManager.pendingGuide = true;
        }
        if (!GuideToastManager.pendingGuide || GuideToastManager.stopped) {
            return;
        }
        // Picks one of three HTML templates built from decoded fragments and the ROM label. The
        // middle template, used for the primary ROM on Oreo or later, names the accessibility
        // service; the other two name the app.
        final String message = RomDetector.matchesRom(RomDetector.romKeyFallback) ? (StringDecoder.decode("") + ActivityUtils2.getRomLabel(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("") + ActivityUtils2.getRomLabel(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("") + RomPermissionHelper.getInstance().getAppContext().getResources().getString(R.string.app_name) + StringDecoder.decode("")) : (RomDetector.isPrimaryRom() && RomDetector.isOreoOrLaterRom() ? (StringDecoder.decode("") + ActivityUtils2.getRomLabel(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("") + ActivityUtils2.getRomLabel(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("") + RomPermissionHelper.getInstance().getAppContext().getResources().getString(R.string.accessibility_name) + StringDecoder.decode("") + ActivityUtils2.getRomLabel(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("")) : (StringDecoder.decode("") + ActivityUtils2.getRomLabel(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("") + ActivityUtils2.getRomLabel(RomPermissionHelper.getInstance().getRomVersionCode()) + StringDecoder.decode("") + RomPermissionHelper.getInstance().getAppContext().getResources().getString(R.string.app_name) + StringDecoder.decode("")));
        if (GuideToastManager.handler == null) {
            GuideToastManager.handler = new Handler(Looper.getMainLooper());
        }
        // This one-shot runnable is not tracked, so dismiss() cannot remove it; the dismissed
        // check in showToast stops it instead.
        GuideToastManager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMessage(Html.fromHtml(message));
            }
        }, 1600L);
    }

    /**
     * Always passes forSettings as false, so guide messages use the non-settings layout.
     */
    public static void showMessage(final CharSequence charSequence) {
        if (GuideToastManager.toast == null) {
            return;
        }
        showToast(charSequence, false);
    }

    static {
        // Without an app context at class load, the shared toast is never built and guide toasts
        // stay disabled for the life of the process.
        if (RomPermissionHelper.getInstance().getAppContext() != null) {
            GuideToastManager.toast = new Toast(RomPermissionHelper.getInstance().getAppContext());
            final GuideToastView guideToastView = new GuideToastView(RomPermissionHelper.getInstance().getAppContext());
            // Sets the view's logo to the running app's own launcher icon, looked up by its
            // package name.
            guideToastView.setLogo(AppInfo.getAppIcon(RomPermissionHelper.getInstance().getAppContext(), RomPermissionHelper.getInstance().getAppContext().getPackageName()));
            GuideToastManager.toast.setView(guideToastView);
            GuideToastManager.toast.setDuration(1);
        }
        GuideToastManager.dismissed = false;
    }
}
