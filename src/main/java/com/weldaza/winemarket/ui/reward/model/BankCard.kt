package com.weldaza.winemarket.ui.reward.model

/**实体卡
 */
data class BankCard(
    var bank_card:String? ="", // 卡号
    var bank_name:String? ="",
    var id:String? ="",
    var name:String? ="",
)
