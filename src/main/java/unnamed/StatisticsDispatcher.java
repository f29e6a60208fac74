/*
 * Process-wide statistics sink that passes events to a StatCacheNetController and can drop those a
 * FilterEventChecker rejects. getInstance creates the single instance lazily with double-checked
 * locking; only the first caller's Context is used. attachFilter installs the filter and registers
 * activity lifecycle callbacks so ActivityFlushCallbacks can act on this dispatcher.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.net.StatCacheNetController;

import org.json.JSONObject;

public final class StatisticsDispatcher implements StatisticsSink {

    /**
     * volatile, so any thread that sees it non-null in getInstance also sees a fully built
     * instance.
     */
    private static volatile StatisticsDispatcher instance;

    /**
     * Null until attachFilter is called; while it is null, each event is forwarded.
     */
    private FilterEventChecker filter;
    private final StatisticsSink delegate;

    public static StatisticsDispatcher getInstance(final Context context) {
        if (instance == null) {
            synchronized (StatisticsDispatcher.class) {
                if (instance == null) {
                    instance = new StatisticsDispatcher(context);
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    private StatisticsDispatcher(final Context context) {
        this.delegate = new StatCacheNetController(context);
    }

    @Override
    public void flush() {
        delegate.flush();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void recordEvent(final String eventId, final JSONObject params) {
        // An event is dropped only when a filter exists and shouldFilterEvent returns true; a
        // dropped event goes to StringBuilderHelper.log instead.
        if (filter == null || !filter.shouldFilterEvent(eventId, params)) {
            delegate.recordEvent(eventId, params);
        } else {
            StringBuilderHelper.log("VV5EV1FYU0ZQUnJyc2tnYndhfWp5", "y6+60b6X06yc0Ki+0ImabdC5s9yDqdOOjtGIkdyGqtWMkNGpvdK2gMmJvNCPgGvaiLXLr5vSmJfTqr/er4ps", "cNuAh9yJsdGMs8mPlw==");
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void attachFilter(FilterEventChecker filter) {
        this.filter = filter;
        // Each call registers another ActivityFlushCallbacks, so calling attachFilter twice
        // registers two.
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        Application application = sceneAdService.getApplication();
        //注册页面生命周期回调
        application.registerActivityLifecycleCallbacks(new ActivityFlushCallbacks(this));
    }
}
