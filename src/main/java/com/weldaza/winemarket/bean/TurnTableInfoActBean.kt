package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TurnTableInfoActBean(
        var people_num: String? = "",//参与转盘抽奖人数
        var add_num_integral: String? = "",//当前抽奖抽奖一次要多买增加的积分
        var yx_finish_num: String? = "",//已完成邀请人数
        var is_new_member: Int = 0,//是否是非新会员(0⇒新用户 1⇒非新用户)
        var is_mobile: String? = "",//手机号（判断会员是否已经绑定手机号，null⇒ 未绑定 非null ⇒已绑定）
        var yx_residue_num: Int = 0//剩余邀请人数
):Parcelable
