/*
 * Draws the text twice. First the layout is drawn with TextView's own paint switched to stroke in
 * the outline colour, at the same offset TextView uses. Then the paint is set back to fill, and
 * TextView draws the text over the outline. The width attribute is read once, in the constructor,
 * as a dp number and turned into pixels.
 */
package com.weldaza.winemarket.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text has an outline. In the layout, android:strokeColor sets the outline colour
 * (white by default) and android:strokeWidth its width in dp (2 by default, 0 for none).
 */
public class StrokeTextView extends AppCompatTextView {

    private final int strokeColor;
    private final float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray color = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.strokeColor});
        strokeColor = color.getColor(0, Color.WHITE);
        color.recycle();
        TypedArray width = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.strokeWidth});
        float widthDp = width.getFloat(0, 2f);
        width.recycle();
        // For example, 2dp at density 3 gives a 6px stroke.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The outline is drawn first with the text paint in stroke style, then the text itself on top
     * of it by TextView.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // The layout can be null before the view is first measured; a width of zero skips the
        // outline entirely.
        if (layout != null && strokeWidth > 0f) {
            TextPaint paint = getPaint();
            int boxHeight = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
            int textHeight = layout.getHeight();
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int offset = 0;
            // Follows TextView's vertical gravity: with a 100px box and 60px of text, bottom
            // shifts the text by 40, top by 0, and anything else, centre included, by 20.
            if (textHeight < boxHeight) {
                if (verticalGravity == Gravity.BOTTOM) {
                    offset = boxHeight - textHeight;
                } else if (verticalGravity != Gravity.TOP) {
                    offset = (boxHeight - textHeight) / 2;
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            // Round joins keep the outline from growing spikes at sharp glyph corners.
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            int save = canvas.save();
            // The layout draws from the content's top-left corner, so the canvas is moved past the
            // left compound padding and the top padding.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + offset);
            layout.draw(canvas);
            canvas.restoreToCount(save);
            // The paint is shared with TextView, so without this reset super.onDraw would draw the
            // text as a hollow outline.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0f);
        }
        super.onDraw(canvas);
    }
}
