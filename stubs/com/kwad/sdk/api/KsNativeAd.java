// Stand-in for the Kuaishou ad SDK: a self-rendered native ad (placeholder, no extras).
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class KsNativeAd {

    KsNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
