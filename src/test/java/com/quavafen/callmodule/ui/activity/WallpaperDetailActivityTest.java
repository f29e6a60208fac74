package com.quavafen.callmodule.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Wallpaper detail and apply: the route opens the page; "set" fetches the picture and makes it the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperDetailActivityTest.RecordingWallpaperManager.class)
public class WallpaperDetailActivityTest {

    /**
     * Robolectric's own WallpaperManager shadow needs a class of a newer SDK than the one served
     * here (android.app.wallpaper.WallpaperDescription): this one records the wallpaper set.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test can reach the
         * recorded bitmap only through the class.
         */
        static Bitmap systemWallpaper;

        /**
         * Returns an instance made without running WallpaperManager's constructor, so the page's
         * getInstance call succeeds and its setBitmap calls reach the shadow method below.
         */
        @Implementation
        protected static WallpaperManager getInstance(android.content.Context context) {
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        /**
         * Only the FLAG_SYSTEM bit decides: a lock-screen-only call is ignored, while FLAG_SYSTEM
         * | FLAG_LOCK is recorded. Returning 1, a nonzero wallpaper id, lets the caller see
         * success.
         */
        @Implementation
        protected int setBitmap(Bitmap bitmap, android.graphics.Rect visibleCropHint, boolean allowBackup, int which) {
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                systemWallpaper = bitmap;
            }
            return 1;
        }
    }

    @Test
    public void setFetchesThePictureAndAppliesIt() throws Exception {
        Postcard postcard = ARouter.getInstance().build("/fakepage/WallpaperDetailActivity");
        LogisticsCenter.completion(postcard);
        assertEquals(WallpaperDetailActivity.class, postcard.getDestination());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG is enough to be a decodable image; it is compressed once and the same bytes
        // are served on every request.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back later through getAddress(); a backlog
        // of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/wall.png", exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The declared length equals the body size, so the client reads exactly the PNG bytes
            // and the response ends cleanly.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wall.png";
            // the @Autowired keys are hidden (empty): the url fills the page's text fields, the id and flag keep their defaults
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class).putExtra("", url);
            WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
            // sourceUrl shows that the extra reached the page's field.
            assertEquals(url, activity.sourceUrl);
            // the page's own picture load ends first, so its end does not hide the set's loading
            for (int i = 0; i < 500 && activity.binding.loadingView.getVisibility() != View.GONE; i++) {
                // Each pass drains the main looper and then sleeps 10 ms so background network
                // threads can post their results; 500 passes cap the wait at about 5 s plus idling
                // time.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // performClick runs the set handler synchronously, so the loading view must already be
            // visible on return, before any idling.
            activity.binding.tvSetWallpaper.performClick();
            assertEquals(View.VISIBLE, activity.binding.loadingView.getVisibility());
            for (int i = 0; i < 500 && activity.binding.loadingView.getVisibility() != View.GONE; i++) {
                // The same bounded wait, this time for the download and the WallpaperManager call.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
            // hits is incremented on the server's thread, hence the AtomicInteger; at least one
            // request is required, not exactly one.
            assertTrue(hits.get() >= 1);
            assertNotNull(RecordingWallpaperManager.systemWallpaper);
        } finally {
            // stop(0) shuts the server at once whatever the outcome, freeing the port.
            server.stop(0);
        }
    }

    @Test
    public void aPictureThatFailsToLoadEndsTheLoading() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/gone.png", exchange -> {
            // A length of -1 sends no body, and closing the exchange right away gives the client a
            // bare 404.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone.png";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class).putExtra("", url);
            WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
            for (int i = 0; i < 500 && activity.binding.loadingView.getVisibility() != View.GONE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The failed load must still end the loading view; the loop stops as soon as it is
            // GONE, or after about 5 s.
            assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
        } finally {
            server.stop(0);
        }
    }
}
