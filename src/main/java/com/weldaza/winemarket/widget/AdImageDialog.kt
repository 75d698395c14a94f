/*
 * Shows a dialog that loads a single image from the given URL into its image view and closes when
 * its close button is tapped.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.util.ImageLoadUtils

//游戏广告弹窗
class AdImageDialog(mContext: Context,private val imageUrl: String) : BaseDialog(mContext) {

    private fun setupViews() {
        findViewById<ImageView>(WineMarketViewIds.btn_close)!!.setOnClickListener { dismiss() }
        ImageLoadUtils.loadImage(context, imageUrl , findViewById(WineMarketViewIds.iv_img))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)  // 确保调用此方法
        setContentView(R.layout.dialog_game_ad_layout)
        // Must run after setContentView, because the view lookups need the inflated layout; the
        // close button's !! throws if the layout lacks it.
        setupViews()
    }
}
