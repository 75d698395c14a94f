/*
 * Shows a bottom sheet with a horizontal row of share preview images and a close button, and
 * reports the position of a clicked image to a listener. A caller uses one of the two show()
 * overloads, which store a ShareDefaultParam in arguments under "param". onCreateDialog reads that
 * param back and fills a fresh ShareImageAdapter from its fileUrlPreview list. Clicks travel from
 * the adapter's listener to this dialog's listener. The no-argument constructor lets the
 * FragmentManager recreate the dialog, and it then finds a listener through the parent fragment or
 * activity.
 */
package com.weldaza.winemarket.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.dialog.sharepic.ShareImageAdapter
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam
import com.google.android.material.bottomsheet.BottomSheetDialog

class ShareDialog(val listener: ShareDialogListener) : AppCompatDialogFragment() {

    /**
     * The fallback listener is looked up on each click, not at construction: the parent fragment
     * first, then the activity. If neither implements ShareDialogListener, the click does nothing.
     */
    constructor() : this(object : ShareDialogListener {
        override fun onItemSelected(dialog: ShareDialog, pos: Int) {
            (dialog.parentFragment as? ShareDialogListener
                    ?: dialog.activity as? ShareDialogListener)?.onItemSelected(dialog, pos)
        }
    })

    interface ShareDialogListener {
        /**
         * 图片点击事件
         * @param dialog: 分享弹窗
         * @param pos: 被点击的position
         */
        fun onItemSelected(dialog: ShareDialog, pos: Int)
    }

    private var picAdapter: ShareImageAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A new adapter is made each time the dialog is built, so a rebuilt dialog starts from
        // empty data before it is filled below.
        picAdapter = ShareImageAdapter()
        var dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.dialog_game_bottom_share)
        // This is null when no arguments are set or the Fragment overload was given a null param;
        // the list then stays empty.
        val param: ShareDefaultParam? = arguments?.getParcelable("param")
        val layout = LinearLayoutManager(activity)
        layout.orientation = LinearLayoutManager.HORIZONTAL //设置为横向排列
        // Views are looked up on the BottomSheetDialog after setContentView; if an id is missing,
        // the safe call skips that setup.
        dialog.findViewById<RecyclerView>(R.id.rlv_share_pic)?.apply {
            layoutManager = layout
            adapter = picAdapter
        }
        dialog.findViewById<android.view.View>(R.id.btn_close)?.let {
            ViewClickUtils.setClickListener(it) {
                dismissAllowingStateLoss()
            }
        }
        picAdapter?.setOnImageClickListener(object : ShareImageAdapter.ImageClickListener {
            override fun onItemClick(pos: Int) {
                listener.onItemSelected(this@ShareDialog, pos)
            }
        })
        // 数据处理
        param?.apply {
            fileUrlPreview?.let {
                // Items go straight into the adapter's list without a notify call. This happens
                // before the dialog is shown, so the RecyclerView reads them on its first layout.
                picAdapter?.data?.addAll(it)
            }
        }
        return dialog
    }

    /**
     * 伴生类：创建并显示分享弹窗
     */
    companion object ShareDialogFragment {
        @JvmStatic
        fun show(
                activity: AppCompatActivity, param: ShareDefaultParam,
                listener: ShareDialogListener
        ): ShareDialog {
            val shareDialog = ShareDialog(listener)
            // 构建节点参数
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            shareDialog.arguments = bundle
            // 显示，Tag标签
            shareDialog.show(activity.supportFragmentManager, "bottom_share_dialog")
            return shareDialog
        }

        @JvmStatic
        fun show(
                fragment: Fragment, param: ShareDefaultParam?, listener: ShareDialogListener
        ): ShareDialog {
            val shareDialog = ShareDialog(listener)
            // 构建节点参数
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            shareDialog.arguments = bundle
            // 显示，Tag标签
            shareDialog.show(fragment.childFragmentManager, "bottom_share_dialog")
            return shareDialog
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
