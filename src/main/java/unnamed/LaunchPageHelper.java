package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;

public class LaunchPageHelper {
    private static Matcher2<Runnable> launchPageChecker;

    public static boolean checkLaunchPage(Runnable onLaunchPage) {
        if (launchPageChecker == null
                && AdCoreManager.getSceneParams() != null
                && AdCoreManager.getSceneParams().getLaunchPageChecker() != null) {
            try {
                launchPageChecker = (Matcher2) AdCoreManager.getSceneParams().getLaunchPageChecker().newInstance();
            } catch (Exception e) {
            }
        }
        Matcher2<Runnable> checker = launchPageChecker;
        if (checker != null) {
            boolean value = checker.test(onLaunchPage);
            return value;
        }
        return false;
    }
}
