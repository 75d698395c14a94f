/*
 * Only sets the activity_discover_people layout on top of AbstractTitleActivity's setup and adds
 * no behaviour of its own.
 */
package com.weldaza.winemarket.ui.discover.view

import android.os.Bundle

import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity

class DiscoverPeopleActivity : AbstractTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_discover_people)
    }
}
