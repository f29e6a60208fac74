/*
 * Stateless callback that hides whatever ViewGroup it receives by setting it to GONE; INSTANCE is
 * the single shared object because the constructor is private.
 */
package com.test.rommatch.activity;

import android.view.View;
import android.view.ViewGroup;

import unnamed.ResultConsumer;

public final class HideViewGroupConsumer implements ResultConsumer {
    public static final HideViewGroupConsumer INSTANCE = new HideViewGroupConsumer();

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a ViewGroup throws ClassCastException here.
        ViewGroup viewGroup = (ViewGroup) obj;
        int defaultIndex = PermissionGuideActivity.DEFAULT_INDEX;
        viewGroup.setVisibility(View.GONE);
    }

    private HideViewGroupConsumer() {
    }
}
