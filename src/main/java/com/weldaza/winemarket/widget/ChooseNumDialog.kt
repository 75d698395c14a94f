/*
 * Shows a bottom sheet for choosing a purchase quantity with minus and plus buttons and a numeric
 * field, and reports close and confirm to a ChooseNumListener. The plus and minus clicks only
 * rewrite the field's text. The text watcher installed in bindListener then clamps the value and
 * sets each button's selected and clickable state, so limits are applied only there. bindListener
 * must run before show3, or none of the buttons respond. Each listener callback receives the
 * Dialog, so the caller decides whether to dismiss it.
 */
package com.weldaza.winemarket.widget

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils

class ChooseNumDialog(private  val context: Context) {
    private var dialog : Dialog?=null
    private var closeView: ImageView?=null
    private var buyView:TextView?=null
    private  var numEditText:LastInputEditText?=null
    private var minusButton: ImageView?=null
    private  var addButton: ImageView?=null
    /**
     * Written by the plus and minus handlers, but the value read everywhere, including on confirm,
     * is the field's text.
     */
    private  var  count=0//现在的计数
    /**
     * The watcher checks stockLimit only when stockLimit <= maxLimit. With 10000 and 400, the
     * maxLimit branch is the one that runs.
     */
    private var stockLimit=10000//限制库存
    private var maxLimit=400//最大购买限制
    init {
        initViews()
    }

    fun initViews(){

        dialog = Dialog(context, R.style.bottomDialogStyle);
        dialog?.setContentView(R.layout.dialog_datewine_choosenum);
        // 设置window 属性
        val window = dialog?.getWindow()!!;
        val wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl)

        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        closeView=dialog?.findViewById(R.id.iv_close) as ImageView
        buyView=dialog?.findViewById(R.id.tv_buy) as TextView

        numEditText = dialog?.findViewById(R.id.et_goodnum) as LastInputEditText

        minusButton = dialog?.findViewById(R.id.iv_minus) as ImageView

        addButton = dialog?.findViewById(R.id.iv_add) as ImageView

        // At most 3 digits can be typed, so typed input tops out at 999. The watcher's clamp
        // checks against maxLimit.
        numEditText?.setFilters(arrayOf(InputFilter.LengthFilter(3)))
    }

    fun bindListener(listener: ChooseNumListener):ChooseNumDialog{
        closeView?.run {
            ViewClickUtils.setClickListener(this){
                listener.onClose(dialog!!);
            }
        }
        buyView?.run {
            ViewClickUtils.setClickListener(this){
                // Parses the field's current text as the confirmed quantity. The watcher rewrites
                // an emptied field to "0" before this runs.
                listener.onNumConfirmed(dialog!!,numEditText?.text.toString().toInt());
            }
        }
        addButton?.run {
            ViewClickUtils.setClickListener(this){
                // Reads the text rather than count, so typed edits are included. For example, 399
                // becomes 400, and the watcher then clamps at maxLimit, disables plus and shows a
                // toast.
                count = numEditText?.text.toString().toInt() + 1
                numEditText?.setText(count.toString())
            }
        }

        minusButton?.run {
            ViewClickUtils.setClickListener(this){
                count = numEditText?.text.toString().toInt() - 1
                numEditText?.setText(count.toString())
            }
        }

        numEditText?.addTextChangedListener(object :
                TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text is replaced by 0. The watcher detaches itself around setText so its
                // own write does not re-enter afterTextChanged. This pattern repeats at each clamp
                // below.
                if (TextUtils.isEmpty(s.toString())) {
                    Log.d("数量输入:","到这里")
                    minusButton?.setSelected(true)
                    minusButton?.setClickable(false)
                    addButton?.setSelected(false)
                    addButton?.setClickable(true)
                    numEditText?.removeTextChangedListener(this)
                    numEditText?.setText("0")
                    numEditText?.addTextChangedListener(this)
                } else {
                    // Values above 1 enable minus. A value of 1 or less falls to the final else
                    // branch, which disables minus and re-enables plus.
                    if (s.toString().toInt() > 1) {
                        minusButton?.setSelected(false)
                        minusButton?.setClickable(true)
                        if (stockLimit <= maxLimit) {
                            if (s.toString().toInt() >= stockLimit) {
                                // Clamps to the stock limit, disables plus and returns early, so
                                // the enabling code in the sibling branch cannot undo it.
                                numEditText?.removeTextChangedListener(this)
                                numEditText?.setText("$stockLimit")
                                numEditText?.addTextChangedListener(this)
                                addButton?.setSelected(true)
                                addButton?.setClickable(false)
                                Toast.makeText(
                                    context,
                                    if (context != null) context.getString(R.string.already_max_stock) else null,
                                    Toast.LENGTH_SHORT
                                ).show() //已经累积库存
                                return
                            } else {
                                // Below the cap, plus is re-enabled, for example after the user
                                // lowers a value that had been clamped.
                                addButton?.setSelected(false)
                                if (addButton == null) return
                                addButton?.setClickable(true)
                            }
                        } else {
                            // This clamp fires at maxLimit or above. For example, 999 becomes maxLimit,
                            // 400, and plus is disabled.
                            if (s.toString().toInt() >= maxLimit) {
                                numEditText?.removeTextChangedListener(this)
                                numEditText?.setText(maxLimit.toString() + "")
                                numEditText?.addTextChangedListener(this)
                                addButton?.setSelected(true)
                                addButton?.setClickable(false)
                                Toast.makeText(
                                    context,
                                    if (context != null) context.getString(R.string.already_max) else null,
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            } else {
                                addButton?.setSelected(false)
                                if (addButton == null) return
                                addButton?.setClickable(true)
                            }
                        }
                    } else {
                        minusButton?.setSelected(true)
                        minusButton?.setClickable(false)
                        addButton?.setSelected(false)
                        addButton?.setClickable(true)
                    }
                }
            }

    })
        return this
    }
    interface ChooseNumListener{
        fun  onClose(dialog: Dialog)
        fun  onNumConfirmed(dialog: Dialog,num:Int)

    }

    /**
     * Context is a non-null constructor parameter, so this block always runs and shows the dialog.
     */
    fun show3(){
        context?.run {
            dialog?.show()
        }
    }
}
