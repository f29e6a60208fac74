/*
 * Empty marker type returned by page listeners for a page position.
 */
package com.xm.ark.statistics.support;

public interface ScenePageItem {


}
