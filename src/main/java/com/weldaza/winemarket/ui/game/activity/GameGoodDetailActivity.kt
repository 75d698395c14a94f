/*
 * Shows one GameGood passed in the intent and lets the user reach a KF5 chat. Tapping tv_pay opens
 * a RecallDialog, and confirming it calls loginKf5 on KeFuLoginViewModel. The result arrives
 * through kefuIdLiveData: on success KF5ChatActivity opens, otherwise the error is shown.
 * viewModel is created in initData but observed in initViews, so the observer is attached only if
 * initData has already run.
 */
package com.weldaza.winemarket.ui.game.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameGood
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel
import com.kf5.sdk.im.ui.KF5ChatActivity
import kotlinx.android.synthetic.main.game_good_detail_layout.*

/**
 * 兑换商城商品详情activity
 */
class GameGoodDetailActivity : BaseRootActivity(), StartupComponent {
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    // Null until initData obtains it from ViewModelProviders; every use goes through ?. and does
    // nothing while it is null.
    private var viewModel: KeFuLoginViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.game_good_detail_layout
    }

    override fun initViews() {
        icon_back.setOnClickListener { finish() }
        tv_title.text = "详情"

        tv_pay.clickWithTrigger {
            this.showConfirmDialog("联系客服", this)
        }

        viewModel?.kefuIdLiveData
                ?.observe(this, Observer {
                    if (it.success) {
                        startActivity(Intent(this, KF5ChatActivity::class.java))
                    } else {
                        // A failed result whose error is null returns from the observer without
                        // showing anything.
                        ErrorHandler.showError(this, it.error ?: return@Observer,
                                false)
                    }
                })
    }

    private fun showConfirmDialog(message: String,
                                  host: AppCompatActivity?) {
        // The only caller passes this, so host is non-null on this path.
        RecallDialog.show(host!!, message, "", "确认", "取消",
                object : RecallDialog.RecallListener {
                    override fun onCancel(dialog: RecallDialog) {
                        dialog.dismiss()
                    }

                    override fun onConfirm(dialog: RecallDialog) {
                        dialog.dismiss()
                        viewModel?.run {
                            loginKf5(host!!,
                                    appContext?.loginBean?.member_id ?: "0")
                        }
                    }

                })
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        if (intent.hasExtra("data")) {
            // The cast throws ClassCastException if the extra is not a GameGood; its icon is used
            // as a drawable resource id.
            val data = intent.getParcelableExtra<Parcelable>("data") as GameGood
            iv_img.setImageResource(data.icon)
            // The name is fixed text; only the icon and the money amount come from the good.
            tv_name.text = "话费充值"
            tv_price.text = "${data.money}元"
        }

        viewModel = ViewModelProviders.of(this,
                viewModelFactory)[KeFuLoginViewModel::class.java]
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }
}
