/*
 * Adapts ViewPager page-change callbacks so that subclasses only supply the page item for a
 * position and the current scene ad path. The scroll callbacks do nothing, and only page selection
 * consults the two abstract hooks.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ScenePageItem pageItem = getPageItem(position);
        SceneAdPath adPath = getSceneAdPath();
        // Every path through this method ends in a NullPointerException.
        if (pageItem != null) {
            throw null;
        }
        new SceneAdPath(adPath);
        throw null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called with the newly selected index, and may return null.
     */
    public abstract ScenePageItem getPageItem(int position);

    public abstract SceneAdPath getSceneAdPath();
}
