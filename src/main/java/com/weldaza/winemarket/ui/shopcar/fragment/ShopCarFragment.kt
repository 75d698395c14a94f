/*
 * Shows the logged-in user's shopping cart as a paged, pull-to-refresh list in which the user can
 * select rows, change quantities, delete rows, and then go on to order submission. onViewCreated
 * runs initViews, which builds the adapter, the list and the refresh views, and then
 * observeViewModels, which registers the observers, binds the listeners and starts the first
 * refresh. That refresh goes through reloadCart to ShopCarViewModel.shopList, and the list
 * observer then fills shopCarBeanList page by page. Selection is held in each row's isSelected
 * flag together with selectedShopCarList and allSelected. Each change to the selection or to a
 * selected quantity calls refreshSettlement, which asks SubmitOrderViewModel for a price quote;
 * the settlement observer writes that quote into the binding's balance and amount.
 */
package com.weldaza.winemarket.ui.shopcar.fragment

import android.app.Dialog
import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldaza.winemarket.AppState
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Address_info
import com.weldaza.winemarket.bean.DeleteShopCarBean
import com.weldaza.winemarket.bean.MessageUnReadBean
import com.weldaza.winemarket.bean.OrderSettlementRequestBean
import com.weldaza.winemarket.bean.ShopCarBean
import com.weldaza.winemarket.bean.ShopCarListBean
import com.weldaza.winemarket.bean.SubmitOrderBean
import com.weldaza.winemarket.databinding.MessageUnreadBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.model.viewmodel.MessageViewModel
import com.weldaza.winemarket.model.viewmodel.ShopCarViewModel
import com.weldaza.winemarket.model.viewmodel.SubmitOrderViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.QuantityDialog.QuantityDialogBuilder
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.mine.view.MessageCenterActivity
import com.weldaza.winemarket.ui.order.view.SubmitOrderActivity
import com.weldaza.winemarket.ui.shopcar.ShopCarAdapter
import com.weldaza.winemarket.ui.startup.StartupDataLoader
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.DividerItemDecoration
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity

import java.math.BigDecimal

/**
 * Most lateinit fields are assigned in initViews or observeViewModels. Any code that reads them,
 * including the listeners and observers, must therefore run after onViewCreated.
 */
class ShopCarFragment : BaseFragment(), StartupComponent {

