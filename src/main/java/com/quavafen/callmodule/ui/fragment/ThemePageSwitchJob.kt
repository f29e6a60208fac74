/*
 * Starts cache preloads for the videos right after and right before the current position in a
 * theme list, casting each neighbour to ThemeData.
 */
package com.quavafen.callmodule.ui.fragment

import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.util.VideoCacheHelper
import kotlinx.coroutines.CoroutineScope

/**
 * 预加载前后两个视频
 * @param [themeList] 主题视频列表
 * @param [position] 当前视频所在下标
 */
internal suspend fun CoroutineScope.preloadAdjacentVideos(
    themeList: List<*>,
    position: Int
) {
    //预加载后一个视频
    if (position + 1 < themeList.size) {
        // Example: size 3 at position 2 skips this, since 3 < 3 fails; an element that is not
        // ThemeData throws ClassCastException.
        VideoCacheHelper.preload(
            (themeList[position + 1] as ThemeData).videoUrl
        )
    }
    //预加载前一个视频
    if (position - 1 > 0 && position - 1 < themeList.size) {
        VideoCacheHelper.preload(
            (themeList[position - 1] as ThemeData).videoUrl
        )
    }
}
