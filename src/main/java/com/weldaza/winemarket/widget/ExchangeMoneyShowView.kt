/*
 * Text view that mirrors an attached EditText as a formatted amount. Whenever the input changes,
 * commas are removed and the number is multiplied by 10000. The result is shown through
 * AppUtils.formatWan, and empty input shows empty text. Assigning inputText moves the single
 * shared watcher from the old EditText to the new one.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import com.weldaza.winemarket.util.AppUtils

class ExchangeMoneyShowView : AppCompatTextView {

    private var mContext: Context? = null
    var inputText: EditText? = null
        set(inputText) {
            // This runs before field is reassigned, so it reads the previous EditText's size; on
            // the first assignment field is null and no size is copied.
            val textSize = field?.textSize
            textSize?.also { setTextSize(it) }
            // Removing first means only the current EditText drives this view.
            field?.removeTextChangedListener(inputChangeWatcher)
            inputText?.addTextChangedListener(inputChangeWatcher)
            field = inputText
        }
    var isReward: Boolean = false

    inner class InputChangeWatcher : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            // For example, "1,200" becomes "1200", then 12000000 is passed to formatWan; with no
            // EditText attached the value is 0.
            val inputValue = inputText?.text?.toString()?.replace(",", "")
            text = if (inputValue != null && inputValue.isEmpty()) {
                ""
            } else {
                AppUtils.formatWan((inputValue?.toLong() ?: 0L) * 10000)
            }
        }
    }

    /**
     * Kept as one instance so that removeTextChangedListener in the inputText setter finds the
     * same object that was added.
     */
    private val inputChangeWatcher = InputChangeWatcher()

    constructor(context: Context) : super(context) {
        initAttr(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttr(context, attrs, defStyle)
    }

    fun initAttr(context: Context, attrs: AttributeSet?, defStyle: Int) {
        this.mContext = context
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
