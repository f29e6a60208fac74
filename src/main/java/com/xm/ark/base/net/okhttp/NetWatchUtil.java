/*
 * Times the phases of OkHttp calls, keyed by request URL. Each save method stamps
 * SystemClock.elapsedRealtime under a phase name. The end or fail call then removes the record and
 * logs every phase as milliseconds since callStart. Records sit in a concurrent map, and each
 * per-URL map is locked while it is written or read.
 */
package com.xm.ark.base.net.okhttp;

import android.os.SystemClock;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * okhttp请求各阶段的耗时记录（{@link NetworkOkhttpListener}）
 * <p>
 * 每个地址记下各阶段的时刻，请求结束或失败时打印各阶段距开始的毫秒数并清除记录
 */
public class NetWatchUtil {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Maps each URL to its phase timestamps; LinkedHashMap keeps phases in the order they were
     * first recorded, so the log reads in call order.
     */
    private static final Map<String, Map<String, Long>> sRecords = new ConcurrentHashMap<>();

    public static void saveCallStart(String url) {
        // Drops any leftover record for this URL, so a new call starts from an empty set of
        // phases.
        if (url != null) {
            sRecords.remove(url);
        }
        save(url, "callStart");
    }

    /**
     * Stamps the phase before finish runs, so callEnd appears in the logged line; saveCallFail
     * follows the same order.
     */
    public static void saveCallEnd(String url) {
        save(url, "callEnd");
        finish(url);
    }

    public static void saveCallFail(String url) {
        save(url, "callFail");
        finish(url);
    }

    public static void saveDnsStart(String url) {
        save(url, "dnsStart");
    }

    public static void saveDnsEnd(String url) {
        save(url, "dnsEnd");
    }

    public static void saveConnectStart(String url) {
        save(url, "connectStart");
    }

    public static void saveConnectEnd(String url) {
        save(url, "connectEnd");
    }

    public static void saveSecureConnectStart(String url) {
        save(url, "secureConnectStart");
    }

    public static void saveSecureConnectEnd(String url) {
        save(url, "secureConnectEnd");
    }

    public static void saveRequestHeadersStart(String url) {
        save(url, "requestHeadersStart");
    }

    public static void saveRequestHeadersEnd(String url) {
        save(url, "requestHeadersEnd");
    }

    public static void saveRequestBodyStart(String url) {
        save(url, "requestBodyStart");
    }

    public static void saveRequestBodyEnd(String url) {
        save(url, "requestBodyEnd");
    }

    public static void saveResponseHeadersStart(String url) {
        save(url, "responseHeadersStart");
    }

    public static void saveResponseHeadersEnd(String url) {
        save(url, "responseHeadersEnd");
    }

    public static void saveResponseBodyStart(String url) {
        save(url, "responseBodyStart");
    }

    public static void saveResponseBodyEnd(String url) {
        save(url, "responseBodyEnd");
    }

    private static void save(String url, String phase) {
        // Null or empty URLs are ignored and never get a record.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, Long> record = sRecords.get(url);
        if (record == null) {
            record = new LinkedHashMap<>();
            sRecords.put(url, record);
        }
        // Locked per record because finish may be iterating it while another thread adds a phase.
        synchronized (record) {
            // A phase recorded twice keeps its first position but takes the newer time.
            record.put(phase, SystemClock.elapsedRealtime());
        }
    }

    private static void finish(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Removed before the log check, so records are discarded even when logging is off and the
        // map does not keep growing.
        Map<String, Long> record = sRecords.remove(url);
        if (record == null || !LogUtils.isLogEnable()) {
            return;
        }
        StringBuilder sb = new StringBuilder(url);
        synchronized (record) {
            Long start = record.get("callStart");
            for (Map.Entry<String, Long> entry : record.entrySet()) {
                // Offsets are relative to callStart; for example, callStart 1000, dnsEnd 1012 and
                // callEnd 1250 log as "url callStart=0 dnsEnd=12 callEnd=250". With no callStart,
                // every offset prints as 0.
                long offset = start == null ? 0 : entry.getValue() - start;
                sb.append(' ').append(entry.getKey()).append('=').append(offset);
            }
        }
        LogUtils.logd(TAG, sb.toString());
    }
}
