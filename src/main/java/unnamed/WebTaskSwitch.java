/*
 * The static flag stays false until something assigns it.
 */
package unnamed;

/**
 * 内置浏览器浏览任务的开关
 */
public class WebTaskSwitch {

    private static boolean disabled;

    public static boolean isDisabled() {
        return disabled;
    }
}
