package com.test.rommatch.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.entity.PermissionRomInfo;
import com.test.rommatch.util.RomPermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionDownloadServiceTest {

    @Test
    public void scriptListRequestToTheHiddenHostEndsTheQueueWithoutDownloads() throws Exception {
        // start-up as the launch screen does it: the download is only started with the (hidden) grant
        RomPermissionHelper.getInstance().initialize(RuntimeEnvironment.getApplication(),
                new PermissionRomInfo.Builder().setAutoStart(true).build());
        assertTrue(RomPermissionHelper.getInstance().canAutoStart());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Intent intent = new Intent().setAction(StringDecoder.decode(""));

        // the IntentService flavour: the request fails at once, its callback runs on the main thread
        PermissionDownloadService service = Robolectric.buildService(PermissionDownloadService.class, intent).create().get();
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // the API-26 job flavour waits for the queue: the failed request ends it
        PermissionDownloadServiceApi26 job = Robolectric.buildService(PermissionDownloadServiceApi26.class).create().get();
        Thread worker = new Thread(() -> job.onHandleWork(intent));
        worker.start();
        for (int i = 0; i < 100 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            worker.join(20);
        }
        assertFalse(worker.isAlive());
        assertTrue(job.queueFinished);
    }
}
