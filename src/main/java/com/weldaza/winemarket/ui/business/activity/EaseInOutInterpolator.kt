/*
 * Maps progress to a hop: 0 at the start, 0.5 halfway, back to 0 at the end. For example, 0.75
 * gives about 0.067.
 */
package com.weldaza.winemarket.ui.business.activity

import android.view.animation.Interpolator

object  EaseInOutInterpolator :Interpolator{
    override fun getInterpolation(input: Float): Float {
        return if (input <= 0.5) {
            (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
        } else {
            (0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
        }
    }

}
