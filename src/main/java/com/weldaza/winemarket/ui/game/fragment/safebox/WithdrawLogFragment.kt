/*
 * Shows the withdrawal log in a pull-to-refresh list. Records are fetched with
 * SafeBoxRecordViewModel.loadRecords(2) at three points: at the end of view creation, on a
 * pull-to-refresh, and whenever the activity-scoped loadingFlag becomes true after a successful
 * withdrawal. Each successful result saves the first record's id under "game_last_safebox_out_id"
 * in default shared preferences and replaces the adapter's items. Item clicks are accepted but
 * ignored.
 */
package com.weldaza.winemarket.ui.game.fragment.safebox

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds.empty_view
import com.weldaza.winemarket.WineMarketViewIds.list_view
import com.weldaza.winemarket.WineMarketViewIds.refreshLayout
import com.weldaza.winemarket.databinding.SafeBoxRecordItemBinding2
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.game.adapter.SafeBoxOutLogAdapter
import com.weldaza.winemarket.ui.goods.GameMoneyViewModel
import com.weldaza.winemarket.ui.goods.SafeBoxRecordViewModel
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.widget.IRecyclerView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import javax.inject.Inject

class WithdrawLogFragment: BaseFragment(), StartupComponent {
    init {
        this.setTitle("取出日志")
    }
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return inflater.inflate(R.layout.fragment_safe_box_out_log, container, false)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SafeBoxRecordViewModel
    lateinit var activityViewModel: GameMoneyViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create() = WithdrawLogFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer below captures this adapter and fills it with each loaded list.
        val b = SafeBoxOutLogAdapter(NoOpItemListener())
        view.findViewById<IRecyclerView>(list_view).adapter = b
        view.findViewById<IRecyclerView>(list_view).setEmptyView(view.findViewById<TextView>(empty_view))
        // The listener is registered before viewModel is assigned, and it reads viewModel only
        // when onRefresh fires.
        view.findViewById<TwinklingRefreshLayout>(refreshLayout).setOnRefreshListener(object: RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                viewModel.loadRecords(2)
            }
        })
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SafeBoxRecordViewModel::class.java)
        activityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameMoneyViewModel::class.java)
        // LiveData hands its latest value to a new observer. If loadingFlag is already true when
        // the view is created, records load here as well as at the end of this method.
        activityViewModel.loadingFlag.observe(viewLifecycleOwner, Observer {
            if(it) {
                viewModel.loadRecords(2)
            }
        })
        viewModel.records.observe(viewLifecycleOwner, Observer {
            // This runs for every result, failed or not, so the refresh indicator always stops.
            requireView().findViewById<TwinklingRefreshLayout>(refreshLayout).finishRefreshing()
            if(it.success) {
                // Null data leaves the list unchanged.
                it.data?.let { data ->
                    if(data.isNotEmpty()) PreferenceManager.getDefaultSharedPreferences(activity).edit().let {
                        it.putLong("game_last_safebox_out_id", data[0].id)
                        it.apply()
                    }
                    b.replaceItems(data)
                }
            } else it.error?.let { FragmentHelper.showError(this, it) }
        })
        // This is the initial load; it does not wait for a refresh or the flag.
        viewModel.loadRecords(2)
    }

    /**
     * It fills the adapter's required listener parameter, and onItemClick does nothing.
     */
    class NoOpItemListener: OnItemClickListener<BindingViewHolder<GameSafeBoxRecord, SafeBoxRecordItemBinding2>> {
        override fun onItemClick(view: View, position: Int,
                                 adapter: RecyclerView.Adapter<BindingViewHolder<GameSafeBoxRecord, SafeBoxRecordItemBinding2>>
        ) {
        }
    }
}
