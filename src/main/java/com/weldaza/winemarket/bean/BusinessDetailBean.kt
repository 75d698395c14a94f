/*
 * Holds one merchant's detail record as a single Parcelable value, so it can be passed between
 * Android components: contact details, location, picture lists, status, goods, goods categories,
 * follow flag and red-packet info.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BusinessDetailBean(
        val id: String?,
        val name: String?,
        val tel: String?,
        val wx: String?,
        val wx_nick: String?,
        val full_address: String?,
        val lng: String?,
        val lat: String?,
        val cover_pic: String?,
        val shop_sign_pic: MutableList<String>?,
        val shop_license_pic: MutableList<String>?,
        val status: String?,
        val goods: List<ShopGood>,
        val goods_cate: List<GoodCate>,
        val disclaimer: String?,
        val is_follow: Boolean,
        val delivery_tip: String? = "",
        val description: String? = "",
        val redPacketInfo: RedPacketInfo
) : Parcelable
