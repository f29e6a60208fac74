// Stand-in for the Kuaishou ad SDK: init configuration, built with SdkConfig.Builder.
package com.kwad.sdk.api;

public class SdkConfig {

    private String appId;
    private String appName;
    private boolean showNotification;
    private boolean debug;
    private String appKey;
    private String appWebKey;

    private SdkConfig() {
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            config.showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder appWebKey(String appWebKey) {
            config.appWebKey = appWebKey;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
