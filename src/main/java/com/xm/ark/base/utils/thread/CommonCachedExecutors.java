/*
 * Lazily creates one process-wide cached thread pool, using double-checked locking on a volatile
 * field; runInThread hands non-null tasks to it. Its threads are daemon threads named with a
 * counter that starts at 1, so they are called common-cached-1, common-cached-2 and so on.
 */
package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公共的缓存线程池，用于短小的后台任务
 */
public class CommonCachedExecutors {

    private static volatile ExecutorService sExecutor;

    private CommonCachedExecutors() {
    }

    public static ExecutorService getInstance() {
        if (sExecutor == null) {
            synchronized (CommonCachedExecutors.class) {
                // This second check, made inside the lock, stops two threads that both saw null
                // from each creating a pool.
                if (sExecutor == null) {
                    sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
                        private final AtomicInteger mCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "common-cached-" + mCount.getAndIncrement());
                            // Daemon threads do not keep the JVM alive when they are the only
                            // threads left.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return sExecutor;
    }

    public static void runInThread(Runnable runnable) {
        if (runnable != null) {
            getInstance().execute(runnable);
        }
    }
}
