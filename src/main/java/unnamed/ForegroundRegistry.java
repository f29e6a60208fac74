/*
 * Pairs with ForegroundListener: listeners added here receive changes until they are removed.
 */
package unnamed;

/**
 * 前后台监听的登记处
 */
public interface ForegroundRegistry {
    void addListener(ForegroundListener listener);

    void removeListener(ForegroundListener listener);
}
