// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which is not served:
// a vertical layout around one content view, with a header shown while refreshing (pull the content
// down from its top, or autoRefresh) and a footer shown while loading more (the content scrolled to
// its end). The listeners run on the main thread; finishRefresh/finishLoadMore hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Header, content and footer are stacked as LinearLayout siblings, with header and footer hidden
 * by GONE; the library's layout lays the header above the content and reveals it by moving the
 * content.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean noMoreData = false;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private final int triggerHeight;
    private float downY;
    private boolean dragging;

    private final RefreshKernel kernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState newState) {
            notifyState(newState);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) setRefreshHeader((RefreshHeader) child);
            else if (child instanceof RefreshFooter) setRefreshFooter((RefreshFooter) child);
            else if (content == null) setContent(child);
        }
    }

    private void setContent(View view) {
        content = view;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        view.setLayoutParams(lp);
        if (Build.VERSION.SDK_INT >= 23) {
            // Scroll-triggered load-more is wired only on API 23 and up, and it replaces any
            // scroll-change listener already set on the content; the library also loads more on
            // older versions.
            view.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkLoadMore());
        }
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private void putPart(RefreshInternal old, RefreshInternal part, int index) {
        if (old != null) removeView(old.getView());
        View view = part.getView();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view.setVisibility(GONE);
        addView(view, Math.min(index, getChildCount()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        part.onInitialized(kernel, triggerHeight, triggerHeight * 2);
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        putPart(this.header, header, 0);
        this.header = header;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        putPart(this.footer, footer, getChildCount());
        this.footer = footer;
        footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) footer.setNoMoreData(noMoreData);
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    private void notifyState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) return false;
        // Refreshing starts at once with no opening animation, whereas the library's autoRefresh
        // animates the header open before it reports Refreshing.
        startRefresh();
        return true;
    }

    private void startRefresh() {
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onReleased(this, triggerHeight, triggerHeight * 2);
            header.onStartAnimator(this, triggerHeight, triggerHeight * 2);
        }
        notifyState(RefreshState.Refreshing);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) return false;
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
            footer.onStartAnimator(this, triggerHeight, triggerHeight * 2);
        }
        notifyState(RefreshState.Loading);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    private void checkLoadMore() {
        // Load-more fires only when the content can scroll up but not down, so content shorter
        // than the view never loads more here. Nor is there a pull-up gesture, unlike the library,
        // where dragging up from the end loads more.
        if (content != null && !content.canScrollVertically(1) && content.canScrollVertically(-1)) autoLoadMore();
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
            notifyState(RefreshState.RefreshFinish);
            int delay = header == null ? 0 : header.onFinish(this, success);
            postDelayed(() -> {
                if (header != null) header.getView().setVisibility(GONE);
                if (state == RefreshState.RefreshFinish) notifyState(RefreshState.None);
            }, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            notifyState(RefreshState.LoadFinish);
            int delay = footer == null ? 0 : footer.onFinish(this, success);
            postDelayed(() -> {
                if (footer != null && !noMoreData) footer.getView().setVisibility(GONE);
                if (state == RefreshState.LoadFinish) notifyState(RefreshState.None);
            }, Math.max(delay, 0));
        }
        return this;
    }

    // pull down from the content's top: the header follows the finger; released past the trigger, it refreshes
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    private boolean canPull() {
        return enableRefresh && state == RefreshState.None && header != null
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        float offset = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.getView().setVisibility(VISIBLE);
                // Only the header's onMoving sees the drag and the content stays put, whereas the
                // library moves the content down with the finger.
                header.onMoving(true, offset / triggerHeight, (int) offset, triggerHeight, triggerHeight * 2);
                notifyState(offset >= triggerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else {
                    header.getView().setVisibility(GONE);
                    notifyState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }
}
