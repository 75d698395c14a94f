/*
 * Click listener with no action, set on the empty-result view of the address picker.
 */
package com.weldaza.winemarket.ui.business.activity

import android.view.View

object NoDataClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
