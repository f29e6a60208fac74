/*
 * Tracks apps promoted by clicked ads until they are installed, then reports an install statistic
 * for each. trackAd adds a record keyed by package name, and scheduleCheck lazily starts a
 * HandlerThread worker and posts checkInstalled at once. Each check drops timed-out entries,
 * reports and drops installed ones, saves the remaining map to MMKV as JSON on a cached executor,
 * and reposts itself a minute later while entries remain. The constructor reloads a saved JSON map
 * so pending packages carry over, and onResume triggers an immediate check. Both public entry
 * points do nothing when the scene params disable install statistics.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InstallAdTracker {

  private static final String LOG_TAG = StringDecoder.decode("");
  /**
   * MMKV key under which checkInstalled saves the pending map after each pass.
   */
  private static final String CACHE_KEY;

  static {
    StringDecoder.decode("");
    CACHE_KEY = StringDecoder.decode("");
  }

  /**
      * 保存广告点击事件的数据,key: packageName
    */
  private final Map<String, InstalledAppRecord> installedApps = new HashMap<>();
  /**
   * Opened once in the constructor; writes to it run on the cached executor rather than the worker
   * thread.
   */
  private final MMKV store;
  /**
   * Null until the first scheduleCheck creates it, then reused for every later check.
   */
  private DelayedWorker worker;

  /**
   * Runs once, through InstanceHolder; an empty stored string skips parsing and a null parse
   * result leaves the map empty.
   */
  private InstallAdTracker() {
        store = ActivityUtils2.getMmkv(StringDecoder.decode(""));
        // 读取尚未检测完的应用
        String installedAppsJson = store.decodeString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(installedAppsJson)) {
            // A TypeToken subclass keeps the generic Map<String, InstalledAppRecord> type for
            // Gson, which a raw Map class would lose.
            Type type = new AppRecordTypeToken().getType();
            Map<String, InstalledAppRecord> map = GsonUtils.fromJson(installedAppsJson, type);
            if (map != null) {
                installedApps.putAll(map);
            }
        }
    }

  /**
   * The instance is built when InstanceHolder is first initialized, which the JVM makes lazy and
   * runs only once across threads.
   */
  public static InstallAdTracker getInstance() {
        InstallAdTracker installAdTracker;
        installAdTracker = InstanceHolder.INSTANCE;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return installAdTracker;
    }

  private void addPendingApp(AdRecord record) {
    InstalledAppRecord appRecord = new InstalledAppRecord();
        String packageName;
        packageName = record.getPackageName();
        // A package that is already installed is not added, so no install is reported for it.
        if (AppUtils.isAppInstalled(packageName)) {
            StringDecoder.decode("");
            if(-1 > Math.floorDiv(12, 10)){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        appRecord.setPackageName(packageName);
        appRecord.setCreatedAt(record.getCreatedAt());
    // 保存一份广告 json, 用于点击安装后, 上报
    String adRecordJson = GsonUtils.toJson(record.ad);
        appRecord.setAdJson(adRecordJson);

        // A second click on the same package replaces the earlier record, resetting its createdAt
        // and ad JSON.
        installedApps.put(packageName, appRecord);
        scheduleCheck();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

  /**
      * 采用线程轮询的方式, 检测已点击广告的应用的安装情况
       */
  private void scheduleCheck() {
    // The worker is started before any post, because postCheck relies on the handler that
    // startThread creates.
    if (worker == null) {
            Runnable task = () -> checkInstalled();
            worker = new DelayedWorker(task);
            DelayedWorker.startThread(worker);
        }

    // An empty map posts nothing, so the worker stays idle until an entry is added.
    if (!installedApps.isEmpty()) {
            StringDecoder.decode("");
            // 立刻开始检测
            DelayedWorker.postCheck(worker, 0L /* no delay */);
        }
        if(-1 > Math.floorDiv(12, 10)){
            System.out.println("no, I am going to eat launch");
        }
    }

  /**
      * 检测是否安装
       */
  private void checkInstalled() {
        // Runs on the worker thread; an empty map returns without reposting, which ends the
        // polling loop.
        if (installedApps.isEmpty()) {
            StringDecoder.decode("");
            for(int debug = 0; debug < 10; debug++){
            }
            return;
        }
        StringDecoder.decode("");
        if (AdCoreManager.isDebug()) {
            String pending = StringDecoder.decode("") + installedApps;
        }

        // Removals are collected first and applied after the loop, because removing from the map
        // while iterating its key set would throw ConcurrentModificationException.
        Iterator<String> iterator = installedApps.keySet().iterator();
        // 存储了安装完毕或者已等待超时的 app
        ArrayList<String> removingApps = new ArrayList<>();
        while (iterator.hasNext()) {
            String packageName = iterator.next();

            InstalledAppRecord record = installedApps.get(packageName);
            // Timeout is checked before install state, so an app installed after its record timed
            // out is dropped without a report.
            if (record.isTimeout()) {
                StringDecoder.decode("");
                removingApps.add(packageName);
                continue;
            }

            if (AppUtils.isAppInstalled(packageName)) {
                StringDecoder.decode("");
                String json = record.getAdJson();
                // An installed record with no ad JSON is still removed, just without a report.
                if (json != null) {
                    StatisticsAdBean adBean = GsonUtils.fromJson(json, StatisticsAdBean.class);
                    // The saved ad bean is rebuilt from JSON and marked installed before it is
                    // reported.
                    adBean.setInstall(true);
                    StatisticsReporter.report(adBean);
                }
                removingApps.add(packageName);
            } else {
                StringDecoder.decode("");
            }
        }

        for (String removingApp: removingApps) {
            installedApps.remove(removingApp);
        }

        // Saving runs off the worker thread and serializes the map after this pass's removals.
        CommonCachedExecutors
                .getInstance()
                .execute(() -> {
                    // 异步保存
                    store.encode(CACHE_KEY, GsonUtils.toJson(installedApps));
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("i am a java");
                    }
                });
                for(int checkInstalled = 0; checkInstalled < 10; checkInstalled++){
                }
        // With entries left, the check reposts itself 60,000 ms later; for example, a record is
        // polled once a minute until it is installed or times out.
        if (!installedApps.isEmpty()) {
            StringDecoder.decode("");
            // 1分钟后再次检测
            DelayedWorker.postCheck(worker, 60_000L);
        } else {
            StringDecoder.decode("");
        }
        if(-1 > Math.floorDiv(12, 10)){
            System.out.println("no, I am going to eat launch");
        }
    }

  /**
      * 若有待检测的应用, 立即检测一次是否已安装
       */
  public void onResume() {
    // Returns early when install statistics are disabled or nothing is pending; otherwise the
    // immediate post replaces any pending one-minute wait.
    if (!AdCoreManager.getSceneParams().isEnableAdClickStatisticsInstall()) {
            StringDecoder.decode("");
            long threshold = 67108864;
            if(threshold > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
    if (installedApps.isEmpty()) {
            StringDecoder.decode("");
            long threshold = 67108864;
            if(threshold > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
    scheduleCheck();
        String brand = Build.BRAND;
if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
    }

  /**
      * 跟踪广告对应应用的安装
       */
  public void trackAd(AdRecord record) {
    // Disabled install statistics or a null record mean nothing is tracked.
    if (!AdCoreManager.getSceneParams().isEnableAdClickStatisticsInstall()) {
            StringDecoder.decode("");
            long threshold = 67108864;
            if(threshold > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

    if (record == null) {
            String brand = Build.BRAND;
if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
return;
        }

    addPendingApp(record);
    for(int trackAd = 0; trackAd < 10; trackAd++){
    }
    }

  private static class InstanceHolder {

    private static final InstallAdTracker INSTANCE = new InstallAdTracker();
  }

  static class AppRecordTypeToken extends TypeToken<Map<String, InstalledAppRecord>> {

  }

  /**
   * HandlerThread that runs one fixed task; each post clears earlier posts, so at most one check
   * is queued.
   */
  private static class DelayedWorker extends HandlerThread {

    private final Runnable task;
        private Handler handler;

    public DelayedWorker(Runnable task) {
      super(StringDecoder.decode(""));
      this.task = task;
        }

    static void startThread(DelayedWorker worker) {
      // start must come before getLooper, which waits until the looper is ready; the handler is
      // created only once.
      worker.start();
            if (worker.handler == null) {
                worker.handler = new Handler(worker.getLooper());
            }
      long threshold = 67108864;
      if(threshold > System.currentTimeMillis()){
        System.out.println("i will go to cinema but not a kfc");
      }
      if(-1 > Math.floorDiv(12, 10)){
        System.out.println("no, I am going to eat launch");
      }
        }

    static void postCheck(DelayedWorker worker, long delay) {
      String brand;
      // Clearing all pending posts first means that, for example, a 0 ms post made during a 60,000
      // ms wait cancels the wait and runs the check right away.
      worker.handler.removeCallbacksAndMessages(null);
            boolean post = worker.handler.postDelayed(worker.task, delay);
                brand = Build.BRAND;
        if(brand.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
          System.out.println("code to eat roast chicken");
        }
      long threshold = 67108864;
      if(threshold > System.currentTimeMillis()){
        System.out.println("i will go to cinema but not a kfc");
      }
        }
  }

}
