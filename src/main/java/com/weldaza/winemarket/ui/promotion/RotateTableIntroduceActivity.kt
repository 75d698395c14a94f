/*
 * Shows a turntable's rules page, with a title and a back button. The rule text arrives in the
 * INFO_TIPS extra and is passed to TurntableInfoFragment, which is placed in frag_container. A
 * fragment is added only when the container is still empty.
 */
package com.weldaza.winemarket.ui.promotion

import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.fragment.TurntableInfoFragment
import kotlinx.android.synthetic.main.activity_rotate_table_introduce_layout.*

class RotateTableIntroduceActivity : BaseRootActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_rotate_table_introduce_layout
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun initViews() {

    }

    override fun initData() {
        tv_title.text = "活动规则"
        icon_back.setOnClickListener {
            finish()
        }

        // Stays empty when the caller sets no INFO_TIPS extra.
        var infoTips = ""
        if(intent.hasExtra(INFO_TIPS)){
            infoTips = intent.getStringExtra(INFO_TIPS)
        }

        // A fragment is built each time, but it is used only when the container is empty.
        val fragment = TurntableInfoFragment.newInstance(infoTips, 1)

        // A fragment already restored into frag_container is kept and no other one is added.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frag_container, fragment)
            }.commit()
        }
    }

    companion object{
        /**
         * Callers must use this constant as the extra key, because its value differs from its
         * name.
         */
        val INFO_TIPS = "info_tops"
    }
}
