/*
 * A RecyclerView adapter that shows a mixed home list built from one flat list of Goods_list
 * items. Each item's itemType picks both the inflated layout and the binding: 1 is a category
 * title, 2 is a goods card with quantity buttons, 3 is a no-data placeholder and 4 is an activity
 * banner. Quantity buttons change buy_num on the shared item, rebind the whole list and report to
 * the caller through changeNum, with 1 for add and 2 for reduce. Adding needs a stored login;
 * without one, the login screen opens.
 */
package com.weldaza.winemarket.ui.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds.btn_add
import com.weldaza.winemarket.WineMarketViewIds.btn_reduce
import com.weldaza.winemarket.WineMarketViewIds.content
import com.weldaza.winemarket.WineMarketViewIds.iv_img
import com.weldaza.winemarket.WineMarketViewIds.iv_new_activity
import com.weldaza.winemarket.WineMarketViewIds.no_data
import com.weldaza.winemarket.WineMarketViewIds.tv_name
import com.weldaza.winemarket.WineMarketViewIds.tv_num
import com.weldaza.winemarket.WineMarketViewIds.tv_price
import com.weldaza.winemarket.WineMarketViewIds.tv_title
import com.weldaza.winemarket.WineMarketViewIds.tv_vip_price
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.Goods_list
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.promotion.activity.ActDetailActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.GoodsSelectDialog

import org.greenrobot.eventbus.EventBus

/**
 * The adapter writes buy_num and type straight into the items of goodsList, so any holder of those
 * same objects sees the changes.
 */
