/*
 * Shows one type of order as a paged, pull-to-refresh list and turns taps on each row's buttons
 * into screens, confirm dialogs or order actions. OrderListViewModel loads pages and runs delete,
 * receipt and refund calls, and this fragment observes its results to fill the adapter, close the
 * refresh animations and show errors. The OrderShareViewModel is scoped to the host activity, so
 * every list fragment in that activity hears the same changed order id and reload flag. Screens
 * opened for a result report back through onActivityResult into that shared model. EventBus string
 * events and the alter request's success path start a reload from outside.
 */
package com.weldaza.winemarket.ui.order.view

import android.app.Activity
import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.OrderSettlementRequestBean
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.hideorder.activity.SubmitBackHideOrderActivity
import com.weldaza.winemarket.ui.order.view.comment.CommentDetailActivity
import com.weldaza.winemarket.ui.order.view.comment.CreateCommentActivity
import com.weldaza.winemarket.ui.adapter3.OrderItemAdapter
import com.weldaza.winemarket.ui.adapter3.OrderItemViewHolder
import com.weldaza.winemarket.ui.request.RequestHelper
import com.weldaza.winemarket.ui.order.aftersale.OrderListViewModel
import com.weldaza.winemarket.ui.orderlist.viewmodel.OrderShareViewModel
import com.weldaza.winemarket.ui.pay.activity.PayActivity
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.RefreshFooterView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.fragment_order_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * List fragment keyed by an order type; it also acts as the adapter's click listener, so every row
 * button lands in onItemClick.
 */
class OrderListFragment2 : Fragment(), StartupComponent, OnItemClickListener<OrderItemViewHolder> {

    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null

    lateinit var viewModel: OrderListViewModel

    lateinit var shareViewModel: OrderShareViewModel

    /**
     * Defaults to 100 and is only overwritten in onCreateView from the arguments; outside code can
     * read it but not set it.
     */
    var orderType: Int = 100
        private set

    private lateinit var mPresenter: RequestHelper

    private lateinit var listView: IRecyclerView

    /**
     * Nullable, so each reload call passes a fresh RefreshFooterView when this is null.
     */
    private var footerView: RefreshFooterView? = null

    private lateinit var refresh: TwinklingRefreshLayout

    lateinit var adapter: OrderItemAdapter

    companion object {
        /**
         * Stores the type under the same "orderType" key that onCreateView reads back.
         */
        @JvmStatic
        fun newInstance(orderType: Int): OrderListFragment2 {
            val fragment = OrderListFragment2()
            val args = Bundle()
            args.putInt("orderType", orderType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateView can run again for the same instance while the view is rebuilt, but
        // unregistering happens only in onDestroy, so the check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val view = inflater.inflate(R.layout.fragment_order_list, container, false)
        // getInt returns 0 for a missing key, so 100 is used only when there is no arguments
        // bundle at all.
        orderType = arguments?.getInt("orderType") ?: 100
        mPresenter = RequestHelper(requireContext())
        refresh = view.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
        listView = view.findViewById<IRecyclerView>(R.id.listView)
        footerView = RefreshFooterView(activity)
        refresh.setBottomView(footerView)
        // The listener uses viewModel, which is assigned later in onViewCreated; it is only read
        // when a pull gesture fires, after the view exists.
        refresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Paged results come back through orderListResult with append set, which the
                // observer uses to pick finishLoadmore.
                viewModel.loadNextPage(orderType, footerView ?: RefreshFooterView(activity))
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                viewModel.refreshOrders(orderType, footerView ?: RefreshFooterView(activity))
            }
        })
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Marks the host's result OK each time this list becomes visible, in addition to the
        // places below that set it after a change.
        requireActivity().setResult(Activity.RESULT_OK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list model belongs to this fragment, while the share model belongs to the activity
        // so sibling list fragments see one instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(OrderListViewModel::class.java)
        shareViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OrderShareViewModel::class.java)
        adapter = OrderItemAdapter(activity as Context, this)
        listView.setAdapter(adapter)

