/*
 * Holder of a mutable list of items. getItems returns the live list, which starts empty, so
 * callers add to it directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ROM's permission items of the accessibility repair ({@link PermissionItem}).
 */
public class PermissionConfig {

    private final List<PermissionItem> items = new ArrayList<>();

    public List<PermissionItem> getItems() {
        return items;
    }
}
