/*
 * Same shape as RewardCashAddCard, but typed as a read-only List, so this reference cannot add
 * cards.
 */
package com.weldaza.winemarket.ui.reward.model

data class RewardCashDeleteCard(
    var bank_card_list: List<RewardBankCard>? = ArrayList()
)
