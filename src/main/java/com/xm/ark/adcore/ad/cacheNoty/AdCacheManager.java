/*
 * Tracks observers that want to hear about cached ads and tells them through a repeating timer.
 * Before startCaching runs, register only buffers each observer in registrations and drops it if
 * its owner is destroyed first. startCaching sets started, subscribes to foreground changes and
 * EventBus, and replays the buffer through register. After that, register adds the observer to
 * adObservers and posts a CacheStateEvent, and the main-thread handler starts refreshTimer. Each
 * timer step runs the dispatcher on a worker thread, and dispatchCachedAds hands every entry to
 * every observer on the UI thread.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.managers.ForegroundDispatcher;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ForegroundListener;
import unnamed.StatisticsReporter;
import unnamed.StringBuilderHelper;

public class AdCacheManager implements ForegroundListener {
    /**
     * The dispatcher holds this manager, and its dispatch runs on the global work thread once per
     * timer step.
     */
    private final CachePoolDispatcher subscriber = new CachePoolDispatcher(this);
    /**
     * The timer covers 60000 ms and ticks every 1000 ms; the work happens in onStep, not in
     * onTick.
     */
    private final LoopCountDownTimer refreshTimer = new LoopCountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            long secondsRemaining = millisUntilFinished / 1000;
            StringDecoder.decode("");
        }

        @Override
        protected void onStep(int stepCount) {
            StringBuilderHelper.create("").append(StringDecoder.decode("")).append(stepCount == Integer.MAX_VALUE ? StringDecoder.decode("") : stepCount).append(StringDecoder.decode("")).append(Thread.currentThread().getName()).toString();
            // Dispatch is moved off the timer's thread so that timer callbacks stay short.
            ThreadUtils.runInGlobalWorkThread(()-> subscriber.dispatch());
        }
    };

    public static final int DEFAULT_FLAG = 0;

    /**
     * CopyOnWriteArrayList lets dispatchCachedAds iterate while lifecycle callbacks remove
     * observers, and duplicates are kept.
     */
    private static final List<CachedAdObserver> adObservers = new CopyOnWriteArrayList<>();

    /**
     * Set only by startCaching; nothing here resets it, and attach leaves it true.
     */
    private static volatile boolean started = false;
    /**
     * Set by the first register after start, even when the frequency switch is off;
     * checkStartEvent starts the timer only once this is true.
     */
    private static volatile boolean pendingStart = false;

    /**
     * Guarded by the class lock, filled only before start and cleared once replayed.
     */
    private static List<Registration> registrations = new ArrayList<>();

    /**
     * On ON_DESTROY this removes one occurrence of the observer, and when none remain it posts a
     * stop event that cancels the timer.
     */
    static void onLifecycleEvent(CachedAdObserver observer, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            StringBuilderHelper.create("").append(StringDecoder.decode("")).append(observer).toString();
            AdCacheManager.adObservers.remove(observer);
            if (AdCacheManager.adObservers.size() == 0) {
                postCacheEvent(false);
            }
        }
    }

    /**
     * The config is reloaded on every call; a missing config or sub-config counts as disabled, and
     * only a status of 1 enables it.
     */
    private static boolean isAdFrequencyEnabled() {
        GlobalConfigBean config = AdConfigCache.loadGlobalConfig();
        if (config != null && config.adFrequencyConfig != null) {
            return config.adFrequencyConfig.highPriceUnshowRecycleStatus == 1;
        }
        return false;
    }

    /**
     * Matches by identity and marks only the first hit, then drops its references; the replay in
     * startCaching skips marked entries.
     */
    static void markRegistrationRemoved(LifecycleOwner owner, CachedAdObserver observer) {
        synchronized (AdCacheManager.class) {
            for (Registration registration : registrations) {
                if (registration.owner == owner && registration.observer == observer) {
                    registration.removed = true;
                    registration.clear();
                    break;
                }
            }
        }
    }

    /**
     * The order matters: buffering happens while started is false; a null owner gets no destroy
     * hook, so its buffered entry is always replayed.
     */
    public static void register(@Nullable LifecycleOwner owner, @NonNull CachedAdObserver observer) {
        if (!started) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            synchronized (AdCacheManager.class) {
                registrations.add(new Registration(owner, observer));
            }
            if (owner != null) {
                owner.getLifecycle().addObserver(new UnregisterOnDestroy(owner, observer));
            }
            return;
        }
        pendingStart = true;
        if (!isAdFrequencyEnabled()) { // 处于关闭中，则直接返回，说明不处理这个逻辑了，
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // Nothing filters repeats, so an observer registered twice receives each ad twice.
        adObservers.add(observer);
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + observer;
        if (owner != null) {
            // After start, an observer with an owner is removed only through this hook; without an
            // owner it stays in adObservers.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, ev) -> onLifecycleEvent(observer, source, ev));
        } else {
            StringBuilderHelper.create("").append(StringDecoder.decode("")).append(observer).toString();
        }
        // The event reaches checkStartEvent on the main thread, but only while an instance is
        // registered with EventBus.
        postCacheEvent(true);
    }

    private static void postCacheEvent(boolean start) {
        EventBus.getDefault().post(new CacheStateEvent(start));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(CacheStateEvent event) {
        // Both started and pendingStart must be true before the timer starts; a stop event always
        // cancels it.
        if (event.isStart()) {
            if (started && pendingStart) {
                refreshTimer.start();
            } else if (!started) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            stopTimer();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    @Override
    public void onForegroundChanged(boolean enable) {
        GlobalConfigBean config = AdConfigCache.loadGlobalConfig();
        boolean isOpenFrequency = config != null && config.adFrequencyConfig != null
                && config.adFrequencyConfig.highPriceBackendNotify == 1;
        StringBuilderHelper.log("", "", "");
        if (isOpenFrequency) {
            return;
        }
        if (enable) {
            // 判断是否可以加载缓存池即可
            if (isAdFrequencyEnabled()) {
                resumeCaching();
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            stopTimer();
        }
    }

    /**
     * The map keys are ignored, and an empty map returns at once.
     */
    public void dispatchCachedAds(HashMap<Integer, AdCacheEntry> dataMap) {
        if (dataMap.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, AdCacheEntry> entry : dataMap.entrySet()) {
            AdCacheEntry entity = entry.getValue();
            // An entry is marked consumed and reported even when no observer is registered.
            entity.setConsumed(true); // 记录已经消耗了这项广告
            StringDecoder.decode("");
            StringDecoder.decode("");
            entity.loader.getPositionType();
            StringDecoder.decode("");
            entity.loader.getPositionId();
            StringDecoder.decode("");
            entity.loader.getEcpm();
            int loadType = entity.loader.getPositionType();
            double ecpm = entity.loader.getEcpm();
            // The third task argument is the entry's remaining-millis value.
            long lastShowTime = entity.getRemainingMillis();
            if (adObservers.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                for (CachedAdObserver obd : adObservers) {
                    // Each observer gets its own task, posted to the UI thread.
                    ThreadUtils.runInUIThread(new ShowDispatchTask(obd, loadType, ecpm, lastShowTime));
                }
            }
            StatisticsReporter.reportAdRequest(entity.loader.getStatisticsAdBean());
        }
    }

    /**
     * This undoes startCaching's listener and EventBus registration, but it does not cancel the
     * timer or clear started.
     */
    public void attach() {
        ((ForegroundDispatcher) ForegroundDispatcher.getInstance()).removeListener(this);
        // 取消事件监听
        EventBus.getDefault().unregister(this);
    }

    public void stopTimer() {
        refreshTimer.cancel();
    }

    public void startCaching() {
        // started is set first so that the replayed register calls take the started branch instead
        // of appending to the list being iterated, which would throw
        // ConcurrentModificationException.
        started = true;
        ((ForegroundDispatcher) ForegroundDispatcher.getInstance()).addListener(this);
        // 注册事件监听
        EventBus.getDefault().register(this);
        // EventBus is registered before the replay so that the start events the replay posts have
        // a receiver; registering the same instance twice makes EventBus throw.
        synchronized (AdCacheManager.class) {
            if (registrations.size() != 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                for (Registration registration : registrations) {
                    if (!registration.removed) {
                        register(registration.owner, registration.observer);
                    }
                }
                registrations.clear();
            }
        }
    }

    public void resumeCaching() {
        // 判断是否可以加载缓存池即可
        if (isAdFrequencyEnabled()) {
            // This calls the handler directly on the caller's thread instead of posting, and the
            // started and pendingStart checks still apply.
            checkStartEvent(new CacheStateEvent(true));
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * Holds one buffered registration; removed is set when the owner is destroyed before the
     * replay.
     */
    private static final class Registration {
        private LifecycleOwner owner;
        private CachedAdObserver observer;
        private boolean removed;

        public Registration(LifecycleOwner owner, CachedAdObserver observer) {
            this.owner = owner;
            this.observer = observer;
        }

        /**
         * Drops the references so a destroyed owner isn't held by the buffer until the replay.
         */
        void clear() {
            this.owner = null;
            this.observer = null;
        }
    }

    /**
     * 分发开始前登记的观察者：宿主销毁时撤销登记
     */
    static final class UnregisterOnDestroy implements LifecycleEventObserver {
        private final LifecycleOwner owner;
        private final CachedAdObserver observer;

        UnregisterOnDestroy(LifecycleOwner owner, CachedAdObserver observer) {
            this.owner = owner;
            this.observer = observer;
        }

        /**
         * It unhooks itself after the first ON_DESTROY; once the replay has cleared the buffer,
         * the lookup finds nothing, and the hook added by the replayed register does the removal
         * instead.
         */
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                AdCacheManager.markRegistrationRemoved(owner, observer);
                source.getLifecycle().removeObserver(this);
            }
        }
    }
}
