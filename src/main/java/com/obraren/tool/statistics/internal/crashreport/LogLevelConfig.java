package com.obraren.tool.statistics.internal.crashreport;

import android.os.Build;
import android.util.Log;

import static com.quavafen.callshow.StringDecoder.decode;

/**
 * 统计log日志输出等级配置
 * Configuration class for Logging level
 */
class LogLevelConfig {

    /**
     * The integer values that controls the logging level
     */
    private int level = 100;

    LogLevelConfig() {
        super();
        synchronized (this) {
            String s = decode("");
            if (s.equals(decode(""))) {
                level = Log.ASSERT;
            } else if (s.equals(decode(""))) {
                level = Log.ERROR;
            } else if (s.equals(decode(""))) {
                level = Log.WARN;
            } else if (s.equals(decode(""))) {
                level = Log.INFO;
            } else if (s.equals(decode(""))) {
                level = Log.DEBUG;
            } else if (s.equals(decode(""))) {
                level = Log.VERBOSE;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Determine whether the requested logging level is currently enabled
     *
     * @param l The logging level to check
     * @return true if the argument logging level is met; false otherwise
     */
    final boolean isEnabled(int l) {
        boolean flag = l >= level;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return flag;
    }
}
