/*
 * Hosts one order-list screen chosen by the "tab_type" extra, defaulting to 1 when the extra is
 * absent. onCreate sets the title and adds a single list fragment. onTitleViewCreated adds an
 * explanation link for tab 3 only. The activity is registered on EventBus from onCreate until
 * onDestroy, and finishes when the close-order-page action is posted. A repeated launch reaches
 * onNewIntent, which replaces the stored intent and signals the shared OrderShareViewModel
 * (imported as OrderCenterViewModel) to refresh rather than rebuilding the fragment.
 */
package com.weldaza.winemarket.ui.order.view

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.orderlist.viewmodel.OrderShareViewModel as OrderCenterViewModel
import com.weldaza.winemarket.ui.web.WebActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import org.jetbrains.anko.internals.AnkoInternals
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderCenterActivity : AbstractTitleActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Activity-scoped shared view model; fragments that get the same instance can observe its
     * refreshSignal.
     */
    lateinit var shareViewModel: OrderCenterViewModel;

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentAndroidInjector
    }

    override fun onTitleViewCreated(titleView: TextView?) {
        super.onTitleViewCreated(titleView)
        // The title view becomes a white link that opens WebActivity with 22 only when tab_type is
        // 3; every other tab keeps the default title view.
        if (intent.hasExtra("tab_type")) {
            //如果是藏单 则显示藏单说明按钮
            if (intent.getIntExtra("tab_type", 1) == 3) {
                titleView!!.text = "藏单说明"
                 titleView.setTextColor(ContextCompat.getColor(this, R.color.white))
                titleView.setClickListener {
                    WebActivity.start(this, 22)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册订单列表刷新广播
        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_order_center)

        // Created after setContentView so that onNewIntent can post to it; it must exist before
        // any refresh signal is sent.
        shareViewModel = ViewModelProviders.of(this, viewModelFactory).get(OrderCenterViewModel::class.java)

        var fragment: Fragment? = null

        // A missing extra and an explicit 1 both pick the plain OrderListFragment; 2 and any
        // unknown value fall to the else branch.
        val tabType = if (intent.hasExtra("tab_type")) {
            intent.getIntExtra("tab_type", 1)
        } else {
             1
        }

        // 1: 订单中心, 3: 藏单, 4: 暂存, 其余: 退换货
        when (tabType) {
            1 -> {
                fragment = OrderListFragment()
                setTitle("订单中心")
            }

            3 -> {
                fragment = OrderListFragment2.newInstance(6)
                setTitle("藏单")
            }

            4 -> {
                fragment = OrderListFragment2.newInstance(8)

                setTitle("暂存")
            }

            else -> {
                fragment = OrderListFragment2.newInstance(7)
                setTitle("退换货")
            }
        }

        // If the container already holds a fragment, for example one restored after recreation,
        // nothing new is added, so fragments never stack; the title was already set above.
        if (supportFragmentManager.findFragmentById(R.id.content_container) != null) return
        val tx = supportFragmentManager.beginTransaction()
        tx.add(R.id.content_container, fragment!!)
        tx.show(fragment)
        tx.commit()
    }

    companion object {
        /**
         * Passes tab_type as an Intent extra to the fragment's host activity; requireActivity
         * throws if the fragment is not attached.
         */
        fun start(fragment: Fragment, tab_type: Int) {
            AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    OrderCenterActivity::class.java,
                    arrayOf("tab_type" to tab_type)
            )
        }
    }

    //监听订单列表刷新广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(flag: String?) {
        // Any String posted on the bus reaches this method, but only the close-order-page action
        // finishes the screen.
        if (flag == BroadcastActions.closeOrderPageAction()) {
            //结束当前activity
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered guard keeps unregister from being called when registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later intent reads see the new extras; the existing fragment stays in
        // place and only receives the refresh signal.
        setIntent(intent)
        shareViewModel.refreshSignal.postValue(true)
    }
}
