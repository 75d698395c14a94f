/*
 * On each edit in a MoneyShowView's input field, takes the number without commas, multiplies it by
 * 10000 and writes the AppUtils.formatWan result into that view.
 */
package com.weldaza.winemarket.widget

import android.text.Editable
import android.text.TextWatcher
import com.weldaza.winemarket.util.AppUtils

class InputWatcher(private val moneyShowView: MoneyShowView) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

  }

  override fun afterTextChanged(s: Editable?) {
    val money = moneyShowView.inputText?.text?.toString()?.replace(",", "")
    moneyShowView.text = if (money?.isEmpty() == true) {
      ""
    } else {
      // Example: an input of "1,2" becomes 12, then 120000 before formatting. An empty input
      // clears the view instead.
      AppUtils.formatWan((money?.toLong() ?: 0L).times(10000))
    }
  }
}
