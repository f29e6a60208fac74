/*
 * Base class that forwards an Activity's lifecycle events to overridable no-op hooks. One lazily
 * created observer routes each event through a private handler into the matching onCreate, onStart
 * or other hook. Before showing, preDoShow drops any earlier binding and binds the observer to the
 * new Activity. After showing, postDoShow can tie the observer's removal to the ad view being
 * removed, for listed source types only.
 */
package com.xm.ark.adcore.ad.loader;

import static com.quavafen.callshow.StringDecoder.acceptGeneral;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.xm.ark.adcore.ad.controller.AdViewController;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleBinder;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 实现了 onCreate 以及 onDestroy 方法的调用
 * 子类如果需要 onDestroy 或 onCreate 实现，可以进行重写，效果等同 LifecycleObserver 的 @OnLifecycleEvent(ON_CREATE) 注解
 */
public abstract class LifeCycleLoader {
    /**
     * 日志标签
     */
    private String tag = acceptGeneral("");

    /**
     * 可观察的 Activity,目前用于监听生命周期
     */
    protected LifecycleBinder.LifecycleObservable observable;

    /**
     * 生命周期监听者
     */
    protected LifecycleObserver lifecycleObserver;

    /**
     * Each handler only resolves the log tag and then runs its hook; subclasses override the
     * hooks, not these handlers.
     */
    private void handlerOnCreate() {
        String tag = tag();
        String s1 = this + acceptGeneral("");
        onCreate();
    }


    private void handlerOnDestroy() {
        String tag = tag();
        String s1 = this + acceptGeneral("");
        onDestroy();
    }


    private void handlerOnPause() {
        String tag = tag();
        String s = this + acceptGeneral("");
        onPause();
    }


    private void handlerOnResume() {
        String tag = tag();
        String s = this + acceptGeneral("");
        onResume();
    }


    private void handlerOnStart() {
        String tag = tag();
        String s = this + acceptGeneral("");
        onStart();
    }


    private void handlerOnStop() {
        String tag = tag();
        String s = this + acceptGeneral("");
        onStop();
    }


    private String tag() {
        // Loaders log under their own AD_LOG_TAG; other subclasses use the tag field.
        return this instanceof AdLoader ? ((AdLoader) this).AD_LOG_TAG : tag;
    }

    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }


    /**
     * 当广告源类型属于指定类型时，监听 ViewGroup 的移除，以便移除生命周期监听者
     *
     * @param adSourceType
     */
    protected void checkAndRemoveInSpecialType(ViewGroup adView, int adSourceType, AdSourceType[] needObservableSourceTypes) {
        boolean ableObservableView = false;
        // The array must not be null; a type matches when its getType equals adSourceType.
        for (AdSourceType sourceType : needObservableSourceTypes) {
            if (sourceType.getType() == adSourceType) {
                ableObservableView = true;
                break;
            }
        }
        // With no match or a null view, no view-removal hook is set up for the observer.
        if (ableObservableView && adView != null) {
            AdViewController.bind(null, adView, this::removeObserver);
        }
    }


    /**
     * 调用 show 之前的准备工作
     *
     * @param activity
     */
    protected void preDoShow(Activity activity) {
        reInitObservable(activity);
    }

    /**
     * 调用 show 之后的工作
     */
    protected void postDoShow(ViewGroup adView, int adSourceType, AdSourceType[] needObservableSourceTypes) {
        checkAndRemoveInSpecialType(adView, adSourceType, needObservableSourceTypes);
    }

    /**
     * 清理和重新初始化 observable
     *
     * @param activity 当前Activity
     */
    protected void reInitObservable(Activity activity) {
        // Removing first keeps one observer from staying registered with an earlier Activity. A
        // null or destroyed Activity leaves the old observable in the field, with the observer no
        // longer attached to it.
        removeObserver();
        if (activity != null && !activity.isDestroyed()) {
            observable = LifecycleBinder.bind(activity, getLifecycleObserver());
        }
    }


    /**
     * 移除生命周期监听者
     */
    protected void removeObserver() {
        // The field is not cleared here, so repeated calls remove the same observer from the same
        // observable again.
        if (observable != null) {
            String tag = acceptGeneral("");
            observable.remove(getLifecycleObserver());
        }
    }

    protected LifecycleObserver getLifecycleObserver() {
        // Created once and reused, so the instance removed in removeObserver is the same one that
        // reInitObservable bound.
        if (lifecycleObserver == null) {
            lifecycleObserver = new AutoUnregisterLifeObserver() {

                @Override
                public void onDestroy() {
                    handlerOnDestroy();
                }

                @Override
                public void onCreate() {
                    handlerOnCreate();
                }

                @Override
                public void onPause() {
                    handlerOnPause();
                }

                @Override
                public void onResume() {
                    handlerOnResume();
                }

                @Override
                public void onStart() {
                    handlerOnStart();
                }

                @Override
                public void onStop() {
                    handlerOnStop();
                }
            };
        }
        return lifecycleObserver;
    }
}
