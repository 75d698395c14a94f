/*
 * Shows the detail of one order through a single OrderDetailFragment. The order comes either as a
 * parcelable OrderItem in "order" or as an "id" that OrderDetailViewModel2 loads. In both paths
 * the order id is written back into this activity's intent, and the title switches on status 6 or
 * 8. The latest created instance is kept in a static field that getCurrentInstance exposes. The
 * activity stays on EventBus until onDestroy so that the close-order-page action can finish it.
 */
package com.weldaza.winemarket.ui.order.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.order.aftersale.OrderDetailViewModel2
import com.weldaza.winemarket.ui.order.model.OrderItem
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailActivity : AbstractActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    lateinit var model: OrderDetailViewModel2

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentAndroidInjector
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        //注册订单列表刷新广播
        EventBus.getDefault().register(this)
        // Kept in a static field until onDestroy clears it.
        instance = this;

        model = ViewModelProviders.of(this, viewModelFactory).get(OrderDetailViewModel2::class.java)

        // Runs after loadDetail succeeds: it picks the title by status and saves the loaded id
        // under "id"; a failed result changes nothing.
        model.detailData.observe(this, Observer {
            if (it.success) {
                if (it.data?.status == 6) {
                    setTitle(getString(R.string.hide_wine_detail))
                } else if (it.data?.status == 8) {
                    setTitle(getString(R.string.temp_storage_detail))
                }
                intent.putExtra("id", it.data?.id)
            }
        })


        // The two sources are exclusive: a non-null "order" extra skips loadDetail, so detailData
        // is only filled on the "id" path.
        try {
            if (intent.hasExtra("order")) {
                val order = intent.getParcelableExtra<OrderItem>("order")
                if (order != null) {
                    if (order.status == 6) {
                        setTitle(getString(R.string.hide_wine_detail))
                    } else if (order?.status == 8) {
                        setTitle(getString(R.string.temp_storage_detail))
                    }
                    intent.putExtra("id", order.id)
                }

            } else if (intent != null && intent.hasExtra("id")) {
                // A missing or non-Long "id" value reads as 0, which is still sent to loadDetail.
                model.loadDetail(intent.getLongExtra("id", 0))
            }


            //订单详情
            if (supportFragmentManager.findFragmentById(R.id.content_container2) != null) return
            var fragment = OrderDetailFragment.newInstance()
            val tx = supportFragmentManager.beginTransaction()
            tx.add(R.id.content_container2, fragment!!)
            tx.show(fragment)
            tx.commit()

        } catch (e: Exception) {
            // Any exception is only printed, so the activity can stay open without the detail
            // fragment.
            e.printStackTrace()
        }
    }

    //监听订单列表刷新广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(flag: String?) {
        // Only the close-order-page action finishes the screen; other posted strings are ignored.
        if (flag == BroadcastActions.closeOrderPageAction()) {
            //结束当前activity
            finish()
        }
    }

    override fun onDestroy() {
        // The field is cleared only when it still points at this activity, so destroying an older
        // instance does not wipe a newer one.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only the new id is copied into the current intent; loadDetail is not called again
            // here.
            if (intent.hasExtra("id")) {
                this.intent.putExtra("id", intent?.getLongExtra("id", 0))
            }
        }
    }

    companion object {
        private var instance: OrderDetailActivity? = null
        fun getCurrentInstance(): OrderDetailActivity? {
            return instance
        }
    }
}
