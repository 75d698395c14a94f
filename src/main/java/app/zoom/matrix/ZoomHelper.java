/*
 * Keeps a pan-and-zoom Matrix within limits. updateMatrix copies a caller's matrix into
 * baseMatrix, where clampMatrix pulls each axis's scale into its min–max range and the translation
 * into bounds set by contentRect's size and the overscroll, then writes the result back.
 * contentRect is the view size minus insets, so setViewSize should come before setContentRect, and
 * the edge tests compare points against it. The get*Matrix builders apply one step to a copy of
 * baseMatrix without clamping, while each scale-limit setter re-clamps baseMatrix.
 */
package app.zoom.matrix;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ZoomHelper {
    /**
     * Minimums never drop below 1, since every setter and resetMatrix raise them; Float.MAX_VALUE
     * means no upper limit.
     */
    private float minScaleY = 1f;
    private float maxScaleY = Float.MAX_VALUE;
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    /**
     * Results of the last clampMatrix call, describing baseMatrix unless another matrix was
     * clamped since; canZoom* and isAtMinScale read them.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float transX = 0;
    private float transY = 0;
    private float overscrollX = 0;
    private float overscrollY = 0;
    protected final Matrix baseMatrix = new Matrix();
    protected float[] matrixValues = new float[9];
    protected Matrix tempMatrix = new Matrix();
    /**
     * left and top are insets; right and bottom are the view size minus their insets.
     */
    protected RectF contentRect = new RectF();
    protected float viewWidth = 0, viewHeight = 0;
    protected final float[] valueBuffer = new float[9];

    public ZoomHelper() {

    }

    public float getTop() {
        return contentRect.top;
    }

    /**
     * Mutates the caller's matrix: it is copied into baseMatrix, clamped there and copied back,
     * and mMatrix itself is returned.
     */
    public Matrix updateMatrix(Matrix mMatrix, View view, boolean invalidate) {
        baseMatrix.set(mMatrix);

        clampMatrix(baseMatrix, contentRect);

        if (invalidate) view.invalidate();
        mMatrix.set(baseMatrix);

        return mMatrix;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        // right and bottom count from the far edges: viewWidth 1080 and right 40 end the rect at
        // 1040, but before setViewSize the width is 0 and the rect would end at -40.
        contentRect.set(left, top, viewWidth - right, viewHeight - bottom);
    }

    /**
     * Scales about the pivot on top of baseMatrix, unclamped.
     */
    public void getScaleMatrixAround(float scaleX, float scaleY, float midPointX, float midPointY, Matrix outMatrix) {
        outMatrix.reset();
        outMatrix.set(baseMatrix);
        outMatrix.postScale(scaleX, scaleY, midPointX, midPointY);
    }

    public void getScaleMatrix(float scaleX, float scaleY, Matrix outMatrix) {
        outMatrix.reset();
        outMatrix.set(baseMatrix);
        outMatrix.setScale(scaleX, scaleY);
    }

    /**
     * Leaves baseMatrix alone and outputs a copy of it with translation 0 and scale 1, keeping
     * skew and perspective; the minimums drop to 1, but the cached scale fields wait for the next
     * clamp.
     */
    public void resetMatrix(Matrix outMatrix) {
        this.minScaleX = 1f;
        this.minScaleY = 1f;

        outMatrix.set(baseMatrix);

        float[] values = this.matrixValues;
        for (int i = 0; i < values.length; i++) {
            values[i] = 0;
        }
        outMatrix.getValues(values);
        values[Matrix.MTRANS_X] = 0;
        values[Matrix.MTRANS_Y] = 0;
        values[Matrix.MSCALE_X] = 1;
        values[Matrix.MSCALE_Y] = 1;
        outMatrix.setValues(values);
    }

    // Keeps the scale within the min/max limits and the translation within the content bounds plus overscroll
    public void clampMatrix(Matrix matrix, RectF contentRect) {
        matrix.getValues(this.valueBuffer);

        float transX = valueBuffer[Matrix.MTRANS_X];
        float scaleX = valueBuffer[Matrix.MSCALE_X];

        float transY = valueBuffer[Matrix.MTRANS_Y];
        float scaleY = valueBuffer[Matrix.MSCALE_Y];

        // Scale is clamped first because the translation bounds use it; limits 1 and 4 turn 0.5
        // into 1 and 6 into 4, and if the minimum exceeds the maximum the maximum wins.
        this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);

        float width = 0;
        float height = 0;
        // A null rect leaves both sizes 0, so translation stays within the overscroll range around
        // 0.
        if (contentRect != null) {
            width = contentRect.width();
            height = contentRect.height();
        }

        // Example: width 1000, scaleX 2 and overscroll 0 give transX in [-1000, 0].
        this.transX = Math.min(Math.max(transX, -width * (this.scaleX - 1) - overscrollX), overscrollX);
        // Y is held in [-overscrollY, height * (scaleY - 1) + overscrollY]: height 500, scaleY 3
        // and overscroll 0 give [0, 1000].
        this.transY = Math.max(Math.min(transY, height * (this.scaleY - 1) + overscrollY), -overscrollY);

        this.valueBuffer[Matrix.MTRANS_X] = this.transX;
        this.valueBuffer[Matrix.MSCALE_X] = this.scaleX;

        this.valueBuffer[Matrix.MTRANS_Y] = this.transY;
        this.valueBuffer[Matrix.MSCALE_Y] = this.scaleY;

        matrix.setValues(this.valueBuffer);
    }

    public void getTranslateMatrix(float[] pos, Matrix outMatrix) {
        outMatrix.reset();
        outMatrix.set(baseMatrix);
        // Post-translates by the offset from pos to the content's top-left corner: left 20, top 50
        // and pos (120, 80) give (-100, -30). pos needs at least two entries.
        outMatrix.postTranslate(-(pos[0] - getLeftBound()), -(pos[1] - getTop()));
    }

    public void translateBy(float[] pos, View view) {
        Matrix tempMatrix = this.tempMatrix;
        tempMatrix.reset();
        tempMatrix.set(baseMatrix);
        tempMatrix.postTranslate(-(pos[0] - getLeftBound()), -(pos[1] - getTop()));
        // Unlike getTranslateMatrix, the result is clamped, kept in baseMatrix and the view
        // invalidated.
        updateMatrix(tempMatrix, view, true);
    }

    public boolean canZoomInX() {
        return scaleX < maxScaleX;
    }

    public boolean isBottomReached(float minY) {
        // truncated to two decimals
        float scaledY = ((int) (minY * 100)) / 100f;
        // The int cast truncates toward zero, so minY 123.456 is compared as 123.45 and -1.239 as
        // -1.23.
        return contentRect.bottom >= scaledY;
    }

    public boolean isInside(float x, float y) {
        return isWithinHorizontal(x) && isWithinVertical(y);
    }

    public void setViewSize(float width, float height) {
        // Insets are read before the sizes change so that they survive the resize: width 1000 with
        // right 960 is an inset of 40, so a new width of 1200 puts right at 1160.
        float leftBound = getLeftBound();
        float topBound = getTop();
        float right = getRightOffset();
        float bottom = getBottomOffset();

        viewHeight = height;
        viewWidth = width;
        setContentRect(leftBound, topBound, right, bottom);
    }

    public void getScaleByMatrix(float scaleX, float scaleY, Matrix outMatrix) {
        outMatrix.reset();
        outMatrix.set(baseMatrix);
        outMatrix.postScale(scaleX, scaleY);
    }

    public void getResetMatrix(Matrix outMatrix) {
        outMatrix.reset();
        outMatrix.set(baseMatrix);
        outMatrix.postScale(1f, 1f, 0, 0);
    }

    public boolean canZoomInY() {
        return scaleY < maxScaleY;
    }

    public boolean isLeftEdge(float minX) {
        return contentRect.left <= minX + 1f;
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        // 0 means no maximum and a minimum below 1 becomes 1; re-clamping baseMatrix makes the
        // cached values obey the new limits at once.
        if (maxScaleX == 0) maxScaleX = Float.MAX_VALUE;
        if (minScaleX < 1f) minScaleX = 1f;

        this.minScaleX = minScaleX;
        this.maxScaleX = maxScaleX;
        clampMatrix(baseMatrix, contentRect);
    }

    public void getZoomInMatrix(float x, float y, Matrix outMatrix) {
        outMatrix.reset();
        outMatrix.set(baseMatrix);
        // Scales by 1.4 about (x, y) without clamping: scale 1 becomes 1.4, which updateMatrix
        // would cut to 1.2 if that were the maximum.
        outMatrix.postScale(1.4f, 1.4f, x, y);
    }

    public boolean canZoomOutX() {
        return scaleX > minScaleX;
    }

    public boolean isRightEdge(float maxX) {
        // truncated to two decimals
        float scaledX = ((int) (maxX * 100)) / 100f;
        // maxX 500.019 truncates to 500.01, so any right edge from 499.01 up passes.
        return contentRect.right >= scaledX - 1f;
    }

    public void setMinMaxScaleY(float minScaleY, float maxScaleY) {
        if (maxScaleY == 0) maxScaleY = Float.MAX_VALUE;
        if (minScaleY < 1f) minScaleY = 1f;

        this.minScaleY = minScaleY;
        this.maxScaleY = maxScaleY;
        clampMatrix(baseMatrix, contentRect);
    }

    public void getZoomOutMatrix(float x, float y, Matrix outMatrix) {
        outMatrix.reset();
        outMatrix.set(baseMatrix);
        outMatrix.postScale(0.7f, 0.7f, x, y);
    }

    public boolean canZoomOutY() {
        return scaleY > minScaleY;
    }

    public boolean isTopEdge(float minY) {
        return contentRect.top <= minY;
    }

    public float getBottom() {
        return contentRect.bottom;
    }

    public boolean isWithinHorizontal(float x) {
        return isLeftEdge(x) && isRightEdge(x);
    }

    public float getHeight() {
        return contentRect.height();
    }

    public boolean isWithinVertical(float y) {
        return isTopEdge(y) && isBottomReached(y);
    }

    public float getLeft() {
        return contentRect.left;
    }

    public void setOverscrollX(float distance) {
        overscrollX = com.weldaza.winemarket.util.ScreenUtils.dpToPx(distance);
    }

    public float getRight() {
        return contentRect.right;
    }

    public void setOverscrollY(float distance) {
        overscrollY = com.weldaza.winemarket.util.ScreenUtils.dpToPx(distance);
    }

    public float getTopBound() {
        return contentRect.top;
    }

    public void setMaxScaleX(float maxScale) {
        if (maxScale == 0) {
            maxScale = Float.MAX_VALUE;
        }
        this.maxScaleX = maxScale;
        clampMatrix(baseMatrix, contentRect);
    }

    public float getWidth() {
        return contentRect.width();
    }

    public void setMaxScaleY(float maxScaleY) {
        if (maxScaleY == 0) {
            maxScaleY = Float.MAX_VALUE;
        }
        this.maxScaleY = maxScaleY;
        clampMatrix(baseMatrix, contentRect);
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setMinScaleX(float minScale) {
        if (minScale < 1) minScale = 1;
        this.minScaleX = minScale;
        clampMatrix(baseMatrix, contentRect);
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setMinScaleY(float minScaleY) {
        if (minScaleY < 1) minScaleY = 1;
        this.minScaleY = minScaleY;
        clampMatrix(baseMatrix, contentRect);
    }

    public FloatPoint getCenter() {
        return FloatPoint.of(contentRect.centerX(), contentRect.centerY());
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public Matrix getMatrix() {
        return baseMatrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getMinDimension() {
        return Math.min(contentRect.width(), contentRect.height());
    }

    public boolean hasViewSize() {
        return viewHeight > 0 && viewWidth > 0;
    }

    public boolean isNoOverscroll() {
        return overscrollX <= 0 && overscrollY <= 0;
    }

    public boolean isAtMinScale() {
        return isScaleXAtMin() && isScaleYAtMin();
    }

    public boolean isScaleXAtMin() {
        // Because minScaleX never falls below 1, this holds only when the minimum is exactly 1 and
        // scaleX is at most 1; a minimum of 1.5 makes it false even at scale 1.5.
        return !(scaleX > minScaleX) && !(minScaleX > 1f);
    }

    public boolean isScaleYAtMin() {
        return !(scaleY > minScaleY) && !(minScaleY > 1f);
    }

    public float getBottomOffset() {
        // Inverse of setContentRect: viewHeight 1920 and bottom 1800 give an inset of 120.
        return viewHeight - contentRect.bottom;
    }

    public float getLeftBound() {
        return contentRect.left;
    }

    public float getRightOffset() {
        return viewWidth - contentRect.right;
    }

}
