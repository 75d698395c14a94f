/*
 * Flattens the category list passed in the fragment arguments into a single list of rows, shown in
 * a vertical RecyclerView with a sticky-header decoration. The rows are category headers, goods,
 * spacers and blank placeholder cells. initData builds the layout manager and adapter, fills the
 * list, then attaches the decoration, which shares the same list. Outside callers use
 * scrollToTarget to bring a row to the top. When the target lies below the visible range,
 * scrollPending defers the final alignment to ScrollListener. Category selection events go to
 * callback.
 */
package com.weldaza.winemarket.ui.business.detail

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.ShopGood
import com.weldaza.winemarket.ui.business.activity.ProductDetailActivity
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.util.ScreenUtils
import kotlinx.android.synthetic.main.fragment_sort_detail.*

class SortDetailFragment  : BaseSupportFragment(), OnCategorySelectedListener{


    // Handed to the decoration in initData and dereferenced with !! in onCategorySelected, so it
    // must be set before either runs.
    var callback: OnCategorySelectedListener? = null
    // Run from initViews, letting the host act once the views exist.
    var onReady: (() -> Unit)? = null
    private var adapter: ShopGoodAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var decoration: StickyHeaderDecoration? = null
    // Kept so ScrollListener can find the same row after a deferred scroll.
    private var targetPosition = 0
    private val goods = ArrayList<ShopGood>()
    // Set only when the target was below the last visible row. It is cleared by the first
    // onScrolled or idle callback that sees it.
    private var scrollPending = false




    // Aligns row n with the top of the list in one of three ways, based on the visible range. For
    // example, with first=5 and last=12, n=8 is the attached child at index 3, and scrolling by
    // its top moves it to the top edge. A row at or above first is placed at the top by
    // scrollToPosition directly. A row below last only comes into view at the bottom, so the
    // alignment is deferred.
    private fun scrollToItem(n: Int){
        // The layoutManager is created in initData, so calling this before then throws.
        val first = layoutManager!!.findFirstVisibleItemPosition()
        val last = layoutManager!!.findLastVisibleItemPosition()
        Log.d("first--->",first.toString())
        Log.d("last--->",last.toString())
        when {
            n <= first -> {
                rv?.scrollToPosition(n)
            }
            n <= last -> {
                Log.d("pos---->",n.toString() + "VS" + first)
                // getChildAt counts only attached children, so the adapter position is offset by
                // the first visible position.
                val childView = rv?.getChildAt(n - first)
                val top = childView?.top
                Log.d("top---->",top.toString())
                if (top != null) {
                    rv?.scrollBy(0, top)
                }
            }
            else -> {
                // target is below the visible range; the scroll listener aligns it once it is laid out
                rv?.scrollToPosition(n)
                scrollPending = true
            }
        }
    }

