/*
 * Screen for applying for a refund on the OrderItem passed in the "order" extra: it loads refund
 * reasons, lets the user pick a reason, attaches up to nine media items, and submits through
 * RefundViewModel. Adding media goes through LaunchRefundPermissionsDispatcher. pickImages opens
 * PictureSelector with the media already in the ImageSelectorView preselected, and
 * onActivityResult filters the returned files by size before adding them to the view. The money
 * view opens a confirmation whose confirm shows the loading dialog and submits the order id with
 * the current images. resultData finishes with RESULT_OK on success, shows a dialog for
 * RefundStatusChangeException, or shows other errors.
 */
package com.weldaza.winemarket.ui.order.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.databinding.LaunchRefundBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.exception.RefundStatusChangeException
import com.weldaza.winemarket.ui.common.model.RefundReason
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.dialog.SelectBottomListener
import com.weldaza.winemarket.ui.dialog.SelectBottomDialog
import com.weldaza.winemarket.ui.order.aftersale.RefundViewModel
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.util.ImageLoader
import com.weldaza.winemarket.widget.ImageSelectorView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import javax.inject.Inject

class LaunchRefundActivity : AbstractActivity(), StartupComponent {

    /**
     * Injected and passed to ViewModelProviders.of in onCreate, so it must be set before that
     * call.
     */
    @Inject
    @JvmField
    var factory: ViewModelProvider.Factory? = null
    var binding: LaunchRefundBinding? = null

