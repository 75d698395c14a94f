/*
 * Shows one item-exchange order fetched by its id and, for shipped goods, opens the express
 * tracking page. start puts the id in the intent; initData reads it, shows a loader and asks
 * GameActions for the detail, passing onExchangeDetailSuccess and onExchangeDetailFailure as
 * callbacks, both of which dismiss the loader. The success callback stores the bean in
 * exchangeDetail, which the express button built in initViews reads when tapped, and fills in the
 * status, image, name, price, time, quantity and order number. Views come from getCachedView, a
 * lazily built map over findViewById.
 */
package com.weldaza.winemarket.ui.game.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameExchangeDetailBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.order.view.ShowExpressActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ToastUtils
import java.util.HashMap

/**
 * 物品兑换详情页面
 */
class GoodExchangeDetailActivity : BaseRootActivity() {
    private var exchangePresenter: GameActions? = null
    /**
     * Null until the detail request succeeds, so the express button reads its fields with safe
     * calls and passes empty strings for missing ones.
     */
    private var exchangeDetail: GameExchangeDetailBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_good_exchange_detail_layout
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun initViews() {
        // The fields are read at tap time, not when the listener is attached, so the button uses
        // whatever detail has arrived by then; note that the goods name goes into expressName.
        ViewClickUtils.setClickListener(getCachedView(WineMarketViewIds.to_express_info) as TextView) {
            val order = OrderItem()
            order.expressCode = exchangeDetail?.express_code ?: ""
            order.expressName = exchangeDetail?.goods_name ?: ""
            order.expressNo = exchangeDetail?.express_no ?: ""
            val intent = Intent(this, ShowExpressActivity::class.java)
            intent.putExtra("order", order)
            startActivity(intent)
        }
        (getCachedView(WineMarketViewIds.icon_back) as ImageView).setOnClickListener { finish() }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        val tv_title = getCachedView(WineMarketViewIds.tv_title) as TextView
        tv_title.text = "兑换详情"
        exchangePresenter = GameActions(this)

        // Without an id extra no request is sent and no loader is shown, so the page keeps its
        // layout defaults.
        if (intent.hasExtra("id")) {
            val id = intent.getStringExtra("id")!!
            showLoading()
            // Function references hand the two private callbacks to the loader; each must call
            // dismissLoading, since the loader is shown just before this call.
            exchangePresenter?.loadExchangeDetail(id,::onExchangeDetailSuccess, ::onExchangeDetailFailure)
        }
    }

    /**
     * 加载兑换详情成功
     */
    private fun onExchangeDetailSuccess(bean: GameExchangeDetailBean) {
        dismissLoading()
        exchangeDetail = bean
        // Status "1" marks a completed exchange and "0" a pending one; any other value skips this
        // block, leaving the status text and icon from the layout while the fields below are still
        // filled in.
        when (bean.status) {
            "1" -> {
                val tv_tips = getCachedView(WineMarketViewIds.tv_tips) as TextView
                tv_tips.visibility = View.GONE
                val tv_status = getCachedView(WineMarketViewIds.tv_status) as TextView
                tv_status.text = "兑换成功"
                (getCachedView(WineMarketViewIds.tv_status) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_finish, 0, 0, 0
                )
                // Only goods_type "2" on a completed exchange reveals the express button;
                // otherwise it stays at its layout visibility.
                if (bean.goods_type == "2") {
                    val to_express_info = getCachedView(WineMarketViewIds.to_express_info) as TextView
                    to_express_info.visibility = View.VISIBLE
                }
            }
            "0" -> {
                (getCachedView(WineMarketViewIds.tv_status) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_wait, 0, 0, 0
                )
                val tv_tips = getCachedView(WineMarketViewIds.tv_tips) as TextView
                tv_tips.visibility = View.VISIBLE
                val tv_status = getCachedView(WineMarketViewIds.tv_status) as TextView
                // goods_type "1" gets the issue wording and every other type gets the shipping
                // wording, so goods_type "2" shows 等待发货.
                if (bean.goods_type == "1") {
                    tv_status.text = "等待发放"
                    tv_tips.text = "兑换成功后，预计1个工作日内发放"
                } else {
                    tv_status.text = "等待发货"
                    tv_tips.text = "兑换成功后，预计1个工作日内发货"
                }
            }
        }
        ImageLoadUtils.loadImage(
            this, bean.img,
            getCachedView(WineMarketViewIds.iv_icon) as ImageView
        )
        val tv_good_name = getCachedView(WineMarketViewIds.tv_good_name) as TextView
        tv_good_name.text = bean.goods_name
        val tv_price = getCachedView(WineMarketViewIds.tv_price) as TextView
        tv_price.text = AppUtils.formatCompactNumber(bean.game_currency)
        val tv_time = getCachedView(WineMarketViewIds.tv_time) as TextView
        tv_time.text = bean.create_time
        val tv_num = getCachedView(WineMarketViewIds.tv_num) as TextView
        // A num of 3 is shown as x3.
        tv_num.text = "x" + bean.num
        val tv_order = getCachedView(WineMarketViewIds.tv_order) as TextView
        tv_order.text = bean.order_no
    }

    /**
     * 加载兑换详情失败
     */
    private fun onExchangeDetailFailure(message: String) {
        dismissLoading()
        ToastUtils.showToast(this, message)
    }

    /**
     * Named companion, so callers write GoodExchangeDetailActivity.start(context, id); the "id"
     * key must match the one read in initData.
     */
    companion object ExchangeDetailLauncher {
        fun start(context: Context, id: String) {
            val intent = Intent(context, GoodExchangeDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private var viewCache53: HashMap<Int, View?>? = null

    override fun getCachedView(i: Int): View? {
        if (viewCache53 == null) {
            viewCache53 = HashMap<Int, View?>()
        }
        // Entries that came back null are looked up again on the next call rather than cached as
        // missing.
        var view = viewCache53!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache53!!.put(i, view)
        }
        return view
    }
}
