/*
 * Runs the order confirmation screen. It asks SubmitOrderViewModel to settle the chosen goods,
 * shows the returned order through the data binding and SubmitOrderAdapter, then submits the order
 * and passes its id to PayActivity. Buy counts, address, coupon, selectedMode, deliveryType,
 * orderType and remark live in this activity and are changed by adapter callbacks and EventBus
 * events. Changes that affect price call orderSettlement again, so the LiveData observer replaces
 * submitOrderBean. onCreate must run inflateBinding, then initViews, then loadData, because
 * loadData needs the lateinit view model and the adapter and views created earlier.
 */
package com.weldaza.winemarket.ui.order.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Address_info
import com.weldaza.winemarket.bean.CouponBean
import com.weldaza.winemarket.bean.Good
import com.weldaza.winemarket.bean.GoodsList
import com.weldaza.winemarket.bean.OrderSettlementRequestBean
import com.weldaza.winemarket.bean.OrderSubmitRequestBean
import com.weldaza.winemarket.bean.SubmitOrderBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.databinding.SubmitOrderListBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.exception.ResponseException
import com.weldaza.winemarket.model.viewmodel.SubmitOrderViewModel
import com.weldaza.winemarket.AppState
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.adapter3.SubmitOrderAdapter
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.QuantityDialog
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel
import com.weldaza.winemarket.ui.mine.view.MyAddressEditActivity
import com.weldaza.winemarket.ui.mine.view.OrderCouponListActivity
import com.weldaza.winemarket.ui.mine.view.ReceiveAddressActivity
import com.weldaza.winemarket.ui.pay.activity.PayActivity
import com.weldaza.winemarket.ui.web.WebActivity
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.LoadingDialog
import com.kf5.sdk.im.ui.KF5ChatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_submitorder.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Registered on the default EventBus from onCreate to onDestroy, so the address and coupon pages
 * can post Address_info and CouponBean objects back to it.
 */
class SubmitOrderActivity : AbstractTitleActivity(), StartupComponent {
    /**
     * Its id goes into settlement and submit requests. Each settlement result replaces it with
     * defaultCoupon when the returned coupon_id is neither "0" nor empty text, and with a new
     * CouponBean otherwise.
     */
    private var selectedCoupon: CouponBean? = null
    /**
     * Blocking progress dialog, made non-cancelable in onCreate. It is shown before settlement
     * requests from loadData and reloadSettlement and dismissed by the settlement observer.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Filled by injection and passed to ViewModelProviders in initViews, so it must be set before
     * initViews runs.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Latest successful settlement result. It is null until the first one arrives, so pay, coupon
     * and quantity actions see no goods before then.
     */
    private var submitOrderBean: SubmitOrderBean? = null
    private var freight: Float? = null
    private var binding: SubmitOrderListBinding? = null
    private var adapter: SubmitOrderAdapter? = null

    private lateinit var submitOrderViewModel: SubmitOrderViewModel
    private var kefuViewModel: KeFuLoginViewModel? = null
    /**
     * Sent as the order type. The return-policy icon toggles it between 0 and 1, confirming
     * storage or delivery-after-pay sets it to 1, and buildSubmitRequest forces 1 when
     * AppState.enabled is false.
     */
    private var orderType = 1
    /**
     * 0 for the default and delivery-after-pay options, 1 for the storage option; 1 also skips the
     * address check when paying.
     */
    private var selectedMode = 0
    /**
     * 1 only while delivery-after-pay is chosen, otherwise 0. The return-policy toggle works only
     * while both this and selectedMode are 0.
     */
    private var deliveryType = 0
    private var addressInfo: Address_info? = null
    /**
     * Updated through onRemarkChanged and sent unchanged in the submit request.
     */
    private var remark = ""
    /**
     * Last coupon received through getCouponBean. It becomes selectedCoupon only after a
     * settlement result confirms a coupon.
     */
    private var defaultCoupon: CouponBean? = null
    /**
     * Goods ids and buy counts sent to settlement from loadData, getAddressInfo and the code 110
     * retry. It is filled from an intent extra, so it stays empty when the screen is opened
     * through start.
     */
    private var orderSettlementList = arrayListOf<OrderSettlementRequestBean>()

