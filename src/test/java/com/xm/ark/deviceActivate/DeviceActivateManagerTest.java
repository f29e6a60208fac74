package com.xm.ark.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.operation.AppStopOperationActivity;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.deviceActivate.operation.StopOperationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LaunchFlow;
import unnamed.ValueHolder;

/**
 * Device activation. With the hidden names the SDK sees no network and the hidden host fails the
 * upload, so the device stays unactivated and start-ups are not held. A pending account cancel shows the
 * logout hint; a server answer that the service stopped starts the notice screen on each start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivateManagerTest {

    private Application app;
    private final AtomicInteger uploads = new AtomicInteger();
    private final Set<Request<?>> open = ConcurrentHashMap.newKeySet();

    /** Tasks of earlier tests still running in the process-wide pool: not this test's to wait for. */
    private int earlierTasks;
    // counts the SDK's requests: the test waits until each has answered and what its answer started is done
    private final RequestQueue.RequestEventListener requests = (Request<?> request, int event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            open.add(request);
            if (request.getClass().getName().endsWith("SecurityNetRequest$SecurityJsonObjectRequest")) {
                uploads.incrementAndGet();
            }
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            open.remove(request);
        }
    };

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        NetWorker.getRequestQueue(app).addRequestEventListener(requests);
        // a fresh install: the hidden store names and keys are all "", so the start's own values share them
        app.getSharedPreferences("", 0).edit().clear().commit();
        clearSingletons();
        earlierTasks = ((ThreadPoolExecutor) CommonCachedExecutors.getInstance()).getActiveCount();
    }

    @After
    public void tearDown() throws Exception {
        // nothing the test started may outlive it: a failure after the SDK is reset would end the JVM
        AdSdkTestSupport.waitFor(this::settled, 10_000);
        NetWorker.getRequestQueue(app).removeRequestEventListener(requests);
        clearSingletons();
        AdSdkTestSupport.reset();
    }

    @Test
    public void failedActivationLeavesTheDeviceUnactivatedAndStopStatesStartTheirScreens() throws Exception {
        // the connectivity service's name is hidden, so the SDK sees no network: nothing to wait for, no stop
        AdSdkTestSupport.Box<Boolean> stop = new AdSdkTestSupport.Box<>();
        StopOperationManager.getInstance().requestOperation(callback(stop, null));
        assertEquals(Boolean.FALSE, stop.get());
        assertNull(shadowOf(app).getNextStartedActivity());
        AdSdkTestSupport.Box<PrejudgeNatureBean> answer = new AdSdkTestSupport.Box<>();
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        manager.obtainActivateBean(3, new ValueHolder(flow(answer)));
        assertEquals(-1, answer.get().code);

        // logged in, permitted, launched: the upload to the hidden host fails (retried once); the daily
        // schedule tries again, as nothing was activated today, and fails again
        manager.onUserLoginChanged(true);
        manager.onStateChanged(1);
        manager.onStateChanged(3);
        waitSettled();
        assertEquals(2, uploads.get());
        manager.scheduleDelayedActivate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        waitSettled();
        assertEquals(3, uploads.get());
        assertFalse(manager.isActivated());

        // account cancel pending: the logout hint shows, the start-up stops and proceeds once it is done
        StopOperationManager.getInstance().saveCancelState(true, true, System.currentTimeMillis());
        AdSdkTestSupport.Box<Boolean> proceeded = new AdSdkTestSupport.Box<>();
        StopOperationManager.getInstance().requestOperation(callback(stop, proceeded));
        AdSdkTestSupport.waitFor(() -> false, 100);
        assertEquals(Boolean.TRUE, stop.get());
        assertEquals(LogoutHintActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        StopOperationManager.getInstance().finishOperation(true);
        assertEquals(Boolean.TRUE, proceeded.get());
        StopOperationManager.getInstance().saveCancelState(false, false, 0L);

        // the server says the service stopped: every start-up gets the notice screen and stops
        DeviceActivateBean stopped = new DeviceActivateBean();
        stopped.code = 200;
        stopped.isShowNotice = true;
        StopOperationManager.getInstance().onActivateResult(stopped);
        StopOperationManager.getInstance().requestOperation(callback(stop, null));
        AdSdkTestSupport.waitFor(() -> false, 100);
        assertEquals(Boolean.TRUE, stop.get());
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(StopOperationManager.getInstance().isLaunchHandled());
        ActivityController<AppStopOperationActivity> screen = Robolectric.buildActivity(AppStopOperationActivity.class, notice).setup();
        screen.destroy();
        assertFalse(StopOperationManager.getInstance().isLaunchHandled());
    }

    @Test
    public void prejudgeAnswerIsKeptWhileTheSdkHasNoParameters() throws Exception {
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        // device activation may start before AdCoreManager.init gives the SDK its parameters
        AdSdkTestSupport.reset();
        PrejudgeNatureBean bean = new PrejudgeNatureBean();
        bean.code = 200;
        bean.activityChannel = "store-7";
        DeviceActivateManager.applyPrejudgeNature(manager, bean);
        assertEquals("store-7", manager.getActivityChannel());
    }

    /** Quiet twice in a row: a hand-over between threads is not taken for the end. */
    private boolean settled() {
        if (!quiet()) {
            return false;
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            return false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return quiet();
    }

    private void waitSettled() throws InterruptedException {
        boolean settled = AdSdkTestSupport.waitFor(this::settled, 10_000);
        assertTrue(busy(), settled);
    }

    private String busy() {
        StringBuilder out = new StringBuilder("requests " + open);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) CommonCachedExecutors.getInstance();
        out.append(", pool ").append(pool.getActiveCount());
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !shadowOf(looper).isIdle()) {
                out.append(", busy looper ").append(looper.getThread().getName()).append(' ')
                        .append(java.util.Arrays.toString(looper.getThread().getStackTrace()));
            }
        }
        return out.toString();
    }

    /** Every request answered, and the work the answers handed to other threads done. */
    private boolean quiet() {
        if (!open.isEmpty()) {
            return false;
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) CommonCachedExecutors.getInstance();
        if (pool.getActiveCount() > earlierTasks || !pool.getQueue().isEmpty()) {
            return false;
        }
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !shadowOf(looper).isIdle()) {
                return false;
            }
        }
        return true;
    }

    private static OperationCallback callback(AdSdkTestSupport.Box<Boolean> stop, AdSdkTestSupport.Box<Boolean> proceeded) {
        stop.set(null);
        return new OperationCallback() {
            @Override
            public void onResult(boolean result) {
                stop.set(result);
            }

            @Override
            public void onProceed() {
                if (proceeded != null) {
                    proceeded.set(true);
                }
            }
        };
    }
    private static LaunchFlow flow(AdSdkTestSupport.Box<PrejudgeNatureBean> box) {
        return new LaunchFlow() {
            @Override
            public void onFlowResult(boolean agreed) {
            }

            @Override
            public void onResult(PrejudgeNatureBean bean) {
                box.set(bean);
            }
        };
    }

    private static void clearSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{DeviceActivateManager.class, StopOperationManager.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
