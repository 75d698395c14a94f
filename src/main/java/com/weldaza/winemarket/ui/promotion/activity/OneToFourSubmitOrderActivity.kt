/*
 * Runs the order-submission screen of a promotion where bottles are split across several delivery
 * orders, each with its own goods and address. The screen starts with two entries in orders, kept
 * index-aligned with addressIds. The adapter reports clicks through OnActionListener, which opens
 * the goods and address pickers, and the results come back as EventBus events handled by
 * getOrderGoodsInfo and getAddressInfo. Each change recounts selectedCount or
 * selectedAddressCount, rewrites the bottom hint and asks PromotionRequester for a new settlement,
 * whose result fills the price labels and the later submitOrder call. Payment needs exactly four
 * bottles and an address per order, and then PayActivity opens with the returned order id.
 */
package com.weldaza.winemarket.ui.promotion.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import org.jetbrains.anko.internals.AnkoInternals

import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.KeFuIdBean
import com.weldaza.winemarket.bean.NewYearActivitySettlementBean
import com.weldaza.winemarket.bean.OneFourAddress_info
import com.weldaza.winemarket.bean.OneFourGoodsList
import com.weldaza.winemarket.bean.OneFourSettlementRequestBean
import com.weldaza.winemarket.bean.OneFourSubmitOrderBean
import com.weldaza.winemarket.bean.Order
import com.weldaza.winemarket.bean.OrderRequest
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel
import com.weldaza.winemarket.ui.pay.activity.PayActivity
import com.weldaza.winemarket.ui.promotion.adapter.SettlementOrderAdapter
import com.weldaza.winemarket.ui.promotion.presenter.PromotionRequester
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.ui.mine.view.ReceiveAddressActivity
import com.kf5.sdk.im.ui.KF5ChatActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//一账四提交订单界面
class OneToFourSubmitOrderActivity : BaseRootActivity(), StartupComponent {
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Created in initData; until then it is null and every ?. call on it is skipped.
     */
    private var adapter: SettlementOrderAdapter? = null
    private var viewModel: KeFuLoginViewModel? = null
    private var userSession: MarketHelper? = null
    private var presenter: PromotionRequester? = null

    /**
     * One entry per delivery order, in the order shown by the adapter; row positions from the
     * adapter and pos values in events index straight into this list.
     */
    private var orders: ArrayList<Order> = ArrayList()
    /**
     * Parallel to orders: slot i holds the chosen address id of order i as a string, with "0"
     * meaning none. Add and delete keep both lists the same length, and the whole list goes to the
     * address picker as selectedAddressIdList.
     */
    private var addressIds: ArrayList<String> = ArrayList()
    /**
     * Parsed with toInt for both the settlement and the submit request, so it must hold a numeric
     * string.
     */
    private var actId: String = "0" //活动id
    private var tips: String = "" //提示文字
    private var actType: String = "0"
    /**
     * Threshold for the bottom hint only; the pay button checks against the literal 4.
     */
    private var minBuyCount: Int = 4 //必须购买的瓶数
    private var selectedCount: Int = 0 //当前已经选择商品瓶数
    /**
     * Count of orders with an address, compared against orders.size before paying.
     */
    private var selectedAddressCount: Int = 0 //当前已经选择商品地址
    /**
     * Set only by onRemarkChanged and sent as the third field of OneFourSubmitOrderBean; it stays
     * "" if that callback never fires.
     */
    private var selectedAddressId = "" //已选择地址
    /**
     * Latest settlement response; payment sends its total_money, or "0" if no settlement has
     * arrived yet.
     */
    private var settlementBean: NewYearActivitySettlementBean? = null //结算信息
    override fun getLayoutId(): Int = R.layout.activity_one_to_four_submit_order

    override fun isToolbarEnabled(): Boolean = false

    /**
     * Depends on viewModel and adapter from initData; if either is still null, the observer or the
     * first setOrders is silently skipped.
     */
    override fun initViews() {
        viewModel?.kefuIdLiveData?.observe(this, Observer<DisplayView<KeFuIdBean>> { data ->
            if (data.success) {
                startActivity(Intent(this, KF5ChatActivity::class.java))
            } else {
                data.error?.let { ErrorHandler.showError(this, it, false) }
            }
        })
        // Seeds two orders, numbered 1 and 2, each with the "0" address placeholder.
        for (i in 1..2) {
            orders.add(Order(i))
            addressIds.add("0")
        }
        adapter?.setOrders(orders)
        initListeners()
    }

