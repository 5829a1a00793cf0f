// Stand-in for SmartRefreshLayout (not served here), under the shrunk names the app calls: a frame
// that refreshes on j() or a downward drag and loads more on an upward drag, each while enabled and
// until the matching finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.c.d;

public class SmartRefreshLayout extends FrameLayout implements k {
    private d listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setOnRefreshLoadMoreListener */
    public k a(d listener) {
        this.listener = listener;
        return this;
    }

    /** setEnableLoadMore */
    public k a(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /** setEnableRefresh */
    public k b(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /** autoRefresh */
    public boolean j() {
        if (!refreshEnabled || refreshing || listener == null) return false;
        refreshing = true;
        listener.b(this);
        return true;
    }

    /** finishRefresh */
    public k g() {
        refreshing = false;
        return this;
    }

    /** finishLoadMore */
    public k h() {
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
            if (distance > slop) {
                j();
            } else if (-distance > slop && loadMoreEnabled && !loadingMore && listener != null) {
                loadingMore = true;
                listener.a(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