    // Each category adds a header (itemType 1) and then either its goods (itemType 2) or a spacer
    // (itemType 3). Every row's tag holds the category index as a string, which ties the row to
    // its section.
    private fun buildGoodList() {
        goods.clear()
        // With no arguments the list stays empty, but the adapter is still notified below.
        val args = arguments ?: return
        val catelist = args.getParcelableArrayList<BusinessBean>("right")

        catelist?.let {
            val leftLayoutWidth = ScreenUtils.dpToPx(context,142f)
            val screenWidth = ScreenUtils.getContentWidth(context)
            val goodItemWidth = ScreenUtils.dpToPx(context,120f)
            val mRight = ScreenUtils.dpToPx(context,36f)
            val n = screenWidth - leftLayoutWidth
            // Integer count of goods cells that fit in the right pane after the margin. For
            // example, n=600px, mRight=100px and goodItemWidth=240px give 500/240=2 cells, leaving
            // mItemEmptyWidth=600-480=120px.
            val rowItemNumber = (n - mRight) / goodItemWidth
            val mItemEmptyWidth = n - goodItemWidth * rowItemNumber
            catelist.forEachIndexed { index, cate ->
                val good_cate = ShopGood().apply {
                    this.itemType = 1
                    this.title = cate.title
                    this.cate_name = cate.title
                    this.tag = index.toString()
                }
                goods.add(good_cate)
                run eachInner@{
                    // An empty category that is not the last gets one spacer. An empty last
                    // category gets two blank cells, a spacer with emptyHeight -1, more blank
                    // cells and a filler.
                    if (cate.goods.size <= 0) {
                        if (index != catelist.lastIndex) {
                            val empty = ShopGood().apply {
                                this.itemType = 3
                                this.tag = index.toString()
                            }
                            goods.add(empty)
                        } else {
                            // pad the last, empty category with placeholder cells
                            repeat(2) {
                                val goodItem = ShopGood().apply {
                                    this.itemType = 2
                                    this.tag = index.toString()
                                    this.isEmpty = true
                                }
                                goods.add(goodItem)
                            }
                            val empty = ShopGood().apply {
                                this.itemType = 3
                                this.emptyHeight = -1
                                this.tag = index.toString()
                            }
                            goods.add(empty)
                            // For example, rowItemNumber=5 adds 2 more blank cells.
                            if (rowItemNumber > 3) {
                                repeat(rowItemNumber - 3) {
                                    val placeholder = ShopGood().apply {
                                        this.itemType = 2
                                        this.tag = index.toString()
                                        this.isEmpty = true
                                    }
                                    goods.add(placeholder)
                                }
                            }
                            if (goodItemWidth * rowItemNumber < n && index == catelist.lastIndex) {
                                val filler = ShopGood().apply {
                                    this.itemType = 2
                                    this.tag = index.toString()
                                    this.isEmpty = true
                                    // The filler carries the leftover pane width in emptyHeight.
                                    this.emptyHeight = mItemEmptyWidth
                                }
                                goods.add(filler)
                            }
                        }
                    } else {
                        cate.goods.forEach {
                            // The bean's own goods objects are changed in place and added, not
                            // copied.
                            it.tag = index.toString()
                            it.itemType = 2
                            it.cate_name = cate.title
                            goods.add(it)
                        }
                        // pad the last category so it fills at least one column of cells
                        if (cate.goods.size < rowItemNumber && index == catelist.lastIndex) {
                            repeat(rowItemNumber - cate.goods.size) {
                                val placeholder = ShopGood().apply {
                                    this.itemType = 2
                                    this.tag = index.toString()
                                    this.isEmpty = true
                                }
                                goods.add(placeholder)
                            }
                        }
                        if (goodItemWidth * rowItemNumber < n && index == catelist.lastIndex) {
                            val filler = ShopGood().apply {
                                this.itemType = 2
                                this.tag = index.toString()
                                this.isEmpty = true
                                this.emptyHeight = mItemEmptyWidth
                            }
                            goods.add(filler)
                        }
                    }
                }
            }


        }


        // In initData the decoration does not exist yet on this call, so only the adapter is
        // refreshed. The decoration is built with the same list afterwards.
        adapter?.notifyDataSetChanged()
        decoration?.setGoods(goods)

    }



    override fun onCategorySelected(section: Int, scroll: Boolean) {
        // Throws if callback was never set.
        callback!!.onCategorySelected(section, scroll)
    }

    fun scrollToTarget(target: Int) {
        targetPosition = target
        // Halting any fling first keeps the visible range read in scrollToItem current.
        rv?.stopScroll()
        scrollToItem(target)
    }

    override fun getLayoutId(): Int = R.layout.fragment_sort_detail

    override fun initViews() {
        onReady?.invoke()
    }

    override fun initData() {
        rv?.addOnScrollListener(ScrollListener())
        layoutManager = LinearLayoutManager(context)
        rv?.layoutManager = layoutManager
        adapter = ShopGoodAdapter(context, goods, object : OnItemClickListener {
            override fun onItemClick(section: Int, position: Int) {
                // The adapter position indexes goods directly, so the list order must match the
                // adapter's.
                val item = goods[position]
                // Only real goods open the detail screen. Headers, spacers and blank cells are
                // ignored.
                if (item.itemType == 2&&!item.isEmpty) {

                    val intent = Intent(context, ProductDetailActivity::class.java)
                    intent.putExtra("goodsId", item.goods_id)
                    intent.putExtra("sellerId", item.seller_id)
                    context?.startActivity(intent)
                }
            }

        })
        // Runs after the adapter exists so the notify reaches it, and before the adapter is
        // attached.
        buildGoodList()
        rv?.adapter = adapter
        decoration = StickyHeaderDecoration(context, goods)
        rv?.addItemDecoration(decoration!!)
        // The decoration reports to callback directly, not through this fragment.
        decoration!!.setListener(callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Completes the alignment deferred by scrollToItem once the target row has been laid out.
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The flag is cleared before scrollBy, so the onScrolled that scrollBy triggers does
            // not align again.
            if (scrollPending) {
                scrollPending = false
                // For example, target 20 with first visible 15 is attached child 5.
                val n: Int = targetPosition - layoutManager!!.findFirstVisibleItemPosition()
                // The target may still not be attached, in which case no correction is made.
                if (0 <= n && n < rv.childCount) {
                    val childView: View = rv.getChildAt(n)
                    val top: Int = childView.top
                    rv.scrollBy(0, top)
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reached only if the flag survived until the list went idle. It aligns with a smooth
            // scroll instead of a jump.
            if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollPending = false
                val n: Int = targetPosition - layoutManager!!.findFirstVisibleItemPosition()
                Log.d("n---->",n.toString())
                if (0 <= n && n < rv.childCount) {
                    val childView: View = rv.getChildAt(n)
                    val top: Int = childView.top
                    Log.d("top--->",top.toString())
                    rv.smoothScrollBy(0, top)
                }
            }
        }

    }
}
