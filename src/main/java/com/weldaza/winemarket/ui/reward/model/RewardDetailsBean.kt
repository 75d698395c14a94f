/*
 * Holds a reward details response: a score total, text content and a list of entries.
 */
package com.weldaza.winemarket.ui.reward.model

data class RewardDetailsBean(

    var sumScore: String? = "",
    var content: String? = "",
    var list: ArrayList<RewardDetailLists>? = ArrayList()
)
