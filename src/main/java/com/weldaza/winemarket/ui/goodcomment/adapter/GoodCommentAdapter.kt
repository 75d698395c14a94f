/*
 * Shows one product's comments in a RecyclerView, every row inflated from the same data-bound
 * layout. The row's bean is pushed into the layout through its binding. The adapter then fills two
 * parts by hand: an image grid with its own adapter, and a star row with one icon per grade point.
 * A tap on a grid image goes to the registered OnRecyclerClickListener with the tapped image index
 * and that comment's image list, so the listener has to be set before any image is tapped.
 */
package com.weldaza.winemarket.ui.goodcomment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GoodCommentsListBean
import com.weldaza.winemarket.bean.Img
import com.weldaza.winemarket.databinding.GoodCommentBinding
import com.weldaza.winemarket.widget.CustomGridView

class GoodCommentAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mOnRecyclerClickListener: OnRecyclerClickListener

    private var goodCommentList: ArrayList<GoodCommentsListBean> = arrayListOf()

    fun setOnRecyclerClickListener(onItemClickListener: OnRecyclerClickListener) {
        mOnRecyclerClickListener = onItemClickListener
    }

    /**
     * Keeps the caller's list by reference rather than a copy and redraws every row, so later
     * changes to that list appear after the next notify.
     */
    fun setGoodCommentList(goodCommentList: ArrayList<GoodCommentsListBean>) {
        this.goodCommentList = goodCommentList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (goodCommentList.isEmpty()) 0 else goodCommentList.size
    }

    /**
     * Every position reports the same layout id, so all rows share one view type and
     * onCreateViewHolder can ignore viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_good_evaluate
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EvaluateViewHolder) {
            var imgs: ArrayList<Img>? = null

            if (goodCommentList[position].imgs != null) {
                imgs = goodCommentList[position].imgs
            }

            val model = goodCommentList[position]
            (holder as? EvaluateViewHolder)?.bind(model)  // binding on the object

            // A fresh grid adapter is made on each bind, so a recycled row never keeps the images
            // of its previous comment; with null imgs the grid stays empty.
            val imageAdapter = ImageGridAdapter(mContext)

            val gridView = holder.itemView.findViewById<CustomGridView>(R.id.gv_pic)

            gridView.adapter = imageAdapter

            if (goodCommentList[position].imgs != null){
                imageAdapter.setImages(imgs!!)
            }

            holder.itemView.findViewById<CustomGridView>(R.id.gv_pic)
                .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    // This position is the index of the tapped image inside the grid, not the row
                    // position; a comment without images passes an empty list.
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        mOnRecyclerClickListener?.onImageClick(position, imgs ?: arrayListOf())
                    }
                })

            // Rows are recycled, so stars left by an earlier comment are cleared first, or they
            // would pile up; a grade of 3 adds three star icons, and a null or non-positive grade
            // adds none.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_rateingbar).removeAllViews()
            if ((goodCommentList[position].grade ?: 0) > 0) {
                (1..(goodCommentList[position].grade ?: 0)).forEach {
                    val imageView = ImageView(mContext)
                    imageView.setImageDrawable(mContext.getDrawable(R.drawable.icon_comment_star))
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_rateingbar).addView(imageView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var binding: GoodCommentBinding?

        binding = DataBindingUtil.bind<GoodCommentBinding>(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_good_evaluate,
                parent,
                false
            )
        )

        return EvaluateViewHolder(binding)
    }

    interface OnRecyclerClickListener {
        fun onImageClick(position: Int, images: ArrayList<Img>)
    }

    inner class EvaluateViewHolder(private val binding: GoodCommentBinding?) :
        RecyclerView.ViewHolder(binding!!.root) {

        fun bind(bean: GoodCommentsListBean) {
            // For anonymous comments this writes the string resource name and an empty avatar URL
            // into the bean held in the list, so the change persists across rebinds.
            if (bean.anonymous?.equals(1) == true) {
                bean.nickname = getContext()?.getString(R.string.anymous)
                bean.headimgurl = ""
            }

            binding?.setVariable(44, bean)  // 44 is the layout's data variable id
            binding?.executePendingBindings()       // refresh layout
        }

    }

    fun getContext(): Context = mContext
}
