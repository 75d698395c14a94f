package com.weldaza.winemarket.ui.datewine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.weldaza.winemarket.ui.home.MainFragment

/**
 * The home page of the date-wine pager: it holds the date-wine home (MainFragment, on
 * fragment_datewine_main) as its child.
 */
class DateWineHomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(view.id) == null) {
            childFragmentManager.beginTransaction().replace(view.id, MainFragment()).commitNow()
        }
    }
}
