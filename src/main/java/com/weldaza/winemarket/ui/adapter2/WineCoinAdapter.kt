/*
 * Supplies recharge option tiles to an AdapterView through BaseAdapter. Each tile shows the
 * formatted coin amount and an image. selectedPos and noSelection are shared between the setters
 * and getView: while noSelection is true every tile is outlined, and otherwise only the tile at
 * selectedPos gets the filled background. A click passes the tile's values to
 * OnCoinItemClickListener but does not move the highlight itself, so the caller must call
 * selectPosition for the selection to change.
 */
package com.weldaza.winemarket.ui.adapter2

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Recharge_config
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils

/**
 * 兑换
 */

class WineCoinAdapter(mContext: Context) : BaseAdapter() {

    /**
     * Stays null until setItems is called, and getCount reports 0 meanwhile.
     */
    private var items: ArrayList<Recharge_config>? = null

    /**
     * Starts at 0 but is not highlighted at first, because noSelection starts true.
     */
    private var selectedPos = 0

    private var listener: OnCoinItemClickListener? = null

    private var context = mContext

    private var noSelection: Boolean = true

    /**
     * Sets the position and clears noSelection together, so the highlight appears right after the
     * redraw.
     */
    fun selectPosition(position: Int) {
        Log.d("selectPos", position.toString())
        this.selectedPos = position
        this.noSelection = false
        notifyDataSetChanged()
    }

    fun setListener(listener: OnCoinItemClickListener?) {
        this.listener = listener
    }

    fun setItems(items: ArrayList<Recharge_config>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Passing true returns every tile to the outlined background without touching selectedPos.
     */
    fun setNoSelection(noSelection: Boolean) {
        this.noSelection = noSelection
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return items?.get(position) as Recharge_config
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        val view: View
        val holder: ViewHolder
        // Views are looked up once per inflated tile and kept in its tag, so recycled convertViews
        // skip findViewById.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.item_pay_to_winecoin, null)
            holder.info = view.findViewById<View>(R.id.tv_info) as TextView
            holder.container = view.findViewById<View>(R.id.item_container) as LinearLayout
            holder.image = view.findViewById<View>(R.id.iv_img) as ImageView
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        if (holder.info != null) {
            // Safe calls mean the formatter can receive a null amount when items is null.
            holder.info!!.text = AppUtils.formatCompactNumber(items?.get(position)?.wine_currency)
        }


        ImageLoadUtils.loadImage(
            context,
            items?.get(position)?.img,
            holder.image
        )

        holder.container?.apply {

            // For example, with selectedPos 2 and noSelection false, tile 2 is filled and every
            // other tile is outlined.
            if (noSelection) {
                setBackgroundResource(R.drawable.bg_r3_stroke_dcdcdc)
            } else {
                setBackgroundResource(
                    if (position == selectedPos) R.drawable.bg_r3_soild_ffedcb
                    else R.drawable.bg_r3_stroke_dcdcdc
                )
            }
        }
        // Missing values reach the listener as empty strings or a new Recharge_config. The redraw
        // runs only when a listener is set.
        view.setOnClickListener {
            listener?.apply {
                onChoose(
                    items?.get(position)?.wine_currency ?: "",
                    position,
                    items?.get(position)?.money ?: "",
                    items?.get(position)?: Recharge_config()
                )
                notifyDataSetChanged()
            }
        }


        return view
    }

    class ViewHolder {
        var info: TextView? = null
        var container: LinearLayout? = null
        var image: ImageView? = null

    }


    /**
     * Called with the clicked tile's coin amount, position, price and full config.
     */
    interface OnCoinItemClickListener {
        fun onChoose(currency: String, position: Int, money: String,config: Recharge_config)
    }

}
