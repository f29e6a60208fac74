/*
 * Table of page routes, each a {path, class name} pair. register passes it to
 * ProviderRoutes.addRoutes, which makes each Activity class an ACTIVITY route and skips a class
 * that is not in the build. The route's group is the path's first segment, "launch" or "app".
 */
package unnamed;

/**
 * The router table of the app's pages (what ARouter's annotation processor would generate from
 * their {@code @Route} paths), beside {@link ProviderRoutes}: the launch and main screens, which
 * the launch screen and the shortcuts open by path (the home tabs' fragments are in the call
 * module's table). A page that is not in the build gets no route. Call {@link #register()} once
 * after {@code ARouter.init}.
 */
public final class PageRoutes {

    private static final String[][] ROUTES = {
            {"/launch/LaunchActivity", "com.quavafen.callshow.module.launch.LaunchActivity"},
            {"/app/MainActivity", "com.quavafen.callshow.main.MainActivity"},
    };

    private PageRoutes() {
    }

    public static void register() {
        ProviderRoutes.addRoutes(ROUTES);
    }
}
