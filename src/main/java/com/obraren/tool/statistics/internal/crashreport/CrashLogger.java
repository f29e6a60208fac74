package com.obraren.tool.statistics.internal.crashreport;

import android.os.Build;
import android.util.Log;

import static com.quavafen.callshow.StringDecoder.decode;

/**
 * 统计log输出
 * <p>
 * Util for printing Logs
 */
public final class CrashLogger {

    public static final int LEVEL_OFF = 0;

    public static int logLevel = LEVEL_OFF;

    static {
        decode("");
    }

    /**
     * Configuration for setting logging level
     */
    private static LogLevelConfig levelConfig = new LogLevelConfig();

    private static final String buildMessage(String message, Object obj) {
        String text = decode("");
        try {
            if (obj != null) {
                text += obj.getClass().getName();
                text += decode("");
                StackTraceElement stackTrace[] = (new Exception()).getStackTrace();
                text += stackTrace[2].getMethodName();
                text += decode("");
            }
            text += message;
        } catch (Exception e) {
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return text;
    }

    /**
     * 统计的 INFO 级别输出接口
     *
     * @param obj Object to prune class name from
     * @param message Message to log
     */
    public static final void info(String message, String tag, Object obj) {
        if (levelConfig.isEnabled(Log.INFO)) {
            buildMessage(message, obj);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 统计的 DEBUG 级别输出接口
     *
     * @param message Message to log
     */
    public static final void debug(String message, String tag) {
        if (levelConfig.isEnabled(Log.DEBUG)) {
            buildMessage(message, null);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 统计的 ERROR 级别输出接口
     *
     * @param obj Object to prune class name from
     * @param message Message to log
     */
    public static final void error(String message, String tag, Object obj) {
        if (levelConfig.isEnabled(Log.ERROR)) {
            buildMessage(message, obj);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 统计的异常输出接口
     *
     * @param message   Message to log
     * @param throwable Exception to log
     */
    public static final void logException(String message, String tag, Throwable throwable) {
        if (levelConfig.isEnabled(Log.ERROR)) {
            buildMessage(message, null);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
