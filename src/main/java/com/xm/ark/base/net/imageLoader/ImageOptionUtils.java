/*
 * Builds a single display-options object on first request and shares it across all image loads.
 */
package com.xm.ark.base.net.imageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载（Universal-Image-Loader）的显示选项
 */
public class ImageOptionUtils {

    /**
     * Created lazily; because the getter is synchronized, concurrent first calls still create only
     * one instance.
     */
    private static DisplayImageOptions sDefaultOption;

    /**
     * 默认选项：内存和磁盘缓存
     */
    public static synchronized DisplayImageOptions getDefaultOption() {
        if (sDefaultOption == null) {
            sDefaultOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        return sDefaultOption;
    }
}
