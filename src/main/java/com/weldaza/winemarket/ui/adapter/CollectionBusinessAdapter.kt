/*
 * Shows the collected businesses. onCreateViewHolder inflates the item layout through data
 * binding, and each bind hands the bean to the binding and marks the collection icon as selected.
 * Row and icon clicks go to a CollectionListener, which must be set through setListener first or
 * the clicks do nothing. Replacing the list through setCollectionBusinessList redraws every row.
 */
package com.weldaza.winemarket.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.CollectionBusinessBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.databinding.CollectionItemBinding

/**
 * 收藏商家列表adapter
 */
class CollectionBusinessAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var context = mContext
  private var collectionBusinessList: ArrayList<CollectionBusinessBean> = arrayListOf()
  private var listener: CollectionListener? = null

  fun setCollectionBusinessList(orderList: ArrayList<CollectionBusinessBean>) {
    // The caller's list itself is kept, not a copy, so later changes to it show only after another
    // notify.
    this.collectionBusinessList = orderList
    notifyDataSetChanged()
  }

  fun setListener(listener: CollectionListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int {
    // An empty list gives 0, the same as its size.
    return if (collectionBusinessList.isNotEmpty()) {
      collectionBusinessList.size
    } else {
      0
    }
  }

  /**
   * The layout id serves as the view type, but onCreateViewHolder ignores it and always builds the
   * same holder.
   */
  override fun getItemViewType(position: Int): Int {
    return R.layout.item_collectionbusinesslist
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is CollectionViewHolder) {
      holder.bind(collectionBusinessList[position])
//    收藏的收藏图标
      val imageView = holder.itemView.findViewById<ImageView>(WineMarketViewIds.iv_collection)
      // Every row here is a collected business, so the icon is always shown as selected.
      imageView.isSelected = true
//    收藏列条目点击事件
      ViewClickUtils.setClickListener(holder.itemView) {
        listener?.onCollectionClick(collectionBusinessList[position])
      }
//    条目收藏图片点击事件
      ViewClickUtils.setClickListener(holder.itemView.findViewById<ImageView>(WineMarketViewIds.iv_collection)) {
        // The listener gets the icon view and the bean at the position captured when this row was
        // bound.
        listener?.onCollectionImageClick(holder.itemView.findViewById<ImageView>(WineMarketViewIds.iv_collection), collectionBusinessList[position])
      }
    }
  }

//  收藏列表监听
  interface CollectionListener {
    //  条目点击事件
    fun onCollectionClick(collectionBusinessBean: CollectionBusinessBean)
    //    条目收藏图片点击事件
    fun onCollectionImageClick(imageView: ImageView, collectionBusinessBean: CollectionBusinessBean)
  }

  override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
    val dateBinding = DataBindingUtil.bind<CollectionItemBinding>(LayoutInflater.from(context).inflate(R.layout.item_collectionbusinesslist, group, false))
    return CollectionViewHolder(dateBinding)
  }

  /**
   * The !! on binding?.root throws if DataBindingUtil.bind returned null for the inflated view.
   */
  inner class CollectionViewHolder(private val binding: CollectionItemBinding?) : RecyclerView.ViewHolder(binding?.root!!) {
    fun bind(item: CollectionBusinessBean) {
      binding?.business = item
    }
  }
}
