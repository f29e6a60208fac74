/*
 * Lazily instantiates the launch-page checker class from the scene parameters and asks it whether
 * the given runnable is handled as launch-page work; with no checker it returns false.
 */
package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;

public class LaunchPageHelper {
    private static Checker<Runnable> launchPageChecker;

    public static boolean checkLaunchPage(Runnable onLaunchPage) {
        // A failed newInstance is swallowed and leaves the field null, so instantiation is tried
        // again on every call until it succeeds.
        if (launchPageChecker == null
                && AdCoreManager.getSceneParams() != null
                && AdCoreManager.getSceneParams().getLaunchPageChecker() != null) {
            try {
                launchPageChecker = AdCoreManager.getSceneParams().getLaunchPageChecker().newInstance();
            } catch (Exception e) {
            }
        }
        // The field is read once into a local so the null check and the test use the same
        // reference.
        Checker<Runnable> checker = launchPageChecker;
        if (checker != null) {
            return checker.test(onLaunchPage);
        }
        return false;
    }
}
