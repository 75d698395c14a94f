/*
 * Shows the invite ranking list and a pop-up profile for any ranked entry the user taps.
 * createView inflates the binding, then onViewCreated sets up the list, gets the view model
 * through the injected factory, observes its rank data and only after that asks it to load. Each
 * successful result is rebuilt into one list, a header row followed by the rank rows, and handed
 * to the adapter in full. A tap on a RankInfo row passes that entry as a parcelable to
 * RankPopDialog. The dialog fills its views from it and can copy the signature to the clipboard,
 * then bring WeChat to the front.
 */
package com.weldaza.winemarket.ui.mine.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.LinearDividerDecoration
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.databinding.RecyclerLayoutBinding
import com.weldaza.winemarket.databinding.ViewBindingAdapters
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.adapter2.EffectiveRankAdapter
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.mine.viewmodel.EffectiveRankViewModel
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.weldaza.winemarket.util.ScreenUtils
import javax.inject.Inject

class EffectiveRankFragment : BaseFragment(), StartupComponent,
    OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>> {

    companion object {
        /**
         * Takes no arguments because the fragment loads its own data in onViewCreated.
         */
        @JvmStatic
        fun newInstance() = EffectiveRankFragment()
    }

    override fun getTitle(): CharSequence = "有效邀友"

    /**
     * Filled by injection and passed to ViewModelProviders in onViewCreated, so it has to be set
     * before the view is created.
     */
    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Built when the fragment is constructed, with this fragment as its click listener;
     * onItemClick reads its items by position.
     */
    private val adapter = EffectiveRankAdapter(this)

    private var viewModel: EffectiveRankViewModel? = null


    /**
     * The only place binding is assigned; onViewCreated and onDestroy both depend on this having
     * run first.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        binding = inflateBinding(R.layout.fragment_effective_rank, container)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    lateinit var binding: RecyclerLayoutBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerList.apply {
            // One dp dividers in the background colour, drawn only between rows, with none before
            // the first row or after the last.
            addItemDecoration(LinearDividerDecoration(requireContext(), LinearLayout.VERTICAL).run {
                setDividerSize(ScreenUtils.dpToPx(requireActivity(), 1f))
                setDividerColor(ContextCompat.getColor(requireContext(), R.color.background))
                setIncludeFirst(false)
                setIncludeLast(false)
                this
            })
            adapter = this@EffectiveRankFragment.adapter
            setEmptyView(binding.tipText)
        }
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EffectiveRankViewModel::class.java)
        // loading state is not shown on this page
        viewModel?.loadingStatus?.observe(this, Observer<Boolean> { })
        viewModel?.rankLiveData?.observe(this, object : Observer<DisplayView<Rank>> {
            override fun onChanged(result: DisplayView<Rank>) {
                if (result.success) {
                    val list = arrayListOf<ViewEntry>()
                    // A failed-to-parse or missing rank shows as "0" and a missing number as an
                    // empty string. For example, a success with null data gives the header ("0",
                    // "") and no rank rows, a list of size 1. The header always sits at position
                    // 0, so ranks start at position 1.
                    list += RankHeader((result.data?.myRank ?: 0).toString(), result.data?.myNumber?.toString() ?: "")
                    list += (result.data?.ranks?: emptyList())
                    adapter.replaceItems(list)
                } else {
                    // On failure the list keeps what it showed before; nothing is shown when the
                    // error is null.
                    result.error?.let { FragmentHelper.showError(this@EffectiveRankFragment, it) }
                }
            }

        })

        //开始加载内容
        viewModel?.loadEffectiveRank()
    }

    override fun onItemClick(
        view: View,
        position: Int,
        itemAdapter: RecyclerView.Adapter<BindingViewHolder<ViewEntry, ViewDataBinding>>
    ) {
        val popDialog = RankPopDialog()
        // The position indexes the whole adapter list, header included. Only RankInfo rows open
        // the dialog, so a tap on the header does nothing.
        val rank = adapter.items[position]
        if (rank is RankInfo) {
            val bundle = Bundle()
            // The key "rank" has to match the one RankPopDialog reads in onViewCreated.
            bundle.putParcelable("rank", rank)
            popDialog.arguments = bundle
            // Shown through the child fragment manager, so the dialog belongs to this fragment
            // rather than the activity.
            popDialog.show(childFragmentManager, "pop_dialog")
        }
    }

    /**
     * Dialog showing the profile of one rank entry.
     */
    class RankPopDialog : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_TITLE, R.style.RankPopDialog);
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            return inflater.inflate(R.layout.dialog_rank_pop, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // With no arguments the dialog still opens, showing an empty RankInfo.
            val rank: RankInfo = arguments?.getParcelable<RankInfo>("rank") ?: RankInfo()
            //头像
            ViewBindingAdapters.loadImageWithCache(
                view.findViewById<ImageView>(WineMarketViewIds.img_avatar),
                rank.avatar, circle = true
            )
            view.findViewById<TextView>(WineMarketViewIds.iv_nickname).text = rank.nickname
            //签名
            view.findViewById<TextView>(WineMarketViewIds.iv_desc).text =
                "签名：${if (rank.desc.isNullOrEmpty()) "无" else rank.desc}"
            view.findViewById<TextView>(WineMarketViewIds.iv_coin).text = rank.mumber.toString()
            view.findViewById<TextView>(WineMarketViewIds.iv_coin)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_touxiang, 0, 0, 0)

            //关闭
            view.findViewById<ImageView>(WineMarketViewIds.btn_close).let {
                it.setClickListener {
                    // This dismiss does not throw when the host state is already saved.
                    dismissAllowingStateLoss()
                }
            }
            view.findViewById<TextView>(WineMarketViewIds.btn_copy)
                .paint.apply {
                    // Assigning flags replaces every existing paint flag, which is why
                    // anti-aliasing has to be set again on the next line.
                    flags = Paint.UNDERLINE_TEXT_FLAG // 下划线
                    isAntiAlias = true // 抗锯齿
                }
            view.findViewById<TextView>(WineMarketViewIds.btn_copy).let {
                it.setClickListener {
                    // With no signature a toast explains why and the handler returns, so nothing
                    // is copied and WeChat is not opened.
                    if (rank.desc.isNullOrEmpty()) {
                        Toast.makeText(requireActivity(), "没有可复制的内容", Toast.LENGTH_SHORT).show()
                        return@setClickListener
                    }
                    (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.run {
                        // 将文本内容放到系统剪贴板里。
                        setPrimaryClip(ClipData.newPlainText(null, rank.desc))
                    }
                    Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()
                    //唤起微信
                    val api =
                        WXAPIFactory.createWXAPI(requireActivity().application as MKApplicationLike, AppConfig.instance.getWechatAppId(), false)
                    // Only brings WeChat to the front when it is installed; otherwise the copy
                    // toast is the only feedback.
                    if (api.isWXAppInstalled) {
                        api.openWXApp()
                    }
                }
            }


        }
    }
}
