/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (not served by any registry):
 * a layout around one scrolling view. A drag down while that view is at its top, or up while
 * it is at its end, calls the refresh listener (as the mode allows) and shows the refreshing
 * label until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    // 手指移动超过这个距离（dp）才算一次拉动
    private static final int PULL_DISTANCE_DP = 40;

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    protected final TextView loadingLabel;
    private CharSequence refreshingLabel = "";

    /**
     * Pull, release and last-updated labels are dropped here, unlike Android-PullToRefresh, which
     * shows them in its loading layout; only the refreshing label is kept.
     */
    private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
        public void setLastUpdatedLabel(CharSequence label) {
        }

        public void setPullLabel(CharSequence pullLabel) {
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        public void setReleaseLabel(CharSequence releaseLabel) {
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingLabel = new TextView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        loadingLabel.setText("");
    }

    /**
     * Refresh is decided only on release, from the total drag distance, with no header drawn
     * during the drag, unlike Android-PullToRefresh, which pulls its loading header into view as
     * the finger moves.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float distance = event.getY() - downY;
                float min = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (distance > min && !refreshableView.canScrollVertically(-1)
                        && (mode == Mode.BOTH || mode == Mode.PULL_FROM_START)) {
                    startRefresh(true);
                } else if (-distance > min && !refreshableView.canScrollVertically(1)
                        && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END)) {
                    startRefresh(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRefresh(boolean pullDown) {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        if (pullDown) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
        loadingLabel.setText(refreshingLabel);
    }
}
