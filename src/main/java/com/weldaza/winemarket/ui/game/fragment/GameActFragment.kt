/*
 * Lists game promotions as rows in a RecyclerView and routes taps on them to shop navigation, a
 * game launch, reward claiming or sharing. newInstance packs a type and an info bean into the
 * arguments. initData reads them back and creates the GameActions presenter and the adapter.
 * initViews then turns the info bean into rows, and because it touches the lateinit adapter,
 * initData must run first. After a reward is claimed, loadInfo fetches fresh info and calls
 * initViews again, so the rows are rebuilt from the new values.
 */
package com.weldaza.winemarket.ui.game.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameActBean
import com.weldaza.winemarket.bean.GameActInfoBean
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.game.adapter.GameActAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.game.download.GameDownloadManager
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ToastUtils
import kotlinx.android.synthetic.main.frag_game_act_list.*
import org.greenrobot.eventbus.EventBus

class GameActFragment : BaseSupportFragment() {

    private lateinit var mAdapter: GameActAdapter
    /**
     * Type 1 builds the purchase-gift and coin red-packet rows; any other value builds the
     * new-user and daily-share rows.
     */
    private var type: Int = 1
    private var info: GameActInfoBean? = null

    companion object {
        fun newInstance(type: Int, info: GameActInfoBean?) = GameActFragment().apply {
            val args = Bundle()
            args.putInt("type", type)
            args.putParcelable("info", info)
            arguments = args
        }
    }

    private var presenter: GameActions? = null

    /**
     * Stores the fetched info and rebuilds the rows from it. On failure the message is dropped and
     * the current rows stay as they are, and with a null presenter nothing happens at all.
     */
    private fun loadInfo() {
        presenter?.loadActivityInfo(fun(act: GameActInfoBean) {
            info = act
            initViews()
        }, fun(_: String) {
        })
    }

    override fun getLayoutId() = R.layout.frag_game_act_list

    override fun initViews() {
        // The list is rebuilt from scratch on each call, so a row disappears as soon as its
        // condition in info stops holding. With a null info both branches add nothing and the
        // adapter ends up empty.
        val games = mutableListOf<GameActBean>()
        if (type == 1) {
            if (info != null) {
                // The elvis operator binds tighter than the comparison, so this reads as
                // (order_give_open or 0) > 0. The percentage goes into the title; for example,
                // order_give_proportion 5 yields a title containing 5%.
                if (info?.order_give_open ?: 0 > 0) {
                    val data =
                        GameActBean(
                            1,
                            "赠送购酒额${info?.order_give_proportion}%的金币",
                            "购酒立送游戏大礼包",
                            2,
                            info?.order_give_proportion ?: 0
                        )
                    games.add(data)
                }
                val bean = GameActBean(
                    2,
                    "金币红包海量送",
                    "鱼乐无限百万红包大派送",
                    4,
                    1
                )
                games.add(bean)
            }
        } else {
            // The new-user row needs both game_is_new and give_open above zero. Its title uses
            // give_game_currency formatted through AppUtils.formatWan.
            if (info != null && info!!.game_is_new > 0 && info!!.give_open > 0) {
                val data =
                    GameActBean(
                        3,
                        "${AppUtils.formatWan(info!!.give_game_currency.toLong())} 金币",
                        "新用户注册礼",
                        1,
                        info!!.game_is_new,
                    )
                games.add(data)
            }
            // The share row appears only while everyday_share_num lies strictly between 0 and
            // max_share_num. For example, with max_share_num 3, the values 1 and 2 show it and 3
            // hides it.
            if (info != null && info!!.everyday_share_open > 0 && info!!.everyday_share_num > 0 && info!!.everyday_share_num < info!!.max_share_num) {
                val data =
                    GameActBean(
                        4,
                        "${AppUtils.formatWan(info!!.share_game_currency.toLong())}金币",
                        "每日分享朋友圈奖励",
                        3,
                        1
                    )
                games.add(data)
            }
        }
        // Clearing and refilling the adapter's own list, then notifying it, keeps the adapter
        // working on the same list object.
        mAdapter.data.clear()
        mAdapter.data.addAll(games)
        mAdapter.notifyDataSetChanged()
    }

    override fun initData() {
        // Missing keys leave the defaults in place: type 1 and a null info.
        arguments?.also {
            if (it.containsKey("type")) {
                type = it.get("type") as Int
            }
            if (it.containsKey("info")) {
                info = it.get("info") as GameActInfoBean?
            }
        }
        // Without a context the presenter stays null, and every presenter?. call in the click
        // handling below then does nothing.
        presenter = context?.let { GameActions(it) }
        // 1: 跳转商城首页  2: 启动游戏  3: 领取奖励  4: 分享
        val clickFunc: (GameActBean, Int) -> Unit = { bean, type ->
            when (type) {
                1 -> {
                    EventBus.getDefault().post("to_shop_index")
                    activity?.finish()
                }
                // While GameDownloadManager.downloading is set, the launch is refused and a toast
                // is shown instead.
                2 -> {
                    // start game
                    if (GameDownloadManager.downloading) {
                        ToastUtils.showToast(context, "游戏安装中，请稍后")
                    } else {
                        presenter?.also {
                            it.launchGame("406")
                        }
                    }
                }
                // On success the dialog is dismissed, a toast confirms, and loadInfo refreshes the
                // rows so the claimed reward can drop out. On failure the dialog is dismissed and
                // the returned message is shown.
                3 -> {
                    LoadingDialog.show(this)
                    presenter?.loadPendingTask(fun() {
                        LoadingDialog.dismiss(this)
                        ToastUtils.showToast(context, "领取成功")
                        loadInfo()
                    }
                        , fun(error: String) {
                            LoadingDialog.dismiss(this)
                            ToastUtils.showToast(context, error)
                        })
                }
                // The loading dialog is dismissed only in the callback passed to fetchShareParam,
                // which also receives this fragment.
                4 -> {
                    LoadingDialog.show(this)
                    presenter?.fetchShareParam(2, this) {
                        LoadingDialog.dismiss(this)
                    }
                }
            }
        }
        mAdapter = GameActAdapter(clickFunc)
        // A plain LinearLayoutManager stacks the promotion rows vertically.
        act_list.layoutManager = LinearLayoutManager(context)
        act_list.adapter = mAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
