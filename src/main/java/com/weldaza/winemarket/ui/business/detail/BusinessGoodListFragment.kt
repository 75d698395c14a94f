/*
 * Splits a business's goods into categories shown in a left list (rv_sort), linked to a right
 * SortDetailFragment that lists each category's goods under a header row. initData reads the bean
 * and an optional target cateId and installs the layout manager. initViews then builds categories,
 * the SortAdapter and the child fragment, whose onReady jumps to the category matching cateId.
 * Taps on the left go through selectCategory to scroll the right list, and scrolls on the right
 * come back through onCategorySelected with byClick false to move the left highlight;
 * selectedPosition and ignoreNextScroll are the state the two paths share.
 */
package com.weldaza.winemarket.ui.business.detail

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.BusinessDetailBean
import com.weldaza.winemarket.bean.ShopGood
import com.weldaza.winemarket.ui.business.activity.NewBusinessDetailActivity
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment

class BusinessGoodListFragment : BaseSupportFragment(), OnCategorySelectedListener {
    companion object {
        fun newInstance(businessDetailBean: BusinessDetailBean, cateId: String?): BusinessGoodListFragment {
            val fragment = BusinessGoodListFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", businessDetailBean)
            bundle.putString("cateId", cateId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var categoryAdapter: SortAdapter? = null
    private var rightFragment: SortDetailFragment? = null
    private var layoutManager:LinearLayoutManager?=null
    private var selectedPosition = 0
    /**
     * Set by a tap so that the first non-click callback afterwards skips moving the highlight;
     * that callback clears it again.
     */
    private var ignoreNextScroll = false
    private var businessDetail: BusinessDetailBean? = null
    private var cateId: String? = null
    private fun selectCategory(position: Int) {
        rightFragment?.let {
            if (activity is NewBusinessDetailActivity) {
                (activity as NewBusinessDetailActivity).resetState()
            }
            //点击左侧分类如果是需要滚动的距离比较远的分类,会触发滚动监听回调,这里先忽略第一次回调
            ignoreNextScroll = true
            selectedPosition = position
            updateSelection(position, true)
        }
    }

    private fun updateSelection(position: Int, click: Boolean) {
        Log.d("p-------->", position.toString())
        if (click) {
            categoryAdapter?.setSelectedPosition(position)
            //右侧列表中每个分类占一个标题行,空分类也占一行
            var positionSum = 0
            for (index in 0 until position) {
                categories[index].goods.let {
                    positionSum += if (it.isEmpty()) 1 else it.size
                }
            }
            rightFragment?.scrollToTarget(positionSum + position)

            StickyHeaderDecoration.setLastTag(selectedPosition.toString()) //重新设置要吸顶的项目tag
        } else {
            if (ignoreNextScroll) {
                ignoreNextScroll = false
            } else {
                categoryAdapter?.setSelectedPosition(position)
            }
            StickyHeaderDecoration.setLastTag(position.toString())
        }
        scrollToCategory(position)
    }

    /**
     * Finds the category among the left list's laid-out children and scrolls by its top minus half
     * the list height, bringing it to the middle. If the item is off screen, getChildAt yields
     * null and nothing scrolls. This needs the layoutManager installed in initData.
     */
    private fun scrollToCategory(position: Int) {
        val itemView =
            view?.findViewById<RecyclerView?>(WineMarketViewIds.rv_sort)?.getChildAt(position - layoutManager!!.findFirstVisibleItemPosition())
        if (itemView != null) {
            val interval = itemView.top -
                (view?.findViewById<RecyclerView>(WineMarketViewIds.rv_sort)!!.height / 2)
            view?.findViewById<RecyclerView>(WineMarketViewIds.rv_sort)?.smoothScrollBy(0, interval)
        }
    }

    private var categories = ArrayList<BusinessBean>()

    private fun attachRightFragment() {
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        rightFragment = SortDetailFragment()
        val args = Bundle()
        args.putParcelableArrayList("right", categories)
        rightFragment!!.arguments = args
        rightFragment!!.callback = this
        // Runs once the right fragment reports ready. It selects every index whose cate_id equals
        // cateId, so with duplicate ids the last match ends up selected.
        rightFragment!!.onReady = {
            cateId?.let {
                var tmpIndex = 0
                categories.forEach() {
                    if (it.cate_id == cateId) {
                        selectCategory(tmpIndex)
                    }
                    tmpIndex++
                }
            }


        }
        transaction.add(R.id.list_fragment, rightFragment!!)
        transaction.commit()
    }

    override fun onCategorySelected(position: Int, byClick: Boolean) {
        //左右联动滚动的精髓所在
        updateSelection(position, byClick)
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_business_good_list
    }

    /**
     * Rebuilds categories from goods_cate in order, skipping cate_id "0", and gives each one the
     * goods with the same cate_id. Goods whose category is not listed are not shown, and with no
     * bean categories stays empty.
     */
    override fun initViews() {
        categories.clear()
        businessDetail?.let { businessDetail ->
            businessDetail.goods_cate.forEach { goodCate ->
                if (goodCate.cate_id != "0") {
                    val category = BusinessBean()
                    category.cate_id = goodCate.cate_id ?: ""
                    category.title = goodCate.name ?: ""
                    val list = ArrayList<ShopGood>()
                    businessDetail.goods.forEach {
                        if (it.cate_id == goodCate.cate_id) {
                            list.add(it)
                        }
                    }
                    category.goods.addAll(list)

                    categories.add(category)
                }
            }
        }
        // The listener's position, not index, picks the category.
        categoryAdapter = SortAdapter(context, categories, object : OnItemClickListener {
            override fun onItemClick(index: Int, position: Int) {
                selectCategory(position)
            }
        })
        view?.findViewById<RecyclerView>(WineMarketViewIds.rv_sort)?.setAdapter(
            categoryAdapter
        )

        attachRightFragment()
    }

    /**
     * initViews reads the businessDetail and cateId set here, and scrollToCategory needs the
     * layoutManager installed here; requireView throws if the view does not exist yet.
     */
    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                this.businessDetail = bundle.getParcelable("data") as BusinessDetailBean?
            }
            if (bundle.containsKey("cateId")) {
                this.cateId = bundle.getString("cateId")
            }
        }
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(WineMarketViewIds.rv_sort).layoutManager = layoutManager
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
