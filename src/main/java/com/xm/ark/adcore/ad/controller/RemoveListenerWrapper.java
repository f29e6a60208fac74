/*
 * Wraps a view-removal callback so that an exception thrown by the inner callback is swallowed
 * instead of interrupting the code that reports the removal.
 */
package com.xm.ark.adcore.ad.controller;

import android.os.Build;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

//包装原先的View移除回调
public final class RemoveListenerWrapper implements ObservableRemoveView.ViewRemoveCallback {
    /**
     * May be null, in which case onViewRemoved does nothing.
     */
    public final ObservableRemoveView.ViewRemoveCallback listener;

    public RemoveListenerWrapper(ObservableRemoveView.ViewRemoveCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onViewRemoved() {
        ObservableRemoveView.ViewRemoveCallback viewRemoveCallback = this.listener;
        if (viewRemoveCallback != null) {
            // Exceptions are swallowed but Errors still propagate, since the catch clause covers
            // only Exception.
            try {
                viewRemoveCallback.onViewRemoved();
            } catch (Exception ignored) {
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
