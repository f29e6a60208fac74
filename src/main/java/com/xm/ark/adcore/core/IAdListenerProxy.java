/*
 * Listener that wraps another listener and exposes the wrapped one through getSourceListener.
 */
package com.xm.ark.adcore.core;

/**
 * 包装了广告源回调的代理回调
 */
public interface IAdListenerProxy extends IAdListener2 {

    IAdListener getSourceListener();
}
