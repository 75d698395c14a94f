/*
 * Shows recharge options in a BaseAdapter whose rows display a compact currency amount and an
 * image, with at most one row highlighted. Data arrives through setData and selection state
 * through setSelectedPosition and setNoSelection; each of these calls notifyDataSetChanged so the
 * rows rebind. A row tap only reports the option to OnCoinSelectListener and leaves selectedPos
 * unchanged, so the highlight moves only when the owner calls setSelectedPosition.
 */
package com.weldaza.winemarket.ui.game.adapter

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

class GameCoinChoosePayAdapter(mContext: Context) : BaseAdapter() {

    // 上下文
    private var context: Context? = null

    //数据
    private var data: ArrayList<Recharge_config>? = null

    //当前选择的
    private var selectedPos = 0

    //是否未选择任何一项
    private var noSelection: Boolean = true

    private var listener: OnCoinSelectListener? = null

    init {
        this.context = mContext
    }

    fun setListener(listener: OnCoinSelectListener?) {
        this.listener = listener
    }

    /**
     * @param selectPos 选择的位置
     */
    fun setSelectedPosition(selectPos: Int) {
        Log.d("selectPos", selectPos.toString())
        this.selectedPos = selectPos
        // Choosing a position also turns off the no-selection state. The index is not checked
        // against getCount, so an out-of-range value highlights no row.
        this.noSelection = false
        notifyDataSetChanged()
    }

    fun setData(c1: ArrayList<Recharge_config>?) {
        this.data = c1
        notifyDataSetChanged()
    }

    fun setNoSelection(noSelection: Boolean) {
        this.noSelection = noSelection
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return this.data?.size ?: 0
    }

    override fun getItem(p0: Int): Any {
        return this.data?.get(p0) as Recharge_config
    }

    override fun getItemId(p0: Int): Long {
        return 0
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ViewHolder
        var view: View
        // A row is inflated once and then reuses the ViewHolder kept in its tag. Every bind below
        // sets the text, image, background and click listener again, so a reused row shows only
        // its current position's data.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.item_pay_to_winecoin, null)
            holder.tvInfo = view.findViewById(R.id.tv_info)
            holder.itemContainer = view.findViewById(R.id.item_container)
            holder.ivImg = view.findViewById(R.id.iv_img)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }


        holder.tvInfo?.let {
            val coinStr = this.data?.get(pos)?.game_currency
            it.text = AppUtils.formatCompactNumber(coinStr)
        }

        val imgUrl = this.data?.get(pos)?.img
        ImageLoadUtils.loadImage( context, imgUrl, holder.ivImg)


        //设置选择效果
        holder?.itemContainer?.setBackgroundResource(
            if (!noSelection && pos == selectedPos) R.drawable.bg_r3_soild_ffedcb
            else R.drawable.bg_r3_stroke_dcdcdc
        )
        view.setOnClickListener {
            listener?.let {
                // A missing currency or money value is sent as an empty string and a missing entry
                // as a new Recharge_config, so the listener never gets null; with no listener set,
                // the tap is ignored.
                val dataValues = this.data?.get(pos)?.game_currency ?: ""
                val moneyValues = this.data?.get(pos)?.money ?: ""
                val itemInfo = this.data?.get(pos) ?: Recharge_config()
                it.onPaySelected(dataValues, pos, moneyValues, itemInfo)
                notifyDataSetChanged()
            }
        }


        return view
    }

    class ViewHolder {
        var tvInfo: TextView? = null

        var itemContainer: LinearLayout? = null

        var ivImg: ImageView? = null
    }

    interface OnCoinSelectListener {
        fun onPaySelected(game_currency: String, position: Int, money: String, itemInfo: Recharge_config)
    }
}
