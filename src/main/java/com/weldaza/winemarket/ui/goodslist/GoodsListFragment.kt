/*
 * Shows a two-pane goods list, with categories on the left in rv_sort through GoodsSortAdapter and
 * a child SortDetailFragment on the right holding the goods. The GoodBean comes in through the
 * arguments set by newInstance. initData prepends an activity category, fills buy counts from the
 * cart and sets the layout manager, and initViews, which needs that goodBean, builds the left
 * adapter and adds the right fragment. A left tap goes through selectCategory into
 * updateSelection, while the right fragment reports back through onCategorySelected, and
 * suppressScroll and selectedPosition carry state between those calls.
 */
package com.weldaza.winemarket.ui.goodslist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GoodBean
import com.weldaza.winemarket.bean.GoodsCateListBean
import com.weldaza.winemarket.bean.Goods_list
import com.weldaza.winemarket.ui.business.activity.NewBusinessDetailActivity
import com.weldaza.winemarket.ui.business.detail.OnCategorySelectedListener
import com.weldaza.winemarket.ui.business.detail.OnItemClickListener
import com.weldaza.winemarket.ui.business.detail.StickyHeaderDecoration
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.home.activity.HomeShopDetailActivity
import com.weldaza.winemarket.ui.home.adapter.GoodsSortAdapter

class GoodsListFragment : BaseSupportFragment(), OnCategorySelectedListener {

	private var sortAdapter: GoodsSortAdapter? = null

	private var rightFragment: SortDetailFragment? = null

	private var layoutManager: LinearLayoutManager? = null

	private var selectedPosition = 0

	/** 标记是否需要抑制滚动回调 */
	private var suppressScroll = false

	private var goodBean: GoodBean? = null

	private var selectedCateId: String? = null

	/**
	 * Returns the buy_num of the last cart entry whose goods_id, as a string, equals id, or 0 when
	 * none matches.
	 */
	private fun getBuyNum(id: String): Int {
		var num = 0
		for (bean in HomeShopDetailActivity.getCartBeans()) {
			if (bean.goods_id.toString() == id) {
				num = bean.buy_num
			}
		}
		return num
	}

	/**
	 * The isRight branch is the one selectCategory uses.
	 */
	private fun updateSelection(position: Int, isRight: Boolean) {
		if (isRight) {
			sortAdapter?.setSelectedPosition(position)
			// 计算目标位置（对应右侧 RecyclerView 的位置）
			var targetPosition = 0
			// Every earlier category adds its item count, or 1 when its list is empty, and the
			// line after the loop adds one header row per earlier category. For position 2 with
			// earlier sizes 3 and 0, that gives 3 + 1 + 2 = 6.
			for (i in 0 until position) {
				val list = goodBean?.goods_cate_list?.get(i)?.list
				if (list != null) {
					targetPosition += if (list.isEmpty()) 1 else list.size
				}
			}
			targetPosition += position // 加上当前 category 的标题位置
			rightFragment?.setTargetPosition(targetPosition)
			// On this path selectCategory has already set selectedPosition to position.
			StickyHeaderDecoration.setLastTag(selectedPosition.toString())
		} else {
			// selectCategory sets suppressScroll before it scrolls, so the next callback on this
			// path only clears the flag. That keeps the highlight from jumping while the scroll it
			// asked for is running.
			if (suppressScroll) {
				suppressScroll = false
			} else {
				sortAdapter?.setSelectedPosition(position)
			}
			StickyHeaderDecoration.setLastTag(position.toString())
		}
		scrollToPosition(position)
	}

	private fun selectCategory(h: Int) {
		// Taps do nothing until initRightFragment has created the right pane.
		if (rightFragment == null) return
		if (activity is NewBusinessDetailActivity) {
			(activity as NewBusinessDetailActivity).resetState()
		}
		suppressScroll = true
		selectedPosition = h
		updateSelection(h, true)
	}

	private fun scrollToPosition(position: Int) {
		val rvSort: RecyclerView? = view?.findViewById(R.id.rv_sort)
		// The child index is relative to the first visible row, so a row that is off screen gives
		// null and nothing scrolls.
		val childAt: View? = rvSort?.getChildAt(position - layoutManager!!.findFirstVisibleItemPosition())
		if (childAt != null) {
			val top = childAt.top
			// Centres the row. With top 900 and a list height of 1000, it scrolls by 400.
			val y = top - view!!.findViewById<RecyclerView>(R.id.rv_sort).height / 2
			view?.findViewById<RecyclerView>(R.id.rv_sort)?.smoothScrollBy(0, y)

		}
	}

