/*
 * Shows the return courier's name and tracking number for one order. onCreate reads the order id
 * from the intent and shows a loading dialog. It then fetches the return express record on the IO
 * scheduler, and on the main thread it dismisses the dialog and either fills the two text views or
 * shows the error.
 */
package com.weldaza.winemarket.ui.order.view

import android.os.Bundle
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import javax.inject.Inject

class ShowReturnExActivity :AbstractTitleActivity(),StartupComponent{
    @Inject lateinit var repository : OrderApi
    @Inject lateinit var schedulerProvider : SchedulerProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_return_ex)

        val exName = findViewById<TextView>(R.id.ex_name)
        val exNo = findViewById<TextView>(R.id.ex_no)
        // A missing extra yields 0, and that value is still sent to getReturnExpress.
        val orderId = intent.getLongExtra("order_id",0)
        LoadingDialog.show(this)
        val d = repository.getReturnExpress(orderId)
            .unwrapData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({
                LoadingDialog.dismiss(this)
                exName.text = it.return_express_name
                exNo.text = it.return_express_no
            },{ error ->
                LoadingDialog.dismiss(this)
                ErrorHandler.showError(this, error)
            })
        // The subscription is handed to the base class through addDisposable rather than kept in
        // this activity.
        addDisposable(d)
    }
}
