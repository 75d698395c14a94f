/*
 * Pairs a score string with a mutable list of PrizeLogList entries, both non-null by default.
 */
package com.weldaza.winemarket.ui.reward.model

data class PrizeLogsBean(
    var sumScore: String? = "",
    var list: ArrayList<PrizeLogList>? = ArrayList()
)
