/*
 * Shows the reward rules screen stretched to the full window, with a close button that ends the
 * activity.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import kotlinx.android.synthetic.main.activity_reward_rules.*

class RewardRulesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_rules)
        // Forces the window to full width and height after the content is set.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        btn_close.setClickListener {
            finish()
        }
    }
}
