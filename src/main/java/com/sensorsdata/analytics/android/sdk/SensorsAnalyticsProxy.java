/*
 * Wraps a SensorsDataAPI and sends each call it overrides, covering tracking, identity, data
 * collection, super properties, profile and flush, straight to the wrapped target. Any method not
 * overridden here runs on this object's own base state rather than on the target.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * 神策实例的代理：替换 SDK 实例表里的实例后，应用经 sharedInstance() 发出的调用转交给原实例
 * (lives in the SDK's package to reach SensorsDataAPI's package-private constructor)
 */
public class SensorsAnalyticsProxy extends SensorsDataAPI {

    private final SensorsDataAPI target;

    public SensorsAnalyticsProxy(SensorsDataAPI target) {
        // The base constructor still runs, so this object carries its own base state alongside the
        // target.
        super();
        this.target = target;
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        target.track(eventName, properties);
    }

    @Override
    public void track(String eventName) {
        target.track(eventName);
    }

    @Override
    public void identify(String distinctId) {
        target.identify(distinctId);
    }

    @Override
    public void enableDataCollect() {
        target.enableDataCollect();
    }

    @Override
    public void registerSuperProperties(JSONObject superProperties) {
        target.registerSuperProperties(superProperties);
    }

    @Override
    public void profileSetOnce(JSONObject properties) {
        target.profileSetOnce(properties);
    }

    @Override
    public void flush() {
        target.flush();
    }
}
