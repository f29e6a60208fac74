/*
 * Keeps a launch count that starts from an int in an MMKV store. Each call to setResultListener
 * adds one, passes the new count to the listener as a decimal string, then writes it back to the
 * store. Counting stops once more than a day has passed since the user attribution time from
 * IUserService. As an AdRequester it reports a fixed status, and loadAd does nothing with its
 * loader or listener.
 */
package unnamed;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LaunchCounter implements AdRequester {

    private static final String countKey = StringDecoder.decode("");
    private static final String attributionKey;

    /**
     * Guards the increment, callback and store write as one step for callers sharing this
     * instance.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    /**
     * Read once per instance and defaulting to 0 when nothing is stored, so later changes are
     * tracked in memory and two instances would count separately.
     */
    private int launchCount = store.getInt(StringDecoder.decode(""), 0);

    static {
        StringDecoder.decode("");
        attributionKey = StringDecoder.decode("");
    }

    @Override
    public int getStatus() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // A fixed status code, whatever the counter's state.
        return 10030;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        // With no user service registered, the one-day cutoff is skipped and every call counts.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long attributionAt = userService.getUserAttributionTime();
            // No more counting once a day has passed since attribution
            if ((System.currentTimeMillis() - attributionAt) > TimeUnit.DAYS.toMillis(1)) {
                String error = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
                return;
            }
        }

        lock.writeLock().lock();
        try {
            launchCount++;
            String countKey = StringDecoder.decode("");
            String count = String.valueOf(launchCount);
            // The listener runs while the write lock is held, so a slow listener holds up other
            // callers of this instance.
            listener.onResult(count);
            // Written after the listener. If the listener throws, the in-memory count has already
            // gone up but this write is skipped.
            store.encode(attributionKey, launchCount);
        } catch (Throwable e) {
            // The lock is released here before rethrowing, and on the normal path after the try,
            // so it is freed on both exits.
            lock.writeLock().unlock();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw e;
        }
        lock.writeLock().unlock();
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void loadAd(AdLoader loader, ResultListener listener) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
