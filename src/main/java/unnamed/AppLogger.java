/*
 * Writes log lines to a local file and runs a repeating scheduled task. startScheduler creates the
 * shared static TaskScheduler on its first call, or calls setState(4) on the existing one, then
 * schedules task 4. On each tick that task runs TickTask, sends a tracking event and logs a
 * timestamped line. Lines reach the file only when AdCoreManager's scene params exist and allow
 * file writing; otherwise the write is skipped without error.
 */
package unnamed;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AppLogger {
    /**
     * Shared across calls: created by the first startScheduler and reused by every later one.
     */
    private static TaskScheduler scheduler;
    private static final String logFileName = StringDecoder.decode("");

    static void log(String content) {
        writeLogFile(content);
        for (int i = 0; i < 10; i++) {}
    }

    public static String getCurrentTime() {
        Date date = new Date();
        String format = new SimpleDateFormat(StringDecoder.decode("")).format(date);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return format;
    }

    private static void writeLogFile(String content) {
        if (AdCoreManager.isDebug()) {
            StringDecoder.decode("");
        }
        // Null scene params count as no permission, so nothing is written before they are set.
        if (AdCoreManager.getSceneParams() != null
                ? AdCoreManager.getSceneParams().isCanWriteLogFile() : false) {
            LogUtils.saveLocal(logFileName).writeContent(content);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void startScheduler() {
        TaskScheduler current = AppLogger.scheduler;
        if (current != null) {
            // Reusing the existing scheduler keeps a single instance; this state call runs before
            // the new schedule below.
            current.setState(4);
        } else {
            AppLogger.scheduler = Builder.with(AdCoreManager.getApp()).build(StringDecoder.decode(""));
        }

        writeLogFile(getCurrentTime() + StringDecoder.decode(""));
        // The two long arguments are 300000 ms and 1500000 ms, that is 5 and 25 minutes, and the
        // final flag is true.
        AppLogger.scheduler.schedule(4, 300000L, 1500000L, true, new TaskScheduler.TaskListener() {
            @Override
            public void onTick(int tick) {
                // The tick work needs the app, so it is skipped while none is set, but the
                // timestamped log line below is still written.
                if (AdCoreManager.getApp() != null) {
                    TickTask.getInstance().run();
                    JSONObject object = new JSONObject();
                    StatHelper.track(StringDecoder.decode(""), object);
                }
                AppLogger.log(AppLogger.getCurrentTime() + StringDecoder.decode(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
    }
}
