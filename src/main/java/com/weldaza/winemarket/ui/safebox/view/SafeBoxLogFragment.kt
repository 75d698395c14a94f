/*
 * Shows the safe box record list from SafeBoxLogViewModel, requesting type 1 in every call, and
 * copies a tapped record's cofferPassword to the clipboard. Records load once when the view is
 * created and again on pull-to-refresh. They also reload whenever the activity-scoped
 * SafeBoxMainViewModel's loading emits true, which SafeBoxInFragment posts after a successful
 * deposit. Each result stops the refresh spinner, then either replaces the adapter items or shows
 * the error.
 */
package com.weldaza.winemarket.ui.safebox.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.databinding.SafeBoxRecordBinding2
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.account.SafeBoxLogViewModel
import com.weldaza.winemarket.ui.account.SafeBoxMainViewModel as SafeBoxViewModel
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.ui.safebox.adapter.SafeBoxInLogAdapter
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord
import com.weldaza.winemarket.widget.IRecyclerView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import javax.inject.Inject

class SafeBoxLogFragment : BaseFragment(), StartupComponent {
    init {
        title = ""
    }

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    private lateinit var viewModel: SafeBoxLogViewModel
    lateinit var activityViewModel: SafeBoxViewModel
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachroot: Boolean): View {
        return inflater.inflate(R.layout.fragment_safe_box_in_log, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter passed back is cast to SafeBoxInLogAdapter to read the tapped record. The
        // clipboard service is cast with as?, so when it is unavailable the copy is skipped while
        // the toast still shows.
        val adapter = SafeBoxInLogAdapter(object : OnItemClickListener<BindingViewHolder<SafeBoxRecord, SafeBoxRecordBinding2>> {
            override fun onItemClick(view: View?, position: Int, od: RecyclerView.Adapter<BindingViewHolder<SafeBoxRecord, SafeBoxRecordBinding2>>) {
                val item = (od as SafeBoxInLogAdapter).items[position] as SafeBoxRecord
                val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                cmb?.setPrimaryClip(ClipData.newPlainText("", item.cofferPassword))
                Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT).show()
            }

        })
        requireView().findViewById<IRecyclerView>(R.id.list_view).adapter = adapter
        requireView().findViewById<IRecyclerView>(R.id.list_view).setEmptyView(requireView().findViewById(R.id.empty_view))
        // The listener reads viewModel only when a refresh fires, and that happens after
        // onViewCreated has assigned it below.
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                viewModel.loadLog(type = 1)
            }
        })

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SafeBoxLogViewModel::class.java)

        // The same instance SafeBoxInFragment obtains from the activity, which is how a deposit
        // there reaches this list.
        activityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SafeBoxViewModel::class.java)

        // Only true triggers a reload, and false is ignored.
        activityViewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) {
                viewModel.loadLog(type = 1)
            }
        })
        viewModel.logResult.observe(viewLifecycleOwner, Observer {
            // Refreshing is finished before the result is checked, so the spinner stops on success
            // and error alike. A success with null data leaves the current list in place.
            requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishRefreshing()
            when {
                it.success -> {
                    it.data?.let { logs -> adapter.replaceItems(logs) }
                }
                it.error != null -> FragmentHelper.showError(this, it.error)
            }
        })
        // The initial load runs after both observers are attached, so its result is delivered to
        // them.
        viewModel.loadLog(type = 1)
    }

    companion object CREATOR {
        fun create(): SafeBoxLogFragment {
            return SafeBoxLogFragment()
        }
    }

}
