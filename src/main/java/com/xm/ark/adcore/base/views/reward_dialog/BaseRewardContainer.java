/*
 * Inflates a layout chosen by each subclass and offers typed lookup of views inside it. Subclasses
 * fill those views from an AdModuleExcitationBean in bind and reach the dialog through the shared
 * dialogHost.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

public abstract class BaseRewardContainer {
    private final View rootView;
    RewardDialogHost dialogHost;

    public BaseRewardContainer(Context context, ViewGroup parent, RewardDialogHost dialogHost) {
        this.dialogHost = dialogHost;
        // getLayoutId runs inside this superclass constructor, before any subclass field is
        // assigned, so implementations must return a constant and never read their own fields.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public <T extends ViewGroup> T getRootView(){
        return (T) rootView;
    }

    @LayoutRes
    abstract int getLayoutId();

    public abstract void bind(AdModuleExcitationBean excitationBean);
}
