// Stand-in for the Kuaishou ad SDK: a self-rendered native ad (placeholder, no extras).
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class KsNativeAd {

    KsNativeAd() {
    }

    public String getAppName() {
        return "Ad";
    }

    public String getAdDescription() {
        return "";
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getActionDescription() {
        return "";
    }

    public int getInteractionType() {
        return 0;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
