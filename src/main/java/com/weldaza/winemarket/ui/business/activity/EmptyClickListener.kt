/*
 * Click listener that does nothing. Attaching it makes a view take taps without acting on them.
 */
package com.weldaza.winemarket.ui.business.activity

import android.view.View

object  EmptyClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
