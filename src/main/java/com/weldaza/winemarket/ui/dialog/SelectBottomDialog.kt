/*
 * Shows a bottom sheet with one borderless radio button per item and reports the chosen item's
 * zero-based index to a SelectBottomListener. show stores the items in the fragment arguments and
 * the listener in a field, then adds the fragment under a fixed tag. onCreateDialog builds the
 * buttons from those arguments. A selection is reported either at once on check or from the bottom
 * button, and both paths dismiss the dialog.
 */
package com.weldaza.winemarket.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import com.weldaza.winemarket.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.jetbrains.anko.dip

class SelectBottomDialog : AppCompatDialogFragment() {
    var listener: SelectBottomListener?=null
    companion object Factory {
        @JvmStatic
        fun show(
            appCompatActivity: AppCompatActivity,
            items:  Array<CharSequence>,
            listener : SelectBottomListener?
        ): SelectBottomDialog {
            val dialog = SelectBottomDialog()
            val bundle = Bundle()
            bundle.putCharSequenceArray("items", items)
            dialog.arguments = bundle
            dialog.listener=listener
            val tag = "bottom_dialog"
            dialog.show(appCompatActivity.supportFragmentManager, tag)
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetDialog(requireContext())
        val mContext = requireContext()
        val layoutInflater = LayoutInflater.from(mContext)
        val rootView: View = layoutInflater.inflate(R.layout.dialog_bottom, null, false)
        val rbSelects: RadioGroup? = rootView?.findViewById(R.id.selects)
        val items = arguments?.getCharSequenceArray("items")
        items?.forEachIndexed{ index: Int, charSequence: CharSequence ->
            // 动态添加RadioButton
            rbSelects?.let {
                val radioButton = RadioButton(mContext)
                radioButton.text = charSequence
                // Ids start at 1 so none matches the RadioGroup's -1 for no selection. The
                // listeners subtract 1, so the third item, index 2, gets id 3 and is reported as
                // 2.
                radioButton.id = index + 1
                // Drops the radio circle so each choice shows as plain padded text, 15 dp at the
                // sides and 10 dp top and bottom.
                radioButton.setButtonDrawable(null)
                radioButton.setPadding(radioButton.context.dip(15), radioButton.context.dip(10),radioButton.context.dip(15), radioButton.context.dip(10))
                rbSelects.addView(radioButton, RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT))
            }

        }
        // Checking any button reports it and closes the sheet at once, so the bottom button mostly
        // runs with nothing checked.
        rbSelects?.setOnCheckedChangeListener{group : RadioGroup, i: Int ->
            listener?.onItemSelected(i - 1)
            // dismissAllowingStateLoss avoids the exception that dismiss throws once the host's
            // state has been saved.
            dismissAllowingStateLoss()
        }
        rootView.findViewById<View>(R.id.bottom_button)?.setOnClickListener{

            // With nothing checked, checkedRadioButtonId is -1, giving -2, so no index is reported
            // and the sheet just closes.
            val position = rbSelects?.checkedRadioButtonId!! - 1
            if (position >= 0){
                listener?.onItemSelected(position)
            }
            dismissAllowingStateLoss()
        }
        dialog.setContentView(rootView)
        return dialog
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
