/*
 * Supplies Volley request queues: a lazily created shared queue with Volley's default delivery to
 * the main thread, a second lazily created shared queue with three network threads, and a factory
 * for more queues. Queues from that factory deliver responses through SERIAL_EXECUTOR, which hands
 * queued runnables one at a time to a private thread pool. Their callbacks therefore run off the
 * main thread, in submission order, never two at once. Each queue caches responses in a
 * subdirectory of the app cache directory and is started before it is returned.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.quavafen.callshow.StringDecoder;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringBuilderHelper;

/**
 * 网络的特定任务类
 */
public class NetWorker {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Sized from the CPU count at class load; for example 4 CPUs give 5 core and 9 maximum
     * threads, with extra idle threads ending after KEEP_ALIVE seconds.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Shared by every thread this factory makes and starting at 1, so each thread name gets
        // its own counter value through StringBuilderHelper.appendCount.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringBuilderHelper.appendCount(mCount, new StringBuilder(StringDecoder.decode(""))));
        }
    };

    /**
     * Bounded at 128 waiting tasks; SerialExecutor submits only one task at a time, so it never
     * comes close to that limit.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    /**
     * Both shared queues are created on first use inside the synchronized getters and then kept
     * for the life of the process.
     */
    private static RequestQueue sRequestQueue;
    private static RequestQueue sAsynRequestQueue;
    private static int ASYN_QUEUE_THREAD_POOL_SIZE = 3;

    private NetWorker() {
    }

    /**
     * 采用异步队列回复请求
     */
    public static RequestQueue getAsynRequeQueueRespond(Context context, int poolSize) {
        // Every call builds and starts a new queue that is not cached, so the caller owns it and
        // nothing here stops it.
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
        HttpStack stack = new HurlStack();
        Network network = new BasicNetwork(stack);
        // poolSize sets the number of network dispatcher threads; ExecutorDelivery on
        // SERIAL_EXECUTOR sends response and error callbacks to pool threads one at a time instead
        // of to the main thread.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, poolSize,
                new ExecutorDelivery(SERIAL_EXECUTOR));
        queue.start();
        return queue;
    }

    /**
     * 获取一个请求队列
     */
    public static synchronized RequestQueue getRequeQueueRespondInAsyn(Context context){
        // The context is used only on the first call; later calls return the same started queue
        // whatever context they pass.
        if (sAsynRequestQueue == null)
            sAsynRequestQueue=getAsynRequeQueueRespond(context, ASYN_QUEUE_THREAD_POOL_SIZE);

        return sAsynRequestQueue;
    }

    /**
     * 获取一个请求队列
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null)
            sRequestQueue = newRequestQueue(context);
        return sRequestQueue;
    }

    /**
     * 创建一个新的请求队列
     */
    private static RequestQueue newRequestQueue(Context context) {
        Network network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
                network, Math.min(6, Math.max(MAXIMUM_POOL_SIZE, 4)));
        queue.start();
        return queue;
    }

    /**
     * 串行执行者模型
     */
    private static class SerialExecutor implements Executor {

        /**
         * Pending wrapped tasks in submission order; mActive is the task currently handed to the
         * pool, or null when idle, and both are guarded by the instance lock.
         */
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        Runnable mActive;

        @Override
        public synchronized void execute(final Runnable r) {
            // The wrapper starts the next task even when r throws, so one failing task cannot
            // stall the chain.
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });

            // The chain is started only when idle; otherwise the running task's finally block
            // picks this one up.
            if (mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {

            // Polling into mActive sets it to null once the deque is empty, which lets the next
            // execute restart the chain.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }


}
