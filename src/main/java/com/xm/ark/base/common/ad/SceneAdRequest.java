/*
 * Pairs an ad product id with a SceneAdPath, and forwards reads and writes of entrance and source
 * to that path.
 */
package com.xm.ark.base.common.ad;

/**
 * 一次广告请求：广告位（产品位）id 与来源路径
 */
public class SceneAdRequest {

    private final String adProductId;
    private SceneAdPath adPath;

    public SceneAdRequest(String adProductId) {
        this(adProductId, null);
    }

    public SceneAdRequest(String adProductId, SceneAdPath adPath) {
        this.adProductId = adProductId;
        // Null is replaced with an empty path, so adPath is never null and the forwarding getters
        // and setters cannot fail on it.
        this.adPath = adPath != null ? adPath : new SceneAdPath();
    }

    public String getAdProductId() {
        return adProductId;
    }

    /**
     * 统计用的广告位id
     */
    public String getSceneAdIdInt() {
        // Returns the very same string as getAdProductId().
        return adProductId;
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath != null ? adPath : new SceneAdPath();
    }

    public String getActivityEntrance() {
        return adPath.getActivityEntrance();
    }

    /**
     * Writes into the held path object, so a SceneAdPath that a caller passed in is changed too.
     */
    public void setActivityEntrance(String activityEntrance) {
        adPath.setActivityEntrance(activityEntrance);
    }

    public String getActivitySource() {
        return adPath.getActivitySource();
    }

    public void setActivitySource(String activitySource) {
        adPath.setActivitySource(activitySource);
    }
}
