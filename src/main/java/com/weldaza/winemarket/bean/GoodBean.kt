package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.ArrayList

/**
 * 商品详情
 */
@Parcelize
data class GoodBean(
    var banners_second: Banners_second =Banners_second(),
    var banners:  ArrayList<Banner> = arrayListOf(),//滚动视频
    var goods_list: ArrayList<Goods_list> = arrayListOf(),// 产品规格信息
    var new_user_activity: New_User_Activity =New_User_Activity(),
    var is_vip: Int = 0,
    var activity_list: ArrayList<ActivityListBean> = arrayListOf(),
    var goods_cate_list: ArrayList<GoodsCateListBean> = arrayListOf()
) : Parcelable
