/*
 * Keeps a process-wide Application reference and a lifecycle tracker. The tracker holds a
 * most-recent-last list of live activities, a started-activity count that detects foreground and
 * background switches, and per-activity destroy callbacks. Initialization comes through init or
 * setApplication, either from a given context or by looking up the Application through reflection;
 * the nested FileProvider calls init when the provider is created. On each lifecycle event the
 * tracker updates its state, notifies listeners, saves or restores the soft input mode, and on
 * destroy clears input-method references to the dying window.
 */
package com.test.rommatch.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import com.quavafen.callshow.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class Utils {

    /**
     * Held statically for the life of the process. setApplication sets it once and replaces it
     * only when an Application of a different class is passed.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    static {
        StringDecoder.decode("");
    }

    /**
     * A single tracker instance is used for every registration, so when setApplication moves to a
     * new Application the listener maps stay while the activity list is cleared.
     */
    private static final ActivityTracker activityTracker = new ActivityTracker();

    static {
        Executors.newFixedThreadPool(3);
    }

    /**
     * 清除输入法中持有的属于该window的View引用，防止泄露
     * @param window            用于比较根视图的window
     */
    static void fixInputMethodLeak(final Window window){
        // This may run before init, so it resolves the Application first; if the lookup fails,
        // findApplication throws and this method exits with that exception.
        if (application == null)  setApplication(Utils.findApplication());
        // Looks up the input method service by a decoded name; a null manager means there is
        // nothing to clear.
        final InputMethodManager imm = (InputMethodManager)application.getSystemService(StringDecoder.decode(""));
        if (imm == null) return;
        final String[] names = new String[]{StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};
        // Each field gets its own try, so if one field is missing or inaccessible the error is
        // swallowed and the loop goes on to the next.
        for (final String name : names){
            try {
                final Field f = InputMethodManager.class.getDeclaredField(name);
                if (f == null) continue;
                if (f.isAccessible() == false) f.setAccessible(true);
                // Reads the field value from the live manager instance; only values that are Views
                // are examined.
                final Object obj = f.get(imm);
                if(obj instanceof View){
                    final View v = (View)obj;
                    // Clears the reference only when the held view shares a root with this
                    // window's decor view, so views belonging to other live windows stay in place.
                    if(v.getRootView() == window.getDecorView().getRootView()) f.set(imm, null);
                }
            } catch (Throwable e) {/* Ignore */ }
        }
    }

    /**
     * Created on the main looper when the class loads, so every runnable passed to postDelayed
     * runs on the UI thread, whatever thread calls it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(final Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }


    /**
     * 反射获取当前应用的Application对象
     */
    private static Application findApplication() {
        // Calls a static method on a class loaded by name to get an instance, then calls a second
        // no-argument method on that instance to get the Application. Any reflection failure is
        // printed and falls through to the final throw, so callers get either a non-null
        // Application or a NullPointerException.
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Object instance = clazz.getMethod(StringDecoder.decode("")).invoke(null);
            Object app = clazz.getMethod(StringDecoder.decode("")).invoke(instance);
            if (app == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            return (Application) app;

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException(StringDecoder.decode(""));
    }

    /**
     * 初始化Utils，基于Application的生命周期，统一管理
     * 传入null时通过反射获取Application
     */
    public static void setApplication(Application app) {
        // On the first call, uses the given app or looks one up, then registers the tracker. Later
        // calls with null, or with an app of the same class, do nothing.
        if (application == null) {
            if (app == null) {
                application = findApplication();
            } else {
                application = app;
            }
            application.registerActivityLifecycleCallbacks(activityTracker);
        } else if(app != null && app.getClass() != application.getClass()) {
            // When the new app has a different class, the tracker is moved to it and the activity
            // list is emptied, because activities recorded under the old app are no longer
            // tracked.
            application.unregisterActivityLifecycleCallbacks(activityTracker);
            activityTracker.activityStack.clear();
            application = app;
            application.registerActivityLifecycleCallbacks(activityTracker);
        }
    }



    /**
     * Init utils.
     *
     * @param context context
     */
    public static void init(final Context context) {
        // A null context falls back to the reflective lookup; otherwise the application context is
        // cast to Application.
        if (context == null){
            setApplication(findApplication());
        }else {
            setApplication((Application)context.getApplicationContext());
        }

    }



    /**
     * Builds activity order and foreground state from lifecycle callbacks, which Android delivers
     * on the main thread; the collections and counters below are not synchronized.
     */
    static class ActivityTracker implements Application.ActivityLifecycleCallbacks{
        /**
         * The most recently recorded activity is at the end, and the first element is the oldest
         * one still alive.
         */
        final LinkedList<Activity> activityStack = new LinkedList<>();
        final Map<Object, ForegroundListener> listeners = new HashMap<>();
        /**
         * Listeners to call when a particular activity is destroyed; each entry is removed after
         * its listeners have been called.
         */
        final Map<Activity, Set<ActivityDestroyListener>> destroyCallbacks = new HashMap<>();

        /**
         * Counts started activities, not counting restarts after configuration changes; when it
         * drops to zero or below, the app is marked as in the background.
         */
        private int startedCount = 0;
        /**
         * Goes negative when an activity stops for a configuration change and returns to zero at
         * the matching restart, so a rotation does not count as leaving the app.
         */
        private int configChangingCount = 0;
        /**
         * Becomes true at the last stop that is not a configuration change, and stays true until
         * the next resume.
         */
        private boolean inBackground = false;

        /**
         * 从前台切换至后台或者从后台切换至前台
         * @param foreground true表示切换至前台
         */
        private void dispatchAppState(final boolean foreground) {
            // Listeners are called in HashMap iteration order, so no order among them is
            // guaranteed.
            if(listeners.isEmpty()) return;
            for (ForegroundListener listener : listeners.values()){
                if (listener == null)  break;
                if(foreground) listener.onForeground();
                else listener.onBackground();
            }
        }


        /**
         * 停止时保存当前InputMode并隐藏键盘，恢复时延迟还原保存的InputMode
         */
        private void adjustSoftInputMode(final Activity activity, final boolean backward) {
            // When stopping, saves the current soft input mode as a tag on the decor view and
            // forces the keyboard hidden.
            if(backward){//backward
                final int softInputMode = activity.getWindow().getAttributes().softInputMode;
                activity.getWindow().getDecorView().setTag(-123,softInputMode);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }else {//forward
                // When resuming, restores only a mode saved by an earlier stop; on a first resume
                // there is no Integer tag, so it returns.
                final Object tag = activity.getWindow().getDecorView().getTag(-123);
                if(!(tag instanceof Integer)) return;
                // Restores the saved mode after 100 ms on the main thread, not immediately.
                Utils.postDelayed(new Runnable() {
                    public void run() {activity.getWindow().setSoftInputMode((Integer) tag);
                    }
                }, 100);
            }
        }

        /**
         * 将activity记录到栈顶，忽略指定的类
         */
        private void recordActivity(final Activity activity) {
            // Activities of one class, matched by its decoded fully qualified name, are never
            // recorded.
            final String  name = activity.getClass().getName();
            boolean ignore = StringDecoder.decode(""
                    ).equals(name);
            if (ignore) return;
            // An activity already in the list moves to the end unless it is already last, so each
            // activity appears at most once. Example: with the list [A, B], recording A gives [B,
            // A], and recording A again leaves it unchanged.
            if (activityStack.contains(activity)){
                if (!activityStack.getLast().equals(activity)){
                    activityStack.remove(activity);
                    activityStack.addLast(activity);
                }
            }else {
                activityStack.addLast(activity);
            }
        }

        /**
         * On devices below API 26, or when animators are reported disabled, this reads a static
         * ValueAnimator field by reflection, so any change affects the whole process. Failures are
         * printed and activity creation goes on.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // 动画时长缩放为0时恢复为1
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O) || !ValueAnimator.areAnimatorsEnabled()){
                try {
                    final Field sDurationScale = ValueAnimator.class.getDeclaredField(StringDecoder.decode(""));
                    sDurationScale.setAccessible(true);
                    if ((Float) sDurationScale.get(null) == 0f) {
                        sDurationScale.set(null, 1f);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            recordActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // While the app is in the background the activity is not recorded here;
            // onActivityResumed records it and sends the foreground event.
            if (!inBackground)  recordActivity(activity);
            // A start after a configuration-change stop only pays back configChangingCount; other
            // starts add to startedCount. Example: rotating with one activity, the stop gives
            // configChangingCount -1 and startedCount 1, and the restart gives configChangingCount
            // 0 with startedCount still 1.
            if (configChangingCount < 0) {
                configChangingCount++;
            }else {
                startedCount++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordActivity(activity);
            // The first resume after going to the background clears the flag and notifies
            // listeners of the foreground switch once.
            if(inBackground){
                inBackground = false;
                dispatchAppState(true);
            }
            adjustSoftInputMode(activity,false);
        }

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            // Stops caused by configuration changes are counted separately, so they never trigger
            // the background event. Example: with A and B started, startedCount is 2; A stops and
            // it becomes 1; B stops and it becomes 0, so inBackground turns true and listeners
            // receive onBackground.
            if(activity.isChangingConfigurations()){
                configChangingCount--;
            }else {
                startedCount--;
                if (startedCount <= 0){
                    inBackground = true;
                    dispatchAppState(false);
                }
            }
            // Runs on every stop, configuration changes included, so the mode is saved and the
            // keyboard hidden before the window is hidden.
            adjustSoftInputMode(activity,true);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The activity is removed from the list first, so destroy listeners no longer find it
            // there.
            activityStack.remove(activity);

            //先回调监听再移除
            Iterator<Map.Entry<Activity, Set<ActivityDestroyListener>>> iterator = destroyCallbacks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Activity, Set<ActivityDestroyListener>> next = iterator.next();
                // Keys are compared by identity, and the entry is removed through the iterator so
                // the map can be changed during the loop.
                if (next.getKey() ==  activity) {
                    for (ActivityDestroyListener listener : next.getValue()) {
                        listener.onActivityDestroyed(activity);
                    }
                    iterator.remove();
                }
            }

            //清除输入法持有的该activity窗口的引用，防止泄露
            fixInputMethodLeak(activity.getWindow());
        }
    }

    /**
     * onForeground is called at the first resume after going to the background, and onBackground
     * when the started count drops to zero or below.
     */
    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * Called once per entry, when its activity is destroyed, because the entry is removed right
     * after.
     */
    public interface ActivityDestroyListener{
        void onActivityDestroyed(Activity activity);
    }


    /**
     * Android creates content providers while the app process starts, so when this provider is
     * created it initializes Utils without a separate init call. Returning true from onCreate
     * reports that the provider loaded.
     */
    public static final class FileProvider4UtilCode extends FileProvider {
        @Override
        public boolean onCreate() {
            Utils.init(getContext());
            return true;
        }
    }
}
