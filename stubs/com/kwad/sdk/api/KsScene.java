// Stand-in for the Kuaishou ad SDK: an ad request (position id + options), built with KsScene.Builder.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    private long posId;
    private Map<String, String> rewardCallbackExtraData;
    private String bidResponse;

    private KsScene() {
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            scene.rewardCallbackExtraData = extraData;
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            scene.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
