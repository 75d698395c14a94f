/*
 * A text view that shows a formatted reading of another EditText. Assigning inputText moves the
 * one shared InputWatcher from the old field to the new one, so edits there update this view's
 * text.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView

class MoneyShowView : AppCompatTextView {


  private var mContext: Context? = null
  val inputChangeWatcher: TextWatcher = InputWatcher(this)
  /**
   * The setter copies the text size of the previous field, not the new one. Because the watcher is
   * always the same instance, removing it from the old field matches the listener that was added.
   * Assigning null only detaches.
   */
  var inputText: EditText? = null
    set(value) {
      field?.let {
        setTextSize(it.textSize)
      }
      field?.removeTextChangedListener(inputChangeWatcher)
      value?.addTextChangedListener(inputChangeWatcher)
      field = value
    }
  var isReward = false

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

  fun initAttr(context: Context, attrs: AttributeSet?, defStyle: Int) {
    this.mContext = context
  }

  override fun performClick(): Boolean {
    return super.performClick()
  }
}
