/*
 * Turns a list of cached Stat records into one JSON request and sends it through a
 * StatCacheNetController. Each record becomes an object with its event name, its own session id,
 * and its age since it was cached. Its content JSON also gains a per-batch session id, the
 * uploader's start time and the record's session id. A JSONException on any record drops the whole
 * batch and sends nothing. The netController passed in must be a StatCacheNetController, or the
 * cast before sending throws ClassCastException.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.obraren.tool.utils.DebugFlags;
import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatUploader {

    private final NetController netController;
    /**
     * Milliseconds since boot at construction, from elapsedRealtime, not wall-clock time. Every
     * record sent by this uploader carries it.
     */
    private final long startTime;

    StatUploader(NetController netController) {
        this.netController = netController;
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 上传 stats
     *
     * @param stats 多个 Stat
     */
    void uploadStats(List<Stat> stats) {
        // A null or empty list sends nothing.
        if (stats != null && !stats.isEmpty()) {
            long appStartTime = startTime;
            JSONObject requestJsonObj = new JSONObject();
            JSONArray dataJsonArray = new JSONArray();
            try {
                // Read once, so every record in the batch measures its age against the same
                // moment. Example: cached at 1000 with now at 4000 gives an age of 3000.
                long now = TimeCompat.currentTimeMillis();
                // One fresh session id per call, shared by every record in this batch.
                String sessionId = SceneUtil.newSessionId();
                for (Stat stat : stats) {
                    JSONObject dataJsonObj = new JSONObject();
                    dataJsonObj.put(StringDecoder.decode(""), stat.eventName);
                    dataJsonObj.put(StringDecoder.decode(""), stat.sessionId);
                    JSONObject statContentJsonObj;
                    // Empty content starts from an empty object. Non-empty content must parse as a
                    // JSON object, or the JSONException abandons the batch.
                    if (TextUtils.isEmpty(stat.content)) {
                        statContentJsonObj = new JSONObject();
                    } else {
                        statContentJsonObj = new JSONObject(stat.content);
                    }
                    statContentJsonObj.put(StringDecoder.decode(""), sessionId);
                    statContentJsonObj.put(StringDecoder.decode(""), appStartTime);
                    statContentJsonObj.put(StringDecoder.decode(""), stat.sessionId);
                    dataJsonObj.put(StringDecoder.decode(""), statContentJsonObj);
                    dataJsonObj.put(StringDecoder.decode(""), now - stat.statCacheTime);
                    dataJsonArray.put(dataJsonObj);
                }
                // The array is attached only after every record was built, so a missing key below
                // means the loop failed part way.
                requestJsonObj.put(StringDecoder.decode(""), dataJsonArray);
            } catch (JSONException e) {
                String sendMessage = StringDecoder.decode("") + e;
                DebugFlags.isEnabled();
            }
            if (requestJsonObj.has(StringDecoder.decode(""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            } else {
                requestJsonObj = null;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
            if (requestJsonObj == null) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            // The request reaches the network only through this cast; any other NetController type
            // throws here.
            StatCacheNetController statCacheNetController = (StatCacheNetController) netController;
            statCacheNetController.reportStat(requestJsonObj);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        for (int i = 0; i < 10; i++) {}
    }
}
