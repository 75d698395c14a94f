/*
 * Draws a row of star paths and turns touches into a rating. The constructor reads the four
 * RatingBar attributes. setRating and touches both go through updateRating, which clamps to
 * 0..numStars, redraws and tells every listener whether the user caused the change. onDraw and
 * onTouchEvent share starSize, so a touch hits the same stars that are drawn. Each star is filled
 * from left to right by the part of the rating that falls on it.
 */
package com.weldaza.winemarket.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of stars showing a rating, drawn in code. In the layout android:numStars (5 by default),
 * android:rating, android:stepSize (1 by default) and android:isIndicator apply as for RatingBar.
 * Unless it is an indicator, touching the row sets the rating.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int FILLED_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    /**
     * Listeners are only ever added; updateRating loops over a copy, so a listener that registers
     * another one during a callback does not disturb the loop.
     */
    private final List<OnRatingChangeListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int defaultStarSize;
    private final int starSpacing;

    private int numStars;
    private float stepSize;
    private boolean indicator;
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultStarSize = dp(20);
        starSpacing = dp(4);
        paint.setStyle(Paint.Style.FILL);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numStars});
        // numStars is read before rating because clamp, used on the rating below, is bounded by
        // it; a value below 1 becomes 1.
        numStars = Math.max(1, a.getInt(0, 5));
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.stepSize});
        stepSize = a.getFloat(0, 1f);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.isIndicator});
        indicator = a.getBoolean(0, false);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.rating});
        rating = clamp(a.getFloat(0, 0f));
        a.recycle();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        updateRating(rating, false);
    }

    public void addOnRatingBarChangeListener(OnRatingChangeListener listener) {
        listeners.add(listener);
    }

    private void updateRating(float newRating, boolean fromUser) {
        newRating = clamp(newRating);
        // An unchanged rating, such as a drag that stays inside one step, neither redraws nor
        // notifies.
        if (newRating == rating) {
            return;
        }
        rating = newRating;
        invalidate();
        for (OnRatingChangeListener listener : new ArrayList<>(listeners)) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(numStars, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted size: 5 stars of 20dp with 4dp gaps ask for 5 * 20 + 4 * 4 = 116dp by 20dp, plus
        // padding, and resolveSize trims that to the parent's limit.
        int width = numStars * defaultStarSize + (numStars - 1) * starSpacing
                + getPaddingLeft() + getPaddingRight();
        int height = defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        // Gives the largest square star that fits both ways: 300px wide, no padding, 5 stars, 12px
        // gaps and 40px high give min((300 - 48) / 5, 40) = 40.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - (numStars - 1) * starSpacing;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(width / numStars, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0f) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, top, size);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // Gives the part of star i that the rating covers: with rating 2.5, stars 0 and 1 get
            // 1, star 2 gets 0.5 (only its left half is clipped in), and later stars get 0.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                int save = canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Five-pointed star in the square at (left, top) with side size.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.382f;
        // Places ten points 36 degrees apart, starting straight up and alternating between the
        // outer and inner radius.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches fall through to the parent when the bar is an indicator or
        // disabled.
        if (indicator || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over a drag along the row.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                if (size > 0f) {
                    // The star under the finger counts up to the finger's position inside it.
                    float x = Math.max(0f, event.getX() - getPaddingLeft());
                    // Example with 60px stars and 12px gaps: x = 100 gives index 1 and within (100
                    // - 72) / 60 = 0.47, so raw is 1.47; stepSize 0.5 rounds it up to 1.5 and
                    // stepSize 1 rounds it up to 2. In a gap, within is capped at 1, so the star
                    // on the left counts as full.
                    int index = (int) (x / (size + starSpacing));
                    float within = Math.min(1f, (x - index * (size + starSpacing)) / size);
                    float raw = index + within;
                    // A stepSize of zero or less keeps the raw value; a touch past the last star
                    // is brought back to numStars by updateRating.
                    float stepped = stepSize > 0f ? (float) Math.ceil(raw / stepSize) * stepSize : raw;
                    updateRating(stepped, true);
                }
                // Consuming every event of the gesture keeps the later moves and the up arriving
                // here.
                return true;
            default:
                return true;
        }
    }

    /**
     * Converts dp to pixels for this display and truncates the result: 20dp at density 2.625 gives
     * 52.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
