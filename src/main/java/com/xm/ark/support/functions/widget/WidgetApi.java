/*
 * The public entry point for the widget guide. prepare must be called first: it installs the view
 * generator and then either marks itself ready at once (below Android O, or already checked today)
 * or fetches config that stores two flags and today's date. checkAndShowGuideConfirmDialog runs
 * the guide check now if ready, or else stores one pendingAction that onConfigResult posts to the
 * UI thread when the request finishes, whether it succeeded or failed. showGuideIfNeeded reads
 * four persisted flags to decide between showing WidgetGuideDialog and calling onSkipShow. All
 * state is static, so the last caller wins.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatsReporter;

import org.json.JSONObject;

public class WidgetApi {

    private static int initState = -1;  // -1: not prepared; 0: no request; 1: requesting; 2: request done.
    /**
     * A single slot: a second check made while a request is running replaces the first, so only
     * the last deferred check ever runs.
     */
    private static Runnable pendingAction;

    /**
     * Handed to the dialog as its dismiss listener. onSkipShow covers every path where no dialog
     * is shown.
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener {
        void onSkipShow();
    }

    public static void prepare(Context context, IWidgetViewGenerator viewGenerator) {
        // The state leaves -1 here, so later checks no longer throw, even on the early return
        // below Android O.
        initState = 0;
        setWidgetViewGenerator(viewGenerator);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Requires Android O or later
            Logger.logWarning(NewAppWidget.TAG, StringDecoder.decode(""));
            initState = 2;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ;
        }
        WidgetSpUtil sharedPreferUtil = WidgetSpUtil.getInstance(context);
        boolean isCheckedToday = sharedPreferUtil.isCheckedToday();
        // Once checked today, no request is sent and the state becomes ready at once, so the flags
        // stored by an earlier request are the ones used.
        if (!isCheckedToday) {
            initState = 1;
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            // Both the success and the error handlers call onConfigResult, so whichever one fires
            // moves the state to 2 and releases any pending check.
            new WidgetNetController(context).requestConfig(response -> {
                onConfigResult(context, true, response,null);
                for (int i = 0; i < 10; i++) {
                }
            }, error -> {
                onConfigResult(context, false, null, error);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            });
        } else {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            initState = 2;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * This overload passes a null builder, leaving the dialog to build with its defaults.
     */
    public static void checkAndShowGuideConfirmDialog(final Context context, final FragmentManager fragmentManager, final CheckCallback checkCallback) {
        checkAndShowGuideConfirmDialog(context, fragmentManager, checkCallback, null);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void checkAndShowGuideConfirmDialog(final Context context, final FragmentManager fragmentManager, CheckCallback checkCallback, @Nullable WidgetGuideDialog.Builder builder) {
        // Below Android O, onSkipShow is called before the prepare check, so the call never throws
        // on those devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Requires Android O or later
            Logger.logWarning(NewAppWidget.TAG, StringDecoder.decode(""));
            if (checkCallback != null) {
                checkCallback.onSkipShow();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // prepare() must have been called first
        if (initState == -1) {
            IllegalStateException e = new IllegalStateException(StringDecoder.decode(""));
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            throw e;
        }
        // State 1 (request running) defers the check. State 0 exists only inside prepare before it
        // picks a path. Because onConfigResult sets 2 before it looks at pendingAction, a check
        // that arrives afterwards runs at once.
        if (initState == 2) {
            showGuideIfNeeded(context, fragmentManager, checkCallback, builder);
        } else {
            pendingAction = () -> {
                showGuideIfNeeded(context, fragmentManager, checkCallback, builder);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            };
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The branches are tested in order, so the first matching reason wins. Example: C=false,
     * B=true, A=false, not checked today shows the dialog and saves the date, so a second call
     * that day skips through the isCheckedToday branch. C=true skips no matter what the other
     * flags are.
     */
    private static void showGuideIfNeeded(Context context, FragmentManager fragmentManager, CheckCallback checkCallback, WidgetGuideDialog.Builder builder) {
        WidgetSpUtil wspu = WidgetSpUtil.getInstance(context);
        final boolean isFlagC = wspu.isFlagSetC();
        final boolean isFlagB = wspu.isFlagDefaultTrue();
        final boolean isFlagA = wspu.isFlagSetA();
        // This uses the separate date written by saveTodayDateAlt, not the request date read in
        // prepare, so showing the guide and fetching config are limited per day independently.
        final boolean isCheckedToday = wspu.isCheckedTodayAlt();
        if (!isFlagC && isFlagB && !isFlagA && !isCheckedToday) {
            // flagC 没设置、flagB 成立、flagA 没设置、当天没检查过，显示引导页
            WidgetGuideDialog.show(fragmentManager, builder, checkCallback);
            AdStatsReporter.getInstance(context).reportPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            wspu.saveTodayDateAlt();
        } else if (isFlagC) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (checkCallback != null) {
                checkCallback.onSkipShow();
            }
        } else if (!isFlagB) {
            // flagB false
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (checkCallback != null) {
                checkCallback.onSkipShow();
            }
        } else if (isFlagA) {
            // flagA true
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (checkCallback != null) {
                checkCallback.onSkipShow();
            }
        } else if (isCheckedToday) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (checkCallback != null) {
                checkCallback.onSkipShow();
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * A null generator changes nothing, and any earlier listener and callback stay in place. The
     * same generator also becomes EmptyWidget's callback. Since EmptyWidget passes 1 for update
     * and receive, the index tells the two providers apart only for enable and disable.
     */
    public static void setWidgetViewGenerator(IWidgetViewGenerator viewGenerator) {
        if (viewGenerator != null) {
            NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {
                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    // The generator's views go straight to updateWidget and replace the fallback
                    // layout lookup.
                    RemoteViews remoteViews = viewGenerator.generateWidgetView(context);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return remoteViews;
                }

                @Override
                public void onDisable(Context context, int widgetIndex) {
                    viewGenerator.onDisable(context, widgetIndex);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onEnable(Context context, int widgetIndex) {
                    viewGenerator.onEnable(context, widgetIndex);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onReceive(final Context context, final Intent intent, int widgetIndex) {
                    viewGenerator.onReceive(context, intent, widgetIndex);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetIndex) {
                    viewGenerator.onUpdate(context, appWidgetManager, appWidgetIds, widgetIndex);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            EmptyWidget.setWidgetCallback(viewGenerator);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A null class is ignored. Otherwise the class is stored and every EmptyWidget instance is
     * redrawn with an intent that opens it.
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> activityClz) {
        if (activityClz != null) {
            EmptyWidget.refreshWidget(context, activityClz);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * On success the date is saved first, and optBoolean turns a missing key into false before
     * both flags are stored. On failure no date is saved, so the next prepare sends the request
     * again.
     */
    private static void onConfigResult(final Context context, boolean success, JSONObject configData, VolleyError error) {
        if (success) {
            final WidgetSpUtil wspu = WidgetSpUtil.getInstance(context);
            wspu.saveTodayDate();
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode("") + configData);
            final boolean flagA = configData.optBoolean(StringDecoder.decode(""));
            final boolean flagB = configData.optBoolean(StringDecoder.decode(""));
            wspu.setFlagA(flagA);
            wspu.setFlagB(flagB);
        } else {
            // The error is set on this path because the error handler passes it in along with
            // success=false.
            error.printStackTrace();
        }
        // 只执行一次回调
        initState = 2;
        if (pendingAction != null) {
            // The pending check runs on the UI thread, which the dialog code needs. The slot is
            // cleared only after it runs.
            ThreadUtils.runInUIThread(() -> {
                pendingAction.run();
                pendingAction = null;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
