/*
 * Shows a bottom sheet for sharing to WeChat, with a horizontal list of preview images and a title
 * stating the daily points reward. The factory methods store the ShareDefaultParam in the
 * arguments and the listener in the constructor. They add the dialog either to an activity's
 * supportFragmentManager or to a fragment's childFragmentManager. onCreateDialog reads the param
 * back, fills the title and image adapter, and wires the buttons: the share buttons reach the
 * listener only when WeChat is installed, image taps pass their position, and close just
 * dismisses.
 */
package com.weldaza.winemarket.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.ui.dialog.sharepic.ShareImageAdapter
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam
import com.weldaza.winemarket.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal

/**
 * The listener is passed through the constructor. A dialog recreated by the system through its
 * no-argument constructor hands the taps to its parent fragment or activity, if that is a
 * ShareListener.
 */
class ShareBottomDialog(val listener: ShareListener) : AppCompatDialogFragment() {
    constructor() : this(object : ShareListener {
        // Checks the parent fragment first, which is set when the dialog was added through
        // showFromFragment's childFragmentManager, and falls back to the activity, as after
        // showFromActivity. If neither implements ShareListener the tap is dropped.
        private fun host(dialog: ShareBottomDialog) =
            dialog.parentFragment as? ShareListener ?: dialog.activity as? ShareListener

        override fun shareToFriend(dialog: ShareBottomDialog) {
            host(dialog)?.shareToFriend(dialog)
        }

        override fun shareToTimeline(dialog: ShareBottomDialog) {
            host(dialog)?.shareToTimeline(dialog)
        }

        override fun onImageClick(dialog: ShareBottomDialog, position: Int) {
            host(dialog)?.onImageClick(dialog, position)
        }
    })

    /**
     * Created afresh on each share tap and used only there, to check that WeChat is installed.
     */
    private var wxApi: IWXAPI? = null
    /**
     * Rebuilt in every onCreateDialog, so the images come only from the current arguments.
     */
    private var adapter: ShareImageAdapter? = null

    interface ShareListener {
        fun shareToFriend(dialog: ShareBottomDialog)
        fun shareToTimeline(dialog: ShareBottomDialog)
        fun onImageClick(dialog: ShareBottomDialog, position: Int)
    }

    companion object Factory {
        /**
         * @param activity AppCompatActivity
         * @param param ShareDefaultParam?
         * @param listener ShareListener
         * @return ShareBottomDialog
         */
        @JvmStatic
        fun showFromActivity(
            activity: AppCompatActivity,
            param: ShareDefaultParam?,
            listener: ShareListener
        ): ShareBottomDialog {
            val dialog = ShareBottomDialog(listener)
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            dialog.arguments = bundle
            val tag = "bottom_share_dialog"
            val ft = activity.supportFragmentManager
            dialog.show(ft, tag)
            return dialog
        }

        /**
         *
         * @param fragment Fragment
         * @param param ShareDefaultParam?
         * @param listener ShareListener
         * @return ShareBottomDialog
         */
        @JvmStatic
        fun showFromFragment(
            fragment: Fragment,
            param: ShareDefaultParam?,
            listener: ShareListener
        ): ShareBottomDialog {
            val dialog = ShareBottomDialog(listener)
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            dialog.arguments = bundle
            val tag = "bottom_share_dialog"
            // Using the child manager makes this fragment the dialog's parentFragment, which the
            // no-argument constructor's host lookup relies on.
            val ft = fragment.childFragmentManager
            dialog.show(ft, tag)
            return dialog
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        adapter = ShareImageAdapter()
        val dialog: Dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.dialog_bottom_share)
        val param: ShareDefaultParam? = arguments?.getParcelable("param")
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        dialog.findViewById<RecyclerView>(R.id.rlv_share_pic)?.layoutManager = mLayoutManager
        dialog.findViewById<RecyclerView>(R.id.rlv_share_pic)?.adapter = adapter
        dialog.findViewById<View>(R.id.btn_close)?.let {
            it.setClickListener {
                dismissAllowingStateLoss()
            }
        }
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title1)
        dialog.findViewById<View>(R.id.btn_share_friend)?.let {
            it.setClickListener {
                // An IWXAPI that is null or reports no install counts as not installed, because
                // the check compares with true. The user then gets the no_wx toast and the
                // listener is not called.
                wxApi = WXAPIFactory.createWXAPI(context, AppConfig.instance.wechatAppId, false)
                if (wxApi?.isWXAppInstalled == true) {
                    listener.shareToFriend(this@ShareBottomDialog)
                } else {
                    ToastUtils.showToast(context, context?.resources?.getString(R.string.no_wx))
                }
            }
        }
        dialog.findViewById<View>(R.id.btn_share_timeline)?.let {
            it.setClickListener {
                wxApi = WXAPIFactory.createWXAPI(context, AppConfig.instance.wechatAppId, false)
                if (wxApi?.isWXAppInstalled == true) {
                    listener.shareToTimeline(this@ShareBottomDialog)
                } else {
                    ToastUtils.showToast(context, context?.resources?.getString(R.string.no_wx))
                }
            }
        }

        // Forwards the adapter's tap position unchanged, so it indexes the order in which the
        // preview images are added below.
        adapter?.setOnImageClickListener(object : ShareImageAdapter.ImageClickListener {
            override fun onItemClick(position: Int) {
                listener.onImageClick(this@ShareBottomDialog, position)
            }
        })
        // Both values are shown in units of ten thousand: a shareIntegral of 25000 divides to 2.5
        // and 100000 to 10. Division by 10000 always terminates, so BigDecimal.divide has an exact
        // result here.
        tvTitle?.text = String.format(
            "每日分享获得%s万积分，最多%s万",
            BigDecimal(param?.shareIntegral).divide(BigDecimal(10000)),
            BigDecimal(param?.shareIntegralMax).divide(BigDecimal(10000))
        )

        // A null param or null preview list adds nothing, leaving the list empty; otherwise each
        // preview entry is appended in order.
        param?.fileUrlPreview?.size?.let { size ->
            if (size > 0) {
                for (index in 0 until size) {
                    adapter?.data?.add(param?.fileUrlPreview?.get(index))
                }
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
