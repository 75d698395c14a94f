/*
 * Provides static SimpleRatingBar binding hooks. One attaches a rating listener and, for two-way
 * binding, wraps it so the InverseBindingListener hears each change. The other writes a bound
 * number into the bar only when it differs from the current rating.
 */
package com.weldaza.winemarket.databinding

import androidx.databinding.InverseBindingListener
import com.weldaza.winemarket.widget.SimpleRatingBar

/**
 * Desc: SimpleRatingBar 的绑定方法
 */
object RatingBindingAdapters {

    @JvmStatic
    fun bindRatingListener(bar: SimpleRatingBar,
                           listener: SimpleRatingBar.OnRatingChangeListener?,
                           querySubscriber: InverseBindingListener?) {

        // With no InverseBindingListener, the given listener is added as is, so the caller must
        // supply a non-null one here.
        if (querySubscriber == null) {
            bar.addOnRatingBarChangeListener(listener!!)
        } else {
            bar.addOnRatingBarChangeListener(object : SimpleRatingBar.OnRatingChangeListener {
                override fun onRatingChanged(ratingBar: SimpleRatingBar, rating: Float, fromUser: Boolean) {
                    // The caller's listener runs first and the binding is notified after it, on
                    // every change, whether or not the user made it.
                    listener?.onRatingChanged(ratingBar, rating, fromUser)
                    querySubscriber.onChange()
                }
            })
        }
    }

    @JvmStatic
    fun setRatingValue(bar: SimpleRatingBar,
                       number: Number) {
        if (bar.rating != number) {
            bar.setRating(number.toFloat())
        }
    }
}
