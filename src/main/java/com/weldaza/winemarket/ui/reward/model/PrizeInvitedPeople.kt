/*
 * One invited person's names, avatar URL and prize values, each a nullable string defaulting to
 * empty.
 */
package com.weldaza.winemarket.ui.reward.model

data class PrizeInvitedPeople(
        var nickname:String?="",
        var nicknames:String?="",
        var headimgurl:String?="",
        var prize_history:String?="",
        var prize:String?=""
)
