/*
 * Callback that receives the overall permission outcome along with the names of the granted and
 * denied permissions.
 */
package unnamed;

import java.util.List;

public interface PermissionResultCallback {
    void onResult(boolean hasPermission, List<String> granted, List<String> denied);
}
