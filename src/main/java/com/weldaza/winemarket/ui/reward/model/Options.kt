/*
 * Holds reward settings and running totals as mutable, nullable strings, where ratio and total
 * fields default to "0" and the rest to an empty string.
 */
package com.weldaza.winemarket.ui.reward.model

/**
 * Numbers arrive as text, so callers must parse them, and the is_open switch must be checked
 * against "1" or "0".
 */
data class Options(
    var newUserReward:String?="",
        //平台折现比例
        var cycle:String?="0",
        //一级比例
        var cq1:String?="0",
        //二级比例
        var cq2:String?="0",
        //三级比例
        var cq3:String?="0",
        //折减系数
        var diminish:String?="",
        //几天后开放折减开关
        var diminish_date:String?="",
        //累计平台收益
        var money:String?="0",
        //累计提现收益
        var prize:String?="0",
        //现久比例
        var sell_cash_out_ratio:String?="0",
        //折减开关 1=已开放经销商折现收益折减,0=未开启经销商折现收益折减
        var is_open:String?="0"
)
