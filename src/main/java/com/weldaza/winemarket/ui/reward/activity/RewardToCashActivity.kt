/*
 * Shows the reward-to-cash screen with its layout and title; an injected view model factory is
 * declared but nothing here uses it.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.weldaza.winemarket.R
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import javax.inject.Inject

class RewardToCashActivity : AbstractTitleActivity(), StartupComponent {

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reward_to_cash)
        setTitle(getString(R.string.reward_to_cash_title))

    }

}
