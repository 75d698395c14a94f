package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelable via Parcelize, so every list element must be parcelable. An empty user_game_token
 * means not yet authorized.
 */
@Parcelize
data class GameClubBean(
    var user_game_token: String = "",//game_token 有值就是已经授权过
    var game_integral: String = "0",//总分
    var game_currency: String = "0",//金币
    var member_id: String = "0",//我们平台用户id
    var is_certification: Boolean = false,//是否已经过真实身份验证 true 是 false 否
    var nickname: String = "0",//昵称
    var user_head_img: String = "0",//头像
    var interval_time: Long = 0,//距离下次签到时间
    var list: ArrayList<GameClubListBean> = arrayListOf()
) : Parcelable
