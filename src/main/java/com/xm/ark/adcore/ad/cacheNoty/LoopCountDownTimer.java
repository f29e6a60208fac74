/*
 * Counts down on the main looper. Each interval removes interval from the remaining time and
 * reports it through onTick. When a round runs out, the count moves up, onStep fires and the round
 * restarts from total. start and cancel toggle running, which the posted runnable checks before
 * each tick.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Looper;

/**
 * 循环倒计时：每 interval 回调 onTick(剩余毫秒)，每满一轮 total 回调 onStep(轮次) 并重新开始
 */
abstract class LoopCountDownTimer {
    private final long total;
    private final long interval;
    /**
     * Bound to the main looper, so onTick and onStep always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private int stepCount;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Example with total 3000 and interval 1000: ticks report 2000, then 1000. The third
            // tick reaches 0, fires onStep(1), resets to 3000 and reports 3000. onTick therefore
            // never receives 0 or less.
            remaining -= interval;
            if (remaining <= 0) {
                // The count runs 1, 2, … up to Integer.MAX_VALUE - 1, then wraps to 0 instead of
                // overflowing.
                stepCount = stepCount == Integer.MAX_VALUE - 1 ? 0 : stepCount + 1;
                remaining = total;
                onStep(stepCount);
            }
            onTick(remaining);
            handler.postDelayed(this, interval);
        }
    };

    LoopCountDownTimer(long total, long interval) {
        this.total = total;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    protected abstract void onStep(int stepCount);

    /**
     * A second start while running is ignored. After cancel, start resets remaining to total but
     * keeps stepCount.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        remaining = total;
        // The first tick comes one interval after start, not at once.
        handler.postDelayed(tick, interval);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
