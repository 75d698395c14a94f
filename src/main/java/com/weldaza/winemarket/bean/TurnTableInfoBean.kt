package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Most fields are nullable strings defaulting to "", so an absent value and an explicit null
 * differ. Numeric-looking fields such as is_open and invite_num stay strings and need parsing
 * before arithmetic.
 */
@Parcelize
data class TurnTableInfoBean(
        var id: String? = "",//抽奖活动记录ID
        var title: String? = "",//抽奖活动标题
        var create_time: String? = "",//创建时间
        var start_time: String? = "",//开始时间
        var end_time: String? = "",//结束时间
        var is_open: String? = "",//1：开启 0：未开启
        var invite_num: String? = "",//达到邀请人数
        var description: String? = "",//抽奖图片描述
        var pic_url_main: String? = "",//抽奖图片
        var status_superposition: String? = "",//达到要求才能参与抽奖(0⇒ 抽奖前  1⇒ 抽奖后)
        var people_num: String? = "",//参与抽奖人数
        var prize_description: String? = "",//奖品说明
        var can_num: String? = "",//抽奖范围（会员编号前？位）
        var card_num: String? = "",//赠送电子卡1次
        var add_num_integral: String? = ""//每抽一次要多买赠送积分
):Parcelable
