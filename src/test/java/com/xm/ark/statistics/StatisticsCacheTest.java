/*
 * Checks the statistics cache by counting rows in the Room table with raw SQL. An event is
 * reported, and the test polls until the event shows up as not yet uploaded; then a flush starts
 * and the test polls until the row is taken up for upload. count runs each query on a worker
 * thread, and waitForCount repeats the query while it pumps the main looper, because the writes
 * are asynchronous and some of their steps are posted to the main thread.
 */
package com.xm.ark.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.xm.ark.statistics.cache.repository.StatCacheDatabase;
import com.xm.ark.statistics.cache.repository.StatDao_Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Executors;

import unnamed.StatisticsDispatcher;

/**
 * An event reported through the statistics facade goes into the Room table through the DAO that
 * Room's processor generates; a flush uploads it to the (hidden, so failing) host and the row stays
 * for the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsCacheTest {

    /**
     * Returns the first column of the first row, or 0 when the query returns no rows; the calling
     * thread blocks on get until the worker has finished.
     */
    private static int count(String sql) throws Exception {
        // Room refuses queries on the main thread
        return Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor c = StatCacheDatabase.getDatabase().query(sql, null)) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        }).get();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 50 ms between tries. It
     * returns the last count whether it matched or not, so on timeout the caller's assertEquals
     * shows the real value.
     */
    private static int waitForCount(String sql, int expected) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        int n = count(sql);
        while (n != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            n = count(sql);
        }
        return n;
    }

    @Test
    public void recordedEventIsCachedAndKeptWhenTheUploadFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStatsReporter reporter = AdStatsReporter.getInstance(app);
        // start-up: the upload filter and the flush-on-background hook, before the first event
        reporter.flushUploads();
        assertTrue(StatCacheDatabase.statDao() instanceof StatDao_Impl);

        reporter.reportMapEvent("page_show", Collections.singletonMap("page", "home"));
        assertEquals(1, waitForCount("SELECT count(*) FROM table_stat_event WHERE is_upload = 0", 1));
        assertEquals(1, count("SELECT count(*) FROM table_stat_event WHERE stat_event_name = 'page_show'"));

        // the upload is taken up (rows marked as being uploaded) and fails: nothing is marked uploaded
        StatisticsDispatcher.getInstance(app).flush();
        assertEquals(1, waitForCount("SELECT count(*) FROM table_stat_event WHERE is_upload = 1", 1));
        // The half-second sleep and the final idle give the failed upload time to finish. Only
        // then can the test check that the row is still there and was not marked uploaded.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("SELECT count(*) FROM table_stat_event"));
        assertEquals(0, count("SELECT count(*) FROM table_stat_event WHERE uploaded = 1"));
    }
}
