/*
 * Hosts a child fragment in a plain FrameLayout whose id is created at runtime and kept in saved
 * state, so the child is found again after the view or the activity is rebuilt.
 */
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

    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            // Keeps the first id for the life of this instance; after the activity is recreated,
            // the id comes from the saved bundle.
            if (containerId == View.NO_ID) containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
            if (containerId == View.NO_ID) containerId = View.generateViewId()
            id = containerId
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child manager restores MainFragment under this id, so it is only added when none is
        // found; commitNow makes it present at once.
        if (childFragmentManager.findFragmentById(view.id) == null) {
            childFragmentManager.beginTransaction().replace(view.id, MainFragment()).commitNow()
        }
    }

    private companion object {
        const val KEY_CONTAINER_ID = "date_wine_home_container_id"
    }
}
