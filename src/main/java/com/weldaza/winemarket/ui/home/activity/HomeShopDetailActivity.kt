/*
 * Shows one shop's page: a goods tab and a business-introduction tab in a ViewPager2, plus a cart
 * panel where the user selects items, changes quantities, clears the cart or checks out. The
 * ShopApi presenter loads the goods page, and its success builds the tab fragments. The cart list
 * from the server goes into a shared static list and is copied into the cart adapter. Each change
 * of selection calls refreshCart, which asks the server for settlement totals to show as the
 * price. EventBus events reload the cart or play the add-to-cart animation, cart changes post
 * success to LiveDataBus observers, and a login-success broadcast reloads goods and cart.
 */
package com.weldaza.winemarket.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.OrderSettlementRequestBean
import com.weldaza.winemarket.bean.ShopCarBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.home.adapter.ShopCarAdapter
import com.weldaza.winemarket.ui.goodslist.BusinessDetailFragment
import com.weldaza.winemarket.ui.goodslist.GoodsListFragment as GoodListFragment
import com.weldaza.winemarket.ui.shop.request.ShopApi
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.order.view.SubmitOrderActivity
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.MaxHeightRecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeShopDetailActivity : BaseRootActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HomeShopDetailActivity::class.java))
        }

        /**
         * Lives in the companion object, so it outlives any one activity instance; getCartBeans
         * hands out this same list, so callers see every clear and addAll made here, and onDestroy
         * empties it.
         */
        private val goodsBeans: ArrayList<ShopCarBean> = arrayListOf()
        fun getCartBeans(): ArrayList<ShopCarBean> {
            return goodsBeans
        }
    }

    private var presenter: ShopApi? = null
    private var cartAdapter: ShopCarAdapter? = null
    /**
     * Indexed by ViewPager position, so the order must match the fragments added in loadGoodsData:
     * goods list first, business introduction second.
     */
    private val tabTitles = arrayListOf("店内商品","商家介绍")
    /**
     * Empty until loadGood succeeds; setGoodListSelected relies on index 0 holding the goods list
     * fragment.
     */
    private val fragments = arrayListOf<BaseSupportFragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_home_shop_detail_layout
    }

    override fun initViews() {
        // The cart is fetched only for a logged-in user; argument 0 skips refreshing the goods
        // list's buy numbers.
        if (appContext?.loginBean != null) {
            loadCartList(0)
        }
    }

    override fun initData() {
        findViewById<TextView>(WineMarketViewIds.tv_bar_title).text = "商品"
        EventBus.getDefault().register(this)
        // presenter must exist before loadGoodsData runs, and before any cart callback or listener
        // calls it; while it is null those calls do nothing.
        presenter = ShopApi(this)
        // Paired with dismissLoading in both the success and the failure callback of loadGood.
        showLoading()
        loadGoodsData()
        initCartAdapter()
        bindListeners()
        // Shows the ￥0.00 placeholder until a selection yields server totals.
        showDefaultPrice()

        observeLoginState(BroadcastActions.instance.getHomePageAction())
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    /**
     * Receives a two-element screen position from the add-to-cart tap; other sizes are ignored,
     * and so is every call with no user token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimal(ints:IntArray){
        if (ints.size!=2)return
        if (appContext?.userToken == null)return
        playAddAnimation(ints)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Empties the shared cart list so no stale rows remain once this screen is closed.
        getCartBeans().clear()
    }

    /**
     * Only the cart-list topic is handled: reload with 1 so the goods list refreshes its buy
     * numbers, then post success so other cart observers update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(topic: String) {
        if (topic == BroadcastActions.instance.getShopCarListAction()){
            loadCartList(1)
            LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getShopCarAction()).postValue(ResultStatus.instance.successValue)
        }
    }

    /**
     * Does nothing until initCartAdapter has run. With items selected, sends one goods id and
     * buy_num pair per item for settlement and shows the returned totals; with none selected,
     * resets to zero without a server call. The badge then shows the number of cart rows, not
     * summed quantities.
     */
    private fun refreshCart() {
        if (cartAdapter != null) {
            val list = cartAdapter!!.getSelectedItems()
            if (list.isNotEmpty()){
                val spec = arrayListOf<OrderSettlementRequestBean>()
                list.forEach {
                    spec.add(OrderSettlementRequestBean(it.goods_id,it.buy_num))
                }
                presenter?.submitOrder(spec,{
                    val bigTotal = BigDecimal(it.order_money_list.total_money.toString())
                    val bigFreight = BigDecimal(it.order_money_list.freight.toString())
                    // Goods price excludes freight: total 105.00 minus freight 5.00 shows ￥100.00.
                    val bigPriceTotal = bigTotal.subtract(bigFreight).setScale(2)
                    val bigVip = BigDecimal(it.order_money_list.vip_discount_money.toString())
                    val bigNewMember = BigDecimal(it.order_money_list.new_user_discount_money.toString())
                    // Shown discount is VIP plus new-user discount: 3.00 + 2.00 shows 已优惠：￥5.00 on
                    // the smaller grey second line.
                    val bigDiscount = bigVip.add(bigNewMember).setScale(2)
                    val priceInfo = SpanTextBuilder("￥${bigPriceTotal}")
                    priceInfo.appendWithSpans("\n已优惠：￥${bigDiscount}",
                            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color999999)),
                            RelativeSizeSpan(0.67f))
                    findViewById<TextView>(WineMarketViewIds.tv_price_info).text = priceInfo
                },{
                    ToastUtils.showToast(this,it)
                })
            }else{
                showDefaultPrice()
            }

            if (cartAdapter!!.data.isEmpty()) {
                findViewById<TextView>(WineMarketViewIds.shop_car_size).text = "0"
            } else {
                findViewById<TextView>(WineMarketViewIds.shop_car_size).text =
                    cartAdapter!!.data.size.toString()
            }
        }
    }

    private fun loadGoodsData() {
        // On success the fragment list is cleared before refilling, so a reload after login
        // replaces the two tabs instead of adding two more, and the pager and tabs are rebuilt.
        presenter?.loadGood({ page ->
            dismissLoading()
            fragments.clear()
            fragments.add(GoodListFragment.newInstance(page))
            fragments.add(BusinessDetailFragment())
            initViewPager()
        }, {
            dismissLoading()
            ToastUtils.showToast(this, it)
        })
    }

    /**
     * Uses the same spans as refreshCart: second line grey at 0.67 of the text size.
     */
    private fun showDefaultPrice() {
        val priceInfo = SpanTextBuilder("￥0.00")
        priceInfo.appendWithSpans("\n已优惠：￥0.00",
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.color999999)),
                RelativeSizeSpan(0.67f))
        findViewById<TextView>(WineMarketViewIds.tv_price_info).text = priceInfo
    }

    private fun bindListeners() {
        findViewById<ImageView>(WineMarketViewIds.btn_finish).setOnClickListener { finish() }
        // Consumes clicks so they don't reach the background below the cart panel
        findViewById<FrameLayout>(WineMarketViewIds.shop_car_view).setOnClickListener { }

        // Opens the panel when it is hidden; when it is shown, a logged-out user is sent to login
        // instead of closing it. Does nothing while the cart is empty. The !! relies on
        // initCartAdapter having set cartAdapter, which initData does before binding listeners.
        val toggleCart = View.OnClickListener {
            if (cartAdapter?.data?.isEmpty()!!) {
                return@OnClickListener
            }
            if (findViewById<FrameLayout>(WineMarketViewIds.shop_car_view).visibility != View.VISIBLE) {
                findViewById<FrameLayout>(WineMarketViewIds.shop_car_view).visibility = View.VISIBLE
            } else {
                if (appContext?.loginBean == null) {
                    startActivity(Intent(this, LoginChooseActivity::class.java))
                    return@OnClickListener
                }
                findViewById<FrameLayout>(WineMarketViewIds.shop_car_view).visibility = View.GONE
            }
        }

        // The dim background and the cart button share one handler, so a tap outside the panel
        // closes it.
        findViewById<View>(WineMarketViewIds.view_bg).setOnClickListener(toggleCart)
        findViewById<ImageView>(WineMarketViewIds.btn_shop_car).setOnClickListener(toggleCart)

        findViewById<TextView>(WineMarketViewIds.btn_select_all).setClickListener {
            // Reads the button's current state to decide the new one, flips it, then recomputes
            // the price.
            cartAdapter?.selectAll(!it.isSelected)
            it.isSelected = !it.isSelected
            refreshCart()
        }

        findViewById<TextView>(WineMarketViewIds.btn_clear_all).setClickListener {
            // On success the local rows are dropped and the panel hidden, then the list is
            // reloaded from the server with 1 so goods-list quantities refresh, and cart observers
            // are told.
            presenter?.let { pre ->
                showLoading()
                pre.clearCart({
                    dismissLoading()
                    cartAdapter?.data?.clear()
                    cartAdapter?.notifyDataSetChanged()
                    findViewById<FrameLayout>(WineMarketViewIds.shop_car_view).visibility = View.GONE
                    loadCartList(1)
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getShopCarAction()).postValue(ResultStatus.instance.successValue)
                }, {
                    dismissLoading()
                    ToastUtils.showToast(this, it)
                })
            }
        }

        findViewById<TextView>(WineMarketViewIds.btn_to_pay)?.let {
            it.setClickListener {
                // Checkout needs login and at least one selected item; it builds the same goods id
                // and buy_num list as refreshCart.
                if (appContext?.loginBean != null) {
                    cartAdapter?.let { adapter ->
                        val list = adapter.getSelectedItems()
                        if (list.isEmpty()){
                            ToastUtils.showToast(this,getString(R.string.please_select_goods_to_settlement))
                        }else{
                            val spec = arrayListOf<OrderSettlementRequestBean>()
                            list.forEach {
                                spec.add(OrderSettlementRequestBean(it.goods_id,it.buy_num))
                            }
                            val intent = Intent(this,SubmitOrderActivity::class.java)
                            // The extra key is used exactly as spelled; the receiving screen has
                            // to read the same key.
                            intent.putExtra("orderSettlemetList",spec)
                            startActivity(intent)
                        }
                    }
                }else{
                    ToastUtils.showToast(this,getString(R.string.no_login))
                    startActivity(Intent(this,LoginChooseActivity::class.java))
                }
            }
        }
    }

    /**
     * Flies a temporary icon from the tapped point to a spot 20dp from the left and 40dp above the
     * content bottom. With start (500, 300), density 3 and content height 2000, the end is (60,
     * 1880), so it moves −440 in x and +1580 in y.
     */
    private fun playAddAnimation(startLoc:IntArray) {
        try {
            val endLoc = IntArray(2)
            val imageView = ImageButton(this)
            imageView.setBackgroundResource(R.drawable.icon_add_shopcar)

            endLoc[0] = ScreenUtils.dpToPx(this,20f)
            endLoc[1] = ScreenUtils.getContentHeight(this) - ScreenUtils.dpToPx(this,40f)

            imageView.x = startLoc[0].toFloat()
            imageView.y = startLoc[1].toFloat()
            // -2 is WRAP_CONTENT for both width and height; the event's coordinates are used as
            // the icon's position inside view_container.
            findViewById<FrameLayout>(WineMarketViewIds.view_container).addView(imageView,  -2,  -2)
            //计算位移
            val endX: Float = (endLoc[0] - startLoc[0]).toFloat()
            val endY: Float = (endLoc[1] - startLoc[1]).toFloat()
            // false keeps each child's own interpolator. Decelerating x with accelerating y makes
            // the path curve downward like a thrown object.
            val animationSet = AnimationSet(false)
            val translateAnimationX = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, endX, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
            val translateAnimationY = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, endY)
            translateAnimationY.interpolator = AccelerateInterpolator()
            translateAnimationX.interpolator = DecelerateInterpolator()
            animationSet.addAnimation(translateAnimationX)
            animationSet.addAnimation(translateAnimationY)
            // Set on the AnimationSet, so both translations run for the same 800 ms.
            animationSet.duration = 800
            imageView.startAnimation(animationSet)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Removal is posted to the main looper, not done inside the end callback, so
                    // the container is not changed while it is still dispatching this animation.
                    Handler().post(Runnable {
                        //在容器移除imageView对象
                        findViewById<FrameLayout>(WineMarketViewIds.view_container).removeView(imageView)
                    })
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

            })
        }catch (e:Exception){
           e.printStackTrace()
        }
    }

    private fun initCartAdapter() {
        // First callback: type 3 deletes the item; any other type sends the buy_num the adapter
        // has already changed. On failure the local change is undone: delete by increaseBuyNum,
        // type 2 by decreaseBuyNum, other types by increaseBuyNum.
        cartAdapter = ShopCarAdapter({ type: Int, cartBean: ShopCarBean? ->
            when (type) {
                3 -> {
                    // Hides the panel at once when the adapter is already empty, before the server
                    // replies.
                    if (cartAdapter != null && cartAdapter!!.data.isEmpty()) {
                        findViewById<FrameLayout>(WineMarketViewIds.shop_car_view).visibility = View.GONE
                    }
                    presenter?.deleteCart(cartBean!!.id.toString(), {
                        refreshCart()
                        // After a successful change the shared list mirrors the adapter rows, and
                        // the goods list refreshes its buy numbers.
                        cartAdapter?.let { adapter ->
                            getCartBeans().clear()
                            getCartBeans().addAll(adapter.data)
                            setGoodListSelected(true)
                        }
                        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getShopCarAction()).postValue(ResultStatus.instance.successValue)
                    }, {
                        ToastUtils.showToast(this, it)
                        cartAdapter?.increaseBuyNum(cartBean!!)
                    })
                }
                else -> {
                    presenter?.updateCartItem(cartBean!!.id.toString(), cartBean.buy_num, {
                        // If the user logged out before the reply, they go to login and nothing is
                        // refreshed.
                        if (appContext?.loginBean != null) {
                            refreshCart()
                            cartAdapter?.let { adapter ->
                                getCartBeans().clear()
                                getCartBeans().addAll(adapter.data)
                                setGoodListSelected(true)
                            }
                            LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getShopCarAction()).postValue(ResultStatus.instance.successValue)
                        }else{
                            startActivity(Intent(this,LoginChooseActivity::class.java))
                        }
                    }, {
                        ToastUtils.showToast(this, it)
                        if (type == 2) {
                            cartAdapter?.decreaseBuyNum(cartBean!!)
                        } else {
                            cartAdapter?.increaseBuyNum(cartBean!!)
                        }
                    })
                }
            }
        }, {
            // Second callback: a row's selection changed, so the select-all button is synced with
            // the adapter and the price is recomputed.
            cartAdapter?.let { adapter ->
                findViewById<TextView>(WineMarketViewIds.btn_select_all).also { tv ->
                    tv.isSelected = adapter.isAllSelected()
                }
            }
            refreshCart()
        })

        findViewById<MaxHeightRecyclerView>(WineMarketViewIds.list_shop_car).also { rv ->
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = cartAdapter
        }
    }

    private fun initViewPager() {
        // -1 is ViewPager2's default limit, leaving offscreen pages to RecyclerView's own caching.
        findViewById<ViewPager2>(WineMarketViewIds.view_pager).offscreenPageLimit = -1
        findViewById<ViewPager2>(WineMarketViewIds.view_pager).adapter =object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            // Returns the instances already built in loadGoodsData rather than new ones, so each
            // position keeps that fragment.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // Must run after the adapter is set, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        TabLayoutMediator(findViewById<TabLayout>(WineMarketViewIds.tab_layout), findViewById<ViewPager2>(WineMarketViewIds.view_pager),
            TabLayoutMediator.TabConfigurationStrategy { tab:TabLayout.Tab, position:Int ->
                tab.text = tabTitles[position]
            }).attach()
    }

    private fun loadCartList(i:Int) {
        // A null result is ignored. Otherwise the server list replaces the shared list and the
        // adapter rows, all items are selected with the button marked to match, then price and
        // badge update; i == 1 also refreshes the goods list.
        presenter?.getCartList({ bean ->
            bean?.let { data ->
                getCartBeans().clear()
                getCartBeans().addAll(data.list)
                cartAdapter?.data?.let { list ->
                    list.clear()
                    list.addAll(getCartBeans())
                }
                cartAdapter?.selectAll(true)
                findViewById<TextView>(WineMarketViewIds.btn_select_all).also { tv ->
                    tv.isSelected = true
                }
                refreshCart()
                findViewById<TextView>(WineMarketViewIds.shop_car_size).text = data.list.size.toString()
                if (i == 1)setGoodListSelected(true)
            }
        }, {
            ToastUtils.showToast(this, it)
        })
    }

    private fun setGoodListSelected(isSelected:Boolean) {
        // Acts only when index 0 is a goods list fragment; it passes the flag to refreshBuyNums
        // and then redraws that list.
        if (fragments.isNotEmpty()) {
            if (fragments[0] is GoodListFragment) {
                val listFragment = fragments[0] as GoodListFragment
                listFragment.refreshBuyNums(isSelected)
                listFragment.refreshAdapter()
            }
        }
    }

    private fun observeLoginState(broadcastActions: String) {
        // Bound to this activity's lifecycle, so the observer goes away when the activity is
        // destroyed. Only "success" on the home-page action with a user token reloads goods and
        // cart, and the cart reload uses 0.
        LiveDataBus.getInstance().getLiveData(broadcastActions, String::class.java)
            .observe(this, Observer {
                if (it == "success") {
                    when (broadcastActions) {
                        BroadcastActions.instance.getHomePageAction() -> {
                            if (appContext?.userToken != null){
                                loadGoodsData()
                                loadCartList(0)
                            }
                        }
                    }
                }
            })
    }
}
