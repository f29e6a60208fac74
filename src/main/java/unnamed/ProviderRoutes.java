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
 * {@code ARouter.init}. Each provider is then found by its path.
 */
public final class ProviderRoutes {

    private ProviderRoutes() {
    }

    /** Adds the providers' routes to the router; call once after {@code ARouter.init(application)}. */
    public static void register() {
        ARouter router = ARouter.getInstance();
        router.addRouteGroup(new Group("/wxshow/provider", WxShowProvider.class));
        router.addRouteGroup(new Group("/toolscreen/provider/ToolScreenService", ToolScreenServiceImpl.class));
        router.addRouteGroup(new Group("/toollaunch/provider/ToolLaunchService", ToolLaunchServiceImpl.class));
        router.addRouteGroup(new Group("/app/callShowAppProvider", CallShowAppProvider.class));
        router.addRouteGroup(new Group("/push/provider/PushProviderService", PushProvider.class));
    }

    /** A route group holding one provider; the group is the path's first segment. */
    private static final class Group implements IRouteGroup {
        private final String path;
        private final Class<? extends IProvider> provider;

        Group(String path, Class<? extends IProvider> provider) {
            this.path = path;
            this.provider = provider;
        }

        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            String group = path.substring(1, path.indexOf('/', 1));
            atlas.put(path, RouteMeta.build(RouteType.PROVIDER, provider, path, group, null, -1, Integer.MIN_VALUE));
        }
    }
}
