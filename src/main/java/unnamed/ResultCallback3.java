package unnamed;

import java.util.List;

public interface ResultCallback3 {
    void onResult(boolean hasPermission, List<String> granted, List<String> denied);
}
