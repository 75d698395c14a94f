package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameClubListBean (
    var game_id:String = "",//游戏id
    var sort: Int = 0,//"排序": 1,
    var is_open: String = "",//是否开启棋牌 0只显示 1显示
    var game_type: String = "",//游戏类: 2斗牛, 3三公, 4通比, 5抢庄, 6圈圈乐, 7北京
    var room_type: Int = 0,//状态 1标准 2福利 3麻将
    var need_integral: Long = 0,//"所需消费积分":5
    var game_res_id: String = "",//"棋牌游戏名称":"基础斗牛"
    var namespace: String = "",//nameSpace
    var table_msg: String = "",

    var score_show: String = "",// 0积分 1欢乐豆
    var game_name: String = "",//游戏名称
    var player_list: ArrayList<GamePlayerBean> = ArrayList()//玩家列表
) : Parcelable
