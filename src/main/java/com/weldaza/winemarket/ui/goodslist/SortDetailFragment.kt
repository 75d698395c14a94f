/*
 * Shows a category-grouped goods list and lets the user change cart quantities from it.
 * buildGoodsList flattens the "right" argument into one goodsList of header, goods, placeholder
 * and filler rows; the adapter and GoodsSectionDecoration are both built over that list. A caller
 * drives scrolling through setTargetPosition: scrollToItem handles targets that are already on
 * screen, and ScrollSyncListener finishes targets that were off screen. Adapter callbacks call
 * ShopApi to change the cart and post shopCarListAction on EventBus. Category selections are
 * forwarded to cartListener, which the caller must supply.
 */
package com.weldaza.winemarket.ui.goodslist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GoodsCateListBean
import com.weldaza.winemarket.bean.Goods_list
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.home.activity.HomeShopDetailActivity
import com.weldaza.winemarket.ui.business.detail.OnCategorySelectedListener
import com.weldaza.winemarket.ui.home.adapter.HomeDetailAdapter
import com.weldaza.winemarket.ui.shop.request.ShopApi
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.util.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 商品列表Fragment
 */
class SortDetailFragment : BaseSupportFragment(), OnCategorySelectedListener {

    private var presenter: ShopApi? = null

    // 商品列表
    private val goodsList = arrayListOf<Goods_list>()

    private var goodsAdapter: HomeDetailAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    private var sectionDecoration: GoodsSectionDecoration? = null

    /**
     * Set only when the target lies below the visible range; the scroll listener then aligns
     * targetPosition and clears the flag.
     */
    private var scrollPending = false
    private var targetPosition = 0

    /**
     * onCategorySelected dereferences this with !!, so setCartListener must run before any
     * selection arrives. initData also passes it to the decoration, so it must be set before
     * initData for the decoration to receive it.
     */
    private var cartListener: OnCategorySelectedListener? = null

    /**
     * 获取购物车商品ID
     */
    private fun findCartItemId(goodsId: String): String {
        // Scans every cart bean, so the last bean with a matching goods_id wins. Returns "0" when
        // the goods is not in the cart.
        val cartItems = HomeShopDetailActivity.getCartBeans()
        var cartItemId = "0"
        for (bean in cartItems) {
            if (bean.goods_id.toString() == goodsId) {
                cartItemId = bean.id.toString()
            }
        }
        return cartItemId
    }

    /**
     * 滚动到指定位置
     */
    private fun scrollToItem(position: Int) {
        // Example with items 5..10 visible. Target 3 goes through scrollToPosition. Target 8 reads
        // the top of child 3 (8-5) and scrolls by that amount, which puts it at the top. Target 20
        // is only brought on screen, so the pending flag is set.
        val firstVisible = layoutManager!!.findFirstVisibleItemPosition()
        val lastVisible = layoutManager!!.findLastVisibleItemPosition()

        if (position <= firstVisible) {
            view?.findViewById<RecyclerView>(WineMarketViewIds.rv)?.scrollToPosition(position)
        } else if (position <= lastVisible) {
            val top = view?.findViewById<RecyclerView>(WineMarketViewIds.rv)
                ?.getChildAt(position - firstVisible)?.top
            top?.let {
                view?.findViewById<RecyclerView>(WineMarketViewIds.rv)?.scrollBy(0, it)
            }
        } else {
            view?.findViewById<RecyclerView>(WineMarketViewIds.rv)?.scrollToPosition(position)
            scrollPending = true
        }
    }

