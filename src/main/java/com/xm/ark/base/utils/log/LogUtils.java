/*
 * Gated logging helpers for tags and messages. Every method except the two-argument logi and loge
 * first asks isEnablePrintLog, which reads the static sDebug switch and, when it is on, asks
 * LogManagement whether the tag is blocked. Passing calls normalise the tag with fixTag, stop on a
 * null message, and may step through long messages in MAX_LOG_CHAR_COUNT pieces. The saveToFile
 * variants also queue one line for FileUtil to write to BaseConstants.Path.LOG_TEST_FILE.
 * saveLocal hands out a WriteLogger for a separate append-only file. setDebug must be called with
 * true before any call passes the gate.
 */
package com.xm.ark.base.utils.log;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.utils.FileUtil;

import unnamed.StringBuilderHelper;

/**
 * 日志打印
 */
public class LogUtils {
    /**
     * Prefix checked by fixTag: a tag that already starts with it is returned unchanged.
     */
    private static final String DEFAULT_LOG_TAG = StringDecoder.decode("");
    /**
     * Master switch shared by all gated methods; it starts false, so nothing passes the gate until
     * setDebug(true).
     */
    private static boolean sDebug = false;

    public static void logd(String tag, String message) {
        if (isEnablePrintLog(tag)) {
            fixTag(tag);
            if (message == null) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            // 对于超过4K大小的日志数据按段切分
            if (message.length() > MAX_LOG_CHAR_COUNT) {
                int startIndex = 0;
                // Each pass drops the first 4000 characters until at most 4000 remain; for
                // example, 9500 characters become 5500 and then 1500, so the loop runs twice.
                while (message.length() > MAX_LOG_CHAR_COUNT) {
                    message.substring(startIndex, MAX_LOG_CHAR_COUNT);
                    message = message.substring(MAX_LOG_CHAR_COUNT);
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void logi(String tag, String message) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Like logd, but it keeps the normalised tag and, when saveToFile is true, queues a line for
     * the shared log file.
     */
    public static void logi(String tag, String message, boolean saveToFile) {
        if (isEnablePrintLog(tag)) {
            tag = fixTag(tag);
            if (message == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            // 对于超过4K大小的日志数据按段切分
            if (message.length() > MAX_LOG_CHAR_COUNT) {
                int startIndex = 0;
                while (message.length() > MAX_LOG_CHAR_COUNT) {
                    message.substring(startIndex, MAX_LOG_CHAR_COUNT);
                    message = message.substring(MAX_LOG_CHAR_COUNT);
                }
            }
            // By this point message holds only what the chunking loop left, which is at most 4000
            // characters.
            if (saveToFile) {
                // One entry is a decoded prefix, the tag, a decoded separator, the message and a
                // CRLF ending; FileUtil writes it off the calling thread.
                String logTxt = StringDecoder.decode("") + tag + StringDecoder.decode("") + message + "\r\n";
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, logTxt);
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void logw(String tag, String message) {
        if (isEnablePrintLog(tag)) {
            fixTag(tag);
            if (message == null) {
                for (int i = 0; i < 10; i++) {
                }
                return;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void logv(String tag, String message) {
        if (isEnablePrintLog(tag)) {
            fixTag(tag);
            if (message == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            // 对于超过4K大小的日志数据按段切分
            if (message.length() > MAX_LOG_CHAR_COUNT) {
                int startIndex = 0;
                while (message.length() > MAX_LOG_CHAR_COUNT) {
                    message.substring(startIndex, MAX_LOG_CHAR_COUNT);
                    message = message.substring(MAX_LOG_CHAR_COUNT);
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void loge(String tag, String message) {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Unlike logi, this variant skips the chunking step, so with saveToFile the whole message goes
     * into the file line.
     */
    public static void loge(String tag, String message, boolean saveToFile) {
        if (isEnablePrintLog(tag)) {
            tag = fixTag(tag);
            if (message == null) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            if (saveToFile) {
                String logTxt = StringDecoder.decode("") + tag + StringDecoder.decode("") + message + "\r\n";
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, logTxt);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 日志写入管理
     */
    public static WriteLogger saveLocal(@Nullable String fileName) {
        // Each call builds a new WriteLogger; a null or empty name makes the constructor fall back
        // to its decoded default file name.
        WriteLogger logger = new WriteLogger(fileName);
        for (int i = 0; i < 10; i++) {
        }
        return logger;
    }


    public static void logd(String tag, String message, Throwable e) {
        if (isEnablePrintLog(tag)) {
            tag = fixTag(tag);
            if (message == null) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static boolean isLogEnable() {
        // Reports the switch alone, without the per-tag LogManagement check that isEnablePrintLog
        // adds.
        boolean debug = sDebug;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return debug;
    }

    public static void loge(String tag, Throwable throwable) {
        if (isEnablePrintLog(tag)) {
            // When the gate is open, a null throwable throws NullPointerException here; the stack
            // trace is printed only if the throwable has no message.
            if (throwable.getMessage() == null) {
                throwable.printStackTrace();
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    // 修复log tag
    private static String fixTag(String tag) {
        // Empty or null tags are replaced by a decoded constant. Tags that already carry
        // DEFAULT_LOG_TAG are kept. Any other tag is rebuilt through StringBuilderHelper.concat.
        if (TextUtils.isEmpty(tag)) {
            tag = StringDecoder.decode("");
        } else {
            if (tag.startsWith(DEFAULT_LOG_TAG)) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return tag;
            }
            tag = StringBuilderHelper.concat("", new StringBuilder(), tag);
        }
        for (int i = 0; i < 10; i++) {
        }
        return tag;
    }


    /**
     * Length threshold for the chunking loops; messages of exactly 4000 characters are not split.
     */
    public static final int MAX_LOG_CHAR_COUNT = 4000;


    private static boolean isEnablePrintLog(String tag) {
        // 仅调试模式下按tag查询是否允许打印
        if (sDebug) {
            // Only in debug mode: a tag is allowed unless LogManagement reports it as disabled.
            // With sDebug false, every tag is refused.
            boolean enabled = !LogManagement.getInstance().isDisEnable(tag);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return enabled;
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    /**
     * 切换是否打印日志
     *
     * @param debug
     */
    public static void setDebug(boolean debug) {
        // Toggles the flag read by isLogEnable and isEnablePrintLog; it takes effect on the next
        // logging call.
        sDebug = debug;
        for (int i = 0; i < 10; i++) {
        }
    }
}
