/*
 * Sends each IAdListener2 event first to the integrator's listener and then to every non-null
 * entry of a list, in list order. Each callback wraps its call in a Call lambda and passes it to
 * dispatch, so the null checks and the ordering are handled in one place. Events that exist only
 * on IAdListener2 reach plain IAdListener targets through a fallback or not at all.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.BeanPlaceholder;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;

/**
 * 把广告回调转发给接入方的回调以及附加的回调列表
 */
public class AdListenerAdapter implements IAdListener2 {

    /**
     * Can be replaced through setAppAdListener; when it is null, dispatch skips it.
     */
    private IAdListener appAdListener;
    /**
     * The caller's list is kept by reference, not copied, so entries added to it after
     * construction also receive events.
     */
    private final List<IAdListener> listeners;

    public AdListenerAdapter(IAdListener appAdListener, List<IAdListener> listeners) {
        this.appAdListener = appAdListener;
        this.listeners = listeners;
    }

    public void setAppAdListener(IAdListener appAdListener) {
        this.appAdListener = appAdListener;
    }

    private interface Call {
        void on(IAdListener listener);
    }

    /**
     * The app listener always runs before the list entries. If a listener throws, the exception
     * propagates and the listeners after it receive nothing.
     */
    private void dispatch(Call call) {
        if (appAdListener != null) {
            call.on(appAdListener);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    call.on(listener);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        dispatch(IAdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        dispatch(listener -> listener.onAdFailed(msg));
    }

    @Override
    public void onAdShowed() {
        dispatch(IAdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        dispatch(IAdListener::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        dispatch(listener -> {
            // Targets that implement only IAdListener get the no-argument onAdShowFailed, so they
            // still learn of the failure, but without the ErrorInfo.
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(errorInfo);
            } else {
                listener.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdClicked() {
        dispatch(IAdListener::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        dispatch(IAdListener::onAdClosed);
    }

    @Override
    public void onVideoFinish() {
        dispatch(IAdListener::onVideoFinish);
    }

    @Override
    public void onRewardFinish() {
        dispatch(IAdListener::onRewardFinish);
    }

    @Override
    public void onSkippedVideo() {
        dispatch(IAdListener::onSkippedVideo);
    }

    @Override
    public void onStimulateSuccess() {
        dispatch(IAdListener::onStimulateSuccess);
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        dispatch(listener -> {
            // Plain IAdListener targets have no matching method, so they receive nothing for this
            // event or for onAdExtraReward.
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onStimulateFail(errorInfo);
            }
        });
    }

    @Override
    public void onAdExtraReward(BeanPlaceholder extraReward) {
        dispatch(listener -> {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdExtraReward(extraReward);
            }
        });
    }
}
