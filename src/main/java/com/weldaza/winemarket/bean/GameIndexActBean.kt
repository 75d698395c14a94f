package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 游戏 首页 活动 弹窗
 */
@Parcelize
data class GameIndexActBean(
    var max_share_num: String? = "",/* 0    每人每天最多分享次数 */
    var did_share_num: String? = "",/* 0    今天已经分享次数 */
    var is_share: Int = 0,/* 0    是否分享各个平台 1：分享 0 不分享 */
    var is_new_member: Int = 0,/* 0    是否是新会员 0：否 1：是 */
    var is_mobile: Int = 0,/* 0    是否注册手机号 0：否 1：是 */
    var content: String? = "",/* 跳转地址主键标识 */
    var is_popup: Int = 0,/* 是否弹出内容 1是0 否 */
    var give_game_currency: Int = 0,/* 赠送游戏币 */
    var binding_game_currency: Int = 0,/* 绑定新会员 赠送游戏币 */
    var share_game_currency: Int = 0,/* 分享游戏币 */
    var everyday_invite_num: String? = "0",/* 今日邀请新会员 已经成功次数 */
    var id: Int = 0,/* 活动标识 */
    var title: String? = "0"/* 活动消息 */
) : Parcelable