    /**
     * Order matters: extras, presenter and adapter must exist before any EventBus event or click
     * handler uses them.
     */
    override fun initData() {
        // The companion keeps a static reference to this screen so getInstance can return it,
        // until onDestroy clears it.
        instance = this
        //订阅EventBus事件
        EventBus.getDefault().register(this)
        // Keys match the ones written by start(); a missing actId falls back to "0" so toInt still
        // succeeds.
        actId = intent.getStringExtra("actId") ?: "0"
        tips = intent.getStringExtra("tips") ?: ""
        // Falls back to "" here, not the field's initial "0"; the value is forwarded unchanged to
        // PayActivity.
        actType = intent.getStringExtra("actType") ?: ""
        userSession = MarketHelper(this)
        presenter = PromotionRequester(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            KeFuLoginViewModel::class.java
        )
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle?.text = getString(R.string.submit_order_title)
        adapter =
            SettlementOrderAdapter(this)
        // Stable ids let RecyclerView match rows across the frequent full setOrders refreshes.
        adapter?.setHasStableIds(true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        var recyclerView = findViewById<RecyclerView>(R.id.rlv_one_to_four)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // Zero durations and no change animation make each refresh redraw rows at once. The cast
        // requires a SimpleItemAnimator, which RecyclerView's default animator is.
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        OneFourAddress_info()

        var tvTip: TextView = findViewById(R.id.tv_tips)
        tvTip.text = tips
    }

    //请求金额结算
    private fun requestSettlement() {
        // Rebuilds the request from every order and sends it once, on the last loop pass, after
        // the list is complete. With no orders the loop never runs and nothing is requested.
        var orderList = ArrayList<OrderRequest>()
        orders.forEachIndexed { index, order ->
            if (order.goods!!.goodsList.size >= 0) {
                orderList.add(OrderRequest(order.address_info, order.goods!!.goodsList))
            }
            if (index == orders.lastIndex && orderList.size > 0) {
                showLoading()
                // On success it stores the response for the pay button, writes total_money and
                // need_wine_currency into the two formatted labels and hands the bean to the
                // adapter. On failure it only dismisses the spinner and toasts the error.
                presenter?.requestSettlement(OneFourSettlementRequestBean(actId.toInt(), orderList), {
                    dismissLoading()
                    settlementBean = it
                    var tv_largeactualprice: TextView = findViewById(R.id.tv_largeactualprice)
                    tv_largeactualprice.text = String.format(getString(R.string.one_four_price), it.order_money_list?.total_money)
                    var tv_winecoin: TextView = findViewById(R.id.tv_winecoin)
                    tv_winecoin.text = String.format(getString(R.string.need_wine), it.order_money_list?.need_wine_currency)
                    adapter?.setSettlement(it)
                }, {
                    dismissLoading()
                    ToastUtils.showToast(this, it.toString())
                })
            }

        }

    }

    // 初始化监听器
    private fun initListeners() {
        // The back icon just closes the screen; nothing is saved.
        ViewClickUtils.setClickListener(findViewById<ImageView>(R.id.icon_back), { finish() })

        adapter?.setListener(object : SettlementOrderAdapter.OnActionListener {
            // Logs the member into the KF5 service; the kefuIdLiveData observer set in initViews
            // then opens KF5ChatActivity on success or shows the error. Without a login bean it
            // toasts and opens the login chooser instead.
            override fun onInvoiceClick() {

                if (userSession?.getLoginBean() != null) {
                    viewModel?.loginKf5(this@OneToFourSubmitOrderActivity, userSession?.getLoginBean()?.member_id ?: "0")
                } else {
                    Toast.makeText(
                        this@OneToFourSubmitOrderActivity,
                        this@OneToFourSubmitOrderActivity.getString(R.string.no_login),
                        Toast.LENGTH_SHORT
                    ).show()
                    LoginChooseActivity.start(this@OneToFourSubmitOrderActivity)
                }
            }

            // Opens the address picker with the row position and the ids already used.
            // getAddressInfo applies an OneFourAddress_info event whose oneFourPos selects the
            // order.
            override fun onAddressClick(position: Int) {

                //跳转到地址选择界面
                AnkoInternals.internalStartActivity(
                    this@OneToFourSubmitOrderActivity,
                    ReceiveAddressActivity::class.java,
                    arrayOf(
                        Pair("isFromSubmitOrder", false),//是否来自于提交订单
                        Pair("selectedAddressIdList", addressIds), //已经选择地址id集合
                        Pair("isFromOneFourSubmitOrder", true), //是否来自一账四提交订单
                        Pair("oneFourSubmitOrderPos", position) //一账四提交订单界面pos
                    )
                )

            }

            override fun onRemarkChanged(addressId: String) {
                selectedAddressId = addressId
            }

            // Appends a blank order and a "0" address slot together so both lists stay aligned.
            override fun onAddItemClick() {
                //待提交订单增加
                orders.add(Order())
                addressIds.add("0")
                adapter?.setOrders(orders)
            }

            @SuppressLint("SetTextI18n")
            override fun onDeleteClick(position: Int) {
                //移除订单
                selectedCount = 0
                // Both counters are rebuilt from scratch after the removal rather than
                // decremented.
                selectedAddressCount = 0
                orders.removeAt(position)
                // Guards the parallel removal in case addressIds is shorter than orders.
                if (addressIds.size > position) {
                    addressIds.removeAt(position)
                }
                // Assumes every order has non-null goods and address_info; a null makes !! throw.
                // Bottles are summed from each item's buy_num here, while getOrderGoodsInfo uses
                // totalBuyNum.
                orders.forEachIndexed { index, order ->
                    order.goods!!.goodsList.forEach {
                        selectedCount += it.buy_num
                    }
                    // Here an address only counts when its order also has bottles, unlike
                    // getAddressInfo, which counts any id above 0.
                    if (order.address_info!!.id > 0 && order.goods!!.totalBuyNum > 0) {
                        selectedAddressCount += 1
                    }
                    // Hint example with minBuyCount 4: 3 bottles shows "已选择3瓶,再选择1瓶可下单", 4 shows
                    // "已选择4瓶,立即支付", and 5 shows the over-limit text. If the last order was
                    // deleted, the loop is empty, so neither the hint nor the settlement is
                    // refreshed.
                    if (index == orders.lastIndex) {
                        var tv_bottom_address = findViewById<TextView>(R.id.tv_bottom_address)
                        var bottomSb = StringBuilder()
                        when {
                            selectedCount < minBuyCount -> {
                                bottomSb.append("已选择").append(selectedCount).append("瓶,再选择").append(minBuyCount - selectedCount).append("瓶可下单")
                            }
                            selectedCount == minBuyCount -> {
                                bottomSb.append("已选择").append(selectedCount).append("瓶,立即支付")
                            }
                            else -> {
                                bottomSb.append("已经超过").append(minBuyCount).append("瓶,请重新选择")
                            }
                        }
                        tv_bottom_address.text = bottomSb.toString()
                        requestSettlement()
                    }
                }
                adapter?.setOrders(orders)
            }

            // Reopens the goods picker with this order's current goods for editing;
            // onChooseGoodClick passes null instead. getOrderGoodsInfo applies the result by its
            // pos.
            override fun onReturnChooseClick(position: Int) {
                //选择商品
                ChoiceProductListActivity.start(
                    this@OneToFourSubmitOrderActivity,
                    actId,
                    position,
                    orders[position].goods
                )
            }

            override fun onChooseGoodClick(position: Int) {
                // 添加商品
                ChoiceProductListActivity.start(
                    this@OneToFourSubmitOrderActivity,
                    actId,
                    position,
                    null
                )
            }

        })

        var tv_pay = findViewById<TextView>(R.id.tv_pay)
        // Checks in order: exactly 4 bottles, else the only-buy-four toast; then at least one
        // counted address per order, else the select-address toast.
        ViewClickUtils.setClickListener(tv_pay, {
            //提交支付
            //满四且选择的地址大于或等于当前提交订单数
            if (selectedCount == 4) {
                Log.d("商品地址:", "$selectedAddressCount....${orders.size}")
                // Example: two orders of 2 bottles each, both with addresses, gives selectedCount
                // 4 and selectedAddressCount 2, which is at least 2, so the submit proceeds.
                if (selectedAddressCount >= orders.size) {
                    var orderList = ArrayList<OrderRequest>()
                    orders.forEachIndexed { index, order ->
                        if (order.address_info!!.id > 0 && order.goods!!.goodsList.size > 0) {
                            orderList.add(OrderRequest(order.address_info, order.goods!!.goodsList))
                        }
                        if (index == orders.lastIndex && orderList.size > 0) {
                            showLoading()
                            presenter?.submitOrder(
                                OneFourSubmitOrderBean(
                                    actId.toInt(),
                                    orderList,
                                    selectedAddressId,
                                    settlementBean?.order_money_list?.total_money ?: "0"
                                ),
                                {
                                    dismissLoading()
                                    // A missing response or id becomes "0", which is still passed
                                    // to PayActivity along with actType.
                                    var orderId = it?.activity_order_id ?: "0"
                                    PayActivity.start(this@OneToFourSubmitOrderActivity, orderId, actType, "0")
                                },
                                {
                                    dismissLoading()
                                    Log.d("提交失败", it.toString())
                                    ToastUtils.showToast(this@OneToFourSubmitOrderActivity, it.toString())
                                })
                        }
                    }
                } else {
                    ToastUtils.showToast(this@OneToFourSubmitOrderActivity, getString(R.string.select_address))
                }
            }else{
                ToastUtils.showToast(this@OneToFourSubmitOrderActivity, getString(R.string.only_buy_four))
            }
        })

    }

    /**
     * Runs on the main thread. oneFourPos must be a valid index into both lists, or set and get
     * throw. It replaces the order's address, refreshes the rows, recounts addresses with id above
     * 0, and re-requests settlement once after the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddressInfo(address_info: OneFourAddress_info) {
        //变更选中的地址id
        addressIds.set(address_info.oneFourPos, address_info.id.toString())
        orders[address_info.oneFourPos].address_info = address_info
        adapter?.setOrders(orders)

        selectedAddressCount = 0
        orders.forEachIndexed { index, order ->
            if (order.address_info!!.id > 0) {
                selectedAddressCount += 1
            }
            if (index == orders.lastIndex) {
                requestSettlement()
            }
        }
    }

    /**
     * Runs on the main thread. It replaces the goods of the order at pos, refreshes the list,
     * re-sums bottles from each order's totalBuyNum, rewrites the same hint as onDeleteClick, and
     * then requests settlement.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOrderGoodsInfo(oneFourGoodsList: OneFourGoodsList) {
        orders[oneFourGoodsList.pos].goods = oneFourGoodsList
        adapter?.setOrders(orders)

        selectedCount = 0
        orders.forEachIndexed { index, order ->
            selectedCount += order.goods!!.totalBuyNum
            if (index == orders.lastIndex) {
                var tv_bottom_address = findViewById<TextView>(R.id.tv_bottom_address)
                var bottomSb = StringBuilder()
                when {
                    selectedCount < minBuyCount -> {
                        bottomSb.append("已选择").append(selectedCount).append("瓶,再选择").append(minBuyCount - selectedCount).append("瓶可下单")
                    }
                    selectedCount == minBuyCount -> {
                        bottomSb.append("已选择").append(selectedCount).append("瓶,立即支付")
                    }
                    else -> {
                        bottomSb.append("已经超过").append(minBuyCount).append("瓶，请重新选择")
                    }
                }
                tv_bottom_address.text = bottomSb.toString()
                requestSettlement()
            }
        }
    }


    /**
     * Clears the static reference only if it still points to this screen, so a newer instance is
     * not cleared. It unregisters from EventBus to stop further event delivery.
     */
    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
        //解注册EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * getInstance returns the screen last set up by initData, or null after it is destroyed.
     */
    companion object {
        private var instance: OneToFourSubmitOrderActivity? = null

        fun getInstance(): OneToFourSubmitOrderActivity? {
            return instance
        }

        /**
         * Extra keys here must match the ones read in initData.
         */
        fun start(context: Context, actId: String, actType: String, tips: String) {
            val intent = Intent(context, OneToFourSubmitOrderActivity::class.java)
            intent.putExtra("actId", actId)
            intent.putExtra("actType", actType)
            intent.putExtra("tips", tips)
            context.startActivity(intent)
        }

    }
}
