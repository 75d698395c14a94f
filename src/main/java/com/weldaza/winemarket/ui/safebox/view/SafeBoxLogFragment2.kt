/*
 * Shows a list of safe-box records loaded by SafeBoxLogViewModel.loadLog(2), reloading when the
 * view is created, on pull-to-refresh and whenever the activity-scoped SafeBoxMainViewModel's
 * loading flag turns true. Each result arrives through logResult: a success replaces the adapter's
 * items and stores the first record's id in default shared preferences, and a failure shows the
 * error. When this fragment and SafeBoxOutFragment are hosted in the same activity, they share
 * that loading flag, so a successful withdrawal there reloads this list.
 */
package com.weldaza.winemarket.ui.safebox.view

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.databinding.SafeBoxRecordBinding4
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.ui.safebox.adapter.SafeBoxOutLogAdapter
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord
import com.weldaza.winemarket.ui.account.SafeBoxLogViewModel
import com.weldaza.winemarket.ui.account.SafeBoxMainViewModel as SafeBoxViewModel
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_safe_box_out_log.*

class SafeBoxLogFragment2 : BaseFragment(), StartupComponent {
    init {
        title = "取出日志"
    }

    // Injected before use and handed to both ViewModelProviders calls; it stays null until
    // injection runs.
    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var viewModel: SafeBoxLogViewModel
    // Scoped to the host activity, so any fragment of that activity asking with the same class
    // gets this same instance.
    lateinit var activityViewModel: SafeBoxViewModel

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return inflater.inflate(R.layout.fragment_safe_box_out_log, container, false);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept local because the logResult observer below captures it to push new items.
        val adapter = SafeBoxOutLogAdapter(SafeBoxRecordClickListener())
        val listView = list_view
        listView.setAdapter(adapter)
        // The list shows empty_view while the adapter holds no items, including after an empty
        // result.
        list_view.setEmptyView(empty_view)
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            // Uses viewModel, which is assigned further down; this is fine because a refresh can
            // only fire after onViewCreated has returned.
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)

                viewModel.loadLog(2)
            }
        })

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SafeBoxLogViewModel::class.java)
        activityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SafeBoxViewModel::class.java)

        // LiveData replays its latest value to a new observer, so a true set before this view
        // existed also triggers a load here.
        activityViewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) {
                viewModel.loadLog(2)
            }
        })

        viewModel.logResult.observe(viewLifecycleOwner, Observer {
            // Called for both success and failure, so the pull-to-refresh spinner always stops.
            refreshLayout.finishRefreshing()

            if (it.success) {
                val l = it.data
                if (l != null) {
                    // An empty list skips the preference write but still reaches replaceItems,
                    // which clears the shown items.
                    if (!l.isEmpty()) {
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        var editDefaults = sharedPreferences.edit()
                        // Overwrites the stored id on every non-empty result with the id of the
                        // first record.
                        editDefaults.putLong("last_safebox_out_id", l[0].id)
                        // apply writes to disk asynchronously and does not report failures.
                        editDefaults.apply()
                    }

                    adapter.replaceItems(l)
                }
            } else {
                // A failure without an error object shows nothing, because the spinner was already
                // stopped above.
                val error = it.error
                if (error != null) {
                    showError(error)
                }
            }
        })

        // Runs after both observers are registered, so the first result is handled by them.
        viewModel.loadLog(2)
    }

    companion object {
        fun newInstance(): SafeBoxLogFragment2 {
            return SafeBoxLogFragment2()
        }
    }

    class SafeBoxRecordClickListener : OnItemClickListener<BindingViewHolder<SafeBoxRecord, SafeBoxRecordBinding4>> {
        override fun onItemClick(view: View, position: Int, adapter: RecyclerView.Adapter<BindingViewHolder<SafeBoxRecord, SafeBoxRecordBinding4>>) {
        }
    }
}