        // The append flag decides both which refresh animation ends and whether rows are added or
        // replaced; a null datas is treated as an empty list, so a refresh with no data clears the
        // list and the empty view shows.
        viewModel.orderListResult.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                if (it.append) {
                    refresh.finishLoadmore()
                    adapter.appendItems(it.datas ?: emptyList())
                } else {
                    refresh.finishRefreshing()
                    adapter.updateItems(it.datas ?: emptyList())
                }
                listView.setEmptyView(empty_view)
            } else {
                // On failure the animation still has to be closed, or the header or footer would
                // keep spinning.
                if (it.append) {
                    refresh.finishLoadmore()
                } else {
                    refresh.finishRefreshing()
                }
                listView.setEmptyView(empty_view)
                it.error?.let { showError(it) }
            }
        })
        // Any posted value, true or false, triggers a reload of the first page.
        shareViewModel.refreshFlag().observe(viewLifecycleOwner, Observer {
            viewModel.refreshOrders(orderType, footerView ?: RefreshFooterView(activity))
        })

        // Only the first row with the changed id is touched. For example, with id 42 at index 3, a
        // type 1 list drops row 3, while every other type sets that row's status to 0 and redraws
        // it. The id 0 sent when no extra came back matches only a row whose id is 0.
        shareViewModel.changedOrderId().observe(viewLifecycleOwner, Observer {
            val items = adapter.items
            val matchItems = items.filter { current -> current.id == it }
            if (matchItems.isNotEmpty()) {
                val item = matchItems[0]
                val index = items.indexOf(item)
                if (orderType == 1) {
                    adapter.removeItem(index)
                } else {
                    item.status = 0
                    adapter.notifyItemChanged(index)
                }
                requireActivity().setResult(Activity.RESULT_OK)
            }
        })

        viewModel.deleteResult.observe(viewLifecycleOwner, Observer {
            // Closes the loading dialog opened in the delete confirm handler, whether or not the
            // delete worked.
            LoadingDialog.dismiss(this)
            if (it.success) {
                requireActivity().toast("")
                val items = adapter.items
                // The result's data carries the deleted order's id, used to find and remove just
                // that row instead of reloading.
                val matchItems = items.filter { current -> current.id == it.data }
                if (matchItems.isNotEmpty()) {
                    val item = matchItems[0]
                    val index = items.indexOf(item)
                    adapter.removeItem(index)
                }
                this@OrderListFragment2.requireActivity().setResult(Activity.RESULT_OK)
                // Returns early so the error branch below runs only on failure.
                return@Observer
            }
            it.error?.let { err ->
                showError(err)
            }
        })

        viewModel.actionResult.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                requireActivity().toast(it.successinfo)
                // A successful action reloads page one, and the value posted to the mine channel
                // of LiveDataBus lets other observers of that channel react.
                viewModel.refreshOrders(orderType, footerView ?: RefreshFooterView(activity))
                this@OrderListFragment2.requireActivity().setResult(Activity.RESULT_OK)
                LiveDataBus.getInstance().getLiveData<String>(BroadcastActions.instance.mineAction).postValue(ResultStatus.instance.successStatus())
            } else {
                it.error?.let { err ->
                    showError(err)
                }
            }
        })

        // Opening the page shows the refresh header and asks for the first page at once.
        listView.setEmptyView(empty_view)
        refresh.startRefresh()
        viewModel.refreshOrders(orderType, footerView ?: RefreshFooterView(activity))
    }

    //收到订单列表刷新事件时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(flag: String) {
        // Every String posted on EventBus reaches this method, so the flag is compared and all
        // others are ignored.
        if (flag == BroadcastActions.instance.orderListAction) {
            refreshList()
        }

    }

    /**
     * Position indexes adapter.items, and the clicked view's id picks the branch. Branches that
     * set startActivityIntent are launched at the end with request code 257, while the others open
     * screens or dialogs themselves. A null view matches no branch and does nothing.
     */
    override fun onItemClick(view: View?, position: Int, itemAdapter: RecyclerView.Adapter<OrderItemViewHolder>) {
        val item = adapter.items[position]
        var startActivityIntent: Intent? = null
        when (view?.id) {
            R.id.order_list_item -> {
                startActivityIntent = Intent(context, OrderDetailActivity::class.java)
                startActivityIntent.putExtra("order", item)

            }
            R.id.tv_go_pay -> {
                val activity = activity ?: return
                PayActivity.start(activity, item.id.toString(), "0", "0")

            }
            R.id.tv_ok_receive -> {
                // Only the confirm button sends the receipt call; cancel just shows a toast and
                // leaves the order unchanged.
                ConfirmDialog2.showFromFragment(this, "", getString(R.string.confirm_to_receive_tips), "",
                        listener = object : ConfirmDialog2.ConfirmListener {
                            override fun onCancel(dialog: ConfirmDialog2) {
                                requireActivity().toast(getString(R.string.click_to_cancel_recive))
                            }

                            override fun onConfirm(dialog: ConfirmDialog2) {
                                dialog.dismissAllowingStateLoss()
                                viewModel.confirmReceipt(item.id)
                            }
                        })

            }
            R.id.tv_go_comment -> {
                startActivityIntent = requireActivity().intentFor<CreateCommentActivity>(
                        "order" to item
                )

            }
            R.id.tv_show_comment -> {
                startActivityIntent = requireActivity().intentFor<CommentDetailActivity>("order" to item)

            }
            R.id.tv_delete_order -> {
                ConfirmDialog2.showFromFragment(
                        this, getString(R.string.confirm_to_delete_order), listener = object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {

                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        // Matched by the dismiss at the top of the deleteResult observer.
                        LoadingDialog.show(this@OrderListFragment2)
                        viewModel.deleteOrder(item.id)
                    }
                })


            }
            R.id.tv_buy_again -> {
                //再次购买
                val buyAgainList = arrayListOf<OrderSettlementRequestBean>()
                item.goods.map { goods -> OrderSettlementRequestBean(goods.goodsId.toInt(), goods.buyNum) }
                // Each ordered goods line becomes a settlement entry with its id and quantity, so
                // the order screen starts with the same items.
                item.goods.forEach { goods ->
                    buyAgainList.add(OrderSettlementRequestBean(goods.goodsId.toInt(), goods.buyNum))
                }
                // Started without a request code, so returning from it never reaches
                // onActivityResult.
                requireActivity().startActivity<SubmitOrderActivity>("orderSettlemetList" to buyAgainList)

            }
            R.id.tv_launch_refund -> {
                when {
                    // For example, status 3 goes to choosing a refund method, while status 2 or
                    // lower goes straight to launching a refund.
                    item.status > 2 ->
                        startActivityIntent = requireActivity().intentFor<ChooseRefundMethodActivity>(
                                "order" to item
                        )
                    else -> startActivityIntent = requireActivity().intentFor<LaunchRefundActivity>(
                            "order" to item
                    )
                }

            }

            R.id.tv_show_ex -> {
                //查看物流
                requireActivity().startActivity<ShowExpressActivity>("order" to item)
            }

            R.id.tv_cancel_refund -> {

                ConfirmDialog2.showFromFragment(
                        this,
                        getString(R.string.confirm_refund),
                        getString(R.string.tips),
                        getString(R.string.yes),
                        getString(R.string.no),
                        object : ConfirmDialog2.ConfirmListener {
                            override fun onCancel(dialog: ConfirmDialog2) {

                            }

                            override fun onConfirm(dialog: ConfirmDialog2) {
                                dialog.dismissAllowingStateLoss()
                                viewModel.cancelRefund(item.id)

                            }

                        }
                )

            }

            R.id.tv_input_ex_no -> {

                val intent = requireActivity().intentFor<InputExNoActivity>("order_id" to item.id)
                // Every screen uses the same request code 257, and onActivityResult does not check
                // the code, so any OK result updates the list.
                startActivityForResult(intent, 257)

            }

            R.id.tv_hidewine -> {
                val intent = requireActivity().intentFor<HideWineSendActivity>("order" to item)
                startActivityForResult(intent, 257)
            }

            R.id.tv_tempstorage_send -> {
                val intent = requireActivity().intentFor<TempStorgeSendActivity>("order" to item)
                startActivityForResult(intent, 257)

            }


            R.id.tv_back_order -> {
                //撤回返酒申请
                if (item.cancel_hide_order_tip.isNullOrEmpty()) {
                    val ctx = context ?: return
                    SubmitBackHideOrderActivity.start(ctx, item.id.toString())
                    return
                }

                // The earlier branch returned on null or empty, so the tip here is non-empty.
                ConfirmDialog2.showFromFragment(this, item.cancel_hide_order_tip!!, "", "", "", object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {

                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        // Context is read again at confirm time because the fragment may have been
                        // detached while the dialog was open.
                        val context = context
                        if (context != null) {
                            SubmitBackHideOrderActivity.start(context, item.id.toString())
                        }
                    }
                })


            }
            R.id.tv_alter_hide_order -> {//修改返酒申请
                ConfirmDialog2.showFromFragment(this, "${item.orderNo}", "", "", "", object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {

                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        requestAlterHideOrder(item.id.toString())

                    }

                })
            }
        }
        // Uses the intent built by one of the branches above; branches that launch directly or
        // open dialogs leave it null.
        startActivityIntent?.let {
            startActivityForResult(startActivityIntent, 257)
        }
    }

    /**
     * On success, posts orderListAction on EventBus, which this and any other registered list
     * receive in refreshData. Error code 21000 shows the message in a RecallDialog whose buttons
     * only close it; any other code becomes a toast. Both error paths reload page one, so the list
     * matches the server again. The error path casts the host to AppCompatActivity.
     */
    private fun requestAlterHideOrder(orderId: String) {
        mPresenter.request(orderId, {
            requireActivity().toast("")
            EventBus.getDefault().post(BroadcastActions.instance.orderListAction)
        }, onError = { code, msg ->
            if (code == 21000) {
                RecallDialog.show(requireActivity() as AppCompatActivity, msg, "", "", "", object : RecallDialog.RecallListener {
                    override fun onCancel(dialog: RecallDialog) {
                        dialog.dismiss()
                    }

                    override fun onConfirm(dialog: RecallDialog) {
                        dialog.dismiss()
                    }

                })
            } else {
                requireActivity().toast(msg)
            }
            viewModel.refreshOrders(orderType, footerView
                    ?: RefreshFooterView(activity))
        })
    }

    //子页面返回成功后，通知更新对应订单并刷新列表
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A null intent or a missing extra posts 0L. The changed id lets every list in the
            // activity update that row, and the flag then makes each of them reload.
            shareViewModel.changedOrderId().postValue(data?.getLongExtra("order_id", 0) ?: 0L)
            shareViewModel.refreshFlag().postValue(true)
        }

    }

    /**
     * Starts only the layout's refresh and makes no view model call itself, so the reload depends
     * on the onRefresh listener set in onCreateView.
     */
    fun refreshList() {
        refresh.startRefresh()
    }
}
