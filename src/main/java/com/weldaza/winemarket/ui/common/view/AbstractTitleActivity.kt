/*
 * Base screen whose hasTitle returns true, so the shell's title bar is shown and its back button
 * calls the overridable onTitleBack. The parent's setContentView calls onToolbarCreated after
 * setting its own back listener, so this listener replaces that one when btn_back sits inside the
 * toolbar.
 */
package com.weldaza.winemarket.ui.common.view

import android.view.View
import android.widget.FrameLayout
import com.weldaza.winemarket.R
import java.util.HashMap

abstract class AbstractTitleActivity : AbstractActivity() {
    private var viewCache14: HashMap<Int, View?>? = null

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Runs when the title bar's back button is tapped; closes this screen.
     */
    open fun onTitleBack() {
        finish()
    }

    override fun onToolbarCreated(toolbar: FrameLayout?) {
        super.onToolbarCreated(toolbar)
        toolbar?.findViewById<View>(R.id.btn_back)?.setOnClickListener { onTitleBack() }
    }

    /**
     * Same lazy lookup as the parent, but kept in viewCache14.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache14 == null) {
            viewCache14 = HashMap()
        }
        var view = viewCache14!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache14!![id] = view
        }
        return view
    }
}
