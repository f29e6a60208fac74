/*
 * One callback whose flag is true for foreground and false for background.
 */
package unnamed;

/**
 * 应用前后台切换监听
 */
public interface ForegroundListener {
    void onForegroundChanged(boolean foreground);
}
