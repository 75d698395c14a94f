// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (TwinklingRefreshLayout 1.x),
// written for this project from how the app calls it; not the library's code. It has no fling or
// over-scroll physics: a plain drag past the edge of the content, or startRefresh(), starts a
// refresh or load-more, and the content is moved aside while the header or footer shows.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

/**
 * A FrameLayout around one content view (its child from the layout file) with a refresh header
 * above it and a load-more footer below it.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final String TAG = "TwinklingRefreshLayout";
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    private static final long ANIM_DURATION = 250;

    /** Class names of the header and footer that every new layout creates for itself. */
    private static String defaultHeaderClassName;
    private static String defaultFooterClassName;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter refreshListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    /** Recorded only: this stand-in has no over-scroll bounce to turn on or off. */
    private boolean enableOverScroll = true;

    private boolean refreshing;
    private boolean loadingMore;

    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final float maxBottomHeight;
    private final int touchSlop;

    private float downY;
    private int dragMode = DRAG_NONE;
    private float dragOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headHeight = DensityUtil.dp2px(context, 60);
        maxHeadHeight = DensityUtil.dp2px(context, 120);
        bottomHeight = DensityUtil.dp2px(context, 60);
        maxBottomHeight = DensityUtil.dp2px(context, 120);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Object header = createDefault(context, defaultHeaderClassName);
        if (header instanceof IHeaderView) {
            setHeaderView((IHeaderView) header);
        }
        Object footer = createDefault(context, defaultFooterClassName);
        if (footer instanceof IBottomView) {
            setBottomView((IBottomView) footer);
        }
    }

    /** Names the header class (an IHeaderView with a Context constructor) that new layouts use. */
    public static void setDefaultHeader(String className) {
        defaultHeaderClassName = className;
    }

    /** Names the footer class (an IBottomView with a Context constructor) that new layouts use. */
    public static void setDefaultFooter(String className) {
        defaultFooterClassName = className;
    }

    private static Object createDefault(Context context, String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + className, e);
            return null;
        }
    }

    /** Replaces the refresh header. */
    public void setHeaderView(IHeaderView header) {
        if (headerView != null && headerView.getView() != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        if (header == null || header.getView() == null) {
            return;
        }
        View view = header.getView();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(refreshing ? VISIBLE : INVISIBLE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
    }

    /** Replaces the load-more footer. */
    public void setBottomView(IBottomView bottom) {
        if (bottomView != null && bottomView.getView() != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        if (bottom == null || bottom.getView() == null) {
            return;
        }
        View view = bottom.getView();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(loadingMore ? VISIBLE : INVISIBLE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) bottomHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        refreshListener = listener;
    }

    /** Turns pull-to-refresh on or off. */
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Turns pull-up load-more on or off. */
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    /** Shows the header and asks the listener to refresh, as if the user had pulled. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    /** Ends a refresh: the header finishes and the content goes back into place. */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    hideHeader();
                }
            });
        } else {
            hideHeader();
        }
    }

    /** The refresh has finished; the header is closed as by {@link #finishRefreshing()}. */
    public void onFinishRefresh() {
        finishRefreshing();
    }

    /** Ends a load-more: the footer finishes and the content goes back into place. */
    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
        }
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(0).setDuration(ANIM_DURATION).start();
        }
        if (bottomView != null) {
            bottomView.reset();
            if (bottomView.getView() != null) {
                bottomView.getView().setVisibility(INVISIBLE);
            }
        }
    }

    private void beginRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            if (headerView.getView() != null) {
                headerView.getView().setVisibility(VISIBLE);
            }
            headerView.onPullingDown(1f, maxHeadHeight, headHeight);
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(headHeight).setDuration(ANIM_DURATION).start();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        if (bottomView != null) {
            if (bottomView.getView() != null) {
                bottomView.getView().setVisibility(VISIBLE);
            }
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(-bottomHeight).setDuration(ANIM_DURATION).start();
        }
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    private void hideHeader() {
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(0).setDuration(ANIM_DURATION).start();
        }
        if (headerView != null) {
            headerView.reset();
            if (headerView.getView() != null) {
                headerView.getView().setVisibility(INVISIBLE);
            }
        }
    }

    /** The first child that is neither the header nor the footer. */
    private View getContentView() {
        View header = headerView == null ? null : headerView.getView();
        View bottom = bottomView == null ? null : bottomView.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != bottom) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || loadingMore || dragMode != DRAG_NONE) {
                    break;
                }
                float dy = ev.getY() - downY;
                View content = getContentView();
                if (dy > touchSlop && enableRefresh
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragMode = DRAG_DOWN;
                    downY += touchSlop;
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore
                        && (content == null || !content.canScrollVertically(1))) {
                    dragMode = DRAG_UP;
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
        if (dragMode == DRAG_NONE) {
            return super.onTouchEvent(ev);
        }
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_DOWN) {
                    // In this stub the header and content follow the finger one-for-one, only
                    // capped at maxHeadHeight. The library damps the pull, so there the header
                    // moves less than the finger does.
                    dragOffset = Math.max(0, Math.min(ev.getY() - downY, maxHeadHeight));
                    if (headerView != null) {
                        if (headerView.getView() != null) {
                            headerView.getView().setVisibility(VISIBLE);
                        }
                        headerView.onPullingDown(dragOffset / headHeight, maxHeadHeight, headHeight);
                    }
                    if (content != null) {
                        content.setTranslationY(dragOffset);
                    }
                } else {
                    // In this stub the footer and content follow the finger one-for-one, only
                    // capped at maxBottomHeight. The library damps this pull as well.
                    dragOffset = Math.max(0, Math.min(downY - ev.getY(), maxBottomHeight));
                    if (bottomView != null) {
                        if (bottomView.getView() != null) {
                            bottomView.getView().setVisibility(VISIBLE);
                        }
                        bottomView.onPullingUp(dragOffset / bottomHeight, maxBottomHeight, bottomHeight);
                    }
                    if (content != null) {
                        content.setTranslationY(-dragOffset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = DRAG_NONE;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mode == DRAG_DOWN) {
                    if (released && dragOffset >= headHeight) {
                        beginRefresh();
                    } else {
                        if (headerView != null) {
                            headerView.onPullReleasing(dragOffset / headHeight, maxHeadHeight, headHeight);
                        }
                        hideHeader();
                    }
                } else {
                    if (released && dragOffset >= bottomHeight) {
                        beginLoadMore();
                    } else {
                        if (bottomView != null) {
                            bottomView.onPullReleasing(dragOffset / bottomHeight, maxBottomHeight, bottomHeight);
                            bottomView.reset();
                            if (bottomView.getView() != null) {
                                bottomView.getView().setVisibility(INVISIBLE);
                            }
                        }
                        if (content != null) {
                            content.animate().translationY(0).setDuration(ANIM_DURATION).start();
                        }
                    }
                }
                dragOffset = 0;
                return true;
            default:
                return true;
        }
    }
}