    companion object Factory {
        /**
         * The type argument is read back in initViews. Any value above zero hides the toolbar back
         * button, so newInstance(0) keeps the button and newInstance(1) hides it.
         */
        fun newInstance(type: Int): ShopCarFragment {
            val fragment = ShopCarFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled by injection and passed to every ViewModelProviders.of call in observeViewModels, so
     * it has to be set before onViewCreated.
     */
    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * This view model is scoped to the fragment. The message and submit-order view models below
     * are scoped to the activity, so other screens in the same activity share their LiveData
     * values.
     */
    private lateinit var shopCarViewModel: ShopCarViewModel

    private var messageViewModel: MessageViewModel? = null

    private var submitOrderViewModel: SubmitOrderViewModel? = null

    private lateinit var shopCarAdapter: ShopCarAdapter
    /**
     * Inflated from R.layout.fragment_shopcar. The code sets its count, balance, amount, checked
     * and message variables to drive the layout.
     */
    private lateinit var shopcarBinding: MessageUnreadBinding

    private lateinit var refreshHeaderView: RefreshHeaderView
    private lateinit var refreshFooterView: RefreshFooterView

    /**
     * Overwritten with is_vip on every successful list response.
     */
    private var vip = false

    /**
     * Remembers the row and adapter position of the most recent delete request so that the delete
     * observer knows which row to remove. Only the latest request is kept.
     */
    private lateinit var deleteShopCarBean: ShopCarBean
    private var deleteIndex: Int = 0

    /**
     * The rows sent for quoting and settlement, in the order they were selected. It is kept in
     * step with each row's isSelected flag.
     */
    private lateinit var selectedShopCarList: ArrayList<ShopCarBean>
    /**
     * True after select-all or once every loaded row is selected. It decides whether the
     * select-all control clears or fills the selection, and whether rows from later pages get
     * selected as they arrive.
     */
    private var allSelected: Boolean = false

    /**是否到最后一页*/
    private var noData: Boolean = false

    /**
     * Created in onViewCreated. Before that, showProgress and dismissProgress do nothing.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * A 1-based page number. reloadCart resets it to 1, onLoadMore increases it, and a failed list
     * response steps it back.
     */
    private var currentPage: Int = 1

    private var startupDataLoader: StartupDataLoader? = null
    /**
     * This same list instance is handed to the adapter, so changes made here show on screen after
     * a notify call.
     */
    private var shopCarBeanList = ArrayList<ShopCarBean>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {

        shopcarBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_shopcar, container, false)
        return shopcarBinding.root
    }

    /**
     * Each channel reacts only to the success value and then posts an empty string back to the
     * same channel. This way the stored success is not acted on again by a later observer.
     */
    private fun observeMessageEvents() {

        LiveDataBus.getInstance().with(BroadcastActions.instance.shopCarRefresh(), String::class.java)
            .observe(viewLifecycleOwner, object : Observer<String> {
                override fun onChanged(s: String?) {
                    if (s == ResultStatus.instance.success()) {
                        reloadCart()
                        LiveDataBus.getInstance().with(BroadcastActions.instance.shopCarRefresh()).postValue("")
                    }
                }
            })
        LiveDataBus.getInstance().with(BroadcastActions.instance.shopCarUpdate(), String::class.java)
            .observe(viewLifecycleOwner, object : Observer<String> {
                override fun onChanged(s: String?) {
                    if (s == ResultStatus.instance.success()) {
                        reloadCart()
                        LiveDataBus.getInstance().with(BroadcastActions.instance.shopCarUpdate()).postValue("")
                    }
                }
            })
        // After a login change the unread message count is fetched again along with the cart,
        // because both depend on the current user.
        LiveDataBus.getInstance().with(BroadcastActions.instance.userChange(), String::class.java)
            .observe(viewLifecycleOwner, object : Observer<String> {
                override fun onChanged(s: String?) {
                    if (s == ResultStatus.instance.success()) {
                        LiveDataBus.getInstance().with(BroadcastActions.instance.userChange()).postValue("")
                        reloadCart()
                        if (messageViewModel != null) {
                            messageViewModel!!.messageUnreadCount()
                        }
                    }
                }
            })
        // Refreshes only the unread count; the cart list is left as it is.
        LiveDataBus.getInstance().with(BroadcastActions.instance.messageUpdate(), String::class.java)
            .observe(viewLifecycleOwner, object : Observer<String> {
                override fun onChanged(s: String?) {
                    if (s == ResultStatus.instance.success()) {
                        if (messageViewModel != null) {
                            messageViewModel!!.messageUnreadCount()
                        }
                    }
                }
            })

    }

    /**
     * The view models must be assigned first, because the observers and the listeners bound at the
     * end both use them.
     */
    private fun observeViewModels() {

        shopCarViewModel = ViewModelProviders.of(this, viewModelFactory)[ShopCarViewModel::class.java]
        messageViewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory)[MessageViewModel::class.java]
        submitOrderViewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory)[SubmitOrderViewModel::class.java]

        // Turns a settlement quote into the two totals at the bottom of the screen. A failed quote
        // hides the progress dialog and reports the error.
        submitOrderViewModel?.submitOrderBean?.observe(viewLifecycleOwner, object : Observer<DisplayView<SubmitOrderBean>> {
            override fun onChanged(view: DisplayView<SubmitOrderBean>) {
                if (view.success) {
                    if (view.data != null) {
                        // If the selection was emptied while the quote was in flight, zeros are
                        // shown rather than the late quote.
                        if (selectedShopCarList.isEmpty()) {
                            shopcarBinding.balance = BigDecimal("0.00")
                            shopcarBinding.amount = BigDecimal("0.00")
                        } else {

                            //减去运费
                            val total_money =
                            BigDecimal(view.data!!.order_money_list.total_money.toString())
                                .subtract(BigDecimal(view.data!!.order_money_list.freight.toString()))
                            // The shown balance is total_money minus freight. For example, a total
                            // of 120.5 with a freight of 10 shows 110.50.
                            shopcarBinding.balance = total_money.setScale(2)

                            //会员折扣和新用户折扣金额
                            val amount =
                                BigDecimal(view.data!!.order_money_list.vip_discount_money.toString()).add(
                                    BigDecimal(
                                        view.data!!.order_money_list.new_user_discount_money.toString()
                                    )
                                )
                            // The discount is the VIP discount plus the new-user discount. For
                            // example, 5 and 3 show 8.00.
                            shopcarBinding.amount = amount.setScale(2)
                        }
                        dismissProgress()
                        if (submitOrderViewModel != null) {
                            // The applied quote is replaced by an info-only value. This post
                            // happens only inside the data branch.
                            submitOrderViewModel!!.submitOrderBean?.postValue(DisplayView.successInfo<SubmitOrderBean>(""))
                        }
                    }

                } else {
                    dismissProgress()
                    if (view.error != null)
                        FragmentHelper.showError(this@ShopCarFragment, view.error)
                }
            }
        })

