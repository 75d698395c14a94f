/*
 * Groups saved bank cards, exchange settings, notice text and prize value; every field defaults to
 * non-null.
 */
package com.weldaza.winemarket.ui.reward.model

data class RewardCashIndex(
        var bank_card_list: ArrayList<BankCard>? = arrayListOf(),
        var exchange_config: ExchangeConfig? = ExchangeConfig(),
        var notice: String? = "",
        var user_prize: String? = ""
)
