/*
 * Wraps the default EventBus: registration calls are guarded against null and repeats, and events
 * are posted as MessageEvent.
 */
package com.xm.ark.base.common;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus（默认总线）的注册与发送
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber registers twice, so the isRegistered check makes
        // repeated calls harmless.
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发送只带类型的 {@link MessageEvent}
     */
    public static void setEvent(int what) {
        EventBus.getDefault().post(new MessageEvent(what, null));
    }
}