	private fun initRightFragment() {
		val transaction = childFragmentManager.beginTransaction()
		rightFragment = SortDetailFragment()
		val bundle = Bundle()
		bundle.putParcelableArrayList("right", goodBean?.goods_cate_list)
		bundle.putParcelableArrayList("act", goodBean?.activity_list)
		rightFragment!!.arguments = bundle
		rightFragment!!.setCartListener(this)
		// After a refresh, re-selects the category whose cate_id equals selectedCateId, if there
		// is one.
		rightFragment!!.setOnRefreshCallback {
			selectedCateId?.let { cateId ->
				goodBean?.let { bean ->
					bean.goods_cate_list?.forEachIndexed { index, goodsCateListBean ->
						if (goodsCateListBean.cate_id == cateId) {
							// 重新执行一次选中状态
							selectCategory(index)
						}
					}
				}
			}
		}
		transaction.add(R.id.list_fragment, rightFragment!!)
		transaction.commit()
	}

	override fun onCategorySelected(category: Int, isRight: Boolean) {
		updateSelection(category, isRight)
	}

	/**
	 * Recomputes each good's buy_num from the cart and stores the sum on its category.
	 */
	fun refreshBuyNums(isRefreshList: Boolean) {
		goodBean?.goods_cate_list?.let {
			for (it1 in it) {
				var num = 0
				it1.list.forEach { good ->
					val buyNum = getBuyNum(good.goods_id)
					num += buyNum
					good.buy_num=buyNum
				}
				it1.buy_num=num
			}
		}
		// The right adapter is only notified when asked, because initData calls this before the
		// right fragment exists.
		if (isRefreshList) {
			rightFragment?.refreshAdapter()
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.frag_business_good_list
	}

	override fun initViews() {
		goodBean?.let {
			sortAdapter = GoodsSortAdapter(this@GoodsListFragment.context, it.goods_cate_list, object : OnItemClickListener {
				override fun onItemClick(key: Int, value: Int) {
					selectCategory(value)
				}
			})

			view?.findViewById<RecyclerView>(R.id.rv_sort)?.adapter = sortAdapter
			initRightFragment()
		}
	}

	override fun initData() {
		arguments?.let {
			if (it.containsKey("data")) goodBean = it.get("data") as GoodBean?

			goodBean?.let { bean ->
				val tempCategoryList = ArrayList<GoodsCateListBean>()
				// Activities become one extra category at index 0, which shifts every later index
				// used in updateSelection. Each activity becomes a Goods_list row flagged isAct.
				if (bean.activity_list.isNotEmpty()) {
					val cateListBean = GoodsCateListBean()
					cateListBean.name = "商城活动"
					val tempGoodList = ArrayList<Goods_list>()
					bean.activity_list.forEach { act ->
						val goodsList = Goods_list()
						goodsList.act_id = act.id ?: ""
						goodsList.banner = act.banner ?: ""
						//板块活动标识
						goodsList.isAct = true
						goodsList.banner_small = act.banner_small ?: ""
						goodsList.type = act.type ?: ""
						goodsList.goods_list = act.goods_list
						tempGoodList.add(goodsList)
					}
					cateListBean.list = tempGoodList
					tempCategoryList.add(cateListBean)
				}

				tempCategoryList.addAll(bean.goods_cate_list)
				bean.goods_cate_list = tempCategoryList

				refreshBuyNums(false)
			}
		}
		// view!! requires this to run after the view has been created.
		layoutManager = LinearLayoutManager(this@GoodsListFragment.context)
		view!!.findViewById<RecyclerView>(R.id.rv_sort).layoutManager = layoutManager
	}


	fun refreshAdapter() {
		sortAdapter?.notifyDataSetChanged()
	}


	override fun onDestroyView() {
		super.onDestroyView()
	}


	companion object Factory {
		/**
		 * 加载子页面
		 */
		fun newInstance(bean: GoodBean?): GoodsListFragment {
			val fragment = GoodsListFragment()
			val bundle = Bundle()
			// Stored under "data", which initData reads back.
			bundle.putParcelable("data", bean)
			fragment.arguments = bundle
			return fragment
		}
	}
}