class HomeDetailAdapter(
    private val context: Context?,
    private val goodsList: List<Goods_list>,
    private val changeNum: (changeType: Int, goods: Goods_list, view: ImageView) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The stored login is parsed again on every read. Any exception while parsing counts as logged
     * out (null).
     */
    private val currentLogin: LoginBean?
        get() = try {
            JsonUtils.fromJson(MKApplicationLike.getInstance(), StorageKeys.loginBeanKey, LoginBean::class.java)
        } catch (e: Exception) {
            null
        }

    /**
     * No stock check happens here; the add button checks stock before it calls this.
     * notifyDataSetChanged rebinds every row, not only this one.
     */
    fun increaseBuyNum(goods: Goods_list) {
        goods.buy_num += 1
        notifyDataSetChanged()
    }

    fun decreaseBuyNum(goods: Goods_list) {
        goods.buy_num -= 1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = goodsList.size

    /**
     * The type comes from the item itself, so the order of goodsList alone decides which layout
     * each row gets.
     */
    override fun getItemViewType(position: Int): Int {
        return goodsList[position].itemType
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val goods = goodsList[position]
        when (getItemViewType(position)) {
            1 -> {
                holder.itemView.findViewById<TextView>(tv_title)?.text = goods.cate_name
            }
            2 -> {
                // A goods row marked isEmpty stays INVISIBLE but keeps its space. Its height is
                // emptyHeight when positive, otherwise 120dp.
                if (goods.isEmpty) {
                    holder.itemView.findViewById<LinearLayout>(content)?.visibility = View.INVISIBLE
                    if (goods.emptyHeight > 0) {
                        val layoutParams = holder.itemView.findViewById<LinearLayout>(content)?.layoutParams
                        layoutParams?.height = goods.emptyHeight
                    } else {
                        val layoutParams = holder.itemView.findViewById<LinearLayout>(content)?.layoutParams
                        layoutParams?.height = ScreenUtils.dpToPx(context, 120f)
                    }
                } else {
                    holder.itemView.findViewById<LinearLayout>(content)?.visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(tv_name)?.text = goods.title
                    val layoutParams = holder.itemView.findViewById<LinearLayout>(content)?.layoutParams
                    layoutParams?.height = ScreenUtils.dpToPx(context, 120f)
                    // pic_url is appended to a fixed host, so it must be a path, not a full URL.
                    ImageLoadUtils.loadImage(context, "http://app.shop.example" + goods.pic_url, holder.itemView.findViewById<ImageView>(iv_img))
                    if (goods.price.isNotEmpty()) {
                        holder.itemView.findViewById<TextView>(tv_price)?.visibility = View.VISIBLE
                        var price = goods.price
                        // The yen sign is added only when missing: "88" shows as "市场价：￥88", and
                        // "￥88" stays unchanged. An empty price hides the market price row
                        // instead.
                        if (!price.contains("￥")) {
                            price = "￥" + goods.price
                        }
                        holder.itemView.findViewById<TextView>(tv_price)?.text = "市场价：$price"
                    } else {
                        holder.itemView.findViewById<TextView>(tv_price)?.visibility = View.GONE
                    }

                    var priceMember = goods.price_member
                    if (!priceMember.contains("￥")) {
                        priceMember = "￥" + goods.price_member
                    }
                    // The member price is always shown, with its amount drawn at 1.25 times the
                    // label size. An empty price_member shows as a lone "￥".
                    holder.itemView.findViewById<TextView>(tv_vip_price)?.text = SpanTextBuilder("会员价：")
                        .apply { append(priceMember, RelativeSizeSpan(1.25F)) }
                    // Tapping the card opens the goods detail only when goods_id is non-empty.
                    ViewClickUtils.setQuickClickListener(holder.itemView) {
                        if (!TextUtils.isEmpty(goods.goods_id)) {
                            context?.startActivity(Intent(context, GoodDetailActivity::class.java)
                                .putExtra("goodId", goods.goods_id))
                        }
                    }
                }
                // The count and reduce-button visibility are bound for placeholder rows as well as
                // real cards, since this code sits outside the isEmpty branch.
                holder.itemView.findViewById<TextView>(tv_num)?.text = goods.buy_num.toString()
                if (goods.buy_num > 0) {
                    holder.itemView.findViewById<ImageView>(btn_reduce).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(tv_num).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(btn_reduce).visibility = View.INVISIBLE
                    holder.itemView.findViewById<TextView>(tv_num).visibility = View.INVISIBLE
                }
                // The reduce button changes buy_num directly, rebinds, then reports type 2 with
                // the clicked view.
                holder.itemView.findViewById<ImageView>(btn_reduce)?.let {
                    ViewClickUtils.setQuickClickListener(it) { v ->
                        goods.buy_num -= 1
                        notifyDataSetChanged()
                        changeNum(2, goods, v)
                    }
                }
                holder.itemView.findViewById<ImageView>(btn_add)?.let {
                    ViewClickUtils.setQuickClickListener(it) { v ->
                        val currentLogin = currentLogin
                        if (currentLogin != null) {
                            // With stock 5 and buy_num 5, a tap only shows a toast; with buy_num
                            // 4, it becomes 5 and changeNum(1, …) runs.
                            if (goods.buy_num >= goods.stock) {
                                ToastUtils.showToast(context, context?.getString(R.string.already_max_stock))
                            } else {
                                increaseBuyNum(goods)
                                changeNum(1, goods, v)
                            }
                            // The add button's on-screen coordinates are posted through EventBus
                            // as an IntArray of size 2. This happens even when the stock limit
                            // stopped the increase.
                            val anim_mask_layout = IntArray(2)
                            holder.itemView.findViewById<ImageView>(btn_add).getLocationOnScreen(anim_mask_layout)
                            EventBus.getDefault().post(anim_mask_layout)
                        } else {
                            context?.startActivity(Intent(context, LoginChooseActivity::class.java))
                        }
                    }
                }
            }
            4 -> {
                ImageLoadUtils.loadImage(context, "http://app.shop.example" + goods.banner, holder.itemView.findViewById<ImageView>(iv_new_activity))
                ViewClickUtils.setQuickClickListener(holder.itemView.findViewById<ImageView>(iv_new_activity)) {
                    // Type "1" opens a selection dialog over the banner's nested goods_list. Every
                    // other type opens the activity detail.
                    when (goods.type) {
                        "1" -> {
                            val goodsSelectDialog = GoodsSelectDialog(context)
                            goodsSelectDialog.setGoodsList(goods.goods_list)
                            AppUtils.toggleDialog(goodsSelectDialog)
                        }
                        else -> {
                            // "2" and "3" are rewritten to "6" and "7" on the item itself, so a
                            // later tap on the same banner passes the rewritten value unchanged.
                            // The non-null assertion on context throws if the adapter was built
                            // with a null context.
                            if (goods.type == "2") {
                                goods.type = "6"
                            } else if (goods.type == "3") {
                                goods.type = "7"
                            }
                            ActDetailActivity.start(context!!, goods.act_id, "2", goods.type)
                        }
                    }
                }
            }
            3 -> {
                // emptyHeight 0 fills the content height minus 106dp, and -1 uses a fixed 120dp.
                // Any other value keeps the height set in the layout XML. A missing no_data view
                // ends the bind early.
                if (goods.emptyHeight == 0) {
                    val layoutParams = holder.itemView.findViewById<LinearLayout>(no_data)?.layoutParams
                    if (layoutParams == null) {
                        return
                    }
                    layoutParams.height = ScreenUtils.getContentHeight(context) - ScreenUtils.dpToPx(context, 106f)
                } else if (goods.emptyHeight == -1) {
                    val layoutParams = holder.itemView.findViewById<LinearLayout>(no_data)?.layoutParams
                    if (layoutParams == null) {
                        return
                    }
                    layoutParams.height = ScreenUtils.dpToPx(context, 120f)
                }
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {

        // The view type from getItemViewType selects the layout. Any type other than 1, 2 or 4
        // gets the no-data layout, but only type 3 has its height adjusted in onBindViewHolder.
        return when (i) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_title, group, false)
                ViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_home_detail_good, group, false)
                ViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_homepage_activity, group, false)
                ViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_no_data, group, false)
                ViewHolder(view)
            }
        }
    }

    /**
     * The holder caches no views, so each bind looks them up again with findViewById.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object
}
