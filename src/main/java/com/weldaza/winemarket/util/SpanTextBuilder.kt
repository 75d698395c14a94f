package com.weldaza.winemarket.util

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * A SpannableStringBuilder whose append calls take the spans for the appended text. Each span
 * object covers exactly the text appended with it; a null text appends nothing.
 */
class SpanTextBuilder @JvmOverloads constructor(
    html: CharSequence? = "",
    forgroundSpan: Any? = null
) : SpannableStringBuilder() {

    init {
        if (forgroundSpan == null) {
            appendSpans(html)
        } else {
            appendSpans(html, forgroundSpan)
        }
    }

    private fun appendSpans(text: CharSequence?, vararg spans: Any): SpanTextBuilder {
        if (text == null) return this
        val start = length
        super.append(text)
        for (span in spans) {
            setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun append(text: CharSequence?, vararg spans: Any): SpanTextBuilder = appendSpans(text, *spans)

    fun appendWithSpans(text: CharSequence?, vararg spans: Any): SpanTextBuilder = appendSpans(text, *spans)

    fun appendSpan(text: CharSequence?, vararg spans: Any): SpanTextBuilder = appendSpans(text, *spans)

    fun appendColored(text: CharSequence?, vararg spans: Any): SpanTextBuilder = appendSpans(text, *spans)

    fun appendText(text: CharSequence?): SpanTextBuilder = appendSpans(text)
}
