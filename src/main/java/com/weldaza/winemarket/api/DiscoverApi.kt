/*
 * Declares Retrofit endpoints for the discover screens: app config, article categories, paged
 * articles and one article's detail. Each one returns an RxJava Observable that sends its request
 * when subscribed.
 */
package com.weldaza.winemarket.api

import com.weldaza.winemarket.bean.ConfigBean
import com.weldaza.winemarket.network.response.CategoryResult
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.network.response.PageResponse
import com.weldaza.winemarket.ui.discover.model.Article
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface DiscoverApi {

    @GET("Api/index/getConfig")
    fun getConfig(): Observable<HttpResponse<ConfigBean>>

    @GET("Api/discover/category_list")
    fun getCategoryList(): Observable<HttpResponse<CategoryResult>>

    /**
     * When only a category is given, the request asks for page 1 with 30 articles. The reply is a
     * PageResponse rather than an HttpResponse.
     */
    @GET("Api/discover/article_list")
    fun articleList(
        @Query("category_id") categoryId: Long,
        @Query("curpage") curPage: Int = 1,
        @Query("pagesize") pageSize: Int = 30
    ): Observable<PageResponse<Article>>

    @GET("Api/discover/article_detail")
    fun getArticleDetail(@Query("id") id: Long): Observable<HttpResponse<Article>>

}
