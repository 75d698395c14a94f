/*
 * Displays a business's HTML description in a WebView and its disclaimer as formatted text in a
 * TextView. The detail bean arrives through the fragment arguments: newInstance stores it under
 * "data", initData reads it back into businessDetail, and initViews renders from that field. If
 * the bean is absent, the WebView gets an empty string and the disclaimer text is left as the
 * layout has it.
 */
package com.weldaza.winemarket.ui.business.detail

import android.os.Bundle
import android.text.Html
import android.webkit.WebView
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.BusinessDetailBean
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.business.MarketHelper

class BusinessDetailInfoFragment : BaseSupportFragment() {
    companion object {
        fun newInstance(businessDetailBean: BusinessDetailBean): BusinessDetailInfoFragment {
            val fragment = BusinessDetailInfoFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", businessDetailBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var businessDetail: BusinessDetailBean? = null
    override fun getLayoutId(): Int {
        return R.layout.frag_business_detail_info_layout
    }
    private var htmlLoader: MarketHelper? = null
    override fun initViews() {
        // The loader is built only while the fragment has a context, and a null WebView lookup is
        // passed straight through to loadHtml.
        context?.let { context ->
            htmlLoader = MarketHelper(context).apply {
                this.loadHtml(
                    businessDetail?.description ?: "",
                    this@BusinessDetailInfoFragment.view?.findViewById<WebView>(WineMarketViewIds.web_detail)
                )
            }
        }
        businessDetail?.disclaimer?.let {
            view?.findViewById<TextView>(WineMarketViewIds.tv_tips)?.let { textView ->
                textView.text = Html.fromHtml(it)
            }
        }
    }

    override fun initData() {
        arguments?.let {
            if (it.containsKey("data")) {
                businessDetail = it.getParcelable("data") as BusinessDetailBean?
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
