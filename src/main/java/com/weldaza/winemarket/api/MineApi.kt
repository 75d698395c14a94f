/*
 * Declares Retrofit endpoints for the member area: five ranking lists that all decode into the
 * same Rank model, plus paged wine-coin and points histories. The two history paths begin with a
 * slash, so Retrofit resolves them from the host root rather than below any path in the base URL.
 */
package com.weldaza.winemarket.api

import com.weldaza.winemarket.bean.MyIntergralList
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.ui.mine.model.WineCoinHistory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface MineApi {

    @GET("Api/member/effective_share_rank")
    fun getEffectiveShareRank(): Observable<HttpResponse<Rank>>

    @GET("Api/member/prize_rank")
    fun getPrizeRank(): Observable<HttpResponse<Rank>>

    @GET("Api/member/wine_currency_rank")
    fun getWineCurrencyRank(): Observable<HttpResponse<Rank>>

    /**
     * These two rankings come from the YxPrizeLogs path, while the three above come from the
     * member path.
     */
    @GET("Api/YxPrizeLogs/game_currency_rank")
    fun getGameCurrencyRank(): Observable<HttpResponse<Rank>>

    @GET("Api/YxPrizeLogs/game_prize_history_rank")
    fun getPrizeHistoryRank(): Observable<HttpResponse<Rank>>


    /**
     * 酒币记录
     */
    @GET("/Api/wineCurrencyLogs")
    fun wineCoinHistory(@Query("curpage") curpage: Int, @Query("pagesize") pagesize: Int = 30): Observable<HttpResponse<List<WineCoinHistory>>>

    /**
     * 我的积分
     */
    @GET("/Api/IntegralExchange/integral_list")
    fun getIntegralList(@Query("curpage") curpage: Int, @Query("pagesize") pagesize: Int): Observable<HttpResponse<MyIntergralList>>

}
