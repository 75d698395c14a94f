package com.weldaza.winemarket.click

// Kotlin forms of NumberFormatter and StringChecks.

/** The number in 万 or 亿, as AppUtils.formatCompactNumber shows it. */
fun formatNumber(number: Number): String = NumberFormatter.formatNumber(number)

/** The amount in 万 or 亿, as formatNumber shows it. */
fun Long.toCurrency(): String = NumberFormatter.formatNumber(this)

/** True for a valid mainland mobile number. */
fun String.isSafeInput(): Boolean = StringChecks.isSafeInput(this)
