package com.weldaza.winemarket.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * The "add to cart" animation: the builder's view is put over the activity at startView and flies
 * to endView along a curve (x slows down while y speeds up), then is removed.
 */
class CartAnimator(
    private val activity: Activity?,
    private val startView: View,
    private val endView: View
) {

    interface CartAnimatorListener {
        fun onAnimationStart(cartAnimatorHelper: CartAnimator)
        fun onAnimationEnd(cartAnimatorHelper: CartAnimator)
    }

    class CartAnimatorBuilder {
        var view: View? = null
            private set
        var listener: CartAnimatorListener? = null
            private set

        fun setView(view: View): CartAnimatorBuilder = apply { this.view = view }

        fun setListener(listener: CartAnimatorListener): CartAnimatorBuilder = apply { this.listener = listener }
    }

    private var running: AnimatorSet? = null

    /**
     * Runs the animation for the builder's view. Does nothing without a view or an activity.
     */
    fun start(builder: CartAnimatorBuilder) {
        val view = builder.view ?: return
        val container = activity?.window?.decorView as? ViewGroup ?: return
        val startLoc = IntArray(2)
        val endLoc = IntArray(2)
        val containerLoc = IntArray(2)
        startView.getLocationInWindow(startLoc)
        endView.getLocationInWindow(endLoc)
        container.getLocationInWindow(containerLoc)

        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The view sits at the container's top left corner, so its translation is its position.
        val moveX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
            (startLoc[0] - containerLoc[0]).toFloat(), (endLoc[0] - containerLoc[0]).toFloat())
        moveX.interpolator = DecelerateInterpolator()
        val moveY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
            (startLoc[1] - containerLoc[1]).toFloat(), (endLoc[1] - containerLoc[1]).toFloat())
        moveY.interpolator = AccelerateInterpolator()

        val set = AnimatorSet()
        set.playTogether(moveX, moveY)
        set.duration = DURATION
        set.addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                builder.listener?.onAnimationStart(this@CartAnimator)
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removed on the next frame: the container may still be drawing the view now.
                container.post { container.removeView(view) }
                if (running === set) running = null
                if (!cancelled) {
                    builder.listener?.onAnimationEnd(this@CartAnimator)
                }
            }
        })
        running = set
        set.start()
    }

    /**
     * Stops a running animation; its listener's onAnimationEnd is not called.
     */
    fun cancel() {
        running?.cancel()
    }

    private companion object {
        const val DURATION = 800L
    }
}
