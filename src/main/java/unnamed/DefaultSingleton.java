/*
 * Provides one shared Singleton instance through INSTANCE; the private constructor prevents any
 * others.
 */
package unnamed;

/**
 * @description 默认单例对象
 */
public final class DefaultSingleton implements Singleton {

    public static final DefaultSingleton INSTANCE = new DefaultSingleton();

    private DefaultSingleton() {
    }
}
