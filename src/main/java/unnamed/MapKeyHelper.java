/*
 * Static helper that joins prefix, key and suffix into one string; for example ("a_", map, "b",
 * "_c") gives "a_b_c".
 */
package unnamed;

import java.util.Map;

/**
 * Builds a key of the statistics common parameters: prefix + key + suffix.
 */
public final class MapKeyHelper {

    private MapKeyHelper() {
    }

    public static String putAndGetKey(String prefix, Map<String, Object> params, String key, String suffix) {
        return prefix + key + suffix;
    }
}