        //购物车列表
        shopCarViewModel.shopCarBeanList.observe(viewLifecycleOwner, object : Observer<DisplayView<ShopCarListBean>> {
            // Both refresh animations are stopped, and select-all is re-enabled after reloadCart
            // disabled it, whether the request succeeded or failed.
            override fun onChanged(view: DisplayView<ShopCarListBean>) {
                requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishRefreshing()
                requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishLoadmore()
                requireView().findViewById<ImageView>(R.id.iv_allselect).isClickable = true
                requireView().findViewById<ImageView>(R.id.iv_allselect).isFocusable = true
                if (view.success) {
                    if (view.data != null) {
                        vip = view.data!!.is_vip

                        if (currentPage == 1) {
                            // Runs before the list is replaced, so it clears the flags on the rows
                            // from the previous load.
                            clearSelection()
                            if (view.data!!.totalrow == 0) {
                                // count acts as an empty-or-not flag (0 or 1), not as the number
                                // of rows.
                                shopcarBinding.count = 0
                                shopCarBeanList.clear()
                            } else {
                                shopcarBinding.count = 1
                                shopCarBeanList.clear()
                                shopCarBeanList.addAll(view.data!!.list)
                            }

                            // With totalpage 3 on page 1, noData is false. With totalpage 1 it is
                            // true. With totalpage 0 for an empty cart, it stays false because 1
                            // is not 0.
                            noData = currentPage == view.data!!.totalpage
                        } else {
                            requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishLoadmore()
                            // A page past totalpage adds nothing and only sets noData. For
                            // example, with totalpage 2 and currentPage 3, noData becomes true.
                            if (currentPage <= view.data!!.totalpage) {
                                noData = false
                                shopCarBeanList.addAll(view.data!!.list)
                                // While select-all is on, rows from the new page are selected too.
                                // The same on_sale and stock filter as toggleSelectAll is applied
                                // here.
                                if (allSelected) {
                                    for (shopCarBean in view.data!!.list) {
                                        if (!shopCarBean.isSelected && shopCarBean.on_sale == 1 && shopCarBean.stock > 0 && shopCarBean.buy_num <= shopCarBean.stock) {
                                            shopCarBean.isSelected = true
                                            selectedShopCarList.add(shopCarBean)
                                        }
                                    }
                                    refreshSettlement()
                                }
                            } else {
                                noData = true
                            }
                        }
                        shopCarAdapter.setData(shopCarBeanList, view.data!!.is_vip)
                        refreshFooterView.setNodata(noData)
                    }

                } else {
                    // Stepping back lets the next load-more request the same page again. For
                    // example, if page 3 fails, currentPage returns to 2 and the next scroll asks
                    // for 3 again.
                    if (currentPage > 1) currentPage--
                    clearSelection()
                    if (view.error != null)
                        FragmentHelper.showError(this@ShopCarFragment, view.error, false)
                }
            }
        })

