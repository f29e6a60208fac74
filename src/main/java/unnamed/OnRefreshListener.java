/*
 * Single-method callback fired on pull-to-refresh; it is given the non-null layout that triggered
 * it.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 下拉刷新监听（SmartRefreshLayout 的 OnRefreshListener）
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
