/*
 * Observable title, subtitle and icon for an order detail tip; each setter stores the new value
 * and then notifies data binding so that bound views refresh.
 */
package com.weldaza.winemarket.ui.order.model

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable

// Property ids below are generated data binding ids
class OrderDetailTips() : BaseObservable() {
    /**
     * Assigns through the custom setters, so property change notifications fire even while the
     * object is being built.
     */
    constructor(title: String, subTitle: String) : this() {
        this.title = title
        this.sub_title = subTitle
    }

    var icon: Drawable? = null
        set(value) {
            field = value
            notifyPropertyChanged(37)
        }
    var sub_title: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(49)
        }
    var title: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(37)
        }
}