    // 目标项位于可见范围之后时，先滚动到该项，再将其对齐到列表顶部
    private inner class ScrollSyncListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            super.onScrollStateChanged(view, newState)
            // Runs only once the scroll settles. It computes the target's child index and smoothly
            // scrolls its top edge to the list top.
            if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollPending = false
                // n is negative when the target sits above the first visible row, and n is at
                // least childCount when it is not laid out; both cases skip alignment.
                val n = targetPosition - layoutManager!!.findFirstVisibleItemPosition()
                if (n >= 0) {
                    val rv = requireView().findViewById<RecyclerView>(WineMarketViewIds.rv)
                    if (n < rv.childCount) {
                        val top = rv.getChildAt(n).top
                        rv.smoothScrollBy(0, top)
                    }
                }
            }
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            // onScrolled fires after the jump from scrollToPosition. Clearing the flag here means
            // only the first of the two callbacks aligns the target, and this one aligns instantly
            // with scrollBy.
            if (scrollPending) {
                scrollPending = false
                val n = targetPosition - layoutManager!!.findFirstVisibleItemPosition()
                if (n >= 0) {
                    val rv = requireView().findViewById<RecyclerView>(WineMarketViewIds.rv)
                    if (n < rv.childCount) {
                        val top = rv.getChildAt(n).top
                        rv.scrollBy(0, top)
                    }
                }
            }
        }
    }

    /**
     * 初始化商品列表
     */
    private fun buildGoodsList() {
        // Cleared first so that repeated builds do not duplicate rows. Without arguments the
        // method returns here, leaving the list empty and the adapter not notified.
        goodsList.clear()
        val arguments = arguments ?: return

        val goodsCateListBeans = arguments.getParcelableArrayList<GoodsCateListBean>("right")
        if (goodsCateListBeans != null) {
            // Example: content height 1000 px at density 2 gives 1000-310=690. itemHeight is 200,
            // so spanCount=3 by integer division, totalHeight=600 and emptyHeight=90.
            val recyclerViewHeight = ScreenUtils.getContentHeight(context) - ScreenUtils.dpToPx(context, 155f)
            val itemHeight = ScreenUtils.dpToPx(context, 100f)
            val spanCount = recyclerViewHeight / itemHeight
            val totalHeight = itemHeight * spanCount
            val emptyHeight = recyclerViewHeight - totalHeight

            goodsCateListBeans.forEachIndexed { i, bean ->
                // 分类标题
                val cateItem = Goods_list().apply {
                    // Row types as used here: 1 is a category header, 2 is goods or filler, 4 is
                    // goods with isAct, and 3 is a no-goods placeholder.
                    itemType = 1
                    title = bean.name ?: ""
                    cate_name = bean.name ?: ""
                    // Every row of a category carries the category index as its tag.
                    tag = i.toString()
                }
                goodsList.add(cateItem)

                if (bean.list.size > 0) {
                    bean.list.forEach { goodsItem ->
                        goodsItem.tag = i.toString()
                        if (goodsItem.isAct) {
                            goodsItem.itemType = 4
                        } else {
                            goodsItem.itemType = 2
                        }
                        goodsItem.cate_name = bean.name ?: ""
                        goodsList.add(goodsItem)
                    }

                    // Only the last category is padded, and only when it has fewer goods than
                    // spanCount. Example: spanCount 3 with 1 goods adds 2 filler rows.
                    if (bean.list.size < spanCount && i == goodsCateListBeans.size - 1) {
                        for (k in 1..spanCount - bean.list.size) {
                            val emptyItem = Goods_list().apply {
                                itemType = 2
                                tag = i.toString()
                                isEmpty = true
                            }
                            goodsList.add(emptyItem)
                        }
                    }

                    // 底部空白区域
                    if (totalHeight < recyclerViewHeight && i == goodsCateListBeans.size - 1) {
                        val emptyViewItem = Goods_list().apply {
                            itemType = 2
                            tag = i.toString()
                            isEmpty = true
                            this.emptyHeight = emptyHeight
                        }
                        goodsList.add(emptyViewItem)
                    }
                } else {
                    // 空列表
                    if (i == goodsCateListBeans.lastIndex) {
                        // An empty last category gets two fillers, a placeholder with emptyHeight
                        // -1, and then spanCount-3 more fillers.
                        for (k in 1..2) {
                            val emptyItem = Goods_list().apply {
                                itemType = 2
                                tag = i.toString()
                                isEmpty = true
                            }
                            goodsList.add(emptyItem)
                        }
                        val noGoodItem = Goods_list().apply {
                            itemType = 3
                            this.emptyHeight = -1
                            tag = i.toString()
                        }
                        goodsList.add(noGoodItem)

                        if (spanCount > 3) {
                            for (k in 1..spanCount - 3) {
                                val emptyItem = Goods_list().apply {
                                    itemType = 2
                                    tag = i.toString()
                                    isEmpty = true
                                }
                                goodsList.add(emptyItem)
                            }
                        }

                        // 修订底部位置
                        if (goodsList.last().isEmpty) {
                            // The final filler absorbs the remainder. Example: 690-(3-1)*200=290.
                            goodsList.last().emptyHeight = recyclerViewHeight - (spanCount - 1) * itemHeight
                        }
                    } else {
                        val noGoodItem = Goods_list().apply {
                            itemType = 3
                            tag = i.toString()
                        }
                        goodsList.add(noGoodItem)
                    }
                }
            }
        }

        // On the first build from initData the decoration does not exist yet; it is later
        // constructed directly from goodsList.
        goodsAdapter?.notifyDataSetChanged()
        sectionDecoration?.setGoodsList(goodsList)
    }

    override fun onCategorySelected(position: Int, shouldScroll: Boolean) {
        // Forwarded to cartListener unchanged.
        cartListener!!.onCategorySelected(position, shouldScroll)
    }

    fun setCartListener(listener: OnCategorySelectedListener) {
        this.cartListener = listener
    }

    private var onRefreshCallback: (() -> Unit)? = null

    fun setOnRefreshCallback(callback: (() -> Unit)?) {
        this.onRefreshCallback = callback
    }

    fun setTargetPosition(position: Int) {
        // Stored before scrolling so ScrollSyncListener can finish the alignment. stopScroll halts
        // any running fling so the visible positions are read from a settled list.
        targetPosition = position
        view?.findViewById<RecyclerView>(WineMarketViewIds.rv)?.stopScroll()
        scrollToItem(position)
    }

    override fun getLayoutId(): Int = R.layout.fragment_sort_detail

    override fun initViews() {
        // This method only invokes the refresh callback the caller set.
        onRefreshCallback?.invoke()
    }

    override fun initData() {
        context?.let { ctx ->
            presenter = ShopApi(ctx)
        }

        // 滚动同步监听
        view?.findViewById<RecyclerView>(WineMarketViewIds.rv)?.addOnScrollListener(ScrollSyncListener())

        // ScrollSyncListener uses this field through !!, so it must be assigned before any scroll
        // event reaches the listener.
        layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(WineMarketViewIds.rv)?.apply {
            this.layoutManager = this@SortDetailFragment.layoutManager
        }

        // 初始化 Adapter
        goodsAdapter = HomeDetailAdapter(context, goodsList) { type, goodsListBean, img ->
            when (type) {
                1 -> {
                    presenter?.getCartNum(goodsListBean.goods_id, {
                        // Success on any of the three paths posts shopCarListAction so that
                        // EventBus subscribers can react to the cart change.
                        EventBus.getDefault().post(BroadcastActions.shopCarListAction)
                    }) { errorMsg ->
                        ToastUtils.showToast(context, errorMsg)
                        goodsAdapter?.decreaseBuyNum(goodsListBean)
                    }
                }
                2 -> {
                    if (goodsListBean.buy_num > 0) {
                        presenter?.updateCartItem(
                            findCartItemId(goodsListBean.goods_id),
                            goodsListBean.buy_num,
                            {
                                EventBus.getDefault().post(BroadcastActions.shopCarListAction)
                            }
                        ) { errorMsg ->
                            ToastUtils.showToast(context, errorMsg)
                            goodsAdapter?.increaseBuyNum(goodsListBean)
                        }
                    } else {
                        // When the goods is not in the cart this id is "0".
                        val id = findCartItemId(goodsListBean.goods_id)
                        presenter?.deleteCart(
                            id,
                            {
                                EventBus.getDefault().post(BroadcastActions.shopCarListAction)
                            }
                        ) { errorMsg ->
                            ToastUtils.showToast(context, errorMsg)
                            goodsAdapter?.increaseBuyNum(goodsListBean)
                        }
                    }
                }
            }
        }

        // Built after the adapter exists, so notifyDataSetChanged reaches it, and before the
        // adapter is attached.
        buildGoodsList()

        view?.findViewById<RecyclerView>(WineMarketViewIds.rv)?.apply {
            this.adapter = goodsAdapter
        }

        // 添加 SectionDecoration
        val decoration = GoodsSectionDecoration(context, goodsList)
        sectionDecoration = decoration
        view?.findViewById<RecyclerView>(WineMarketViewIds.rv)?.addItemDecoration(decoration)
        // The decoration receives cartListener as it stands now; a later setCartListener call does
        // not reach the decoration.
        decoration.setCategoryListener(cartListener)
    }

    /**
     * Only redraws the current rows; it does not rebuild goodsList from the arguments.
     */
    fun refreshAdapter() {
        goodsAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
