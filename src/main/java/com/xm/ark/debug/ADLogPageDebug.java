/*
 * Backs a debug page of switches, one per log category. The names of the enabled LogConfigE
 * categories are kept as a string set in SPUtils storage, under a decoded file name and key.
 * getLogConfig turns that set back into enum values. Each LogSwitchItem shows one category,
 * reports LogManagement's current state for it, and on a toggle rewrites the set and passes the
 * new list to LogManagement.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 调试页“日志”：每个日志分类一个开关（LogSwitchItem），打开的分类名存在 SP 里
 */
public class ADLogPageDebug {

    /**
     * 存下的打开的日志分类
     */
    public static LogConfigE[] getLogConfig() {
        Set<String> names = SPUtils.getInstance(StringDecoder.decode("")).getStringSet(StringDecoder.decode(""), null);
        List<LogConfigE> enabled = new ArrayList<>();
        // If no set is stored, the result is an empty array.
        if (names != null) {
            // Iterating values() rather than the stored set returns the enums in declaration order
            // and skips stored names that match no constant.
            for (LogConfigE e : LogConfigE.values()) {
                if (names.contains(e.name())) {
                    enabled.add(e);
                }
            }
        }
        return enabled.toArray(new LogConfigE[0]);
    }

    /**
     * Debug switch that turns logging of one log category on or off.
     */
    static class LogSwitchItem implements DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch {
        ADLogPageDebug page;
        final LogConfigE logConfigE;

        LogSwitchItem(ADLogPageDebug outer, LogConfigE logConfigE) {
            this.logConfigE = logConfigE;
        }

        @Override
        public boolean canClick() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }

        @Override
        public boolean defaultValue() {
            // The initial switch state is read from LogManagement, using this category's value,
            // rather than from the stored set.
            boolean enabled = !LogManagement.getInstance().isDisEnable(this.logConfigE.getValue());
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return enabled;
        }

        @Override
        public void onChangeValue(Context context, boolean enabled) {
            Set<String> set = SPUtils.getInstance(StringDecoder.decode("")).getStringSet(StringDecoder.decode(""), null);
            if (set == null) {
                set = new HashSet<>();
            }
            // The set is copied before it is changed, because the set returned by shared
            // preferences must not be modified in place.
            Set<String> hashSet = new HashSet<>(set);
            if (enabled) {
                hashSet.add(this.logConfigE.name());
            } else {
                hashSet.remove(this.logConfigE.name());
            }
            // Passing true commits the write synchronously instead of applying it in the
            // background.
            SPUtils.getInstance(StringDecoder.decode("")).put(StringDecoder.decode(""), hashSet, true);
            // Builds the whole enabled list again from storage and hands it to LogManagement, so
            // the toggle takes effect at once.
            LogManagement.getInstance().initEnableLog(ADLogPageDebug.getLogConfig());
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String showTitle() {
            // The title shows the enum name on one line and its description on the next.
            String str = this.logConfigE.name() + "\n" + this.logConfigE.getDesc();
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        }
    }
}
