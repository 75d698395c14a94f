package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 分享后的回调信息
 * luacallback lua 回调传输过来的方法
 * result json 返回的分享信息
 */
@Parcelize
data class GameShareEvent(
    var luacallback : Int,
    var result : String?
) : Parcelable
