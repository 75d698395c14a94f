/*
 * Loads one turntable by the id passed in the launching intent and, on success, adds a turntable
 * fragment into the container. On failure it shows a toast and a retryable empty view. The
 * presenter is assigned in initData and has to exist before loadTurnTable runs, because the load
 * goes straight through it.
 */
package com.weldaza.winemarket.ui.game.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.ui.promotion.turntable.TurntableFragment
import com.weldaza.winemarket.util.ToastUtils

class GameLuckyRotateTableActivity : BaseRootActivity() {

    /**
     * Set only after a successful load and null until then, so the back check lets finish run
     * while nothing is shown.
     */
    private var fragment: TurntableFragment? = null
    private lateinit var presenter: TurnTableApi

    override fun isToolbarEnabled(): Boolean = false

    override fun isStatusBarEnabled(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_game_lucky_rotate_table_layout
    }

    override fun initViews() {
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnClickListener {
            // Back is ignored while the wheel is still spinning
            if (fragment?.isRotating == true) return@setOnClickListener
            finish()
        }
        loadTurnTable()
    }

    override fun initData() {
        findViewById<TextView>(WineMarketViewIds.tv_title).text = "新春邀友大转盘"
        presenter = TurnTableApi(this)
    }

    override fun onEmptyViewClick(v: View) {
        super.onEmptyViewClick(v)
        loadTurnTable()
    }

    private fun loadTurnTable() {
        val turnTableId = intent.getStringExtra("turnTableId")
        showLoading()
        presenter.loadTurnTable(turnTableId, {
            // Loading is dismissed 400 ms later through a post on the empty view, while the empty
            // view itself is hidden at once.
            emptyView.postDelayed(Runnable { this.dismissLoading() }, 400)
            emptyView.visibility = View.GONE
            Log.e("游戏转盘", "$turnTableId   ${it?.toString()}")
            // A null bean ends the success path with no fragment added; each non-null result adds
            // a new fragment to container_frag.
            it?.let { bean ->
                fragment = TurntableFragment.newInstance(bean)
                fragment?.let { it ->
                    val beginTransaction = supportFragmentManager.beginTransaction()
                    beginTransaction.add(R.id.container_frag, it)
                    beginTransaction.commit()
                }
            }
        }, {
            dismissLoading()
            ToastUtils.showToast(this, it)
            emptyView.visibility = View.VISIBLE
            // Style 2002 carries the error text, and tapping the empty view calls loadTurnTable
            // again through onEmptyViewClick.
            emptyView.setEmptyShowStyle(2002, it)
        })
    }

    companion object {
        /**
         * Stores the id under the same extra key that loadTurnTable reads.
         */
        fun start(context: Context, turnTableId: String) {
            val intent = Intent(context, GameLuckyRotateTableActivity::class.java)
            intent.putExtra("turnTableId", turnTableId)
            context.startActivity(intent)
        }
    }
}
