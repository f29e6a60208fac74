package unnamed;

/**
 * 可下拉刷新的布局（SmartRefreshLayout 的 RefreshLayout）
 */
public interface RefreshLayout {
}
