// Stand-in for the Baidu Mobads ad SDK (com.baidu:mobads), which is not served: init configuration.
// init always succeeds (no network).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private static boolean initialized;

    private String appName;
    private String appsid;
    private Context context;

    private BDAdConfig() {
    }

    public void init() {
        initialized = true;
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
