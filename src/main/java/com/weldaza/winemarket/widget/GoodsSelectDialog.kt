package com.weldaza.winemarket.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.GridView
import android.widget.ImageView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Goods_new_user_list
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity
import com.weldaza.winemarket.widget.rewardlist.GoodsAdapter

/**
 * Dialog listing the goods of an activity; tapping one opens its detail page.
 */
class GoodsSelectDialog(context: Context?) : BaseDialog(context!!) {

    private val goodsAdapter = GoodsAdapter(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_goods_select)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<GridView>(R.id.gv_goods).adapter = goodsAdapter
        goodsAdapter.setOnGoodsClickListener { goods ->
            dismiss()
            context.startActivity(
                Intent(context, GoodDetailActivity::class.java).putExtra("goodId", goods.goods_id)
            )
        }
    }

    fun setGoods(goods: ArrayList<Goods_new_user_list>) {
        goodsAdapter.setGoods(goods)
    }

    fun setGoodsList(goods: ArrayList<Goods_new_user_list>) {
        setGoods(goods)
    }
}
