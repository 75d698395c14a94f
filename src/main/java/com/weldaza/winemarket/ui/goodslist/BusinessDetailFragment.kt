/*
 * Loads one post through ShopApi and renders its HTML content into the web_detail WebView, with a
 * loading indicator around the request. initData creates the ShopApi and MarketHelper that
 * initViews uses; until both exist, the safe calls in initViews skip the request.
 */
package com.weldaza.winemarket.ui.goodslist

import android.webkit.WebView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.shop.request.ShopApi
import com.weldaza.winemarket.util.ToastUtils

/**
 * 商家详情信息Fragment
 * 对应布局: R.layout.frag_business_detail_info_layout
 */
class BusinessDetailFragment : BaseSupportFragment() {

    private var presenter: ShopApi? = null
    private var marketHelper: MarketHelper? = null

    override fun getLayoutId(): Int = R.layout.frag_business_detail_info_layout

    override fun initViews() {
        showLoading()
        // Requests post 25; both callbacks dismiss the loading indicator first. On success the
        // post content is handed to loadHtml, with an empty string when post_content is null.
        presenter?.getPosts(25, {
            dismissLoading()
            marketHelper?.loadHtml(it.post_content ?: "", view?.findViewById<WebView>(WineMarketViewIds.web_detail))
        }) {
            dismissLoading()
            ToastUtils.showToast(context, it)
        }
    }

    override fun initData() {
        context?.let { ctx ->
            presenter = ShopApi(ctx)
            marketHelper = MarketHelper(ctx)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
