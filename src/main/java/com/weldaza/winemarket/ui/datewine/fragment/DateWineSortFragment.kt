/*
 * Builds a two-level picker. Merchant types load into a list, and tapping one loads its merchants
 * as tappable tags. Both loads go through a MarketHelper tied to the host activity and fill views
 * only in their callbacks.
 */
package com.weldaza.winemarket.ui.datewine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.BusinessTypeListBean
import com.weldaza.winemarket.databinding.AddressSearchBinding
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.business.activity.DateWineReciverAddressActivity
import com.weldaza.winemarket.ui.business.activity.NewBusinessDetailActivity
import com.weldaza.winemarket.ui.business.activity.SearchProductAndBusinessActivity
import com.weldaza.winemarket.util.ToastUtils
import com.zhy.view.flowlayout.TagFlowLayout
import org.jetbrains.anko.support.v4.startActivity

/**
 * The sort page of the date-wine pager, on fragment_datewine_sort through AddressSearchBinding: the
 * merchant types (Api/Seller/type_list) in lv_sort_type; a tapped type's name in tv_sort_type and its
 * merchants in fl_sort_info, each opening the merchant. The place line and the search icon open what
 * the date-wine home's do.
 */
class DateWineSortFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AddressSearchBinding(null, inflater.inflate(R.layout.fragment_datewine_sort, container, false)).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new helper is made for each view, and the callbacks capture this view.
        val helper = MarketHelper(requireActivity())
        view.findViewById<View>(R.id.tv_address).setOnClickListener { startActivity<DateWineReciverAddressActivity>() }
        view.findViewById<View>(R.id.iv_search).setOnClickListener { startActivity<SearchProductAndBusinessActivity>() }
        helper.loadBusinessTypes { types ->
            val list = view.findViewById<ListView>(R.id.lv_sort_type)
            // A null type list shows an empty list, so no row can be tapped and the non-null
            // access on types below is only reached with a list.
            list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, types.orEmpty().map { it.name })
            // The row position indexes types directly, because the adapter was built from the same
            // list in the same order.
            list.setOnItemClickListener { _, _, position, _ -> showType(view, helper, types!![position]) }
        }
    }

    private fun showType(view: View, helper: MarketHelper, type: BusinessTypeListBean) {
        view.findViewById<TextView>(R.id.tv_sort_type).text = type.name
        // On failure, the second callback shows its message as a toast and the tags stay as they
        // were.
        helper.loadBusinessList("", "", "", 1, type.type ?: "", { page ->
            val tags = view.findViewById<TagFlowLayout>(R.id.fl_sort_info)
            // Old tags are cleared first, so tapping another type replaces the merchants instead
            // of adding to them.
            tags.removeAllViews()
            page?.list?.forEach { business ->
                tags.addView(TextView(view.context).apply {
                    text = business.name
                    // These paddings are raw pixels, so the tag size varies with screen density.
                    setPadding(24, 16, 24, 16)
                    // The merchant screen gets the merchant's id under the extra key businessId.
                    setOnClickListener { startActivity<NewBusinessDetailActivity>("businessId" to business.id) }
                })
            }
        }, { ToastUtils.showToast(view.context, it) })
    }
}
