/*
 * Shows the safety-question settings screen by setting activity_safe_question as its layout, with
 * title handling left to AbstractTitleActivity.
 */
package com.weldaza.winemarket.ui.paypassword.activity

import android.os.Bundle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity

/**
 * 安全问题设置
 */
class SafeQuestionActivity : AbstractTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_question)
    }
}
