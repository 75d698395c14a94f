/*
 * Shows express tracking for an OrderItem passed in "order". It displays the express name and
 * number, lets the number be copied, and queries ApiUploader.queryExpress with the express code
 * and number. Results with status 200 are shown newest first in the timeline adapter. A
 * ResponseException shows its message in empty_view, and any other error goes to showError.
 */
package com.weldaza.winemarket.ui.order.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.exception.ResponseException
import com.weldaza.winemarket.network.response.ExpressResult
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.adapter3.ExpressTimelineAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_show_express.*

/**
 * 查看物流
 */
class ShowExpressActivity : AbstractTitleActivity(), StartupComponent {

    @Inject
    lateinit var miscRepository: ApiUploader

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_express)

        val listView = findViewById<RecyclerView>(R.id.list_view)
        val adapter = ExpressTimelineAdapter()
        listView.adapter = adapter


        val order = intent.getParcelableExtra<OrderItem>("order")
        // The listener is set before validation and copies expressNo as plain text with an empty
        // label.
        btn_copy.setClickListener {
            val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.setPrimaryClip(ClipData.newPlainText("", order?.expressNo))
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // A missing order, express code or express number ends the screen before any request is
        // made.
        if (order == null
                || order.expressCode.isNullOrEmpty()
                || order.expressNo.isNullOrEmpty()) {
            Toast.makeText(this, "物流参数错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }


        tv_express_name.text = order.expressName
        tv_express_num.text = order.expressNo
        empty_view.visibility = View.GONE
        LoadingDialog.show(this)
        val orderNo = order.expressNo
        val code = order.expressCode
        // The ?: "" fallbacks only satisfy nullability; both values were checked non-empty above.
        val d = miscRepository.queryExpress(code ?: "", orderNo ?: "")
                .unwrapData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    LoadingDialog.dismiss(this)
                    // Any status other than 200 closes the dialog but leaves the list and
                    // empty_view unchanged.
                    if (it.status == 200) {
                        tv_express_phone.text = it.deliveryPhone
                        val items = arrayListOf<ExpressResult>()
                        items.addAll(it.data ?: emptyList<ExpressResult>())
                        // 根据时间字段排序, 展示最新的快递状态在前面
                        adapter.replaceItems(items.sortedWith(ExpressTimeComparator()).reversed())
                    }
                }, {
                    LoadingDialog.dismiss(this)
                    if (it is ResponseException) {
                        empty_view.text = it.message
                        empty_view.visibility = View.VISIBLE
                        // Clears any earlier timeline so that only the message remains visible.
                        adapter.replaceItems(emptyList<ExpressResult>())
                    } else {
                        showError(it)
                    }
                })
        addDisposable(d)
    }


}
