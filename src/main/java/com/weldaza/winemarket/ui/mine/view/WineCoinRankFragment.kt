/*
 * Shows a ranking list loaded through WineRankViewModel and a detail popup for a tapped entry.
 * When the view is created, the fragment sets up the RecyclerView, gets the view model from the
 * injected factory, observes its LiveData and then starts the load. Each successful result is
 * turned into one RankHeader (the user's own rank and number) followed by the rank entries, and
 * this replaces the adapter's items; failures go to showError. Tapping a RankInfo row parcels it
 * under the "rank" key into a RankPopDialog. That dialog shows the entry, copies its signature to
 * the clipboard and then opens WeChat if it is installed.
 */
package com.weldaza.winemarket.ui.mine.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.databinding.EmptyRecyclerBinding
import com.weldaza.winemarket.databinding.loadImageWithCache
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.click.formatNumber
import com.weldaza.winemarket.click.onSingleClick
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.ui.adapter2.RankAdapter
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.mine.viewmodel.WineRankViewModel
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import app.ui.decoration.LinearDividerDecoration
import org.jetbrains.anko.dip
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WineCoinRankFragment : BaseFragment(), StartupComponent,
    OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>> {
    /**
     * Public and exposed as a plain field so an injector can assign it; it is read in
     * onViewCreated, so it must be set before the view is created.
     */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    private var viewModel: WineRankViewModel? = null
    /**
     * Assigned in createView; onDestroy unbinds it, so it must not be touched before the view is
     * inflated.
     */
    lateinit var binding: EmptyRecyclerBinding
    /**
     * The fragment is the adapter's click listener, so row taps come back to onItemClick.
     */
    private val adapter: RankAdapter = RankAdapter(this)
    private val title: CharSequence = "酒券排行榜"
    override fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): View {
        binding = inflateBinding(R.layout.fragment_wine_coin_rank, parent)
        return binding.root
    }

    /**
     * The adapter parameter shadows the field, so the body uses this.adapter to index the
     * fragment's own list.
     */
    override fun onItemClick(
        itemView: View,
        position: Int,
        adapter: RecyclerView.Adapter<BindingViewHolder<ViewEntry, ViewDataBinding>?>
    ) {
        val dialog: RankPopDialog = WineCoinRankFragment.RankPopDialog()
        // Index 0 is always the RankHeader, so a tap on position 0 fails the type check below and
        // opens nothing.
        val rank = this.adapter.items[position]
        if (rank is RankInfo) {
            val bundle = Bundle()
            // This key must match the one read in RankPopDialog.onViewCreated.
            bundle.putParcelable("rank", rank)
            dialog.arguments = bundle
            // Using childFragmentManager ties the dialog to this fragment's lifecycle.
            dialog.show(childFragmentManager, "pop_dialog")
        }
    }

    override fun getTitle(): CharSequence {
        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here rather than in onDestroyView.
        binding.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val decoration = LinearDividerDecoration(requireContext(), 1)
        // The divider is 1dp converted to pixels for the current screen density.
        decoration.setDividerSize(requireActivity().dip(1))
        decoration.setDividerColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.background
            )
        )
        // Excluding the first and last edges leaves dividers only between rows.
        decoration.setIncludeFirst(false)
        decoration.setIncludeLast(false)
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyView)
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the fragment instance lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            WineRankViewModel::class.java
        )
        // Loading flags are consumed by the no-op observer, so this screen shows no loading
        // indicator.
        viewModel?.loadingStatus?.observe(this, LoadingObserver.instance)
        viewModel?.rankLiveData?.observe(this,
            object : Observer<DisplayView<Rank>> {
                override fun onChanged(rankViewData: DisplayView<Rank>) {
                    if (rankViewData.success) {
                        val views = ArrayList<ViewEntry>()
                        views.add(
                            RankHeader(
                                (rankViewData.data?.myRank ?: 0).toString(),
                                rankViewData.data?.let { formatNumber(it.myNumber) } ?: ""
                            )
                        )
                        // Ranks come after the header, and each emission replaces the whole list
                        // instead of appending to it.
                        views.addAll(rankViewData.data?.ranks ?: emptyList())
                        adapter.replaceItems(views)
                    } else {
                        // A failure with a null error is dropped silently and the previous items
                        // stay on screen.
                        if (rankViewData.error != null) {
                            showError(this@WineCoinRankFragment, rankViewData.error!!)
                        }
                    }
                }
            })
        // Runs on every view creation, so returning to the fragment fetches the ranking again.
        viewModel?.loadWineRank()
    }

    /**
     * A nested class rather than an inner one, so the fragment manager can recreate it with the
     * no-argument constructor.
     */
    class RankPopDialog : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // setStyle has to be called here, before the dialog is built, to take effect.
            setStyle(STYLE_NO_TITLE, R.style.RankPopDialog)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val window: Window? = dialog?.window
            // A colour value of 0 is fully transparent, so only the inflated layout is visible.
            window?.setBackgroundDrawable(ColorDrawable(0))
            return inflater.inflate(R.layout.dialog_rank_pop, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Without the argument, an empty RankInfo is used so that every view below can still
            // be bound.
            val d = arguments?.getParcelable<RankInfo>("rank") ?: RankInfo()
            loadImageWithCache(
                view.findViewById(WineMarketViewIds.img_avatar),
                d.avatar,
                isCircle = true
            )
            view.findViewById<TextView>(WineMarketViewIds.iv_nickname).text = d.nickname
            view.findViewById<TextView>(WineMarketViewIds.iv_desc).text =
                "签名：" + (if (d.desc.isNullOrEmpty()) "无" else d.desc)
            view.findViewById<TextView>(WineMarketViewIds.iv_coin).text = d.getCoinText()
            view.findViewById<ImageView>(WineMarketViewIds.btn_close)
                .onSingleClick { dismissAllowingStateLoss() }
            val tv = view.findViewById<TextView>(WineMarketViewIds.btn_copy)
            // Assigning flags replaces all existing paint flags, which is why anti-aliasing is
            // switched back on on the next line.
            tv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tv.paint.isAntiAlias = true
            view.findViewById<TextView>(WineMarketViewIds.btn_copy).onSingleClick {
                // With no signature, only a toast is shown; nothing is copied and WeChat is not
                // opened.
                if (d.desc.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), "没有可复制的内容", Toast.LENGTH_SHORT).show()
                } else {
                    var manager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)
                    // The clipboard write is guarded by a type check, but the success toast
                    // appears either way.
                    if (manager is ClipboardManager) {
                        manager.setPrimaryClip(ClipData.newPlainText(null, d.desc))
                    }
                    Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()
                    // 打开微信
                    val api = WXAPIFactory.createWXAPI(
                        requireActivity().application as MKApplicationLike,
                        AppConfig.instance.wechatAppId,
                        false
                    )
                    // WeChat is opened only if it is installed, so the copied signature is ready
                    // to paste there.
                    if (api.isWXAppInstalled) {
                        api.openWXApp()
                    }
                }
            }
        }
    }
}
