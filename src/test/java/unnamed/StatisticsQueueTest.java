package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatCacheDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's statistics queue and channel. An event the ad SDK reports is kept in the queue's
 * database; when the last page leaves it is handed to the upload (hidden host: the upload fails) and
 * the next start of the queue offers it again. The channel is read from the APK's signing block.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsQueueTest {

    private static final String EVENT = "h7_queue_event";
    private final ExecutorService db = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() throws Exception {
        db.shutdown();
        AdSdkTestSupport.reset();
    }

    @Test
    public void eventIsKeptFlushedWhenTheAppLeavesAndOfferedAgainAfterAFailedUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the SDK's services and the queue's database as at a new start of the process (an earlier test's are gone)
        Field database = StatCacheDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        Field services = ModuleService.class.getDeclaredField("sModuleServiceMap");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
        ModuleService.init(app);
        AdSdkTestSupport.reset();
        AdSdkTestSupport.start(app);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();

        AdCoreManager.trackEvent2(EVENT, new JSONObject().put("step", 1));
        assertTrue(AdSdkTestSupport.waitFor(() -> pending(EVENT), 5000));

        page.pause().stop().destroy();
        assertTrue(AdSdkTestSupport.waitFor(() -> !pending(EVENT), 5000));

        new StatCacheNetController(app);
        assertTrue(AdSdkTestSupport.waitFor(() -> pending(EVENT), 5000));

        // the channel the app gives the SDK and the request parameters comes from the APK
        File apk = new File(app.getFilesDir(), "channel.apk");
        writeApkWithChannel(apk, "{\"channel\":\"store-7\"}");
        String sourceDir = app.getApplicationInfo().sourceDir;
        Field channel = ChannelReader.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        app.getApplicationInfo().sourceDir = apk.getPath();
        try {
            assertEquals("store-7", ChannelReader.getChannel(app));
        } finally {
            app.getApplicationInfo().sourceDir = sourceDir;
            channel.set(null, null);
        }
    }

    @Test
    public void anEventThatFindsTheDatabaseLockedAgainOnItsRetryIsPutOffOnceMore() throws Exception {
        StatEventHandler queue = new StatEventHandler(null, null);
        // another connection holds the database's write lock
        String path = db.submit(() -> StatCacheDatabase.getDatabase().getOpenHelper().getWritableDatabase().getPath()).get();
        SQLiteDatabase other = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        other.beginTransaction();
        // the event's message as its first retry carries it
        Constructor<?> retryOf = Class.forName("unnamed.StatEventHandler$StatMessage").getDeclaredConstructor();
        retryOf.setAccessible(true);
        Object retry = retryOf.newInstance();
        ReflectionHelpers.setField(retry, "payload", new Stat());
        ReflectionHelpers.setField(retry, "retryFlag", 1);
        try {
            db.submit(() -> queue.handleMessage(Message.obtain(null, 104, retry))).get();
        } finally {
            other.endTransaction();
            other.close();
        }
        assertTrue(ReflectionHelpers.<Handler>getField(queue, "handler").hasMessages(104));
    }

    /** Whether an event of that name waits in the queue's database (read off the main thread, as Room asks). */
    private boolean pending(String eventName) {
        Callable<Boolean> query = () -> {
            for (Stat stat : StatCacheDatabase.statDao().loadPendingStats()) {
                if (eventName.equals(stat.eventName)) {
                    return true;
                }
            }
            return false;
        };
        try {
            return db.submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A zip with no entries whose APK Signing Block holds the channel pair (id 0x71777777) as a packer writes it. */
    private static void writeApkWithChannel(File apk, String channelJson) throws Exception {
        byte[] value = channelJson.getBytes(StandardCharsets.UTF_8);
        long blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer out = ByteBuffer.allocate((int) (8 + blockSize + 22)).order(ByteOrder.LITTLE_ENDIAN);
        out.putLong(blockSize);
        out.putLong(4 + value.length).putInt(0x71777777).put(value);
        out.putLong(blockSize);
        out.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        int centralDirOffset = out.position();
        out.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(centralDirOffset).putShort((short) 0);
        try (FileOutputStream file = new FileOutputStream(apk)) {
            file.write(out.array());
        }
    }
}
