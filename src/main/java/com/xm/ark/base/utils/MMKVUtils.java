/*
 * Opens an MMKV instance by id in multi-process mode, so several processes can share its data.
 */
package com.xm.ark.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * MMKV的获取（需在应用启动时 MMKV.initialize(context)）
 */
public class MMKVUtils {

    public static MMKV mmkvWithID(String id) {
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }
}
