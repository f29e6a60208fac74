/*
 * Turns the platform's per-activity lifecycle callbacks into app-level events. register installs
 * one Application.ActivityLifecycleCallbacks that passes every activity creation and destruction
 * to the registered LifecycleListener objects, and posts an integer code to MessageBus for each
 * callback: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed. Start and stop also
 * keep an int counter and a boolean flag in KeyValueStore. Listeners get onActivityStarted only
 * when that flag is set, and onActivityStopped only when the counter reaches zero; these come with
 * codes 11 and 12. addListener works before or after register, because each dispatch reads the
 * shared static list at the time of the callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.core.bus.MessageBus;
import com.blankj.utilcode.util.ProcessUtils;
import com.obraren.tool.utils.AppForegroundState;
import com.obraren.tool.utils.KeyValueStore;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleDispatcher {

    /**
     * Keys that register resets to 0 and false in the main process; both are decoded once, when
     * the class loads.
     */
    private static final String countKey = StringDecoder.decode("");
    private static final String resetKey = StringDecoder.decode("");

    /**
     * Shared by all four dispatch methods. A dispatch loop walks a snapshot of the list, so a
     * listener added during a callback, or from another thread, only receives later events.
     */
    private static CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();


    /**
     * There is no resumed or paused method, because those callbacks only post to MessageBus.
     */
    public interface LifecycleListener {
        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * Each call registers another callback object, so calling it twice would dispatch every event
     * twice.
     */
    public static void register(Application application) {
        // The reset happens only in the process whose name equals the package name; other
        // processes of the app leave the stored values as they are.
        if (application.getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            KeyValueStore.putInt(countKey, 0);
            KeyValueStore.putBoolean(resetKey, false);
        }
        // The platform runs these callbacks on the main thread, so every listener also runs there.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Listeners hear about every creation before the code-1 message is posted.
                dispatchCreated(activity);
                MessageBus.post(StringDecoder.decode(""), 1);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Enables FeatureFlags on every activity start, not only the first; nothing in
                // this class sets it back.
                FeatureFlags.setEnabled(true);
                StringDecoder.decode("");
                StringDecoder.decode("");
                activity.getClass().getCanonicalName();
                MessageBus.post(StringDecoder.decode(""), 2);

                // The counter bookkeeping runs after the code-2 post, so bus subscribers see the
                // start before any code-11 message.
                myWay(activity);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // 统计已启动的Activity数量；应用从后台回到前台时通知监听者
            private void myWay(Activity activity) {
                // Reads, increments and writes back an int; the check below reads the store again,
                // and a value of exactly 1 marks the app as foreground. For example, a stored 0
                // becomes 1 and triggers the switch, while a stored 1 becomes 2 and changes
                // nothing.
                int startCount = KeyValueStore.getInt(StringDecoder.decode(""), 0);
                startCount += 1;
                KeyValueStore.putInt(StringDecoder.decode(""), startCount);
                if (KeyValueStore.getInt(StringDecoder.decode(""), 0) == 1) {
                    AppForegroundState.setForeground(true);
                }
                // When the stored flag is set, it is cleared before listeners get
                // onActivityStarted and code 11 is posted, so one set flag produces one
                // notification.
                boolean reset = KeyValueStore.getBoolean(StringDecoder.decode(""), false);
                if (reset) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    KeyValueStore.putBoolean(StringDecoder.decode(""), false);
                    dispatchStarted(activity);
                    MessageBus.post(StringDecoder.decode(""), 11);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                activity.getClass().getCanonicalName();
                MessageBus.post(StringDecoder.decode(""), 3);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                activity.getClass().getCanonicalName();
                MessageBus.post(StringDecoder.decode(""), 4);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                activity.getClass().getCanonicalName();
                MessageBus.post(StringDecoder.decode(""), 5);

                // For example, a stored 2 becomes 1 and the flag is written false; a stored 1
                // becomes 0, the flag is written true and the branch below runs. A stop with no
                // prior increment turns 0 into -1, and the branch does not run. The flag is
                // rewritten on every stop, so any nonzero result clears it.
                int count = KeyValueStore.getInt(StringDecoder.decode(""), 0);
                count -= 1;
                KeyValueStore.putInt(StringDecoder.decode(""), count);
                KeyValueStore.putBoolean(StringDecoder.decode(""), count == 0);
                if (count == 0) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    // Listeners hear about the stop before AppForegroundState switches to
                    // background and before code 12 is posted.
                    dispatchStopped(activity);

                    AppForegroundState.setForeground(false);

                    MessageBus.post(StringDecoder.decode(""), 12);
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Unlike start and stop, destruction is forwarded for every activity, with no
                // counter check.
                dispatchDestroyed(activity);
                MessageBus.post(StringDecoder.decode(""), 6);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
    }

    /**
     * Duplicates are detected by equals and skipped. A null listener can still be stored once,
     * which is why each dispatch loop checks for null.
     */
    public static void addListener(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Calls each non-null listener in registration order on the calling thread. An exception
     * thrown by one listener propagates and stops the rest.
     */
    static void dispatchCreated(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityCreated(activity);
            }
        }
        for (int i = 0; i < 10; i++) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reached only from myWay, when the stored flag is set.
     */
    static void dispatchStarted(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityStarted(activity);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reached only from onActivityStopped, when the decremented counter is exactly zero.
     */
    static void dispatchStopped(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityStopped(activity);
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    static void dispatchDestroyed(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
