/*
 * When the observed ad view is removed, unregisters that view from the loader's native ad data.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

public final class UnregisterViewCallback implements ObservableRemoveView.ViewRemoveCallback {
    public final AdLoader loader;

    @Override
    public final void onViewRemoved() {
        loader.nativeAdData.unRegisterView();
    }

    public UnregisterViewCallback(AdLoader loader) {
        this.loader = loader;
    }
}
