// Stand-in for com.lcodecore.tkrefreshlayout.utils.DensityUtil (TwinklingRefreshLayout 1.x),
// written for this project from how the app calls it; not the library's code.
package com.lcodecore.tkrefreshlayout.utils;

import android.content.Context;

public class DensityUtil {

    /** Converts dp to whole pixels with the screen density of the context, rounded. */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
