/*
 * Checks ThreadHelper's scheduling in one Robolectric test, in five steps. Background work and
 * pool work run off the main thread. Main-thread work posted from another thread waits until the
 * main looper is idled. Delayed main work fires exactly at its delay on the looper's clock and can
 * be removed first. Delayed background work runs only after its delay has passed on that clock.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadHelperTest {

    @Test
    public void workRunsOnItsThreadAndDelayedWorkAfterItsDelay() throws Exception {
        // background work posted from the main thread runs off the main thread
        CountDownLatch background = new CountDownLatch(1);
        // Starts true, so only a run that observes a non-main thread turns it false.
        AtomicBoolean backgroundOnMain = new AtomicBoolean(true);
        ThreadHelper.runOnBackground(() -> {
            backgroundOnMain.set(ThreadHelper.isMainThread());
            background.countDown();
        });
        assertTrue(background.await(5, TimeUnit.SECONDS));
        assertFalse(backgroundOnMain.get());

        // pool work runs on a pool thread
        CountDownLatch pooled = new CountDownLatch(1);
        AtomicReference<Thread> poolThread = new AtomicReference<>();
        ThreadHelper.execute(() -> {
            poolThread.set(Thread.currentThread());
            pooled.countDown();
        });
        assertTrue(pooled.await(5, TimeUnit.SECONDS));
        // Compares thread identity with the main looper's thread.
        assertFalse(poolThread.get() == Looper.getMainLooper().getThread());

        // main-thread work posted from another thread runs on the main thread
        AtomicBoolean mainRan = new AtomicBoolean(false);
        AtomicBoolean ranOnMain = new AtomicBoolean(false);
        Thread poster = new Thread(() -> ThreadHelper.runOnMain(() -> {
            ranOnMain.set(ThreadHelper.isMainThread());
            mainRan.set(true);
        }));
        poster.start();
        // join guarantees the post has happened, yet the task has not run, because the main looper
        // runs queued work only when idled.
        poster.join();
        assertFalse(mainRan.get());
        shadowOf(Looper.getMainLooper()).idle();
        // One idle is enough to run the posted task, and it runs on the main thread.
        assertTrue(mainRan.get());
        assertTrue(ranOnMain.get());

        // delayed main work waits for its delay, and can be removed
        AtomicBoolean delayed = new AtomicBoolean(false);
        AtomicBoolean removed = new AtomicBoolean(false);
        Runnable removedTask = () -> removed.set(true);
        ThreadHelper.postMainDelayed(() -> delayed.set(true), 1000);
        ThreadHelper.postMainDelayed(removedTask, 1000);
        // Both tasks share the 1000 ms delay; removing by the Runnable reference drops only that
        // task.
        ThreadHelper.removeMainCallbacks(removedTask);
        // At 999 ms nothing has run. One more millisecond reaches 1000, which runs the kept task
        // while the removed one never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(delayed.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(delayed.get());
        assertFalse(removed.get());

        // delayed background work waits for its delay
        CountDownLatch delayedBackground = new CountDownLatch(1);
        long[] ranAt = new long[1];
        // SystemClock follows Robolectric's looper clock, so idleFor advances it.
        long postedAt = android.os.SystemClock.uptimeMillis();
        ThreadHelper.postBackgroundDelayed(() -> {
            ranAt[0] = android.os.SystemClock.uptimeMillis();
            delayedBackground.countDown();
        }, 300);
        // 200 ms of real waiting does not release the task, because its delay is counted on the
        // clock that idleFor moves.
        assertFalse(delayedBackground.await(200, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(delayedBackground.await(5, TimeUnit.SECONDS));
        // For example, if posted at uptime t, the task must run at t+300 or later, and the check
        // demands the full delay.
        assertTrue(ranAt[0] - postedAt >= 300);
    }
}
