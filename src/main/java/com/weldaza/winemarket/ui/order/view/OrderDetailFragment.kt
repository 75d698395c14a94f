/*
 * Shows the detail of one order and lets the user act on it. The host activity's intent supplies
 * the order id. The model reloads the order on each resume and on pull-to-refresh. The detailData
 * observer fills the binding, goods list, express block, status tips, countdowns and money list.
 * It also keeps a copy in orderItem, which the click handlers use to start other screens or to
 * call model actions through confirm dialogs. A successful action marks the host result OK and
 * posts an order-list refresh on EventBus. The fragment listens on the same bus for its own
 * refresh request. model is assigned in onViewCreated, which the fragment lifecycle runs before
 * onResume and onPause use it.
 */
package com.weldaza.winemarket.ui.order.view

import android.app.Activity
import javax.inject.Inject
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.AppState
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.databinding.OrderDetailBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity
import com.weldaza.winemarket.ui.hideorder.activity.SubmitBackHideOrderActivity
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.order.view.comment.CommentDetailActivity
import com.weldaza.winemarket.ui.order.view.comment.CreateCommentActivity
import com.weldaza.winemarket.ui.adapter3.GoodsAdapter
import com.weldaza.winemarket.ui.adapter3.OrderDetailMoneyListAdapter
import com.weldaza.winemarket.ui.order.aftersale.OrderDetailViewModel2 as OrderDetailViewModel
import com.weldaza.winemarket.ui.pay.activity.PayActivity
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.CustomListView
import com.kf5.sdk.im.ui.KF5ChatActivity
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import kotlin.jvm.JvmField

class OrderDetailFragment : BaseFragment(), StartupComponent {
    /**
     * Created in onViewCreated. The service button and the after-sale contact dialog call loginKf5
     * on it, and its kefuIdLiveData observer opens the chat screen on success.
     */
    private var kefuViewModel: KeFuLoginViewModel? = null

    /**
     * Filled by injection and shared by both view model lookups in onViewCreated, so both view
     * models are built by the same factory.
     */
    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Scoped to this fragment. It holds orderId, which onResume and pull-to-refresh pass back into
     * loadDetail.
     */
    lateinit var model: OrderDetailViewModel
    lateinit var binding: OrderDetailBinding
    /**
     * A copy of the last successfully loaded order. It stays null until the first load succeeds,
     * which is why most click handlers check it and show a toast instead of starting a screen.
     */
    var orderItem: OrderItem? = null
    /**
     * Maps view ids to looked-up views. It is created on first use and emptied in onDestroyView.
     */
    private var viewCache110: java.util.HashMap<Int, View?>? = null
    /**
     * Returns the cached view or looks it up in the fragment's current view. getOrPut treats a
     * null value as absent, so a lookup that found nothing is repeated on the next call rather
     * than remembered. Before the view exists or after it is gone, the result is null.
     */
    fun findCachedView(viewId: Int): View? {
        val cache = viewCache110
            ?: java.util.HashMap<Int, View?>().also { viewCache110 = it }
        return cache.getOrPut(viewId, defaultValue = {
            view?.findViewById(viewId)
        })
    }


    /**
     * Returns false when the fragment has no context or any exception is thrown; otherwise it
     * places text as the primary clip and returns true.
     */
    private fun copyToClipboard(text: String): Boolean {
        val context = context ?: return false
        return try {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", text)
            clipboard.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Always inflates with attachToRoot false, whatever value is passed in. The binding is kept
     * for the listeners and observers set up in onViewCreated.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_order_detail,
            container,
            false
        )
        return binding.root
    }


    /**
     * Called from onDestroyView so that views from a destroyed layout are not reused when the view
     * is created again.
     */
    override fun clearViewCache() {
        viewCache110?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, not the view's lifetime, so refreshData can be
        // called while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        super.onPause()
        // Hands any running pay and auto-receive countdowns to the model for removal. onResume
        // reloads the detail, and its observer starts them again for the matching status keys.
        model.countdownDisposable?.let { model.removeDisposable(it) }
        model.autoReceiveDisposable?.let { model.removeDisposable(it) }
    }

