/*
 * Opens CommonWebViewActivity through Robolectric with an intent carrying a loopback URL and
 * drives it from the page side through the DWebView bridge interface. The page-side calls are a
 * method check, two ad loads on one id, and a bind. Each call must be answered by evaluated
 * JavaScript starting with the callback stub named in the call. It also feeds file-chooser results
 * to onActivityResult and checks that the page callback still runs, on the main thread for a
 * picked file. A last test checks that repeated image decoding leaves no file descriptors open.
 * Answers that arrive from other threads are polled with AdSdkTestSupport.waitFor.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.utils.graphics.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import wendu.dsbridge.DWebView;

/**
 * The in-app browser opens the URL its intent carries (the extras' keys are hidden, so the one
 * string extra is the URL), and a call from the page reaches SceneSdkBaseWebInterface whose answer
 * goes back to the page callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * A loopback address; the shadow web view only records the URL it was asked to load.
     */
    private static final String URL = "http://127.0.0.1/page.html";

    private static CommonWebViewActivity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("", URL);
        // setup() drives create, start and resume, so the page load has already been requested
        // when the activity is returned.
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void browserOpensItsIntentUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("", URL);
        ActivityController<CommonWebViewActivity> controller = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        CommonWebViewActivity activity = controller.get();

        assertEquals(URL, activity.url);
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        // No page-finished callback has run under the shadow web view, so pageLoaded is still
        // false.
        assertFalse(activity.pageLoaded);
        // Destroying the activity releases it and its web view at the end of the test.
        controller.destroy();
    }

    @Test
    public void jsCallReachesTheBridgeAndItsAnswerGoesBack() throws Exception {
        CommonWebViewActivity activity = openPage();
        // The object registered under DWebView.BRIDGE_NAME is what page scripts call; the test
        // calls it directly in place of the page.
        DWebView.BridgeInterface bridge = (DWebView.BridgeInterface) shadowOf(activity.webView).getJavascriptInterface(DWebView.BRIDGE_NAME);

        // _dscbstub names the page callback, so the answer must come back as a script call to
        // cb7(...).
        bridge.call("checkMethod", "{\"\":\"toast\",\"_dscbstub\":\"cb7\"}");

        String answer = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("cb7("));
        // The answer's argument is only checked for containing a 1 somewhere.
        assertTrue(answer, answer.contains("1"));
    }

    @Test
    public void secondAdLoadOfAnIdAnswersItsOwnCallback() throws Exception {
        CommonWebViewActivity activity = openPage();
        DWebView.BridgeInterface bridge = (DWebView.BridgeInterface) shadowOf(activity.webView).getJavascriptInterface(DWebView.BRIDGE_NAME);

        // Both loads use the same id; each must be answered under its own stub, so the second
        // answer has to start with cb2 and not repeat cb1.
        bridge.call("loadAdSdk", "{\"\":\"no-config-position\",\"_dscbstub\":\"cb1\"}");
        // Up to 15 s is allowed because the answer is produced asynchronously.
        assertTrue(AdSdkTestSupport.waitFor(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).startsWith("cb1("), 15000));
        bridge.call("loadAdSdk", "{\"\":\"no-config-position\",\"_dscbstub\":\"cb2\"}");
        assertTrue(AdSdkTestSupport.waitFor(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).startsWith("cb2("), 15000));
    }

    @Test
    public void failedAlipayBindAnswersThePage() throws Exception {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "alipay";
        alipay.activityInfo.name = "alipay.Auth";
        // A made-up activity is registered so the package manager resolves the bind's intent; the
        // page must still hear back under cb4.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("", Uri.parse("")), alipay);
        CommonWebViewActivity activity = openPage();
        DWebView.BridgeInterface bridge = (DWebView.BridgeInterface) shadowOf(activity.webView).getJavascriptInterface(DWebView.BRIDGE_NAME);

        bridge.call("bind", "{\"\":\"\",\"_dscbstub\":\"cb4\"}");

        assertTrue(AdSdkTestSupport.waitFor(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).startsWith("cb4("), 15000));
    }

    @Test
    public void pickedFileAnswersThePageOnTheMainThread() throws Exception {
        CommonWebViewActivity activity = openPage();
        AtomicReference<Thread> answeredOn = new AtomicReference<>();
        // openChooser keeps the callback until a result arrives; 10000 is the request code this
        // test uses for the picked-file path.
        activity.openChooser(uri -> answeredOn.set(Thread.currentThread()), "image/*");

        // RESULT_OK with an empty intent, so the result carries no data uri.
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent());

        assertTrue(AdSdkTestSupport.waitFor(() -> answeredOn.get() != null, 5000));
        // Comparing with the main looper's thread shows the answer was posted back to the main
        // thread.
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get());
    }

    @Test
    public void photoTheMediaStoreRefusesStillAnswersThePage() throws Exception {
        // An 8×8 PNG is written at the external storage path plus "null" before the activity
        // opens; request code 10001 then takes the photo path.
        try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "null")) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CommonWebViewActivity activity = openPage();
        AtomicBoolean answered = new AtomicBoolean();
        activity.openChooser(uri -> answered.set(true), "image/*");

        activity.onActivityResult(10001, Activity.RESULT_OK, new Intent());

        // The page callback must still fire within 5 s on this path.
        assertTrue(AdSdkTestSupport.waitFor(answered::get, 5000));
    }

    @Test
    public void decodingAPickedImageLeavesNoFileOpen() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Counts the process's open file descriptors through /proc/self/fd before decoding.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            ImageUtils.decodeSampledBitmap(image.getPath(), 1280, 1280);
        }
        // Twenty decodes leaking one descriptor each would add 20, so staying below open + 20
        // catches a per-call leak while tolerating unrelated descriptors.
        assertTrue(new File("/proc/self/fd").list().length < open + 20);
    }
}
