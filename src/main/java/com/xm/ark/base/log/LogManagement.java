/*
 * Process-wide singleton, created lazily by the holder class, that records which log tags are
 * switched off.
 */
package com.xm.ark.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志分类的开关：{@link #initEnableLog} 给出打开的分类，其余分类的tag不打印
 */
public class LogManagement {

    private final Set<String> mDisabledTags = new HashSet<>();

    private static final class InstanceHolder {
        private static final LogManagement INSTANCE = new LogManagement();
    }

    public static LogManagement getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * @param enabled 打开的分类；为空时全部打开
     */
    public synchronized void initEnableLog(LogConfigE[] enabled) {
        // Clears first, so each call replaces the previous setup. A null array leaves everything
        // enabled, while an empty array disables every category that has a tag.
        mDisabledTags.clear();
        if (enabled == null) {
            return;
        }
        Set<LogConfigE> on = new HashSet<>();
        for (LogConfigE e : enabled) {
            on.add(e);
        }
        for (LogConfigE e : LogConfigE.values()) {
            if (!on.contains(e) && e.getValue() != null) {
                mDisabledTags.add(e.getValue());
            }
        }
    }

    public synchronized boolean isDisEnable(String tag) {
        // A null tag is never reported as disabled.
        return tag != null && mDisabledTags.contains(tag);
    }
}
