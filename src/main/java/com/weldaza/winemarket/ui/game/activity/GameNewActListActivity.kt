/*
 * Hosts the activity list fragment under a header that comes from the layout, with a back icon and
 * a fixed title. The base class's toolbar is turned off. Other screens open it through start().
 */
package com.weldaza.winemarket.ui.game.activity

import android.content.Context
import android.content.Intent
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.fragment.GameActListFragment
import kotlinx.android.synthetic.main.activity_game_new_act_list.*

class GameNewActListActivity : BaseRootActivity() {
    companion object {
        /**
         * Launches the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GameNewActListActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_game_new_act_list

    override fun initViews() {
    }

    override fun initData() {
        icon_back.setOnClickListener { finish() }
        tv_title.apply {
            text = "活动"
        }
        // Puts the activity list fragment into the container and commits the transaction, unless
        // one was already restored there.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frag_container, GameActListFragment.newInstance())
                commit()
            }
        }
    }

    // Turns off the base class's toolbar, because the layout provides its own back icon and title.
    override fun isToolbarEnabled(): Boolean {
        return false
    }
}
