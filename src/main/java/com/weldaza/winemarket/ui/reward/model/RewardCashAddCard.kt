/*
 * Wraps a mutable ArrayList of RewardBankCard, which starts empty, so callers can add cards
 * directly.
 */
package com.weldaza.winemarket.ui.reward.model

data class RewardCashAddCard(
    var bank_card_list: ArrayList<RewardBankCard>? = ArrayList()
)
