/*
 * Loads the after-sale service log for one order and shows it in a RecyclerView with spaced
 * dividers. The order id is read from the "order_id" extra. A loading dialog stays up from the
 * request start until either outcome, then the adapter receives the result.
 */
package com.weldaza.winemarket.ui.order.view

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.LinearDividerDecoration
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.adapter3.ServiceLogAdapter
import org.jetbrains.anko.dip
import javax.inject.Inject

/**
 * 售后服务的记录
 */
class ServiceLogActivity : AbstractTitleActivity(), StartupComponent {

    @Inject
    lateinit var orderRepository: OrderApi

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_log)

        val listView = findViewById<RecyclerView>(R.id.list_view)
        // 列表分隔线
        val dec = LinearDividerDecoration(this, 1)
        dec.setDividerSize(this.dip(10))
        dec.setDividerColor(ContextCompat.getColor(this, R.color.background))
        dec.setIncludeFirst(false)
        dec.setIncludeLast(false)
        listView.addItemDecoration(dec)
        val adapter = ServiceLogAdapter(this)
        listView.adapter = adapter
        // A missing extra gives 0, which is still sent to getServiceLog.
        val orderId = intent.getLongExtra("order_id", 0)
        LoadingDialog.show(this)
        val d = orderRepository.getServiceLog(orderId)
                .unwrapData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    LoadingDialog.dismiss(this)
                    // A null logList becomes an empty list, so the adapter is always given a list.
                    adapter.replaceItems(it.logList ?: emptyList())
                }, {
                    // On failure the dialog is closed and the error is only printed, leaving the
                    // list empty.
                    LoadingDialog.dismiss(this)
                    it.printStackTrace()
                })
        // Handed to the base class's addDisposable instead of being kept locally.
        addDisposable(d)
    }
}
