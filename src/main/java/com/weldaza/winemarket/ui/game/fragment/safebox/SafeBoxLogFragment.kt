/*
 * Lists the safe box records with pull-to-refresh and copies a record's cofferPassword to the
 * clipboard when its row is clicked. Every load shown here requests page 1. Records come from the
 * fragment-scoped SafeBoxRecordViewModel. The activity-scoped GameMoneyViewModel is observed only
 * for loadingFlag, which SafeBoxInFragment sets to true after a successful deposit so that this
 * list reloads. Each records result ends the refresh animation and then either replaces the list
 * items or shows the error.
 */
package com.weldaza.winemarket.ui.game.fragment.safebox

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.databinding.SafeBoxRecordBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.game.adapter.SafeBoxInLogAdapter
import com.weldaza.winemarket.ui.goods.GameMoneyViewModel
import com.weldaza.winemarket.ui.goods.SafeBoxRecordViewModel
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_safe_box_in_log.*

/**
 * 保险箱流水记录
 */
class SafeBoxLogFragment : BaseFragment(), StartupComponent {
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    lateinit var activityViewModel: GameMoneyViewModel
    private lateinit var viewModel: SafeBoxRecordViewModel

    init {
        setTitle("")
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return inflater.inflate(R.layout.fragment_safe_box_in_log, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SafeBoxInLogAdapter(object : OnItemClickListener<BindingViewHolder<GameSafeBoxRecord, SafeBoxRecordBinding>> {
            override fun onItemClick(
                view: View?,
                position: Int,
                holder: RecyclerView.Adapter<BindingViewHolder<GameSafeBoxRecord, SafeBoxRecordBinding>>?
            ) {
                // The adapter passed in is cast back to SafeBoxInLogAdapter so the clicked record
                // can be read by its position.
                val item = (holder as SafeBoxInLogAdapter).items[position] as GameSafeBoxRecord

                // as? yields null when the service is not a ClipboardManager, and the safe call
                // below then skips the copy.
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = ClipData.newPlainText("", item.cofferPassword)
                clipboard?.setPrimaryClip(clip)


                Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT).show()
            }
        })

            list_view.setAdapter(adapter)
            list_view.setEmptyView(empty_view)
            // This listener runs only when the user pulls to refresh, and by then viewModel has
            // been assigned a few lines below, so the lateinit is set.
            refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                    super.onRefresh(refreshLayout)
                    viewModel.loadRecords(1)
                }
            })
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(SafeBoxRecordViewModel::class.java)
            activityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(GameMoneyViewModel::class.java)
            // If loadingFlag already holds true when observation starts, LiveData delivers it at
            // once, so page 1 can load here as well as through the explicit call at the end.
            activityViewModel.loadingFlag.observe(viewLifecycleOwner) {
                if (it) {
                    viewModel.loadRecords(1)
                }
            }
            // finishRefreshing runs on both success and failure so the pull indicator closes
            // either way; a success with null data leaves the current items in place.
            viewModel.records.observe(viewLifecycleOwner) { result ->
                refreshLayout.finishRefreshing()
                if (result.success) {
                    result.data?.let { records ->
                        adapter.replaceItems(records)
                    }
                } else {
                    result.error?.let { showError(it) }
                }
            }
            // Initial load of the first page once the view and its observers are set up.
            viewModel.loadRecords(1)
        }

        companion object {
            fun newInstance(): SafeBoxLogFragment {
                return SafeBoxLogFragment()
            }
        }
    }
