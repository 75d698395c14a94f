/*
 * Describes one ranking entry that Gson parses from JSON and that can be passed between screens as
 * a Parcelable. The mumber field is filled from whichever of its listed JSON keys the response
 * carries. The get...Text methods turn raw values into display strings.
 */
package com.weldaza.winemarket.ui.mine.model

import android.os.Parcelable
import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 排行榜数据实体类
 **/
@Parcelize
data class RankInfo(
    @SerializedName("member_id")
    var id: Long = 0,
    var rank: Int = 0,
    var nickname: String?= null,
    @SerializedName("headimgurl")
    var avatar: String?= null,
    @SerializedName("headimgurl_show")
    var avatar_game: String?= null,
    @SerializedName("person_signature")
    var desc: String?= null,
    @SerializedName(value = "wine_currency", alternate = ["prize_history","num","bonus_wine_currency","game_prize_history"])
    var mumber: Long = 0,
    var game_prize_history_show: String? = "",
    var prize_history_show: String? = "",
    var bonus_wine_currency_show: String? = "",
    var game_currency: Long = 0,
    var game_currency_show : String? = "",
    @SerializedName("format_wine_currency")
    var format_wine_currency : String? = null,
    var game_person_signature: String?= null
) : ViewEntry, Parcelable {
    override val itemId: Long get() = id

    /**
     * Above 90000000 a fixed label replaces the number: 90000001 gives 9000万+, while 90000000
     * itself goes to NumberFormatter, and a null result becomes an empty string.
     */
    fun getCoinText(): String  = if(mumber > 90000000){
        "9000万+"
    }else{
        NumberFormatter.formatNumber(mumber)?:""
    }

    fun getDescText(): String = if(desc.isNullOrEmpty()){ "签名：无" }else{ desc ?:"" }

    /**
     * Ranks above 50 show the not-ranked label: 51 gives 未上榜, and 50 gives "50".
     */
    fun getRankText(): String = if(rank > 50){ "未上榜"}else{rank.toString()}
}
