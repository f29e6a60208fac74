/*
 * Registers the call module's page routes with ARouter by hand at start-up, rather than waiting
 * for the router to discover generated tables. register() runs three steps in a fixed order: it
 * adds ARouter's own service group, re-runs the router's post-init service lookup by reflection,
 * and then passes the path-to-class table to ProviderRoutes. Each step depends on the one before
 * it, so the order must be kept.
 */
package com.quavafen.callmodule;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.ProviderRoutes;

/**
 * The router table of the call module's pages (what ARouter's annotation processor would generate
 * from their {@code @Route} paths): one route group a path, added to the router at start, after
 * {@code ARouter.init}. Like ARouter's own table, it names the classes; a page that is not in the
 * build gets no route.
 */
public final class CallModuleRoutes {

    /**
     * Each row pairs a route path with the fully qualified class it opens. A class name need not
     * echo the last segment of its path; for example, /callshow/RingtoneClassifyFragment opens
     * RingtoneCategoryFrag. Callers navigate by the path, so renaming a class only changes the
     * second column.
     */
    private static final String[][] ROUTES = {
            {"/callshow/FixToolActivity", "com.quavafen.callmodule.ui.activity.FixToolActivity"},
            {"/fakepage/WallpaperDetailActivity", "com.quavafen.callmodule.ui.activity.WallpaperDetailActivity"},
            {"/callshow/ThemeListFragment", "com.quavafen.callmodule.ui.fragment.ThemeListFragment"},
            {"/callshow/InsidePushDialog", "com.quavafen.callmodule.dialog.InsidePushDialog"},
            {"/callshow/DailySpecialSongActivity", "com.quavafen.callmodule.ringtone.activity.DailySpecialSongActivity"},
            {"/callshow/RingtoneClassifyFragment", "com.quavafen.callmodule.ringtone.fragment.RingtoneCategoryFrag"},
            {"/callshow/SubjectDetailActivity", "com.quavafen.callmodule.subject.activity.SubjectDetailActivity"},
            {"/callshow/SubjectListFragment", "com.quavafen.callmodule.subject.fragment.SubjectListFrag"},
            {"/guide/NewUserSettingActivity", "com.quavafen.callmodule.guide.setting.NewUserSettingActivity"},
            {"/guide/NewUserUnlockActivity", "com.quavafen.callmodule.guide.unlock.NewUserUnlockActivity"},
            {"/guide/NewUserVideoActivity", "com.quavafen.callmodule.guide.video.NewUserVideoActivity"},
            {"/fakepage/FakeWebThemeDetailActivity", "com.quavafen.callmodule.fakepage.activity.FakeWebThemeDetailActivity"},
            {"/fakepage/BaseFakeVirtualInCallActivity", "com.quavafen.callmodule.fakepage.activity.FakeVirtualInCallActivity"},
    };

    /**
     * Holds only static members and is never instantiated.
     */
    private CallModuleRoutes() {
    }

    /** Adds the pages' routes to the router; call once after {@code ARouter.init(application)}. */
    public static void register() {
        // ARouter's own services (the injector of the pages' @Autowired fields): their table ships in
        // arouter-api, which the router finds only by scanning an installed APK's dex files
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$arouter());
        // ARouter.init looked its interceptor service up before this table was in: look it up again,
        // or every page navigation fails on the missing service
        try {
            // _ARouter and afterInit are not public API, which is why they are looked up
            // reflectively and opened with setAccessible. The null receiver passed to invoke
            // relies on afterInit being static.
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            // A failed lookup is only printed. Registration still continues, so the page routes
            // are added even if the interceptor lookup could not be re-run.
            e.printStackTrace();
        }
        // Page routes go in last, after ARouter's own group and the repeated service lookup have
        // been handled.
        ProviderRoutes.addRoutes(ROUTES);
    }
}
