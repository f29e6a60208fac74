package com.xm.ark.debug;

import com.blankj.utilcode.util.SPUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 调试页“日志”：每个日志分类一个开关（ADLogPageDebug$1），打开的分类名存在 SP 里
 */
public class ADLogPageDebug {

    /**
     * 存下的打开的日志分类
     */
    public static LogConfigE[] getLogConfig() {
        Set<String> names = SPUtils.getInstance(StringDecoder.decode("")).getStringSet(StringDecoder.decode(""), null);
        List<LogConfigE> enabled = new ArrayList<>();
        if (names != null) {
            for (LogConfigE e : LogConfigE.values()) {
                if (names.contains(e.name())) {
                    enabled.add(e);
                }
            }
        }
        return enabled.toArray(new LogConfigE[0]);
    }
}
