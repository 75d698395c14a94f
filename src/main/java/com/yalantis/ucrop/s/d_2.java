/*
 * Single-method listener that receives a crop rectangle as a RectF.
 */
package com.yalantis.ucrop.s;

import android.graphics.RectF;

public interface d_2 {

    void a(RectF cropRect);

}