    override fun onResume() {
        super.onResume()
        // orderId stays 0 when the intent carries no "id", and then no load is made.
        if (model.orderId > 0) {
            model.loadDetail(model.orderId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models come from this fragment's own provider, so they live as long as this
        // fragment.
        model = ViewModelProviders.of(this, viewModelFactory).get(OrderDetailViewModel::class.java)
        kefuViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(KeFuLoginViewModel::class.java)
        // On success the customer chat screen opens; on error it is shown without the error flag's
        // default; when neither is set, nothing happens.
        kefuViewModel?.kefuIdLiveData?.observe(this) {
            when {
                it.success -> {
                    val intent = Intent(context, KF5ChatActivity::class.java)
                    startActivity(intent)
                }
                it.error != null -> {
                    FragmentHelper.showError(this, it.error!!, false)
                }
            }
        }
        ViewClickUtils.setClickListener(findCachedView(R.id.btn_service) as FrameLayout) {

            // Customer service needs a logged-in user. The member id, or an empty string when it
            // is absent, is passed to loginKf5.
            if (appContext?.loginBean != null) {
                kefuViewModel?.loginKf5(activity!!, appContext?.loginBean?.member_id ?: "")

            } else {
                // Without a login, a toast is shown and the login chooser is started.
                val toast1: Toast  = Toast.makeText(requireActivity(), getString(R.string.no_login), Toast.LENGTH_SHORT);
                toast1.show();
                LoginChooseActivity.start(activity!!)
            }

        }
        (findCachedView(R.id.refreshLayout) as TwinklingRefreshLayout).setOnRefreshListener(
            object : RefreshListenerAdapter() {

                // Reloads the same order. The detailData observer ends the refresh animation
                // whether the load succeeds or fails.
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                    super.onRefresh(refreshLayout)
                    model.loadDetail(model.orderId)
                }

            })


        (findCachedView(R.id.tv_launch_refund) as TextView).text =
                    if (AppState.enabled) "申请退款" else "售后服务"

        // This is the after-sale button. What it does depends on AppState.enabled, which the
        // detail observer sets from the order's allowRefund field, so before the first load it
        // uses whatever value was last stored there.
        ViewClickUtils.setClickListener(binding.countdownText) {

//判断是否允许申请售后
            val flag=AppState.enabled
            if(flag){
                if(orderItem==null){
                    val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                    toast.show();
                }else{
                    val intent: Intent
                    // A status above 2 opens the refund-method chooser and anything lower opens
                    // the refund request directly as refund only (refund_method 2, as the
                    // chooser's refund-only row sends it); a missing binding order counts as
                    // status 0.
                    if ((binding.orderItem?.status ?: 0) > 2) {
                        //选择退款方式
                        intent = requireActivity().intentFor<ChooseRefundMethodActivity>("order" to orderItem!!)
                    } else {
                        //发起退款
                        intent = requireActivity().intentFor<LaunchRefundActivity>("order" to orderItem!!, "refund_method" to 2)
                    }
                    startActivityForResult(intent, 1)
                }
            }else{


                // When after-sale is disabled, a dialog offers contact with customer service.
                // Confirming calls loginKf5 directly, without the login check used by the service
                // button.
                ConfirmDialog2.showFromFragmentWithColors(this@OrderDetailFragment, getString(R.string.please_cotact_kefu),"", getString(R.string.contact_kefu), getString(R.string.cancel),R.color.color_red,R.color.black,object : ConfirmDialog2.ConfirmListener {
                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        kefuViewModel?.loginKf5(activity!!, appContext?.loginBean?.member_id ?: "")

                    }

                    override fun onCancel(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                    }
                })
            }
        }

        // itemLayout and discountText both open ShowExpressActivity with the loaded order.
        ViewClickUtils.setClickListener(binding.itemLayout) {
            if(orderItem==null){
                val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                toast.show();
            }else{
                requireActivity().startActivity<ShowExpressActivity>("order" to orderItem)
            }
        }
        ViewClickUtils.setClickListener(binding.discountText) {
            if(orderItem==null){
                val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                toast.show();
            }else{
                requireActivity().startActivity<ShowExpressActivity>("order" to orderItem)
            }
        }
        // Has no null guard. Without a loaded order it passes order_id 0L.
        ViewClickUtils.setClickListener(binding.actualPayText) {
                requireActivity().startActivity<ShowReturnExActivity>("order_id"
                        to (orderItem?.id ?: 0L)
                )

        }
        // Starts InputExNoActivity for request code 1, passing the order's Long id.
        ViewClickUtils.setClickListener(binding.shipCompanyText) {
            if(orderItem==null){
                val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                toast.show();
            }else{
                startActivityForResult(
                    requireActivity().intentFor<InputExNoActivity>(
                        "order_id" to orderItem!!.id
                    ), 1
                )
            }

        }
        // Asks whether to cancel the order. Only confirm dismisses the dialog and calls
        // cancelOrder, whose outcome arrives through resultData.
        ViewClickUtils.setClickListener(binding.receiverText) {
            ConfirmDialog2.showFromFragment(
                this@OrderDetailFragment,
                title = null,
                content = "是否取消该订单?",
                leftText = "是",
                rightText = "否",
                confirmListener = object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {
                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        model.cancelOrder()
                    }
                }
            )
        }
        ViewClickUtils.setClickListener(binding.remarkText) {
            if(orderItem==null){
                val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                toast.show();
            }else{
                // The id is passed as a String here, while the other order_id extras in this file
                // are Long.
                val orderId = orderItem!!.id.toString()
                val intent = requireActivity().intentFor<PayActivity>("order_id" to orderId)
                // Without a calling activity, forward the result instead of waiting for one
                if (requireActivity().callingActivity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    startActivity(intent)
                } else {
                    startActivityForResult(intent, 1)
                }
            }

        }
        // Like actualPayText, it has no guard and falls back to order_id 0L.
        ViewClickUtils.setClickListener(binding.emptyLayout) {
            requireActivity().startActivity<ServiceLogActivity>("order_id" to (orderItem?.id ?: 0L))
        }
        // Confirming dismisses the dialog and calls cancelRefund on the model. The result is
        // reported through resultData.
        ViewClickUtils.setClickListener(binding.phoneText) {
            val description = getString(R.string.tips)
            ConfirmDialog2.showFromFragment(
                this@OrderDetailFragment,
                content = description,
                leftText = getString(R.string.yes),
                rightText = getString(R.string.no),
                title = getString(R.string.confirm_refund),
                confirmListener = object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {
                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        model.cancelRefund()
                    }
                }
            )
        }
        // Confirming receipt calls confirmReceipt on the model, with the outcome again reported
        // through resultData.
        ViewClickUtils.setClickListener(binding.payNumText) {
            val desc = getString(R.string.confirm_to_receive_tips)
            ConfirmDialog2.showFromFragment(
                this@OrderDetailFragment,
                title = getString(R.string.confirm_check_to_receive),
                content = desc,
                leftText = getString(R.string.confirm_to_recive),
                rightText = getString(R.string.cancel),
                confirmListener = object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {
                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        model.confirmReceipt()
                    }
                }
            )

        }

        // Starts comment creation for request code 1.
        ViewClickUtils.setClickListener(binding.addressText) {
            if(orderItem==null){
                val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                toast.show();
            }else{
                val intent =
                    requireActivity().intentFor<CreateCommentActivity>("order" to orderItem)
                startActivityForResult(intent, 1)
            }

        }
        // Opens the existing comment for the order, also with request code 1.
        ViewClickUtils.setClickListener(binding.commentText) {
            if(orderItem==null){
                val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                toast.show();
            }else{
                val intent =
                    requireActivity().intentFor<CommentDetailActivity>("order" to orderItem!!)
                startActivityForResult(intent, 1)
            }

        }
        // The order is read once into item, so the dialog's confirm action uses the same order
        // even if a reload replaces orderItem meanwhile. With no cancel_hide_order_tip, the next
        // screen opens at once; otherwise the tip becomes the dialog title.
        ViewClickUtils.setClickListener(binding.freightText) {
            val item = orderItem
            if (item?.cancel_hide_order_tip.isNullOrEmpty()) {
                SubmitBackHideOrderActivity.start(activity!!, item?.id.toString())
            } else {

                ConfirmDialog2.showFromFragment(
                    this@OrderDetailFragment,
                    title = item?.cancel_hide_order_tip,
                    content = "",
                    leftText = "确认",
                    rightText = "取消",
                    confirmListener = object : ConfirmDialog2.ConfirmListener {
                        override fun onCancel(dialog: ConfirmDialog2) {
                        }

                        override fun onConfirm(dialog: ConfirmDialog2) {
                            dialog.dismissAllowingStateLoss()
                            context?.also { con ->
                                SubmitBackHideOrderActivity.start(con, item?.id.toString())
                            }
                        }
                    }
                )
            }
        }

        // shipNumText and commissionText both start their send screens with request code 257 and
        // the loaded order.
        ViewClickUtils.setClickListener(binding.shipNumText) {
            if(orderItem==null){
                val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                toast.show();
            }else{
                val intent = requireActivity().intentFor<HideWineSendActivity>(
                    "order" to orderItem
                )
                startActivityForResult(intent, 257)

            }
        }

        ViewClickUtils.setClickListener(binding.commissionText) {
            if(orderItem==null){
                val toast: Toast = Toast.makeText(requireActivity(),"数据错误,请刷新页面!",Toast.LENGTH_SHORT);
                toast.show();
            }else{
                val intent = requireActivity().intentFor<TempStorgeSendActivity>(
                    "order" to orderItem
                )
                startActivityForResult(intent, 257)

            }
        }


        // Each tapped good opens its detail screen with the id as a String and the extra "order"
        // set to true.
        val goodsAdapter = GoodsAdapter(layoutInflater) { id ->
            startActivity(
                Intent(activity, GoodDetailActivity::class.java)
                    .putExtra("goodId", id.toString())
                    .putExtra("order", true)
            )
        }
        binding.goodsList.adapter = goodsAdapter
        // On success, the message is shown, the host activity's result is set to RESULT_OK, and
        // orderListRefresh is posted on EventBus. This observer does not reload the detail itself.
        model.resultData.observe(this@OrderDetailFragment) { data ->
            when {
                data.success -> {
                    val toast: Toast = Toast.makeText(requireActivity(), data.successinfo, Toast.LENGTH_SHORT)
                    toast.show()
                    requireActivity().setResult(Activity.RESULT_OK)
                    EventBus.getDefault().post(BroadcastActions.instance.orderListRefresh())
                }
                else -> data.error?.let { FragmentHelper.showError(this@OrderDetailFragment, it) }
            }
        }
        // The model's payment countdown text is written into the binding's status text.
        model.countdown.observe(this@OrderDetailFragment) { text ->
            binding.setStatusText(text)
        }
        // The text only lands once a detail load has set detailTips; before that, the update is
        // dropped.
        model.autoReceiveCountdown.observe(this@OrderDetailFragment) { text ->
            binding.detailTips?.also {
                it.sub_title = text
            }

        }
        // Ends the pull-to-refresh animation first, so it stops on both success and error.
        model.detailData.observe(this@OrderDetailFragment) { data ->
            (findCachedView(R.id.refreshLayout) as TwinklingRefreshLayout).finishRefreshing()
            when {
                data.success -> {
                    /**
                     * 判断当前物流单号是否为空
                     */
                    if (data.data?.expressCode.isNullOrEmpty()) {
                        (findCachedView(R.id.cl_express) as ConstraintLayout).visibility = View.VISIBLE
                    } else {
                        (findCachedView(R.id.cl_express) as ConstraintLayout).visibility = View.GONE
                    }

                    // orderItem gets a copy, while the binding and the tips below use data.data
                    // itself.
                    orderItem = data.data?.copy()



                    // The statusTextKey and refundApplyType are logged on each successful load.
                    val orderDetailOrder = data.data
                    Log.d("OrderDetailFragment", "statusKey=>"+orderDetailOrder?.statusTextKey+"  refundApplyType=>"+orderDetailOrder?.refundApplyType)
                    // A missing goods list is replaced by an empty list, which clears the adapter.
                    goodsAdapter.replaceItems(orderDetailOrder?.goods.orEmpty())


                    // setOrderButton receives the order's showButton value, or null when no order
                    // is loaded.
                    binding.orderItem = data.data
                    binding.setOrderButton(orderDetailOrder?.showButton)
                    // Later, tips receives its status icon and is then bound as detailTips.
                    val tips = orderDetailOrder?.tips
                    /**
                     * 判断当前物流是否为空，如果为空隐藏，如果不为空显示
                     */
                    if (orderDetailOrder?.delivery_info_context.isNullOrEmpty()) {
                        (findCachedView(R.id.cl_express) as ConstraintLayout).visibility = View.GONE
                    } else {
                        (findCachedView(R.id.cl_express) as ConstraintLayout).visibility = View.VISIBLE
                        (findCachedView(R.id.tv_express_status) as TextView).text = orderDetailOrder?.delivery_info_context
                        (findCachedView(R.id.tv_express_time) as TextView).text = orderDetailOrder?.delivery_info_time
                    }
                    // A refunding order takes precedence over its status key. For example,
                    // isRefunding true with key "1-0-0" gives the refund icon and starts no pay
                    // countdown. Every branch yields an icon only when tips is non-null, but keys
                    // "1-0-0" and "3-0-0" start their countdowns even when tips is null.
                    val drawable = when {
                        orderDetailOrder != null && orderDetailOrder.isRefunding
                        -> if (tips != null) R.drawable.order_icon_tuihuan else null

                        else -> when (orderDetailOrder?.statusTextKey) {
                            "0-0-0" -> if (tips != null) R.drawable.order_icon_cancel else null
                            "1-0-0" -> {
                                // The !! cannot fail here, because a null order makes
                                // statusTextKey null, which matches no key.
                                model.startCountdown(orderDetailOrder!!.limitPayTime)
                                if (tips != null) R.drawable.order_icon_time else null
                            }
                            "2-0-0" -> if (tips != null) R.drawable.order_icon_pay else null
                            "8-0-0" -> if (tips != null) R.drawable.order_icon_tempstorage else null
                            "3-0-0" -> {
                                // Starts the auto-receive countdown, whose text the
                                // autoReceiveCountdown observer writes into detailTips.sub_title.
                                model.startAutoReceiveCountdown(orderDetailOrder!!.limitReceiveTime)
                                if (tips != null) R.drawable.order_icon_shouhuo else null
                            }
                            "4-0-0" -> if (tips != null) R.drawable.order_icon_jiaoyiwancheng else null
                            "6-0-0" -> if (tips != null) R.drawable.order_icon_cangjiu else null
                            "5-0-0" -> if (tips != null) R.drawable.order_icon_jiaoyiwancheng else null
                            else -> null
                        }
                    }

                    // The icon is set on tips before detailTips is bound, so the first binding
                    // already shows it.
                    if (null != drawable && tips != null) {
                        tips.icon = ContextCompat.getDrawable(requireActivity(), drawable)
                    }
                    // The countdown observer writes its text into the object bound here.
                    binding.detailTips = tips

                    //判断是否允许申请售后
                    if(orderItem?.allowRefund!="1"){
                        // Any allowRefund other than "1", including null, disables after-sale. The
                        // stored flag decides the after-sale button's branch on its next tap.
                        AppState.enabled=false
                        (findCachedView(R.id.tv_launch_refund) as TextView).text ="售后服务"
                    }else{
                        (findCachedView(R.id.tv_launch_refund) as TextView).text ="申请退款"
                        AppState.enabled=true
                    }
                    //设置订单金额适配器
                    val adapter = OrderDetailMoneyListAdapter(activity!!);
                    (findCachedView(R.id.clv_moneylist) as CustomListView).adapter = adapter
                    // A new adapter is built on every load. A missing money list is shown as an
                    // empty one.
                    adapter.orderMoneys = data.data?.money_list ?: ArrayList()
                }
                else -> data.error?.let { FragmentHelper.showError(this@OrderDetailFragment, it) }
            }
        }

        // Defaults to 0 when the extra is missing, and onResume then skips loading. The title
        // extra is optional.
        val id = requireActivity().intent.getLongExtra("id", 0)
        requireActivity().intent.getStringExtra("title")?.also {
            setTitle(it)
        }
        // Set after all observers are registered. The first load happens in onResume.
        model.orderId = id

        // Copies whatever order number is currently shown and reports the outcome in a toast.
        ViewClickUtils.setClickListener(findCachedView(R.id.tv_order_num_copy) as TextView) {                                 //点击复制
            ToastUtils.showToast(
                context,
                if (copyToClipboard((findCachedView(R.id.tv_order_id) as TextView).text.toString()))
                    "复制成功"
                else
                    "复制失败"
            )
        }


    }


    /**
     * Reacts only to the orderDetailRefresh reason, and other strings are ignored. startRefresh
     * runs the refresh listener, which reloads the detail. The safe cast turns the call into a
     * no-op while the fragment has no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(reason: String) {
        when (reason) {
            BroadcastActions.instance.orderDetailRefresh() -> {
                (findCachedView(R.id.refreshLayout) as? TwinklingRefreshLayout)?.startRefresh()

            }
        }
    }

    companion object {
        /**
         * Takes no arguments. The order id and title are read from the host activity's intent.
         */
        fun newInstance() = OrderDetailFragment()
    }
}