        //删除购物车
        shopCarViewModel.deleteShopCarBean.observe(viewLifecycleOwner, object : Observer<DisplayView<DeleteShopCarBean>> {
            // Acts only on a success that carries a non-empty message. The row removed is the one
            // remembered by onDelete.
            override fun onChanged(view: DisplayView<DeleteShopCarBean>) {

                if (view.success) {
                    if (!view.successinfo.isNullOrEmpty()) {
                        shopCarBeanList.remove(deleteShopCarBean)

                        if (shopCarBeanList.size == 0) {
                            // When the last loaded row is gone, the shopCarRefresh action string
                            // is posted on the EventBus for its subscribers.
                            EventBus.getDefault().post(BroadcastActions.instance.shopCarRefresh())
                        }
                        shopCarAdapter.notifyItemRemoved(deleteIndex)
                        shopCarAdapter.notifyDataSetChanged()

                        // A deleted row that was selected also leaves the selection. Removing the
                        // last selected row clears select-all, and the totals are quoted again.
                        if (deleteShopCarBean.isSelected) {
                            selectedShopCarList.remove(deleteShopCarBean)
                            if (selectedShopCarList.size == 0) {
                                allSelected = false
                                this@ShopCarFragment.view?.findViewById<ImageView>(R.id.iv_allselect)?.isSelected = false
                            }
                            refreshSettlement()
                        }

                        // A left_count of 0 from the server triggers a full reload from page 1.
                        if (view.data != null && view.data!!.left_count == 0) {
                            reloadCart()
                        }
                        Toast.makeText(requireActivity(), view.successinfo, Toast.LENGTH_SHORT).show()
                        dismissProgress()
                    }
                } else {
                    dismissProgress()
                    if (view.error != null)
                        FragmentHelper.showError(this@ShopCarFragment, view.error)
                }
                // The handled value is replaced by an empty one once; the empty one is not replaced again.
                if (!(view.success && view.successinfo.isNullOrEmpty())) shopCarViewModel.deleteShopCarBean.postValue(DisplayView.successInfo<DeleteShopCarBean>(""))
            }
        })

