// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which is not served:
// the layout's side handed to its header and footer.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    @NonNull RefreshLayout getRefreshLayout();

    RefreshKernel setState(@NonNull RefreshState state);
}
