package com.weldaza.winemarket.ui.order.view.comment

import android.content.Intent
import android.os.Bundle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setDebouncedClickListener
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.main.activity.MainActivity
import com.weldaza.winemarket.ui.order.view.OrderDetailActivity
import kotlinx.android.synthetic.main.activity_comment_success.*

/**
 *评论成功页面
 */
class CommentSuccessActivity : AbstractTitleActivity() {

    // Offers two exits once a comment is done. One goes to MainActivity with "from" set to
    // "comment", and the other goes to OrderDetailActivity for the passed order. Both buttons use
    // debounced listeners, set the clear-top and clear-task flags, and finish this screen.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_success)
        btn_into_home.setDebouncedClickListener {
            startActivity(Intent(this, MainActivity::class.java).apply {
                putExtra("from","comment")
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            finish()
        }

        btn_into_order.setDebouncedClickListener {
            startActivity(Intent(this, OrderDetailActivity::class.java).apply {
                // Inside apply, intent still resolves to this activity's launching intent. If
                // "order_id" is absent, 0 is forwarded as the id.
                putExtra("id", intent.getLongExtra("order_id", 0))
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            finish()
        }
    }


}
