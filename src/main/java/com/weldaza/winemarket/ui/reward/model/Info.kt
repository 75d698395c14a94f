/*
 * Holds a reward account's values as nullable fields with defaults and exposes read-only show
 * properties that turn them into display text. String amounts go through
 * AppUtils.formatCompactNumber and Long amounts through AppUtils.formatWan, while a null or blank
 * source returns the fixed text "0万" without calling the formatter. The fields are mutable vars,
 * so each getter reads the current value every time it is accessed.
 */
package com.weldaza.winemarket.ui.reward.model

import com.weldaza.winemarket.util.AppUtils

/**
 * Every parameter is optional, so Info() with no arguments is valid; data-class equality, hashCode
 * and copy use only these constructor parameters, never the computed show properties below.
 */
data class Info(
    var nickname: String? = "",
    var nicknames: String? = "",
    var prize: String? = "0",
    var integral: String? = "0",
    var integral_sub: String? = "",
    var prize_history: String? = "",
    var prize_sub: Long? = 0,
    var p1: Long? = 0,
    var p2: Long? = 0,
    var p3: Long? = 0,
    var p1_s: Long? = 0,
    var p2_s: Long? = 0,
    var p3_s: Double? = 0.0,
    var cq1: Long? = 0,
    var cq2: Long? = 0,
    var cq3: Long? = 0,
    var c1: String? = "",
    var c2: String? = "",
    var c3: String? = "",
    var myShares: String? = "0",
    var pnickname: String? = "空",
    var headimg: String? = "",
    var remainderTime: Long? = 0,
    var wine_currency: String ? ="0",
    var game_currency: String ? ="0",
    var cumulate: String ? ="0",
    var game_integral: String ? ="0",
    var game_prize_history: String ? ="0"

) {

    val showGameCurrency: String
        get() {
            // Copying the var into a local lets the null check smart-cast it to a non-null String
            // for the formatter call.
            val showCurrency = game_currency
            if (showCurrency.isNullOrBlank()) return "0万"
            return AppUtils.formatCompactNumber(showCurrency)
        }
    val showGameIntegral: String
        get() {
            val showCurrency = game_currency
            if (showCurrency.isNullOrBlank()) return "0万"
            return AppUtils.formatCompactNumber(game_integral)
        }
    val showGamePrizeHistory: String
        get() {
            val showCurrency = game_currency
            if (showCurrency.isNullOrBlank()) return "0万"
            return AppUtils.formatCompactNumber(game_prize_history)

        }
    val showWineCurrency: String
        get() {
            val showCurrency = wine_currency
            if (showCurrency.isNullOrBlank()) return "0万"
            return AppUtils.formatCompactNumber(showCurrency)
        }
    val showPrize: String
        get() {
            val showPrize = prize
            if (showPrize.isNullOrBlank()) return  "0万"
            return AppUtils.formatCompactNumber(showPrize)
        }
    val showIntegral: String
        get() {
            val showIntegral = integral
            if (showIntegral.isNullOrBlank()) return  "0万"
            return AppUtils.formatCompactNumber(showIntegral)
        }
    val showPrize_sub: String
        get() {
            val showPrize_sub = prize_sub
            // Unlike the other Long getters, a null prize_sub is not short-circuited: it becomes 0
            // and still goes through formatWan, so its text comes from the formatter rather than
            // the literal "0万".
            return AppUtils.formatWan(showPrize_sub?:0)
        }
    val showP1: String
        get() {
            val showPrize1 = p1
            // A null p1 returns "0万" directly, while any present value, including 0, is passed to
            // formatWan.
            if (showPrize1==null)return "0万"
            return AppUtils.formatWan(showPrize1)
        }
    val showP2: String
        get() {
            val showPrize2 = p2
            if (showPrize2==null)return "0万"
            return AppUtils.formatWan(showPrize2)
        }
    val showP3: String
        get() {
            val showPrize3 = p3
            if (showPrize3==null)return  "0万"
            return AppUtils.formatWan(showPrize3)
        }
    val showIntegral_sub: String
        get() {
            val showPrize3 = integral_sub
            // isNullOrBlank also treats a whitespace-only value such as "  " as missing, so it
            // yields "0万" instead of reaching formatCompactNumber.
            if (showPrize3.isNullOrBlank())return  "0万"
            return AppUtils.formatCompactNumber(showPrize3)
        }
    val showPrize_history: String
        get() {
            val showPrize_history = prize_history
            if (showPrize_history.isNullOrBlank())return  "0万"
            return AppUtils.formatCompactNumber(showPrize_history)
        }
}
