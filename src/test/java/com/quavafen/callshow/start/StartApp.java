/*
 * Runs the app's entry point inside a Robolectric test and reports each screen it reaches. start
 * picks the component and builds it by kind; for a service or a receiver it runs the looper first
 * and then picks up any activity the app started. followActivities builds each activity in turn,
 * runs the looper for the configured seconds and hands the activity to report, which gathers texts
 * through collectTexts and renders the decor view to a PNG. Nothing but the next intent is carried
 * from one screen to the next.
 */
package com.quavafen.callshow.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric, its host. Robolectric creates the
 * Application that the manifest names; then the launcher activity starts (or the component that
 * -Dstart.component names: an activity, a service or a receiver), the main looper runs for
 * -Dstart.seconds (default 10), and each activity that one starts is followed. For each screen
 * reached it prints the activity's class and its visible texts and writes a PNG under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Caps the chain of screens, so activities that keep starting one another stop being followed
     * after the twelfth.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] Application: " + app.getClass().getName());
        String component = System.getProperty("start.component", "");
        // Long.getLong falls back to 10 when the property is absent or not a number, and the same
        // count is used for every looper run.
        long seconds = Long.getLong("start.seconds", 10L);
        PackageManager pm = app.getPackageManager();
        if (component.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("[start] the manifest names no launcher activity");
                return;
            }
            // When several activities match the launcher intent, only the first one returned is
            // started.
            component = found.get(0).activityInfo.name;
        }
        Class<?> cls;
        try {
            cls = Class.forName(component);
        } catch (ClassNotFoundException e) {
            // By this point Robolectric has already created the Application, so its start-up has
            // run even though nothing else starts.
            System.out.println("[start] " + component + " is still left out of the build: stopped after the Application");
            return;
        }
        ComponentName name = new ComponentName(app, cls);
        Intent intent = new Intent().setComponent(name);
        // Activities are checked first, and a class of none of the three kinds is only reported.
        if (Activity.class.isAssignableFrom(cls)) {
            followActivities(intent, seconds);
        } else if (Service.class.isAssignableFrom(cls)) {
            // startCommand(0, 1) passes no flags and start id 1, as a first start would.
            Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
            System.out.println("[start] service " + component + " created and started");
            runLooper(seconds);
            // A null first intent makes followActivities take whatever activity the service asked
            // the application to start, if any.
            followActivities(null, seconds);
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            String action = System.getProperty("start.action", "");
            if (!action.isEmpty()) intent.setAction(action);
            // The receiver is made through its no-argument constructor and called directly on this
            // thread with the application context, so no broadcast goes through the system.
            BroadcastReceiver receiver = cls.asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
            System.out.println("[start] receiver " + component + " received " + intent);
            runLooper(seconds);
            followActivities(null, seconds);
        } else {
            System.out.println("[start] " + component + " is not an activity, a service or a receiver");
        }
    }

    /** Starts {@code first} (or the activity the app started last), then each one it starts in turn. */
    private static void followActivities(Intent first, long seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = first != null ? first : shadowOf(app).getNextStartedActivity();
        // The loop stops when nothing further was started or after MAX_SCREENS screens, and the
        // first screen counts as 1.
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            // The intent must name its class explicitly, and a class that is not an activity makes
            // asSubclass throw.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume and makes the window visible before the looper
            // is advanced.
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            runLooper(seconds);
            report(screen, activity);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // A start made through the activity is preferred; otherwise a start made through the
            // application context is taken.
            next = started != null ? started : shadowOf(app).getNextStartedActivity();
            // An implicit intent names no class to build, so following ends here once it has been
            // printed.
            if (next != null && next.getComponent() == null) {
                System.out.println("[start] started an implicit intent: " + next);
                next = null;
            }
        }
    }

    private static void runLooper(long seconds) {
        // Advances the main looper's clock in one-second steps, running whatever falls due in
        // each; the default of 10 gives ten steps.
        for (long s = 0; s < seconds; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static void report(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("[start]   texts: " + texts);
        // An activity that was never laid out reports a zero size, so a 1080 by 1920 frame is
        // used, and an exact measure and layout give the views that size before drawing.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        // The two-digit screen number keeps the files in order; the third screen, for example,
        // gives a name starting with 03- followed by the activity's simple name.
        File png = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   screenshot: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts under an
        // invisible or gone parent never appear.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are left out, which keeps blank labels out of the printed list.
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
