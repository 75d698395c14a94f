/*
 * Reveals the bottom view by scrolling this layout: the view is laid out just past the right edge,
 * so a scrollX of n shows n pixels of it. dispatchTouchEvent watches each gesture and takes it
 * over once a leftward pull can start. It then moves scrollX with the finger between 0 and the
 * bottom view's width. On release it decides whether to call the listener, and slideBack animates
 * scrollX back to 0. A new touch cancels that animation, so a pull can continue from where it
 * stopped.
 */
package com.weldaza.winemarket.widget.SwipeLeftView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左滑查看更多: holds a horizontally scrolling list (its first child) and a bottom view set with
 * setBottomView, which waits beyond the right edge. Dragging left once the list is at its end
 * pulls the bottom view in; letting go with more than half of it shown calls the
 * OnStartActivity listener. Either way the bottom view then slides back out.
 */
public class DZStickyNavLayouts extends FrameLayout {

    public interface OnStartActivity {
        void onStart();
    }

    private static final long BACK_DURATION = 200;

    private final int touchSlop;
    private View bottomView;
    private OnStartActivity onStartActivity;

    private float downX;
    private float downY;
    private float lastX;
    private boolean pulling;
    private ValueAnimator backAnimator;

    public DZStickyNavLayouts(Context context) {
        this(context, null);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces the view revealed by pulling left.
     */
    public void setBottomView(View view) {
        // The old bottom view leaves the layout, and the new one is first removed from any other
        // parent, because a view cannot be added to two parents.
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Drops any pull that was showing the old view.
        scrollTo(0, 0);
    }

    public void setOnStartActivity(OnStartActivity listener) {
        onStartActivity = listener;
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != bottomView) {
                return child;
            }
        }
        return null;
    }

    private int bottomWidth() {
        // Returns zero when there is no visible bottom view, and a zero width keeps a pull from
        // starting.
        return bottomView == null || bottomView.getVisibility() == GONE ? 0 : bottomView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bottomView != null && bottomView.getVisibility() != GONE) {
            // An unspecified width lets the bottom view take its natural width; its height is the
            // layout's own.
            bottomView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bottomView != null && bottomView.getVisibility() != GONE) {
            int width = right - left;
            // FrameLayout has already placed the view at the left; this moves it to start at the
            // layout's right edge, out of sight until the layout is scrolled.
            bottomView.layout(width, 0, width + bottomView.getMeasuredWidth(), bottom - top);
        }
    }

    /**
     * Touches are watched here rather than by interception, because the list asks its parents not
     * to intercept once it starts dragging.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                pulling = false;
                // Stops a running slide back, so the view stays where the finger caught it; since
                // getScrollX() > 0, the pull can then resume at once.
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                if (!pulling) {
                    View content = contentView();
                    float dx = downX - x;
                    boolean atEnd = content == null || !content.canScrollHorizontally(1);
                    // A pull starts when part of the bottom view is already showing, or when the
                    // list cannot scroll further right and the finger has moved left past the
                    // slop. The move must also be mostly horizontal: with downX 500, x 470 and a
                    // slop of 16px, dx is 30, so a drift down by 10 starts the pull and one by 40
                    // does not.
                    if (bottomWidth() > 0 && (getScrollX() > 0 || (atEnd && dx > touchSlop))
                            && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        pulling = true;
                        lastX = x;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Children get a cancel, so the list ends its own drag and no click fires
                        // on release.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling) {
                    // The scroll follows the finger and is bounded to 0..bottomWidth: scrollX 40,
                    // lastX 470 and x 450 give 60.
                    int target = (int) (getScrollX() + (lastX - x));
                    scrollTo(Math.max(0, Math.min(bottomWidth(), target)), 0);
                    lastX = x;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && getScrollX() > bottomWidth() / 2 && onStartActivity != null) {
                        onStartActivity.onStart();
                    }
                    slideBack();
                    // The up is kept from the children, which were already cancelled.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void slideBack() {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        backAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        backAnimator.setDuration(BACK_DURATION);
        backAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        backAnimator.start();
    }
}
