package unnamed;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * The router table of the app's pages (what ARouter's annotation processor would generate from
 * their {@code @Route} paths), beside {@link ProviderRoutes}: the launch and main screens, which
 * the launch screen and the shortcuts open by path, and the home tabs' fragments. A page that is
 * not in the build gets no route. Call {@link #register()} once after {@code ARouter.init}.
 */
public final class PageRoutes {

    private static final String[][] ROUTES = {
            {"/launch/LaunchActivity", "com.quavafen.callshow.module.launch.LaunchActivity", "activity"},
            {"/app/MainActivity", "com.quavafen.callshow.main.MainActivity", "activity"},
            {"/callshow/RingtoneClassifyFragment", "com.quavafen.callmodule.ringtone.fragment.RingtoneCategoryFrag", "fragment"},
            {"/callshow/ThemeListFragment", "com.quavafen.callmodule.ui.fragment.ThemeListFragment", "fragment"},
            {"/callshow/SubjectListFragment", "com.quavafen.callmodule.subject.fragment.SubjectListFrag", "fragment"},
    };

    private PageRoutes() {
    }

    public static void register() {
        ARouter router = ARouter.getInstance();
        for (String[] route : ROUTES) {
            try {
                RouteType type = "activity".equals(route[2]) ? RouteType.ACTIVITY : RouteType.FRAGMENT;
                router.addRouteGroup(new Group(route[0], Class.forName(route[1]), type));
            } catch (ClassNotFoundException e) {
                // not in the build
            }
        }
    }

    private static final class Group implements IRouteGroup {
        private final String path;
        private final Class<?> page;
        private final RouteType type;

        Group(String path, Class<?> page, RouteType type) {
            this.path = path;
            this.page = page;
            this.type = type;
        }

        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            String group = path.substring(1, path.indexOf('/', 1));
            atlas.put(path, RouteMeta.build(type, page, path, group, null, -1, Integer.MIN_VALUE));
        }
    }
}
