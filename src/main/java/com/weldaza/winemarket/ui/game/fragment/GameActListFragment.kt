/*
 * Lists game activities and runs the action behind each tapped entry. initData creates GameActions
 * from the context and builds the adapter, whose callback acts on a type code, then attaches it to
 * act_list. initViews shows loading and asks the presenter for activity info. On success it turns
 * the response into GameActBean entries and appends them to the adapter, and on failure it shows
 * the message. Because the request goes through presenter?.apply, no request is made while
 * presenter is null, and initViews also uses mAdapter, which initData assigns.
 */
package com.weldaza.winemarket.ui.game.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameActBean
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.game.activity.GameLuckyRotateTableActivity
import com.weldaza.winemarket.ui.game.adapter.GameActAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.game.download.GameDialogManager
import com.weldaza.winemarket.ui.game.download.GameDownloadManager
import com.weldaza.winemarket.util.ToastUtils
import kotlinx.android.synthetic.main.frag_game_act_list.*
import org.greenrobot.eventbus.EventBus

/**
 * @description:活动列表
 */
class GameActListFragment : BaseSupportFragment() {

    companion object {
        fun newInstance(): GameActListFragment {
            return GameActListFragment()
        }
    }

    private var presenter: GameActions? = null
    private lateinit var mAdapter: GameActAdapter

    override fun getLayoutId(): Int = R.layout.frag_game_act_list

    override fun initViews() {
        // Entries are collected here and appended to the adapter's existing data in one batch. A
        // null bean leaves the list empty.
        val tempList = mutableListOf<GameActBean>()
        showLoading()
        presenter?.apply {
            loadActivityInfo(onSuccess = { bean ->
                dismissLoading()
                if (bean != null) {
                    // Adds one turntable entry per item in bean.info. Each entry carries the
                    // turntable id as a string, which the type 5 branch later reads as
                    // bean.extend.
                    bean.info.forEach { turntable ->
                        tempList.add(
                            GameActBean(
                                5,
                                "金币话费送不停",
                                "新春邀友大转盘",
                                5,
                                1,
                                turntable.id.toString()
                            )
                        )
                    }
                    // This entry is added only when order_give_open is positive, and the
                    // proportion appears in its text. For example, a proportion of 10 gives
                    // "…10%…".
                    if (bean.order_give_open > 0) {
                        tempList.add(
                            GameActBean(
                                1,
                                "赠送购酒额" + bean.order_give_proportion + "%的金币",
                                "购酒立送游戏大礼包",
                                2,
                                bean.order_give_proportion
                            )
                        )
                    }
                    // This fixed entry is added after the others whenever bean is non-null.
                    tempList.add(
                        GameActBean(
                            2,
                            "金币红包海量送",
                            "鱼乐无限百万红包大派送",
                            4,
                            1
                        )
                    )
                }
                mAdapter.data.addAll(tempList)
                mAdapter.notifyDataSetChanged()
            }, onFailure = { msg ->
                dismissLoading()
                ToastUtils.showToast(context, msg)
            })
        }
    }

    override fun initData() {
        (context)?.let {
            presenter = GameActions(it)
            GameDialogManager(it)
        }
        // Type 1 posts "to_shop_index" and finishes the activity. Type 2 launches game "406"
        // unless GameDownloadManager reports a download in progress. Type 5 opens the rotate
        // table. Any other type does nothing.
        mAdapter = GameActAdapter { bean, type ->
            when (type) {
                1 -> {
                    EventBus.getDefault().post("to_shop_index")
                    activity?.finish()
                }
                2 -> {
                    if (GameDownloadManager.downloading) {
                        ToastUtils.showToast(context, "游戏安装中，请稍后")
                    } else {
                        presenter?.launchGame("406")
                    }
                }
                5 -> {
                    // The rotate table opens only when the presenter exists and its gameCurrency
                    // is non-null. Otherwise the tap is ignored without a message.
                    if (presenter?.gameCurrency!=null){
                        context?.let { it1 ->
                            GameLuckyRotateTableActivity.start(it1, bean.extend)
                        }
                    }

                }
            }
        }
        act_list.layoutManager = LinearLayoutManager(context)
        act_list.adapter = mAdapter
    }
}
