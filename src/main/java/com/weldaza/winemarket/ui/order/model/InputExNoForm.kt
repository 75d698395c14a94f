/*
 * Data-binding form holding exNo, selectEx, otherEx and showOther; only the selectEx and showOther
 * setters notify the binding, and setting selectEx recomputes showOther.
 */
package com.weldaza.winemarket.ui.order.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.weldaza.winemarket.BR

class InputExNoForm : BaseObservable() {

    @get:Bindable
    var exNo: String? = null
        set(value) {
            field = value
        }

    @get:Bindable
    var selectEx: String? = null
        set(value) {
            field = value
            // showOther becomes true only when the value equals the '选择快递' label; any other value,
            // null included, sets it false.
            showOther = "选择快递" == value
            notifyPropertyChanged(BR.selectEx)
        }

    @get:Bindable
    var otherEx: String? = null
        set(value) {
            field = value
        }
    
    @get:Bindable
    var showOther: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.showOther)
        }
}