    /**
     * Filled by the refundReasonsData observer; the reason dialog builds its labels from it in
     * order, so the selected index addresses this list.
     */
    private val reasons = ArrayList<RefundReason>()

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Builds the picker config in steps; results come back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    fun pickImages(view: ImageSelectorView) {
        val model = PictureConfig.MULTIPLE
        val choose = PictureMimeType.ofAll()

        var selector = PictureSelector.create(this)
                .openGallery(choose)
                .loadImageEngine(ImageLoader.getInstance())
                .selectionMode(model)   //单选 SINGLE ， 多选MULTIPLE
                .imageFormat(".PNG")
                .imageSpanCount(4)  //每行显示图片张数
                .maxSelectNum(9)
                .isPreviewImage(true)   //是否可预览图片
                .isCamera(true)         //是否可拍摄
                .isZoomAnim(true)   //图片列表点击 缩放效果
                .isCompress(true)   //是否是压缩图片
        view.apply {
            // Only items carrying a LocalMedia are preselected, so media picked earlier show as
            // checked; a null images list gives an empty selection.
            val checked = images?.filter {
                it.media != null
            }?.map {
                it.media
            }
            selector = selector.selectionMedia(checked ?: emptyList())
        }
        selector
                .isGif(true)       //gif模式
                .isOpenClickSound(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)  //结果回调onActivityResult code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val result = PictureSelector.obtainMultipleResult(data)
            var fileExceed = false
            val files = ArrayList<LocalMedia>()
            result.forEach {
                val p = it.path
                val file = File(p)
                // The limit is 30 * 1024 * 1024 = 31,457,280 bytes. Larger files are dropped and a
                // single toast is shown however many were dropped; picking three files, one of 40
                // MB, adds two.
                if (file.length() > 30 * 1024 * 1024) {
                    fileExceed = true
                } else {
                    files.add(it)
                }
            }
            if (fileExceed) {
                Toast.makeText(this, "不能选择大于30M的图片", Toast.LENGTH_SHORT).show()
            }
            // Each ImageItem keeps its LocalMedia so pickImages can preselect it on the next pick
            // and submitRefund can receive it.
            binding?.imageSelector?.add(files.map {
                // The compressed copy is displayed when one exists; media without one (such as
                // video or GIF) falls back to the original path whose size was checked.
                val vu = "file://" + (it.compressPath ?: it.path)
                return@map ImageSelectorView.ImageItem(vu, 0, it)
            }, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val order = intent.getParcelableExtra<OrderItem>("order")
        val viewModel = ViewModelProviders.of(this, factory).get<RefundViewModel>(RefundViewModel::class.java)

        binding = inflateBinding(R.layout.activity_launch_refund)
        binding?.imageSelector?.addImage = R.drawable.bg_upload
        binding?.lifecycleOwner = this
        binding?.reasonView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Labels are taken from reasons at click time, so the list is empty until the
                // reasons have loaded; a null content shows as an empty label.
                SelectBottomDialog.show(this@LaunchRefundActivity,reasons.map { it.content?:"" }.toTypedArray(), object : SelectBottomListener{
                    override fun onItemSelected(index: Int) {
                        binding?.reasonView?.text = reasons[index].content
                    }
                })
            }
        })
        // The listener captures the order and the selector view; the images themselves are read
        // only when the refund is confirmed.
        binding?.moneyView?.setOnClickListener(RefundClickListener(this, viewModel, order, binding?.imageSelector))

        viewModel.resultData.observe(this, Observer {
            // RefundConfirmCallback shows the loading dialog directly, not through loadingStatus,
            // so every result dismisses it here.
            LoadingDialog.dismiss(this)
            if (it.success) {
                Toast.makeText(this, "申请已经成功提交", Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // For a status-change error, confirm posts the order-detail refresh event and
                // closes the screen, while cancel only dismisses the dialog and stays.
                if (it.error is RefundStatusChangeException) {
                    ConfirmDialog2.showWithColors(
                            this@LaunchRefundActivity, it.error?.message, "",
                            "确认", "取消", R.color.color_red, R.color.black,
                            object : ConfirmDialog2.ConfirmListener {
                                override fun onCancel(dialog: ConfirmDialog2) {
                                    dialog.dismissAllowingStateLoss()
                                }

                                override fun onConfirm(dialog: ConfirmDialog2) {
                                    dialog.dismissAllowingStateLoss()
                                    // 发送订单详情刷新消息
                                    org.greenrobot.eventbus.EventBus.getDefault()
                                            .post(BroadcastActions.instance.orderDetailAction)
                                    finish()
                                }

                            }
                    )
                } else {
                    it.error?.apply {
                        ErrorHandler.showError(this@LaunchRefundActivity, this)
                    }
                }
            }
        })
        viewModel.refundReasonsData.observe(this, Observer {
            if (it.success) {
                reasons.clear()
                reasons.addAll(it.data?.toList() ?: emptyList())
            } else {
                it.error?.apply {
                    ErrorHandler.showError(this@LaunchRefundActivity, this)
                }
                // Without reasons the form cannot be completed, so a load failure closes the
                // screen.
                finish()
            }
        })

        viewModel.loadingStatus.observe(this, Observer {
            if (it) {
                LoadingDialog.show(this@LaunchRefundActivity)
            } else {
                LoadingDialog.dismiss(this@LaunchRefundActivity)
            }
        })
        // The refundable amount shown is the order's payPrice converted to Float.
        binding?.refundMoney = order.payPrice.toFloat()

        // When the extra is present and positive it sets refund_apply_type: 2 shows the
        // refund-only remark and any other positive value, such as 1, shows the return-and-refund
        // remark. Zero or a negative value leaves the form and binding untouched. With no extra,
        // reasonId is 0 with the refund-only remark, and refund_apply_type keeps the view model's
        // value.
        if (intent.hasExtra("refund_method")) {
            var refundMethod = intent.getIntExtra("refund_method", 1)
            if (refundMethod > 0) {
                viewModel.form.refund_apply_type = refundMethod
                binding?.reasonId = refundMethod
                binding?.remark = if (refundMethod == 2) {
                    "仅退款"
                } else {
                    "我要退货退款"
                }
            }
        } else {
            binding?.reasonId = 0
            binding?.remark = ("仅退款")
        }
        // The contact phone is copied from the order before the form is bound, so the layout
        // starts with it.
        viewModel.form.refund_tel = order.tel
        binding?.refundForm = viewModel.form

        binding?.imageSelector?.callback = object : ImageSelectorView.ItemActionListener {
            override fun onItemClick(position: Int, selectorView: ImageSelectorView) {
            }

            // Only deletion and adding are handled; clicking an image does nothing.
            override fun onDeleteClick(pos: Int, selectorView: ImageSelectorView) {
                selectorView.delete(pos)
            }

            override fun onAddClick(selectorView: ImageSelectorView) {
                LaunchRefundPermissionsDispatcher.requestPermissionWithPermissionCheck(this@LaunchRefundActivity, selectorView)
            }
        }
        viewModel.loadRefundReasons()
    }

    /**
     * Permission results are forwarded to the dispatcher so the request started from onAddClick
     * can complete.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LaunchRefundPermissionsDispatcher.onRequestResult(this, requestCode, grantResults)
    }

    /**
     * Holds the activity, view model, order and selector for the confirm callback, which as an
     * inner class reads them when the user confirms.
     */
    private class RefundClickListener(
            val activity: LaunchRefundActivity,
            val viewModel: RefundViewModel,
            private val item: OrderItem,
            private val imageSelector: ImageSelectorView?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            ConfirmDialog2.showDialog(activity, message = "是否申请退款", listener = RefundConfirmCallback())
        }

        inner class RefundConfirmCallback : ConfirmDialog2.ConfirmListener {
            /**
             * Cancel does not dismiss explicitly; the dialog's own handling applies.
             */
            override fun onCancel(dialog: ConfirmDialog2) {

            }

            override fun onConfirm(dialog: ConfirmDialog2) {
                dialog.dismissAllowingStateLoss()
                // The loading dialog is shown before submitting and is dismissed by the resultData
                // observer.
                LoadingDialog.show(activity)
                // toList copies the images at confirmation time; a null selector or image list
                // passes null.
                viewModel.submitRefund(item.id, imageSelector?.images?.toList())
            }
        }
    }
}
