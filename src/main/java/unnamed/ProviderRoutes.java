/*
 * Adds routes to ARouter at runtime. Each {path, class name} row becomes its own IRouteGroup, and
 * addRoutes, which PageRoutes also uses, hands these groups to addRouteGroup. Class.forName
 * resolves each name right away, so a missing class is dropped without a trace. When ARouter loads
 * a group, loadInto takes the group name from the path and the route type from the class. It then
 * stores one RouteMeta under the full path.
 */
package unnamed;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * The router table of the app's providers (what ARouter's annotation processor would generate from
 * their {@code @Route} paths): one route group a path, added to the router at start, after
 * {@code ARouter.init}. Each provider is then found by its path. Like ARouter's own table, it names
 * the classes; a provider that is not in the build gets no route.
 */
public final class ProviderRoutes {

    private static final String[][] ROUTES = {
            {"/wxshow/provider", "unnamed.WxShowProvider"},
            {"/toolscreen/provider/ToolScreenService", "unnamed.ToolScreenServiceImpl"},
            {"/toollaunch/provider/ToolLaunchService", "unnamed.ToolLaunchServiceImpl"},
            {"/app/callShowAppProvider", "unnamed.CallShowAppProvider"},
            {"/push/provider/PushProviderService", "unnamed.PushProvider"},
    };

    private ProviderRoutes() {
    }

    /** Adds the providers' routes to the router; call once after {@code ARouter.init(application)}. */
    public static void register() {
        addRoutes(ROUTES);
    }

    /**
     * Adds each {path, class name} route of a table to the router, typed by its class (an activity,
     * a provider, else a fragment); a class that is not in the build gets no route.
     */
    public static void addRoutes(String[][] routes) {
        ARouter router = ARouter.getInstance();
        for (String[] route : routes) {
            try {
                // Class.forName also initializes the class, so its static initializers run at
                // registration time.
                router.addRouteGroup(new Group(route[0], Class.forName(route[1])));
            } catch (ClassNotFoundException e) {
                // not in the build
            }
        }
    }

    /** A route group holding one page or provider; the group is the path's first segment. */
    private static final class Group implements IRouteGroup {
        private final String path;
        private final Class<?> target;

        Group(String path, Class<?> target) {
            this.path = path;
            this.target = target;
        }

        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // The path must start with '/' and contain a second '/'. For example,
            // "/push/provider/PushProviderService" gives the group "push"; for "/push" indexOf
            // returns -1 and substring throws.
            String group = path.substring(1, path.indexOf('/', 1));
            // Activities are checked first, then providers; anything else, such as a fragment
            // class, becomes a FRAGMENT route.
            RouteType type = android.app.Activity.class.isAssignableFrom(target) ? RouteType.ACTIVITY
                    : IProvider.class.isAssignableFrom(target) ? RouteType.PROVIDER : RouteType.FRAGMENT;
            // Every route gets the same fixed values: no parameter types, priority -1 and extra
            // Integer.MIN_VALUE.
            atlas.put(path, RouteMeta.build(type, target, path, group, null, -1, Integer.MIN_VALUE));
        }
    }
}
