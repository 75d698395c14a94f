/*
 * Hosts the reward screen: initViews places a GameRewardFragment in game_container, and initData
 * sets up the back icon and the title text from the layout. It hands out the injected fragment
 * injector so that fragment can receive its dependencies, and keeps found views in a map by id.
 */
package com.weldaza.winemarket.ui.game.activity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.fragment.GameRewardFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class RewardGameActivity : BaseRootActivity(), HasSupportFragmentInjector {
    /**
     * supportFragmentInjector returns this, so it must be injected before any fragment asks for
     * its injector.
     */
    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector

    override fun getLayoutId() = R.layout.activity_game_reward_layout
    override fun initViews() {
        // Adds the reward fragment into game_container once, unless one was already restored.
        if (supportFragmentManager.findFragmentById(R.id.game_container) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.game_container, GameRewardFragment())
            }.commit()
        }
    }

    override fun initData() {
        // The back icon only finishes the activity.
        getCachedView(WineMarketViewIds.icon_back)!!.setOnClickListener { finish() }

        getCachedView(WineMarketViewIds.tv_title)!!.apply {
            this as TextView
            text = "奖励"
        }
    }

    /**
     * The built-in toolbar is off. initData wires the layout's own back icon and title instead.
     */
    override fun isToolbarEnabled(): Boolean = false

    /**
     * Same cache as elsewhere: a null lookup is stored but repeated next time, because null counts
     * as a miss.
     */
    private val viewCache = HashMap<Int, View?>()
    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }
}
