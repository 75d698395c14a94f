/*
 * Overwrites the app's display metrics so that sizes scale from the shorter screen side, measured
 * against a 750-pixel-wide reference at 4.7 inches. The factor is 1530.4 / 4.7 / 160 ≈ 2.035 per
 * unit of side/750, and any rise above the device's own density is damped.
 */
package com.weldaza.winemarket.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
    private static float originalDensity = -1;

    public static void adaptDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 通过屏幕宽度适配
        int displayWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        // 假设基于iPhone8:750 * 1334
        float density = displayWidth / Math.min(750f, 1334f);
        // 按4.7英寸屏幕的dpi换算density
        density = (float) Math.sqrt(750 * 750 + 1334 * 1334) / 4.7f / 160f * density;

        // The first density seen is kept for the whole process, so repeated calls compare against
        // the device value and not against one already overwritten here.
        if (originalDensity == -1) {
            originalDensity = metrics.density;
        }
        // 重新设置Density
        if (density > originalDensity) {
            // Only 80% of an increase is applied. A 1440 px side gives 1.92 × 2.035 ≈ 3.91;
            // against a device density of 3.5 the result is 3.5 + 0.41 × 0.8 ≈ 3.83. Lower values
            // are used as computed.
            metrics.density = (density - originalDensity) * .8f + originalDensity;
        } else {
            metrics.density = density;
        }
        metrics.densityDpi = (int) (160 * metrics.density);
        // Text uses the same factor as other dimensions, so sp and dp convert to equal pixel
        // counts.
        metrics.scaledDensity = metrics.density;

    }

}
