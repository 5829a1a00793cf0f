// Stand-in for SmartRefreshLayout (not served here): a frame that refreshes on autoRefresh() or a
// downward drag and loads more on an upward drag, each while enabled and until the matching finish
// call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    public boolean autoRefresh() {
        if (!refreshEnabled || refreshing || listener == null) return false;
        refreshing = true;
        listener.onRefresh(this);
        return true;
    }

    public RefreshLayout finishRefresh() {
        // Clears the flag at once, with no closing animation or delay as in the library.
        refreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float distance = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Any drag past the touch slop counts here, whatever the child's scroll position,
            // whereas the library pulls only when the content cannot scroll any further that way.
            if (distance > slop) {
                autoRefresh();
            } else if (-distance > slop && loadMoreEnabled && !loadingMore && listener != null) {
                loadingMore = true;
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
