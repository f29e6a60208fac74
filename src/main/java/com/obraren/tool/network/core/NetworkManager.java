/*
 * Serves as the single entry point for sending requests. getInstance returns a holder-based
 * singleton, init stores the Application, and execute posts a RequestInfo with its callback
 * through a VolleyRequestManager that is created on first use. init must run before the first
 * execute, because the client captures the application when it is built and is reused afterwards.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequestManager;

import unnamed.RequestInfo;

/**
 * 网络类接入口，内部封装了网络请求类
 */
public class NetworkManager {

    private Application application;
    private TypeResolver httpClient;

    private static class SingletonHolder {

        private final static NetworkManager INSTANCE = new NetworkManager(null);
    }

    private TypeResolver getOrCreateClient() {
        if (httpClient == null) {
            httpClient = new VolleyRequestManager(application);
        }
        return httpClient;
    }

    public static NetworkManager getInstance() {
        return NetworkManager.SingletonHolder.INSTANCE;
    }

    NetworkManager(Builder builder) {

    }

    public <T> TypeResolver execute(RequestInfo request, IResponse<T> callback) {
        // The cast holds because getOrCreateClient only ever creates a VolleyRequestManager.
        VolleyRequestManager requestManager = (VolleyRequestManager) getOrCreateClient();
        requestManager.post(request, callback);
        return requestManager;
    }

    public void init(Application application) {
        this.application = application;
    }

    public static class Builder {

        public NetworkManager build() {
            return new NetworkManager(this);
        }
    }
}
