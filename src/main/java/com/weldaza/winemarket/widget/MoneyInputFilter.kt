package com.weldaza.winemarket.widget

import android.text.InputFilter
import android.text.Spanned
import android.util.Log

class MoneyInputFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Logs every edit, including the text being typed and the current field contents.
        Log.d("MoneyInputFilter", "[source:$source][start:$start][end:$end][dest:$dest][dstart:$dstart][dend:$dend]")

        // Build the text as it would look after the edit; if it is not a valid amount
        // (leading dot, leading zeros, more than two decimals, too long) keep the replaced text.
        val dstr_s = dest.subSequence(0, dstart).toString()
        val dstr_e = dest.subSequence(dend, dest.length)
        val res = dstr_s + source + dstr_e
        val text = dest.subSequence(dstart, dend)

        // Index of the first dot in the candidate text, or -1 if it has none.
        val i = res.indexOf(".")

        // Returning `text` puts the replaced span back, so the edit is undone; returning `source`
        // accepts it.
        return if (i == 0) {
            text
        } else if (res.startsWith("0") && !res.startsWith("0.") && "0" != res) {
            text
        } else if (i in 0..(res.length - 2 - 2)) {
            text
        } else {
            if (res.contains(".")) {
                // At most 7 characters with a dot ("1234.56"), and at most 4 without one ("1234").
                if (res.length > 7) {
                    text
                } else {
                    source
                }
            } else {
                if (res.length > 4) {
                    text
                } else {
                    source
                }
            }
        }
    }
}
