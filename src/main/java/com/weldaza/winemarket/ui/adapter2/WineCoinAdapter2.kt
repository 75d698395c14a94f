/*
 * Shows wine coin history records in a data-bound list. Every item uses the same row layout
 * whatever the viewType, and the record is handed to the layout's binding variable.
 */
package com.weldaza.winemarket.ui.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.WineCoinHistoryBinding
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.mine.model.WineCoinHistory

class WineCoinAdapter2 : DataBindingEntryAdapter<WineCoinHistory, WineCoinHistoryBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup,
        viewType: Int
    ): WineCoinHistoryBinding {

        return DataBindingUtil.inflate(
            inflater,
            R.layout.activity_wine_coin_history_item,
            group,
            false
        )
    }

    /**
     * All display formatting is left to the layout's binding expressions on this variable.
     */
    override fun bindItem(item: WineCoinHistory, binding: WineCoinHistoryBinding) {
        binding.wineCoinHistory = item
    }
}
