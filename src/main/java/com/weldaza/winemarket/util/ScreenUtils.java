/*
 * Screen measurement helpers: converting degrees to radians, the content height and width of an
 * Activity window, dp-to-pixel conversion and the default display width. The content height and
 * width helpers return 0 for any Context that is not an Activity.
 */
package com.weldaza.winemarket.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Converts degrees to radians, so 180 gives π.
     */
    public static double toRadians(double d) {
        return (d * Math.PI) / 180.0;
    }

    /**
     * 获取内容的高度
     */

    public static int getContentHeight(Context activity) {
        // Only an Activity has a window to measure, so any other context gives 0.
        if (!(activity instanceof Activity)) {
            return 0;
        }
        Activity act = (Activity) activity;
        int contentViewHeightInt;
        Point point = new Point();
        act.getWindow().getWindowManager().getDefaultDisplay().getRealSize(point);
        View contentViewView = act.getWindow().getDecorView();
        int orientation = activity.getResources().getConfiguration().orientation;
        // In landscape, the content view's own height is used. In portrait, the result is the
        // bottom edge of the visible frame, measured from the top of the screen, so it includes
        // any area above the frame.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            contentViewHeightInt = contentViewView.findViewById(android.R.id.content).getHeight();
        } else {
            Rect rect = new Rect();
            contentViewView.getWindowVisibleDisplayFrame(rect);
            contentViewHeightInt = rect.bottom;
        }
        return contentViewHeightInt;
    }

    /**
     * Width of the window's visible frame, in pixels. Any context that is not an Activity returns 0.
     */
    public static int getContentWidth(Context activity) {
        if (!(activity instanceof Activity)) {
            return 0;
        }
        Rect rect = new Rect();
        ((Activity) activity).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.width();
    }

    // dp转px
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    // dp转px with the system display density, for callers that hold no Context
    public static int dpToPx(float dp) {
        // Uses the same rounding as the Context version, but with the density of the system
        // resources.
        final float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Width in pixels of the default display as its metrics report it; the value follows the
        // current orientation.
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
