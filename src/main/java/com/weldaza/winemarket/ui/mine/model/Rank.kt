/*
 * Maps a ranking JSON response onto Kotlin fields through Gson names, and is Parcelable through
 * @Parcelize.
 */
package com.weldaza.winemarket.ui.mine.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * myNumber reads my_wine_currency, my_prize_history or my_num, whichever key the JSON carries.
 */
@Parcelize
data class Rank(
        @SerializedName("my_rank") var myRank: String? = "",
        @SerializedName(value = "my_wine_currency", alternate = ["my_prize_history", "my_num"]) var myNumber: Long = 0,
        @SerializedName("list") var ranks: List<RankInfo> = emptyList(),
        var show_atatus: Int = 0,
        var signature_game_currency_limit: Int = 0
) : Parcelable
