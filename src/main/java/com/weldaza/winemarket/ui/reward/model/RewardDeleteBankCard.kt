/*
 * Bank card record; every field is a nullable string defaulting to empty.
 */
package com.weldaza.winemarket.ui.reward.model

data class RewardDeleteBankCard(
        var bank_card: String? = "",
        var bank_name: String? = "",
        var id: String? = "",
        var name: String? = ""
)
