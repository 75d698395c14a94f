/*
 * Holds an immutable pair of float coordinates. The constructor is private, so instances come only
 * from the static factory of.
 */
package app.zoom.matrix;

/**
 * A point with float coordinates, as ZoomHelper.getCenter returns it.
 */
public class FloatPoint {
    public final float x;
    public final float y;

    private FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static FloatPoint of(float x, float y) {
        return new FloatPoint(x, y);
    }
}
