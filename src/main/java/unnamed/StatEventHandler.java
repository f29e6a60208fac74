/*
 * Caches statistics events in a Room database and uploads them in batches, with every database
 * step run in order through one Handler created by HandlerFactory. recordEvent, sendFlush,
 * flushStats, handleResponse and cleanUp only post messages 104, 103, 102 and 101. handleMessage
 * runs each message through dispatchMessage: 104 inserts a Stat, 103 compares the pending count
 * with a threshold and uploads a batch, 102 marks ids from a server reply as uploaded, and 101
 * deletes uploaded rows and resets flags. Batch selection runs in a Room transaction with this
 * object as the Callable, so pending rows are read and flagged as uploading together. A locked
 * database makes handleMessage post the message again later.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatCacheDatabase;

import com.quavafen.callshow.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

final class StatEventHandler implements Handler.Callback, Callable {
    private final Handler handler;
    private final StatUploader statUploader;
    /**
     * Cast to FlushController inside case 103, so a non-null callback must be that type or the
     * cast throws ClassCastException.
     */
    private final FlushCallback flushCallback;
    /**
     * Becomes true only after the tracker's Runnable has been replaced, so the reflective swap
     * succeeds at most once; a failed or skipped attempt is repeated on the next message.
     */
    private volatile boolean trackerHooked = false;

    StatEventHandler(NetController netController, FlushCallback flushCallback) {
        this.statUploader = new StatUploader(netController);
        this.flushCallback = flushCallback;
        this.handler = HandlerFactory.createHandler(StringDecoder.decode(""), this);
    }

    private void dispatchMessage(Message message) {
        int i = message.what;
        Object obj = message.obj;
        switch (i) {
            case 101:
                StatCacheDatabase.statDao().deleteUploaded();
                StatCacheDatabase.statDao().resetUploadFlags();
                StringDecoder.decode("");
                HandlerFactory.traceLog();
                break;
            case 102: {
                // A payload can arrive raw or wrapped in a StatMessage by the retry path in
                // handleMessage, so every case unwraps it before casting.
                JSONObject jSONObject = obj instanceof StatMessage ? (JSONObject) ((StatMessage) obj).payload : (JSONObject) obj;
                ArrayList<String> arrayList = null;
                if (jSONObject == null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                } else {
                    // Each array element gives one id string. An element that is not a JSON object
                    // gives null from optJSONObject, and the optString call on it then throws.
                    JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
                    if (optJSONArray != null && optJSONArray.length() != 0) {
                        arrayList = new ArrayList<>(optJSONArray.length());
                        for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                            arrayList.add(optJSONArray.optJSONObject(i2).optString(StringDecoder.decode("")));
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    } else if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                // When the reply is null, lacks the array or has an empty array, nothing is marked
                // and the rows keep their current flags.
                if (arrayList != null && !arrayList.isEmpty()) {
                    StatCacheDatabase.statDao().markUploaded(arrayList);
                    String logText = StringDecoder.decode("") + arrayList;
                    HandlerFactory.traceLog();
                }
                break;
            }
            case 103: {
                StringDecoder.decode("");
                HandlerFactory.traceLog();
                int uploadThreshold;
                // The payload is the threshold passed to sendFlush. With threshold 20 and 7
                // pending rows the case stops; flushStats passes 0, so any non-zero count uploads.
                if (obj instanceof StatMessage) {
                    uploadThreshold = (int) ((StatMessage) obj).payload;
                } else {
                    uploadThreshold = (int) obj;
                }
                // 1. 获取本地存储的事件个数
                int size = 0;
                try {
                    // If counting fails, size stays 0 and the case treats it as nothing to upload.
                    size = StatCacheDatabase.statDao().countPendingUploads();
                } catch (Exception e) {
                    StringDecoder.decode("");
                }
                if (flushCallback != null && size != 0) {
                    ((FlushController) flushCallback).notifyState(2);
                }
                // 2. 判断是否到达发送事件数量的阈值
                if (size == 0 || size < uploadThreshold) {
                    break;
                }

                // While this service reports the android id as disabled, pending rows remain
                // stored and are not sent.
                if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                    StringDecoder.decode("");
                    HandlerFactory.traceLog();
                    break;
                }

                try {
                    // 3. 在一个事务中获取未发送的事件并更新其状态
                    final List<Stat> runInTransaction = (List<Stat>) StatCacheDatabase.getDatabase().runInTransaction(this);

                    // 4. 发送事件
                    statUploader.uploadStats(runInTransaction);
                    String logText = StringDecoder.decode("") + runInTransaction;
                    HandlerFactory.traceLog();
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 104: {
                Stat stat;
                if (obj instanceof StatMessage) {
                    stat = (Stat) ((StatMessage) obj).payload;
                } else {
                    stat = (Stat) obj;
                }
                try {
                    // On a full disk the event is printed and dropped rather than retried.
                    StatCacheDatabase.statDao().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                String logText = StringDecoder.decode("") + stat;
                HandlerFactory.traceLog();
                break;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public Object call() throws Exception {
        List<Stat> loadPendingStats = loadPendingStats();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loadPendingStats;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A null message is ignored and, by returning false, left to the Handler's own handling.
        if (message == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        // 1. 只替换一次 Room InvalidationTracker 中的刷新任务
        if (trackerHooked) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        } else {
            try {
                // Reads a field of Room's InvalidationTracker by reflection and wraps its Runnable
                // in a TrackerInterceptor that keeps the original. If the field is null or any
                // step throws, nothing changes and the next message tries again.
                InvalidationTracker tracker = StatCacheDatabase.getDatabase().getInvalidationTracker();
                Field field = tracker.getClass().getDeclaredField(StringDecoder.decode(""));
                field.setAccessible(true);
                Runnable original = (Runnable) field.get(tracker);
                if (original == null) {
                    for (int i = 0; i < 10; i++) {
                    }
                } else {
                    // 2. 将处理类设置为自己的类
                    field.set(tracker, new TrackerInterceptor(this, original));
                    trackerHooked = true;
                }
            } catch (Exception e) {
                StringDecoder.decode("");
            }
        }

        // 3. 处理message中的各类事件，并捕获事件发送中的异常
        try {
            dispatchMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // Message.obtain copies what and obj into a new Message, so the retry can be queued
            // separately from the message now being handled.
            Message retryMessage = Message.obtain(message);
            Object payload = retryMessage.obj;
            if (payload instanceof StatMessage) {
                // Only a StatMessage made by this retry path has retryFlag 1. Any other
                // StatMessage rethrows the lock exception.
                if (((StatMessage) payload).retryFlag != 1) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    throw e;
                }
                // Ends a transaction still open on this connection before scheduling the retry.
                if (StatCacheDatabase.getDatabase().inTransaction()) {
                    StatCacheDatabase.getDatabase().endTransaction();
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                handler.sendMessageDelayed(retryMessage, 5000);
                return false;
            }

            // 4. 将消息包装后稍后重试
            StatMessage statMessage = new StatMessage();
            statMessage.retryFlag = 1;
            statMessage.payload = payload;
            retryMessage.obj = statMessage;
            StringDecoder.decode("");
            StringDecoder.decode("");
            handler.sendMessageDelayed(retryMessage, 3000);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    public List<Stat> loadPendingStats() throws Exception {
        // Flags are reset before reading, so the load works on the freshly reset state.
        StatCacheDatabase.statDao().resetUploadFlags();

        // 读取待发送的数据
        List<Stat> stats;
        try {
            stats = StatCacheDatabase.statDao().loadPendingStats();
        } catch (Exception e) {
            // A failed read is handled like an empty table: nothing is marked and an empty list
            // goes to the uploader.
            stats = new ArrayList<>();
            StringDecoder.decode("");
        }

        ArrayList<String> sessionIds = new ArrayList<>();
        if (stats.isEmpty()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return stats;
        }

        for (Stat stat : stats) {
            // sessionId is the key that markUploading here and markUploaded in case 102 use to
            // find rows.
            sessionIds.add(stat.sessionId);
        }

        // 修改这些数据的状态
        StatCacheDatabase.statDao().markUploading(sessionIds);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return stats;
    }

    void flushStats() {
        // Threshold 0 uploads whenever at least one row is pending.
        sendFlush(0);
    }

    void handleResponse(JSONObject response) {
        // Only the parameters extracted by NetSeverUtils reach case 102, which reads the uploaded
        // ids from them.
        JSONObject params = NetSeverUtils.parseParamJsonObject(response);
        Message message = handler.obtainMessage(102, params);
        handler.sendMessage(message);
    }

    void sendFlush(int flag) {
        // The flag is boxed into obj and read as the upload threshold in case 103.
        Message message = handler.obtainMessage(103, flag);
        handler.sendMessage(message);
    }

    /**
     * @param eventName
     *         事件名称
     * @param content
     *         事件内容
     */
    void recordEvent(String eventName, JSONObject content) {
        // Each event gets a fresh session id, stores an empty string for null content and starts
        // with both upload flags false. It is written to the database only when message 104 runs
        // on the handler.
        final Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        Message message = handler.obtainMessage(104, stat);
        handler.sendMessage(message);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    void cleanUp() {
        // Posts message 101, which deletes uploaded rows and then resets the upload flags.
        Message message = handler.obtainMessage(101);
        handler.sendMessage(message);
    }

    /**
     * Wrapper set on a retried message's obj; retryFlag 1 marks a payload that has already been
     * retried once, and later failures use the 5 s delay.
     */
    private static class StatMessage {
        Object payload;
        int retryFlag;
    }
}
