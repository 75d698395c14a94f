/*
 * Shows a list of goods in a RecyclerView, with an optional footer row at the end. replaceGoods
 * copies the given list and, when the adapter was built with isMore true, adds one empty bean, so
 * getItemCount and getItemViewType both count the footer as the last position. onCreateViewHolder
 * inflates an item layout for type 111 and hands back the constructor's footer view for any other
 * type. onBindViewHolder fills only type 111 rows with an image, a name and a styled price, and a
 * tap on a row opens the business detail screen.
 */
package com.weldaza.winemarket.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.BusinessGoodBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.business.activity.NewBusinessDetailActivity
import com.weldaza.winemarket.ui.home.BusinessHomeFragment
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import java.util.ArrayList

class BusinessGoodAdapter constructor(
    mContext: Context,
    bottomView: View,
    isMore: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the goods plus, when hasMore is set, one trailing placeholder, so its size is always
     * the adapter's item count.
     */
    private var goods = ArrayList<BusinessGoodBean>()
    private var context: Context
    private var hasMore: Boolean = false
    private var footerView: View
    /**
     * The list passed in is copied, so later changes to it do not reach the adapter until
     * replaceGoods is called again.
     */
    fun replaceGoods(list: ArrayList<BusinessGoodBean>) {
        goods.clear()
        goods.addAll(list)
        if (hasMore) {
            // Placeholder entry that occupies the footer position.
            goods.add(BusinessGoodBean())
        }

        notifyDataSetChanged()
    }

    // 111: goods item, 222: footer view (last position when hasMore).
    override fun getItemViewType(position: Int): Int {
        // Example: three goods with hasMore give a size of 4, so position 3 is the footer and
        // positions 0 to 2 are goods.
        if (position == goods.size - 1 && hasMore) {
            return 222
        }
        return 111
    }

    override fun getItemCount(): Int {
        return goods.size
    }

    inner class GoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Runs once when the adapter is built, so hasMore is fixed for its lifetime and every
     * replaceGoods call follows the same rule.
     */
    init {
        this.context = mContext
        this.hasMore = isMore
        this.footerView = bottomView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For the footer position this reads the placeholder bean, which the footer branch never
        // uses.
        val bean = goods[position]
        if (holder.itemViewType == 111) {

            ImageLoadUtils.loadImage(
                context,
                "http://mall.example" + (bean.pic_url),
                holder.itemView.findViewById<ImageView>(WineMarketViewIds.iv_img)
            )
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_good_name).text =
                bean.title
            val textView = holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_price)

            // The price shows at full size, followed by three spaces and the unit in gray at 0.83
            // of the text size.
            val priceBuilder = SpanTextBuilder(bean.price)
            priceBuilder.append(
                "   " + bean.per_unit,
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_666666)),
                RelativeSizeSpan(0.83f)
            )
            textView.text = priceBuilder
            setClickListener(holder.itemView) {
                val intent = Intent(context, NewBusinessDetailActivity::class.java)
                intent.putExtra("businessId", bean.seller_id)
                intent.putExtra("cateId", bean.cate_id)
                intent.putExtra(
                    "lat",
                    BusinessHomeFragment.getLocation()?.latitude
                )
                intent.putExtra(
                    "lng",
                    BusinessHomeFragment.getLocation()?.longitude
                )
                context?.startActivity(intent)

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 111) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_business_good_list, parent, false);
            return GoodViewHolder(view)
        } else {
            // Each footer holder wraps the same view instance that was passed to the constructor.
            return FooterViewHolder(footerView)
        }

    }
}
