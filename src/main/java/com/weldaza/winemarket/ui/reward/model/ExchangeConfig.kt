package com.weldaza.winemarket.ui.reward.model

/**兑换配置
 */
data class ExchangeConfig(
    var max:Long =0,    //兑换最大额度
    var min:Long = 0,    //兑换最小额度
    var rate:Double = 0.0, //兑换
    var user_limit_quota:Long = 0 ,
)