    /**
     * Activity id and type come from the intent and default to "0". They go with every settlement
     * and submit request and are converted with toInt for the coupon page.
     */
    private var activityId = "0"

    private var activityType = "0"


    /**
     * Sets up the three LiveData observers before the first settlement request so its result is
     * not missed, then wires the click listeners.
     */
    private fun loadData() {
        // Starts with an empty Address_info rather than null, so the first settlement sends an
        // empty address until the server result supplies the real one.
        addressInfo = Address_info()
        loadingDialog?.show()
        // A successful customer-service login opens the chat screen; failures go to showError with
        // its second argument false.
        kefuViewModel?.kefuIdLiveData?.observe(this, Observer {
            if (it.success) {
                startActivity(Intent(this,KF5ChatActivity::class.java))
            } else {
                it.error?.let { throwable ->
                    showError(throwable, false)
                }
            }
        })
        // Every settlement result lands here, whether it came from loadData, reloadSettlement,
        // getAddressInfo, getCouponBean or the code 110 retry.
        submitOrderViewModel.submitOrderBean.observe(this, Observer {
            loadingDialog?.dismiss()
            if (it.success) {
                submitOrderBean = it.data
                // Example: after getCouponBean stores a coupon and settlement returns coupon_id
                // "12", selectedCoupon becomes that coupon. A returned "0" resets it to a new
                // CouponBean even if a coupon was picked.
                selectedCoupon = if (submitOrderBean?.coupon_id != "0" && it.data?.coupon_id != "") {
                    defaultCoupon
                } else {
                    CouponBean()
                }

                submitOrderBean?.let {
                    // The server's address overwrites any address chosen locally.
                    addressInfo = it.address_info
                    freight = it.order_money_list?.freight

                    // The adapter gets the new order before the current modes are reapplied at the
                    // end of this block.
                    adapter?.setOrder(it)
                    //update money related data
                    it.order_money_list?.apply {
                        new_user_discount_money = it.order_money_list?.new_user_discount_money ?: 0f
                        freight = it.order_money_list?.freight ?: 0f
                        vip_discount_money = it.order_money_list?.vip_discount_money ?: 0f
                        total_money = it.order_money_list?.total_money ?: 0f
                        goods_money = it.order_money_list?.goods_money ?: 0f

                    }

                    // Binding the whole bean refreshes the money and address views in the layout.
                    binding?.order = it

                    // Reapplies the current selection, since mode state lives in this activity and
                    // not in the settlement result.
                    adapter?.setModes(orderType, deliveryType, selectedMode)
                }
            } else {
                // Response codes 100 and 40101 post the KEY value and close the screen; the error
                // is still shown afterwards.
                val throwable = it.error
                if (throwable is ResponseException) {
                    if (throwable.code == 100 || throwable.code == 40101) {
                        LiveDataBus.getInstance().getLiveData(BroadcastActions.KEY)
                                .postValue(ResultStatus.successValue)
                        finish()
                    }
                }

                it.error?.let { throwable ->
                    showError(throwable)
                }
            }
        })
        // Handles the result of orderSubmit from the pay button.
        submitOrderViewModel.orderSubmitResponeBean.observe(this, Observer {
            // Dismisses the static loading dialog of the dialog package, not the loadingDialog
            // field.
            com.weldaza.winemarket.ui.dialog.LoadingDialog.dismiss(this)
            val error = it.error
            if (it.success) {
                // On success with an order id, the cart and KEY listeners are told to refresh,
                // PayActivity opens for that order, and this screen closes. A success without
                // order_id does nothing.
                it.data?.order_id?.let { order_id ->
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.RefreshShopCarKey)
                            .postValue(ResultStatus.successValue)
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.KEY)
                            .postValue(ResultStatus.successValue)
                    PayActivity.start(this, order_id, "0", "0")
                    finish()
                }
            } else {
                if (error is ResponseException) {
                    // Code 110 starts a fresh settlement with the current state before the error
                    // is shown, so the screen gets updated figures.
                    if (error.code == 110)
                        submitOrderViewModel.orderSettlement(orderSettlementList, addressInfo ?: Address_info(), selectedCoupon?.id ?: "0", activityId, activityType)
                    showError(error)
                } else error?.let { it1 -> showError(it1) }
            }
        })
        // The first settlement uses the intent's goods list and the empty address. The coupon id
        // is that of the new CouponBean from initViews, or "0" when that id is null.
        submitOrderViewModel.orderSettlement(orderSettlementList, addressInfo ?: Address_info(), selectedCoupon?.id ?: "0", activityId, activityType)
        setListeners()
    }


    /**
     * Must run before loadData. It creates the view models, the adapter and the goods list that
     * loadData's first request sends.
     */
    private fun initViews() {
        defaultCoupon = CouponBean()
        selectedCoupon = CouponBean()
        // Both view models come from the injected factory and are scoped to this activity.
        kefuViewModel = ViewModelProviders.of(this, viewModelFactory).get(KeFuLoginViewModel::class.java)
        submitOrderViewModel = ViewModelProviders.of(this, viewModelFactory).get(SubmitOrderViewModel::class.java)
        adapter = SubmitOrderAdapter(this)
        // The extra key is spelled orderSettlemetList and must match the key the caller puts in
        // the intent.
        if (intent.hasExtra("orderSettlemetList")) {
            orderSettlementList = intent.getParcelableArrayListExtra("orderSettlemetList")
        }
        activityId = intent.getStringExtra("activity_id") ?: "0"
        activityType = intent.getStringExtra("activity_type") ?: "0"
        // The RecyclerView is reached through synthetic view access, so the layout must already be
        // inflated by onCreate.
        rlv_submitOrder.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        rlv_submitOrder.adapter = adapter
    }


    /**
     * Reads the fields at call time. The pay button calls it before showing its dialog, so changes
     * made while the dialog is open are not included.
     */
    private fun buildSubmitRequest(goodsList: ArrayList<Good>): OrderSubmitRequestBean {
        // When AppState.enabled is false the order type is forced to 1, and the field itself
        // changes too.
        if (!AppState.enabled) {
            orderType = 1
        }
        // Total money is sent as text, or as empty text when no settlement has arrived. The coupon
        // id falls back to "0".
        return OrderSubmitRequestBean(
                goodsList,
                orderType,
                selectedMode,
                deliveryType,
                remark,
                addressInfo ?: Address_info(),
                submitOrderBean?.order_money_list?.total_money?.toString() ?: "",
                selectedCoupon?.id ?: "0",
                activityId,
                activityType)
    }

    /**
     * Attaches the back and pay buttons and the adapter callbacks; called once, from loadData.
     */
    fun setListeners() {
        // Back posts the KEY value after finish so listeners of that key refresh.
        btn_back.setOnClickListener {
            finish()
            LiveDataBus.getInstance().getLiveData(BroadcastActions.KEY).postValue(ResultStatus.successValue)
        }
        tv_pay.setClickListener {
            // Without a login bean, the pay button shows a toast and opens the login chooser
            // instead.
            if (appContext?.getLoginBean() != null) {
                // Goods for submit come from the last settlement result, not from
                // orderSettlementList.
                val goodsList = arrayListOf<Good>()
                submitOrderBean?.goods_list?.forEach {
                    goodsList.add(Good(it.goods_id, it.buy_num))
                }

                // An address with id 0 counts as missing. Storage mode (selectedMode 1) may submit
                // without an address.
                if (selectedMode != 1 && (addressInfo == null || addressInfo?.id == 0)) {
                    ToastUtils.showToast(this, getString(R.string.address_is_null))
                    return@setClickListener
                }
                var message: String
                var isNeedConfirm: Boolean
                // Chooses the dialog text and whether the submit passes a callback. Storage, or
                // mode 0 with deliveryType 1, passes one; mode 0 with deliveryType 0 does not.
                // Example: selectedMode 0 and deliveryType 1 give isNeedConfirm true.
                if (selectedMode != 1) {
                    if (deliveryType == 1) {
                        message = "您选择订单为暂存，是否确认去支付"
                        isNeedConfirm = true
                    } else {
                        isNeedConfirm = false
                        message = "您选择订单支付后立即发货，是否确认去支付"
                    }
                } else {
                    message = "您选择订单为藏单，是否确认去支付"
                    isNeedConfirm = true
                }
                val request = buildSubmitRequest(goodsList)
                // Nothing is submitted until the user confirms this dialog; cancel only dismisses
                // it.
                val recallListener = object : RecallDialog.RecallListener {
                    override fun onCancel(confirmDialog: RecallDialog) {
                        confirmDialog.dismiss()
                    }

                    override fun onConfirm(confirmDialog: RecallDialog) {
                        confirmDialog.dismiss()
                        if (isNeedConfirm) {
                            // The lambda receives a message string from the view model and shows
                            // it in a dialog whose buttons only dismiss.
                            submitOrderViewModel.orderSubmit(request, {
                                showConfirmDialog(it)
                            })
                        } else {
                            submitOrderViewModel.orderSubmit(request)
                        }
                    }
                }
                RecallDialog.show(this,
                        message,
                        "",
                        "确认",
                        "取消",
                        recallListener)
            } else {
                ToastUtils.showToast(this, getString(R.string.no_login))
                startActivity<LoginChooseActivity>()
            }
        }

        adapter?.setOrderItemListener(object : SubmitOrderAdapter.OrderItemListener {
            override fun onKefuClick() {
                if (appContext?.getLoginBean() != null) {
                    // The member id falls back to "0". The result arrives through the
                    // kefuIdLiveData observer set in loadData.
                    kefuViewModel?.loginKf5(this@SubmitOrderActivity, appContext?.getLoginBean()?.member_id ?: "0")
                } else {
                    LoginChooseActivity.start(this@SubmitOrderActivity)
                }
            }

            // Works only in the default mode with immediate delivery, and a selected icon means
            // orderType 1. Deselecting sets orderType 0 at once, while selecting needs the
            // confirmation dialog first. Neither path requests a new settlement.
            override fun onReturnPolicyClick(sb: ImageView) {
                if (selectedMode == 0) {
                    if (deliveryType == 0) {
                        if (sb.isSelected) {
                            sb.isSelected = false
                            orderType = 0
                        } else {
                            ConfirmDialog2.showDialog(this@SubmitOrderActivity,
                                    "确认放弃7天无理由退货吗?",
                                    listener = object : ConfirmDialog2.ConfirmListener {
                                        override fun onCancel(confirmDialog2: ConfirmDialog2) = confirmDialog2.dismissAllowingStateLoss()
                                        override fun onConfirm(confirmDialog2: ConfirmDialog2) {
                                            confirmDialog2.dismissAllowingStateLoss()
                                            sb.isSelected = true
                                            orderType = 1
                                        }
                                    })
                        }
                    }
                }
            }

            override fun onCouponClick() {
                // Ids are joined with commas; for example, goods 3 and 7 give "3,7". Before any
                // settlement the text is empty.
                var goodsIds = submitOrderBean?.goods_list?.joinToString(",") {
                    it.goods_id.toString()
                }
                if (goodsIds == null) {
                    goodsIds = ""
                }
                // act_type and act_id are parsed with toInt, so the activity extras must be
                // numeric or this throws NumberFormatException. The chosen coupon comes back
                // through getCouponBean.
                this@SubmitOrderActivity.startActivity<OrderCouponListActivity>(
                        "goods_ids" to goodsIds,
                        "orderMoney" to submitOrderBean?.order_money_list?.total_money_no_coupon,
                        "couponBean" to selectedCoupon,
                        "act_type" to activityType.toInt(),
                        "act_id" to activityId.toInt())
            }

            // Selecting the default mode clears the other two options and resets both mode fields.
            // It shows no dialog and leaves orderType and yc unchanged.
            override fun onSelectDefaultMode(fs: ImageView, yc: ImageView, dls: ImageView, zf: ImageView) {
                if (!dls.isSelected) {
                    dls.isSelected = true
                    fs.isSelected = false
                    zf.isSelected = false
                    selectedMode = 0
                    deliveryType = 0
                }
            }

            override fun onAddAddressClick() {
                this@SubmitOrderActivity.startActivity<MyAddressEditActivity>(
                        "isFromSubmitOrder" to true,
                        "isAddFlag" to true,
                        "isCanCancelDefautAddress" to false)
            }

            // has_address false opens the add form; true or null opens the address list with the
            // current address. Chosen addresses come back through getAddressInfo.
            override fun onAddressClick() {
                val hasAddress = submitOrderBean?.has_address

                if (hasAddress != null && !hasAddress) {
                    this@SubmitOrderActivity.startActivity<MyAddressEditActivity>(
                            "isFromSubmitOrder" to true
                            , "isAddFlag" to true
                            , "isCanCancelDefautAddress" to false)
                } else {
                    this@SubmitOrderActivity.startActivity<ReceiveAddressActivity>(
                            "isFromSubmitOrder" to true
                            , "address_info" to addressInfo)
                }
            }

            override fun onSelectStorage(fs: ImageView, yc: ImageView, dls: ImageView, zf: ImageView) {
                if (!fs.isSelected) {
                    // When AppState.enabled is true and yc is not selected, storage needs
                    // confirmation first, and confirming also selects yc and sets orderType 1.
                    // Otherwise the switch happens directly.
                    if (!AppState.enabled || yc.isSelected) {
                        fs.isSelected = true
                        dls.isSelected = false
                        zf.isSelected = false
                        selectedMode = 1
                        deliveryType = 0
                    } else {
                        ConfirmDialog2.showDialog(this@SubmitOrderActivity,
                                "确认放弃7天无理由退货吗?",
                                listener = object : ConfirmDialog2.ConfirmListener {
                                    override fun onCancel(confirmDialog2: ConfirmDialog2) = confirmDialog2.dismissAllowingStateLoss()
                                    override fun onConfirm(confirmDialog2: ConfirmDialog2) {
                                        confirmDialog2.dismissAllowingStateLoss()
                                        fs.isSelected = true
                                        dls.isSelected = false
                                        zf.isSelected = false
                                        selectedMode = 1
                                        deliveryType = 0
                                        yc.isSelected = true
                                        orderType = 1
                                    }
                                })
                    }
                }
            }

            override fun onSelectDeliveryAfterPay(fs: ImageView, yc: ImageView, dls: ImageView, zf: ImageView) {
                // The guard checks and sets zf, the delivery-after-pay icon, and the state
                // written is mode 0 with delivery 1.
                if (!zf.isSelected) {
                    // Same gate as onSelectStorage; confirming also selects yc and forces
                    // orderType 1.
                    if (!AppState.enabled || yc.isSelected) {
                        zf.isSelected = true
                        dls.isSelected = false
                        fs.isSelected = false
                        selectedMode = 0
                        deliveryType = 1
                    } else {
                        ConfirmDialog2.showDialog(this@SubmitOrderActivity,
                                "确认放弃7天无理由退货吗?",
                                listener = object : ConfirmDialog2.ConfirmListener {
                                    override fun onCancel(confirmDialog2: ConfirmDialog2) = confirmDialog2.dismissAllowingStateLoss()
                                    override fun onConfirm(confirmDialog2: ConfirmDialog2) {
                                        confirmDialog2.dismissAllowingStateLoss()
                                        zf.isSelected = true
                                        dls.isSelected = false
                                        fs.isSelected = false
                                        selectedMode = 0
                                        deliveryType = 1
                                        yc.isSelected = true
                                        orderType = 1
                                    }
                                })
                    }
                }
            }

            // Caps the count at the stock but never above 999: stock 1500 gives max 999, and stock
            // 4 gives 4.
            override fun onIncreaseBuyNum(sb: ImageView, sc: ImageView, goodItemBean: GoodsList) {
                sc.isSelected = false
                sc.isClickable = true
                var max = goodItemBean.stock
                if (max > 999) {
                    max = 999
                }
                addGoodsCount(sb, goodItemBean, max)
                // Settlement is requested even when addGoodsCount declined to raise the count.
                reloadSettlement(selectedCoupon?.id ?: "0")
            }



            // The count never drops below 1; at 1 the minus icon is disabled and a toast is shown.
            // Example: buy_num 3 becomes 2, and every orderSettlementList entry with the same
            // goods_id also gets 2.
            override fun onDecreaseBuyNum(sb: ImageView, sc: ImageView, goodItemBean: GoodsList) {
                sb.isSelected = false
                sb.isClickable = true
                if (goodItemBean.buy_num == 1) {
                    sc.isSelected = true
                    sc.isClickable = false
                    ToastUtils.showToast(this@SubmitOrderActivity, getString(R.string.already_min))
                } else {
                    sc.isClickable = true
                    sc.isSelected = false
                    goodItemBean.buy_num = goodItemBean.buy_num - 1
                    orderSettlementList.forEach {
                        if (it.goods_id == goodItemBean.goods_id) it.buy_num = goodItemBean.buy_num
                    }
                }
                reloadSettlement(selectedCoupon?.id ?: "0")
            }

            // The dialog gets the current count and the stock. The confirmed count is written to
            // the item and to matching settlement entries with no further limit here, then a
            // settlement is requested.
            override fun onEditBuyNum(view: GoodsList) {
                val builder = QuantityDialog.QuantityDialogBuilder(this@SubmitOrderActivity)
                builder.setQuantity(view.buy_num)
                builder.setStock(view.stock)
                builder.setListener(object : QuantityDialog.QuantityDialogBuilder.QuantityDialogListener {
                    override fun onCancel(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onConfirm(dialog: Dialog?, buyNum: Int) {
                        dialog?.dismiss()
                        view.buy_num = buyNum
                        orderSettlementList.forEach {
                            if (it.goods_id == view.goods_id) {
                                it.buy_num = buyNum
                            }
                        }
                        reloadSettlement(selectedCoupon?.id ?: "0")
                    }
                })
                val dialog = builder.build()
                dialog.show()
            }

            override fun onAgreementClick() {
                WebActivity.start(this@SubmitOrderActivity, 23)
            }

            override fun onRulesClick() {
                WebActivity.start(this@SubmitOrderActivity, 22)
            }

            // Only stores the text; no settlement follows.
            override fun onRemarkChanged(remarkStr: String) {
                this@SubmitOrderActivity.remark = remarkStr
            }
        })

    }

    /**
     * Raises one item's count by one unless it already equals max. At the limit the plus icon is
     * disabled, and the toast tells a stock limit (max below 999) apart from the 999 cap. It
     * requests no settlement; callers do that.
     */
    fun addGoodsCount(sb: ImageView, goodItemBean: GoodsList, max: Int) {
        if (goodItemBean.buy_num == max) {
            sb.isSelected = true
            sb.isClickable = false
            if (max < 999) {
                ToastUtils.showToast(this, getString(R.string.already_max_stock))
            } else {
                ToastUtils.showToast(this, getString(R.string.already_max))
            }
        } else {
            sb.isSelected = false
            sb.isClickable = true
            goodItemBean.buy_num = goodItemBean.buy_num + 1
            // Keeps orderSettlementList in step, so later settlements from getAddressInfo or the
            // code 110 retry use the new count.
            orderSettlementList.forEach {
                if (it.goods_id == goodItemBean.goods_id) it.buy_num = goodItemBean.buy_num
            }
        }
    }

    /**
     * Called on the main thread for each Address_info posted on the default EventBus. An id of 0
     * clears the address and sets has_address false; any other id stores it. Either way the view
     * is rebound at once and a settlement is requested without showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddressInfo(addressInfo: Address_info) {
        if (addressInfo.id != 0) {
            this.addressInfo = addressInfo
            submitOrderBean?.address_info = addressInfo
            submitOrderBean?.has_address = true
            binding?.order = submitOrderBean
            submitOrderBean?.let { adapter?.setOrder(it) }
        } else {
            this.addressInfo = null
            submitOrderBean?.has_address = false
            binding?.order = submitOrderBean
            submitOrderBean?.let { adapter?.setOrder(it) }
        }
        submitOrderViewModel.orderSettlement(orderSettlementList,
                this.addressInfo ?: Address_info(),
                selectedCoupon?.id ?: "0",
                activityId,
                activityType
        )
    }

    /**
     * Called on the main thread for posted CouponBean objects, and an id of "0" is ignored.
     * Otherwise the coupon is kept in defaultCoupon and its id goes to settlement at once.
     * selectedCoupon changes only when the result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCouponBean(couponBean: CouponBean) {
        if (couponBean.id != "0") {
            defaultCoupon = couponBean
            reloadSettlement(couponBean.id ?: "0")
        }
    }

    /**
     * Registers with EventBus, builds the loading dialog and inflates the layout before initViews
     * and loadData, which depend on all three.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册
        EventBus.getDefault().register(this)
        loadingDialog = LoadingDialog(this)
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        binding = inflateBinding(R.layout.activity_submitorder) as SubmitOrderListBinding?

        initViews()

        loadData()
    }

    /**
     * Unregisters so the default EventBus keeps no reference to this activity after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Rebuilds the request goods from the last settlement result rather than from
     * orderSettlementList, then shows the loading dialog and sends the given coupon id. The
     * settlement observer dismisses the dialog.
     */
    fun reloadSettlement(couponId: String) {
        val goods = ArrayList<OrderSettlementRequestBean>()
        submitOrderBean?.goods_list?.forEach {
            goods.add(OrderSettlementRequestBean(it.goods_id, it.buy_num))
        }
        loadingDialog?.show()
        submitOrderViewModel.orderSettlement(
                goods,
                addressInfo ?: Address_info(),
                couponId,
                activityId,
                activityType
        )
    }

    /**
     * Both buttons only dismiss, and the empty cancel text is passed to RecallDialog as is.
     */
    private fun showConfirmDialog(message: String) {
        val recallListener = object : RecallDialog.RecallListener {
            override fun onCancel(confirmDialog: RecallDialog) {
                confirmDialog.dismiss()
            }

            override fun onConfirm(confirmDialog: RecallDialog) {
                confirmDialog.dismiss()
            }
        }
        RecallDialog.show(this, message, "", "确认", "", recallListener)
    }

    companion object {
        /**
         * Puts only the activity id and type in the intent. The goods list extra is absent, so
         * orderSettlementList stays empty and the first settlement sends no goods.
         */
        fun start(context: Context, activityId: String, activityType: String) {
            val intent = Intent(context, SubmitOrderActivity::class.java)
            intent.putExtra("activity_id", activityId)
            intent.putExtra("activity_type", activityType)
            context.startActivity(intent)
        }
    }
}
