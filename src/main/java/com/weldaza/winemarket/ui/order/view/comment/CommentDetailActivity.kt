/*
 * Shows the comments for one order. It reads the OrderItem from the "order" extra and requests
 * that order's comments through OrderApi on the io scheduler. The result is handed to
 * CommentDetailAdapter on the main thread. The loading dialog shown before the request is
 * dismissed on both success and error, and the subscription is registered through addDisposable.
 */
package com.weldaza.winemarket.ui.order.view.comment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.api2.OrderApi
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.adapter3.CommentDetailAdapter
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.order.model.OrderItem
import javax.inject.Inject

class CommentDetailActivity : AbstractTitleActivity(), StartupComponent {

    @Inject
    lateinit var repository: OrderApi

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_list)

        // Expects the launching intent to carry the order under the key "order".
        val order = intent.getParcelableExtra<OrderItem>("order")

        val adapter = CommentDetailAdapter(this)

        findViewById<RecyclerView>(R.id.list_view).adapter = adapter

        LoadingDialog.show(this)
        val disposable = repository.getOrderComment(order.id)
                .unwrapData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    LoadingDialog.dismiss(this)
                    // Comment entries go first and the info entry is appended last, so the adapter
                    // shows info after every comment. Both fields are asserted non-null.
                    val commentList = ArrayList<ViewEntry>()
                    commentList.addAll(it.list!!)
                    commentList.add(it.info!!)
                    adapter.replaceItems(commentList)

                }, {
                    LoadingDialog.dismiss(this)
                    showError(it)
                })
        // Hands the subscription to the base activity's disposable tracking instead of keeping it
        // locally.
        addDisposable(disposable)

    }

}
