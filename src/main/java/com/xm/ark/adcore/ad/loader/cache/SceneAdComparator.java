/*
 * Orders cached entries so that loaders whose scene id matches come first, then those whose ad
 * position id matches, then the rest, with the earlier creation time first inside each group.
 * compare never returns 0: two entries with equal times in the same group yield 1 in both
 * directions.
 */
package com.xm.ark.adcore.ad.loader.cache;

import java.util.Comparator;

/**
 * description ：场景id和代码位id 同时存在的广告 + 其他
 */
public final class SceneAdComparator implements Comparator<AdCacheEntry> {
    public final String sceneAdId;
    public final String adPosId;

    public SceneAdComparator(String sceneAdId, String adPosId) {
        this.sceneAdId = sceneAdId;
        this.adPosId = adPosId;
    }

    @Override
    public int compare(AdCacheEntry o1, AdCacheEntry o2) {
        // sceneAdId 相等
        boolean o1SceneEquals = o1.loader.getSceneAdId().equals(sceneAdId);
        boolean o2SceneEquals = o2.loader.getSceneAdId().equals(sceneAdId);

        boolean o1OK, o2OK;
        // A null ad position id never matches, while the scene ids above must be non-null because
        // equals is called on them.
        o1OK = o1.loader.getAdPosId() != null && o1.loader.getAdPosId().equals(adPosId);
        o2OK = o2.loader.getAdPosId() != null && o2.loader.getAdPosId().equals(adPosId);

        // Example: if o1 matches only the position and o2 matches nothing, r1 is true and o1 sorts
        // first; if both match the scene, creation times 5 and 9 put o1 first.
        boolean r1 = o1SceneEquals && o2SceneEquals
                ? o1.getCreateTime() < o2.getCreateTime()
                : o1SceneEquals || !o2SceneEquals && (o1OK && o2OK
                        ? o1.getCreateTime() < o2.getCreateTime()
                        : o1OK || !o2OK && o1.getCreateTime() < o2.getCreateTime());
        return r1 ? -1 : 1;
    }
}
