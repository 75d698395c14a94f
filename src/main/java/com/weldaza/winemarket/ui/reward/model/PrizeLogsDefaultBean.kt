/*
 * Holds an Options and an Info, each defaulting to a newly constructed instance rather than null.
 */
package com.weldaza.winemarket.ui.reward.model

data class PrizeLogsDefaultBean(
    var options: Options? = Options(),
    var info: Info? = Info()
)
