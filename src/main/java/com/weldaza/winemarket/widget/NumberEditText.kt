/*
 * An EditText that rewrites its whole number with commas on every change and clamps it to
 * min..max. The max and min bounds come from layout attributes or from setRegion. initAttr always
 * installs the watcher, even without attributes.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.weldaza.winemarket.R
import com.weldaza.winemarket.util.AppUtils

class NumberEditText : AppCompatEditText {

  constructor(context: Context) : super(context) {
    initAttr(context, null, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initAttr(context, attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context, attrs,
    defStyle
  ) {
    initAttr(context, attrs, defStyle)
  }

  private var comma = false

  fun initAttr(context: Context, attrs: AttributeSet?, defStyle: Int) {
    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(
        attrs,
        R.styleable.NumberEditText, defStyle, 0
      )
      // The max setter divides this value: an attribute of 50000 is stored as 5. Without
      // attributes, max stays Long.MAX_VALUE, because the initializer does not pass through the
      // setter.
      max = typedArray.getInteger(1, Int.MAX_VALUE).toLong()
      min = typedArray.getInteger(2, Int.MIN_VALUE).toLong()

      comma = typedArray.getBoolean(0, false)
      typedArray.recycle()
    }
    setTextWatcher()
  }

  var max = Long.MAX_VALUE
    // kept in units of ten thousand
    set(value) {
      field = value / 10000
    }
  var min = Long.MIN_VALUE

  /**
   * maxNum goes through the setter but minNum does not. Example: setRegion(1000000, 0) gives max
   * 100 and min 0.
   */
  fun setRegion(maxNum: Long, minNum: Long) {
    max = maxNum
    min = minNum
  }

  fun setTextWatcher() {
    addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


        // Commas are stripped before toInt. Text that is not a number in Int range throws, and the
        // text is then left as typed.
        try {
          val num = s.toString().replace(",", "").toInt().toLong()
          // A clamped setText runs with this watcher still attached, so it comes back here once
          // and then takes the in-range branch. Example: typing 12345 with max 100 sets "100",
          // which is then rewritten as "100".
          if (num > max) {
            setText(AppUtils.formatNumberWithComma(max))
            setSelection(length())
          } else if (num < min) {
            setText(AppUtils.formatNumberWithComma(min))
            setSelection(length())
          } else {
            // The watcher is detached around its own setText, so rewriting in-range text does not
            // call it again.
            removeTextChangedListener(this)
            setText(AppUtils.formatNumberWithComma(num))
            setSelection(length())
            addTextChangedListener(this)
          }
        } catch (e: NumberFormatException) {

          e.printStackTrace()
        }
      }

      override fun afterTextChanged(s: Editable?) {

      }
    })
  }

}