        //消息统计
        messageViewModel?.messageUnReadBean?.observe(viewLifecycleOwner, object : Observer<DisplayView<MessageUnReadBean>> {
            // The unread data goes straight to the binding. Failures only show an error.
            override fun onChanged(view: DisplayView<MessageUnReadBean>) {
                if (view.success) {
                    shopcarBinding.message = view.data
                } else {
                    if (view.error != null)
                        FragmentHelper.showError(this@ShopCarFragment, view.error)
                }
            }
        })
        // Listeners are bound after the observers exist. startRefresh then fires onRefresh, which
        // performs the first reloadCart.
        observeMessageEvents()
        bindListeners()
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).startRefresh()
    }

    /**
     * Must run before observeViewModels, because it creates selectedShopCarList, the adapter and
     * the refresh header and footer that the observers use.
     */
    private fun initViews() {

        startupDataLoader = context?.let { StartupDataLoader(it) }
        selectedShopCarList = ArrayList()
        shopcarBinding.count = 0
        shopcarBinding.balance = BigDecimal("0.00")
        shopcarBinding.amount = BigDecimal("0.00")
        shopCarAdapter = ShopCarAdapter(activity!!)
        shopCarAdapter.setHasStableIds(true)
        shopCarAdapter.setData(shopCarBeanList, false)

        val layoutManager: LinearLayoutManager = CLinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<IRecyclerView>(R.id.rlv_shopcar).layoutManager =
            layoutManager
        val animation: RecyclerView.ItemAnimator? =
            requireView().findViewById<IRecyclerView>(R.id.rlv_shopcar).itemAnimator
        if (animation != null)
            // Setting the change duration to zero makes quantity and selection updates redraw at
            // once, with no change animation on every notify.
            animation.changeDuration = 0
        requireView().findViewById<IRecyclerView>(R.id.rlv_shopcar).adapter = shopCarAdapter


        //添加自定义分割线
        context?.apply {
            val defaultColor = ContextCompat.getColor(this, R.color.background)
            // Passes orientation 1 (the value of LinearLayoutManager.VERTICAL), thickness 10 and
            // the background color as the divider color.
            requireView().findViewById<IRecyclerView>(R.id.rlv_shopcar).addItemDecoration(
                ShopCarItemDecoration(
                    defaultColor,
                    activity,
                    1,
                    10,
                    defaultColor, this@ShopCarFragment
                )
            )
        }

        refreshHeaderView = RefreshHeaderView(activity)
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setHeaderView(refreshHeaderView)
        refreshFooterView = RefreshFooterView(activity)
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setBottomView(refreshFooterView)

        requireView().findViewById<ImageView>(R.id.toolbar_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.finish()
            }
        })
        val bundle: Bundle? = arguments
        if (bundle != null) {
            // Hides the back button when the fragment was created with a positive type through
            // newInstance.
            if (bundle.containsKey("type")) {
                val position: Int = bundle.get("type") as Int
                if (position > 0) {
                    requireView().findViewById<ImageView>(R.id.toolbar_back).visibility = View.GONE
                }
            }
        }
    }

    /**
     * For a logged-out user, checked is set false and nothing is requested. For a logged-in user,
     * select-all is disabled until the list response arrives, the page, select-all and selection
     * are reset, page 1 and the unread count are requested, and refreshSettlement writes zero
     * totals because the selection is empty.
     */
    private fun reloadCart() {
        if (appContext?.loginBean == null) {
            shopcarBinding.checked = false
        } else {
            view?.findViewById<ImageView>(R.id.iv_allselect)?.isClickable = false
            view?.findViewById<ImageView>(R.id.iv_allselect)?.isFocusable = false

            shopcarBinding.checked = true
            currentPage = 1
            allSelected = false

            view?.findViewById<ImageView>(R.id.iv_allselect)?.isSelected = false
            shopCarViewModel.shopList(currentPage)

            messageViewModel?.messageUnreadCount()
            selectedShopCarList.clear()
            refreshSettlement()
        }
    }

    /**
     * All the resetting is done inside the branch for the last index. With zero rows, the loop
     * body never runs, so allSelected, selectedShopCarList and the totals keep their current
     * values.
     */
    private fun clearSelection() {

        for ((index, shopCarBean) in shopCarBeanList.withIndex()) {
            if (shopCarBean.isSelected) {
                shopCarBean.isSelected = false
            }
            //最后一项
            if (index == shopCarBeanList.lastIndex) {
                allSelected = false
                requireView().findViewById<ImageView>(R.id.iv_allselect).isSelected = allSelected
                // A single range notification covers every row whose flag may have changed.
                shopCarAdapter.notifyItemRangeChanged(0, shopCarBeanList.size)
                selectedShopCarList.clear()
                shopcarBinding.balance = BigDecimal("0.00")
                shopcarBinding.amount = BigDecimal("0.00")
            }
        }
    }

    private fun bindListeners() {

        shopCarAdapter.setListener(object : ShopCarAdapter.Listener {

            // The quantity cap is the stock, limited to 999. A stock of 1500 gives a cap of 999,
            // and a stock of 20 gives 20.
            override fun onAdd(tvPlus: ImageView, tvMinus: ImageView, item: ShopCarBean) {
                val stock = if (item.stock > 999) {
                    999
                } else {
                    item.stock
                }

                // Any increase attempt clears the minus button's "at minimum" state.
                tvMinus.isSelected = false
                addBuyNum(tvPlus, item, stock)
                if (item.isSelected) {
                    refreshSettlement()
                }
            }

            // The id string is joined with commas from a one-element array, so a row with id 42
            // sends "42". The progress dialog stays up until the delete observer dismisses it.
            override fun onDelete(data: ShopCarBean, index: Int) {
                showProgress()
                deleteShopCarBean = data
                deleteIndex = index
                var ids: String = ""
                val shopCarIds = arrayOf<String>(data.id.toString())
                for (i in shopCarIds.indices) {
                    ids += if (i == shopCarIds.size - 1) {
                        shopCarIds[i]
                    } else {
                        shopCarIds[i] + ","
                    }

                }
                shopCarViewModel.deleteShopCar(ids)
            }

            override fun onGoodDetailClick(shopCarBean: ShopCarBean) {
                // Rows with an on_sale value other than 1 do not open the product detail screen.
                if (shopCarBean.on_sale == 1) {
                    //跳转商品进入二级页面
                    startActivity(
                        Intent(
                            activity,
                            GoodDetailActivity::class.java
                        ).putExtra("goodId", shopCarBean.goods_id.toString())
                    )
                }
            }

            // The quantity never goes below 1. At 1 the minus button is marked selected and a
            // toast is shown. Otherwise the local count drops first and the new value is sent to
            // the server.
            override fun onMinus(tvPlus: ImageView, tvMinus: ImageView, shopCarBean: ShopCarBean) {
                tvPlus.isSelected = false
                tvPlus.isClickable = true
                if (shopCarBean.buy_num != 1) {
                    tvMinus.isSelected = false
                    shopCarBean.buy_num = shopCarBean.buy_num - 1
                    shopCarAdapter.notifyDataSetChanged()
                    shopCarViewModel.shopCarChangeByNum(shopCarBean.id.toString(), shopCarBean.buy_num)
                } else {
                    tvMinus.isSelected = true
                    Toast.makeText(requireActivity(), getString(R.string.already_min), Toast.LENGTH_SHORT).show()
                }
                if (shopCarBean.isSelected) {
                    refreshSettlement()
                }
            }

            // The dialog starts at the current quantity and receives the stock. The quantity it
            // confirms is stored and sent as it is.
            override fun onNumClick(shopCarBean: ShopCarBean) {

                val quantityDialogBuilder = QuantityDialogBuilder(activity)
                quantityDialogBuilder.setQuantity(shopCarBean.buy_num)
                quantityDialogBuilder.setStock(shopCarBean.stock)
                quantityDialogBuilder.setListener(object : QuantityDialogBuilder.QuantityDialogListener {
                    override fun onConfirm(dialog: Dialog?, quantity: Int) {
                        dialog?.dismiss()
                        shopCarBean.buy_num = quantity
                        shopCarAdapter.notifyDataSetChanged()
                        shopCarViewModel.shopCarChangeByNum(shopCarBean.id.toString(), shopCarBean.buy_num)
                        if (shopCarBean.isSelected) {
                            refreshSettlement()
                        }
                    }

                    override fun onCancel(dialog: Dialog?) {
                        dialog?.dismiss()
                    }
                })
                quantityDialogBuilder.build().show()
            }

            // Unlike toggleSelectAll, this path applies no on_sale or stock check. allSelected is
            // recomputed from the sizes, so 3 selected out of 3 loaded rows gives true.
            override fun onSelect(shopCarBean: ShopCarBean) {

                if (shopCarBean.isSelected) {
                    shopCarBean.isSelected = false
                    selectedShopCarList.remove(shopCarBean)
                    allSelected = false
                } else {
                    shopCarBean.isSelected = true
                    selectedShopCarList.add(shopCarBean)
                }

                allSelected = selectedShopCarList.size == shopCarBeanList.size

                shopCarAdapter.notifyDataSetChanged()
                requireView().findViewById<ImageView>(R.id.iv_allselect).isSelected = allSelected
                refreshSettlement()
            }
        })

        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                // Pull-to-refresh always restarts from page 1.
                reloadCart()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Once the last page has been loaded, the footer is simply closed and no request
                // is made.
                if (!noData) {
                    currentPage++
                    shopCarViewModel.shopList(currentPage)
                } else {
                    refreshLayout?.finishLoadmore()
                }
            }
        })

        // The label and the icon both toggle select-all.
        ViewClickUtils.setClickListener(requireView().findViewById<TextView>(R.id.tv_allselect)) {
            toggleSelectAll()
        }

        ViewClickUtils.setClickListener(requireView().findViewById<ImageView>(R.id.iv_allselect)) {
            toggleSelectAll()
        }

        // Each selected row becomes a goods_id and buy_num pair, in selection order, sent as the
        // orderSettlemetList extra. A logged-out user is sent to the login screen instead.
        ViewClickUtils.setClickListener(requireView().findViewById<Button>(R.id.btn_settlement)) {
            if (appContext?.loginBean != null) {
                if (selectedShopCarList.isEmpty()) {
                    ToastUtils.showToast(
                        activity,
                        getString(R.string.please_select_goods_to_settlement)
                    )
                } else {
                    val orderSettlemetList: ArrayList<OrderSettlementRequestBean> =
                        ArrayList<OrderSettlementRequestBean>()

                    for (index in 0 until selectedShopCarList.size) {
                        orderSettlemetList.add(
                            OrderSettlementRequestBean(
                                selectedShopCarList[index].goods_id,
                                selectedShopCarList[index].buy_num
                            )
                        )
                    }
                    startActivity<SubmitOrderActivity>("orderSettlemetList" to orderSettlemetList)
                }

            } else {
                ToastUtils.showToast(activity, getString(R.string.no_login))
                startActivity<LoginChooseActivity>()
            }
        }
        //立即登录
        ViewClickUtils.setClickListener(requireView().findViewById<Button>(R.id.btn_login)) {
            startActivity<LoginChooseActivity>()
        }

        //点击消息
        ViewClickUtils.setClickListener(requireView().findViewById<RelativeLayout>(R.id.rl_message)) {
            // Only a logged-in user can open the message center. Otherwise the login screen is
            // shown.
            if (appContext?.loginBean != null) {
                startActivity<MessageCenterActivity>()
            } else {
                ToastUtils.showToast(activity, getString(R.string.no_login))
                LoginChooseActivity.start(activity!!)
            }
        }
    }

    private fun showProgress() {
        if (progressDialog != null)
            progressDialog!!.show()
    }

    private fun dismissProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = LoadingDialog(activity)
        initViews()
        observeViewModels()
    }

    /**
     * Each time the fragment becomes visible, the config is fetched again. AppState.isEnabled
     * becomes true only when allow_refund is "1", and false on failure. The loader is created here
     * if needed, because this can run before initViews, and any exception is only printed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                if (startupDataLoader == null) {
                    startupDataLoader = context?.let { StartupDataLoader(it) }
                }
                startupDataLoader?.fetchConfig({ it ->

                    AppState.instance.isEnabled = it?.allow_refund == "1"
                }, {
                    AppState.instance.isEnabled = false
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The request is sent only at the last index, so each call sends one quote covering the whole
     * selection. An empty selection writes zeros and sends nothing. The progress dialog is
     * dismissed by the settlement observer.
     */
    fun refreshSettlement() {
        if (selectedShopCarList.isEmpty()) {
            shopcarBinding.balance = BigDecimal("0.00")
            shopcarBinding.amount = BigDecimal("0.00")
        } else {
            val orderSettle: ArrayList<OrderSettlementRequestBean> =
                ArrayList<OrderSettlementRequestBean>()
            for ((index, shopBean) in selectedShopCarList.withIndex()) {
                orderSettle.add(OrderSettlementRequestBean(shopBean.goods_id, shopBean.buy_num))
                if (index == selectedShopCarList.lastIndex) {
                    showProgress()
                    submitOrderViewModel?.orderSettlement(
                        orderSettle, Address_info(), "0", "0",
                        "0"
                    )
                }
            }
        }
    }

    /**
     * Turning select-all off clears every flag and the selection. Turning it on selects only rows
     * that are on sale (on_sale 1), have stock and ask for no more than the stock. For example, a
     * row with stock 5 and buy_num 6 is skipped, yet allSelected still becomes true. With zero
     * rows, only allSelected changes.
     */
    fun toggleSelectAll() {

        if (allSelected) {//点击重置为未选择状态
            for ((index, shopCarBean) in shopCarBeanList.withIndex()) {
                if (shopCarBean.isSelected) {
                    shopCarBean.isSelected = false
                }
                //最后一项
                if (index == shopCarBeanList.lastIndex) {
                    allSelected = false
                    selectedShopCarList.clear()
                    requireView().findViewById<ImageView>(R.id.iv_allselect).isSelected = allSelected
                    shopCarAdapter.notifyDataSetChanged()
                    refreshSettlement()
                }
            }

        } else {
            allSelected = true

            //全选
            for ((index, shopcar) in shopCarBeanList.withIndex()) {
                if (!shopcar.isSelected && shopcar.on_sale == 1 && shopcar.stock > 0 && shopcar.buy_num <= shopcar.stock) {
                    shopcar.isSelected = true
                    selectedShopCarList.add(shopcar)
                }
                if (index == shopCarBeanList.lastIndex) {
                    shopCarAdapter.notifyDataSetChanged()
                    requireView().findViewById<ImageView>(R.id.iv_allselect).isSelected = allSelected
                    refreshSettlement()
                }
            }
        }
    }


    /**
     * num is the cap that onAdd computed. buy_num 20 with a cap of 20 shows the stock message.
     * buy_num 999 with a cap of 999 shows the general maximum message, because that message is
     * chosen only when the cap is at least 999.
     */
    fun addBuyNum(
        ivChange: ImageView,
        shopCarBean: ShopCarBean,
        num: Int
    ) {
        if (shopCarBean.buy_num >= num) {
            ivChange.isSelected = true
            ToastUtils.showToast(
                activity,
                if (num < 999) {
                    getString(R.string.already_max_stock)
                } else {
                    getString(R.string.already_max)
                }
            )
        } else {
            ivChange.isSelected = false
            shopCarBean.buy_num = shopCarBean.buy_num + 1
            shopCarAdapter.notifyDataSetChanged()
            shopCarViewModel.shopCarChangeByNum(shopCarBean.id.toString(), shopCarBean.buy_num)
        }
    }

    /**
     * Forwards the context, orientation, thickness and divider color to DividerItemDecoration and
     * adds no behavior of its own.
     */
    class ShopCarItemDecoration(color: Int, context: Context?, orientation: Int, thickness: Int, dividerColor: Int, shopCarFragment: ShopCarFragment) : DividerItemDecoration(context, orientation, thickness, dividerColor) {

    }
}
