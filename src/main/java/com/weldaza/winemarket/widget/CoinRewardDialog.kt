/*
 * Shows a fixed coin-reward dialog in the centered dialog style. Its only behavior is closing when
 * the close button is tapped.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds

//金币奖励
class CoinRewardDialog(context: Context) : AppCompatDialog(
    context, R.style.centerDialogStyle
) {
    // 设置关闭按钮
    private fun setupCloseButton() {
        // Runs after setContentView in onCreate; the !! throws if the inflated layout has no close
        // button.
        findViewById<ImageView>(WineMarketViewIds.btn_close)!!.setOnClickListener {
           dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_game_coin_layout)

        // 设置关闭按钮
        setupCloseButton()

    }
}
