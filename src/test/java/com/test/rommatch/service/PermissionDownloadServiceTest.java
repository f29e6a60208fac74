package com.test.rommatch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.entity.PermissionRomInfo;
import com.test.rommatch.bean.PermissionDownloadDto;
import com.test.rommatch.util.ReflectiveTask;
import com.test.rommatch.util.RomPermissionHelper;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.base.net.LocalHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.OptionalValue;
import unnamed.ResultConsumer;

@RunWith(RobolectricTestRunner.class)
public class PermissionDownloadServiceTest {

    @Test
    public void scriptListRequestToTheHiddenHostEndsTheQueueWithoutDownloads() throws Exception {
        // start-up as the launch screen does it: the download is only started with the (hidden) grant
        RomPermissionHelper.getInstance().initialize(RuntimeEnvironment.getApplication(),
                new PermissionRomInfo.Builder().setAutoStart(true).build());
        // Auto-start is granted through the builder, yet initialize alone starts no service here.
        assertTrue(RomPermissionHelper.getInstance().canAutoStart());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Intent intent = new Intent().setAction(StringDecoder.decode(""));

        // the IntentService flavour: the request fails at once, its callback runs on the main thread
        PermissionDownloadService service = Robolectric.buildService(PermissionDownloadService.class, intent).create().get();
        // Called directly, not through the service's worker thread, so the test controls when it
        // runs.
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // the API-26 job flavour waits for the queue: the failed request ends it
        PermissionDownloadServiceApi26 job = Robolectric.buildService(PermissionDownloadServiceApi26.class).create().get();
        // onHandleWork blocks until the queue finishes, so it runs on its own thread while this
        // thread pumps the main looper; called here, it would wait for a callback that could never
        // run.
        Thread worker = new Thread(() -> job.onHandleWork(intent));
        worker.start();
        // 100 rounds bound the wait: each advances the looper clock 50 ms and waits 20 ms on the
        // worker, about two seconds of real time.
        for (int i = 0; i < 100 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            worker.join(20);
        }
        assertFalse(worker.isAlive());
        assertTrue(job.queueFinished);
    }

    @Test
    public void aScriptListReplyThatIsNotJsonEndsTheQueue() {
        PermissionDownloadServiceApi26 job = Robolectric.buildService(PermissionDownloadServiceApi26.class).create().get();
        // The reply is plain HTML, so parsing into PermissionDownloadDto fails and the job must
        // still close its queue instead of waiting.
        new ReflectiveTask((ResultConsumer<OptionalValue>) job::handleScriptList, "<html>busy</html>", PermissionDownloadDto.class).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(job.queueFinished);
    }

    @SuppressWarnings("unchecked")
    private static void setUpOkDownload() throws Exception {
        // the host creates the providers the manifest declares: okdownload's hands OkDownload the context
        Application app = RuntimeEnvironment.getApplication();
        // The provider's class is taken from the manifest entry instead of being named in code,
        // then created under its authority.
        ProviderInfo provider = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".com.liulishuo.okdownload", 0);
        Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
    }

    @Test
    public void scriptListReplyDownloadsTheScripts() throws Exception {
        setUpOkDownload();
        try (LocalHttpServer server = new LocalHttpServer(request ->
                new LocalHttpServer.Reply("application/json", "{\"steps\":[]}".getBytes(StandardCharsets.UTF_8)))) {
            String reply = "{\"code\":0,\"data\":{\"scriptList\":[{\"scriptFile\":\"" + server.url("/s1.json")
                    + "\",\"scriptName\":\"auto_start.json\"}]}}";
            Intent intent = new Intent().setAction(StringDecoder.decode(""));
            PermissionDownloadService service = Robolectric.buildService(PermissionDownloadService.class, intent).create().get();
            service.onHandleIntent(intent);
            shadowOf(Looper.getMainLooper()).idle();
            // Free space is registered for downloadDir so that any free-space check on it sees
            // blocks available.
            ShadowStatFs.registerStats(service.downloadDir, 100, 100, 100);

            // the reply (its request goes to the hidden host, so it is handed in as the parser would) names a script on 127.0.0.1
            new ReflectiveTask((ResultConsumer<OptionalValue>) service::handleScriptList, reply, PermissionDownloadDto.class).run();
            File script = new File(service.downloadDir, "auto_start.json");
            // The download runs on okdownload's own threads, so the test polls up to ten seconds
            // for the file under its scriptName, not its URL's name.
            assertTrue(AdSdkTestSupport.waitFor(script::exists, 10000));
            assertEquals("{\"steps\":[]}", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aScriptDownloadCutOffKeepsTheScriptInPlace() throws Exception {
        setUpOkDownload();
        Intent intent = new Intent().setAction(StringDecoder.decode(""));
        PermissionDownloadService service = Robolectric.buildService(PermissionDownloadService.class, intent).create().get();
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        File script = new File(service.downloadDir, "auto_start.json");
        Files.write(script.toPath(), "{\"steps\":[]}".getBytes(StandardCharsets.UTF_8));

        // the download of a newer copy ends with an error after a part of it was written
        DownloadTask task = new DownloadTask.Builder("http://127.0.0.1/s1.json", service.downloadDir, "s1.json").build();
        task.setTag("auto_start.json");
        Files.write(task.getFile().toPath(), "{\"st".getBytes(StandardCharsets.UTF_8));
        // Ending the task with ERROR must leave the existing auto_start.json as it was, not
        // replace it with the partial download.
        new ServiceDownloadListener(service).taskEnd(task, EndCause.ERROR, new IOException("connection reset"));
        assertEquals("{\"steps\":[]}", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void startHandsTheRomAndVersionToTheService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(StringDecoder.decode(""));
        PermissionDownloadService.start(app, "MIUI", "12");
        // both extra keys are hidden (empty): the version, put last, stands under the one key
        assertEquals("12", shadowOf(app).getNextStartedService().getStringExtra(StringDecoder.decode("")));
    }
}
