/*
 * Describes one bank card as four nullable strings, each defaulting to empty.
 */
package com.weldaza.winemarket.ui.reward.model

data class RewardBankCard(
    var bank_card: String? = "",
    var bank_name: String? = "",
    var id: String? = "",
    var name: String? = ""
)
