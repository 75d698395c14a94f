// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x), written
// for this project from how the app uses it; not the library's code. No springs or flings: a drag
// past the edge of the content, autoRefresh(), or (when enabled) reaching the end of the content
// starts a refresh or load-more, and a plain progress spinner shows in the uncovered space.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A FrameLayout around one content view with pull-down refresh and pull-up load-more. */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final long ANIM_DURATION = 250;

    private final ProgressBar headerSpinner;
    private final ProgressBar footerSpinner;
    private final int spinnerAreaHeight;
    private final int touchSlop;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private boolean dragDown;
    private boolean dragUp;
    private float dragOffset;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View content = getContentView();
                    if (enableAutoLoadMore && content != null && !content.canScrollVertically(1)
                            && content.canScrollVertically(-1)) {
                        beginLoadMore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        spinnerAreaHeight = (int) (60 * density + 0.5f);
        int spinnerSize = (int) (28 * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerSpinner = new ProgressBar(context);
        headerSpinner.setVisibility(INVISIBLE);
        addView(headerSpinner, new LayoutParams(spinnerSize, spinnerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        footerSpinner = new ProgressBar(context);
        footerSpinner.setVisibility(INVISIBLE);
        addView(footerSpinner, new LayoutParams(spinnerSize, spinnerSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        int margin = (spinnerAreaHeight - spinnerSize) / 2;
        ((LayoutParams) headerSpinner.getLayoutParams()).topMargin = margin;
        ((LayoutParams) footerSpinner.getLayoutParams()).bottomMargin = margin;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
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
        return this;
    }

    /**
     * Hides the spinner and starts sliding the content back at once, whereas the library's
     * finishRefresh() first lets its header show a finished state for a short time before it
     * closes.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            headerSpinner.setVisibility(INVISIBLE);
            settleContent();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerSpinner.setVisibility(INVISIBLE);
            settleContent();
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        // Only stores the flag, which stops later load-mores from starting and stops the footer
        // spinner from showing; the library also lets its footer show that there is no more data.
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loadingMore) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
        return true;
    }

    private void beginRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        headerSpinner.setVisibility(VISIBLE);
        moveContent(spinnerAreaHeight);
        // With no listener set, the refresh stays open here until finishRefresh() is called,
        // whereas the library closes a refresh that has no listener by itself after a few seconds.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        footerSpinner.setVisibility(VISIBLE);
        moveContent(-spinnerAreaHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void moveContent(float y) {
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(y).setDuration(ANIM_DURATION).start();
        }
    }

    private void settleContent() {
        moveContent(0);
    }

    /** The first child that is not one of the two spinners. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerSpinner && child != footerSpinner) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDown = false;
                dragUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || loadingMore || dragDown || dragUp) {
                    break;
                }
                float dy = ev.getY() - downY;
                View content = getContentView();
                if (dy > touchSlop && enableRefresh
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragDown = true;
                    downY += touchSlop;
                    return true;
                }
                if (dy < -touchSlop && enableLoadMore && !noMoreData
                        && (content == null || !content.canScrollVertically(1))) {
                    dragUp = true;
                    downY -= touchSlop;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragDown && !dragUp) {
            return super.onTouchEvent(ev);
        }
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragDown) {
                    dragOffset = Math.max(0, Math.min(ev.getY() - downY, 2 * spinnerAreaHeight));
                    headerSpinner.setVisibility(VISIBLE);
                    if (content != null) {
                        content.setTranslationY(dragOffset);
                    }
                } else {
                    dragOffset = Math.max(0, Math.min(downY - ev.getY(), 2 * spinnerAreaHeight));
                    footerSpinner.setVisibility(VISIBLE);
                    if (content != null) {
                        content.setTranslationY(-dragOffset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean down = dragDown;
                dragDown = false;
                dragUp = false;
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && dragOffset >= spinnerAreaHeight;
                dragOffset = 0;
                if (far && down) {
                    beginRefresh();
                } else if (far) {
                    beginLoadMore();
                } else {
                    headerSpinner.setVisibility(INVISIBLE);
                    footerSpinner.setVisibility(INVISIBLE);
                    settleContent();
                }
                return true;
            default:
                return true;
        }
    }
}
