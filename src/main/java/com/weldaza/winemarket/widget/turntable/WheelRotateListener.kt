package com.weldaza.winemarket.widget.turntable

import android.animation.ValueAnimator
import android.widget.ImageView

/**
 * Callbacks of [WheelSurfView]: a tap on its pointer, and the start and end of a spin.
 */
interface WheelRotateListener {

    /**
     * The spin started by [WheelSurfView.startRotate] has stopped.
     * @param index the slot that was passed to startRotate
     * @param degree the wheel's final angle (0 until 360), as text
     */
    fun onRotateEnd(index: Int, degree: String?)

    /**
     * A spin has started; [value] is the animator that drives it.
     */
    fun onRotateStart(value: ValueAnimator?)

    /**
     * The pointer in the middle of the wheel was tapped.
     */
    fun onRotateClick(ivPointer: ImageView?)
}
