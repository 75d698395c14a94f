/*
 * Shows the registration layout and nothing more: initData and initViews are empty, and the
 * companion object declares no members.
 */
package com.weldaza.winemarket.ui.login

import android.os.Bundle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractActivity

class RegisterActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initData()
        initViews()
    }

    private fun initData() {
    }

    private fun initViews() {
    }

    companion object
}
