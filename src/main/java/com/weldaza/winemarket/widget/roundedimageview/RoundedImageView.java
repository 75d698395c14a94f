/*
 * Clips the image's drawing to an oval or a rounded rectangle inside the padding; both attributes
 * are read once, in the constructor. Without the oval shape or a positive radius, it draws like a
 * plain ImageView.
 */
package com.weldaza.winemarket.widget.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn inside rounded corners. In the layout, android:radius sets the corner radius and
 * android:shape="oval" draws the image in an oval (a circle when the view is square) instead.
 */
public class RoundedImageView extends AppCompatImageView {

    /** android:shape value for an oval. */
    private static final int SHAPE_OVAL = 1;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;
    private final boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray shape = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.shape});
        // Any shape value other than 1 draws the rounded rectangle.
        oval = shape.getInt(0, 0) == SHAPE_OVAL;
        shape.recycle();
        TypedArray radius = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        // getDimension returns pixels, so 8dp at density 3 becomes a 24px radius.
        cornerRadius = radius.getDimension(0, 0f);
        radius.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!oval && cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        // The clip covers the content box: a 100 by 60 view with 10px padding clips to 80 by 40,
        // and an oval there is an ellipse, not a circle.
        bounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saving and restoring keeps the clip to the image alone.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
