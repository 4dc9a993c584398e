// Stand-in for the pull-to-refresh library's layout (com.baoyz.widget.PullRefreshLayout), written for this app's calls:
// pulling the hosted list down past 64dp while it is at its top calls onRefresh().
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final float threshold = 64 * getResources().getDisplayMetrics().density;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float startY = -1;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; nothing is shown, unlike the library, which shows or hides its refresh
     * spinner.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    private View list() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean atTop() {
        View list = list();
        return list == null || !list.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = refreshing || !atTop() ? -1 : e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && startY >= 0 && e.getY() - startY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View list = list();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = refreshing || !atTop() ? -1 : e.getY();
                return startY >= 0;
            case MotionEvent.ACTION_MOVE:
                if (startY >= 0 && list != null) list.setTranslationY(Math.max(0, Math.min(threshold, (e.getY() - startY) / 2)));
                return startY >= 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (list != null) list.setTranslationY(0);
                boolean pulled = e.getActionMasked() == MotionEvent.ACTION_UP && startY >= 0 && e.getY() - startY > threshold;
                startY = -1;
                if (pulled) {
                    refreshing = true;
                    if (listener != null) listener.onRefresh();
                }
                return true;
        }
        return false;
    }
}
