package unnamed;

/**
 * Marks an object the app keeps once ({@link DefaultSingleton}).
 */
public interface Singleton {
}
