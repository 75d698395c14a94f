/*
 * Shows the invite-reward ranking list. When the view is created it sets up a divider decoration,
 * the adapter and an empty view on the list, gets the view model through `viewModelFactory`,
 * observes the rank data and starts a load. Each successful result becomes one header entry,
 * holding the user's own rank and formatted number, followed by the ranking entries, and these
 * replace the adapter contents. A failure that carries an error is shown through `FragmentHelper`.
 * Tapping a `RankInfo` row opens the nested dialog fragment and passes the item under the key
 * "rank". That dialog shows the profile, copies the signature to the clipboard and then opens
 * WeChat if it is installed.
 */
package com.weldaza.winemarket.ui.mine.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.databinding.RankListBinding2
import com.weldaza.winemarket.databinding.ViewBindingAdapters
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.adapter2.RewardRankAdapter
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.mine.viewmodel.RewardRankViewModel
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.ui.decoration.LinearDividerDecoration
import com.weldaza.winemarket.util.ScreenUtils

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 邀友返奖
 */
class RewardRankFragment
    : BaseFragment()
    , StartupComponent
    , OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>> {

    // Public Java field for injection; it is read only in `onViewCreated`, so it must be set
    // before the view is created for the injected factory to be used.
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: RewardRankViewModel? = null

    // Assigned in `createView`; reading it earlier, including in `onDestroy` when no view was ever
    // created, throws `UninitializedPropertyAccessException`.
    lateinit var binding: RankListBinding2

    private var title7: CharSequence = "邀友返奖"

    override fun createView(
        layoutInflater: LayoutInflater, rootContainer: ViewGroup, attachToRoot: Boolean
    ): View {
        this.binding = inflateBinding(R.layout.fragment_reward_rank, rootContainer)
        return binding.root
    }

    // Built with this fragment as its click listener, so row taps arrive at `onItemClick`; the
    // same adapter instance is kept when the view is recreated.
    private val adapter = RewardRankAdapter(this)


    override fun onItemClick(
        view: View,
        position: Int,
        parentAdapter: RecyclerView.Adapter<BindingViewHolder<ViewEntry, ViewDataBinding>>
    ) {
        val popDialog = RankPopDialogFragment()
        // `position` indexes the adapter's items directly; position 0 is the `RankHeader` built in
        // the observer, which fails the `RankInfo` check, so tapping the header does nothing.
        val item = adapter.items[position]
        if (item is RankInfo) {
            val args = Bundle()
            args.putParcelable("rank", item)
            popDialog.arguments = args
            // The dialog is shown with `childFragmentManager`, so it is managed by this fragment
            // rather than by the activity.
            popDialog.show(childFragmentManager, "pop_dialog")
        }
    }

    override fun getTitle(): CharSequence = title7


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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A 1dp divider in the background colour, drawn only between rows, with none above the
        // first row or below the last.
        val decoration = LinearDividerDecoration(requireContext(), RecyclerView.VERTICAL)
        decoration.setDividerSize(ScreenUtils.dpToPx(requireActivity(), 1f))
        decoration.setDividerColor(ContextCompat.getColor(requireContext(), R.color.background))
        decoration.setIncludeFirst(false)
        decoration.setIncludeLast(false)
        binding.listRank.addItemDecoration(decoration)

        binding.listRank.adapter = adapter
        binding.listRank.emptyView = binding.emptyView

        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(RewardRankViewModel::class.java)

        // `LoadingObserver` has an empty body, so loading changes have no visible effect.
        viewModel?.loadingStatus?.observe(this, LoadingObserver)

        viewModel?.rankLiveData?.observe(this, object : Observer<DisplayView<Rank>> {
            override fun onChanged(rankDisplayView: DisplayView<Rank>) {
                // For example, data with `myRank` 3 and two ranks gives three entries, header
                // first. When `data` is null, the header shows "0" with an empty number and is the
                // only entry.
                if (rankDisplayView.success) {
                    val rankEntries = mutableListOf<ViewEntry>()
                    rankEntries.add(
                        RankHeader(
                            myRank = "${rankDisplayView.data?.myRank ?: 0}",
                            myNumber = rankDisplayView.data?.let {
                                NumberFormatter.formatNumber(it.myNumber)
                            } ?: ""
                        )
                    )
                    rankEntries.addAll(rankDisplayView.data?.ranks ?: emptyList())
                    adapter.replaceItems(rankEntries)
                } else if (rankDisplayView.error != null) {
                    FragmentHelper.showError(this@RewardRankFragment, rankDisplayView.error)
                }

            }
        })

        // The load is started only after both observers are attached.
        viewModel?.loadRewardRank()
    }


    object LoadingObserver : Observer<Boolean> {
        override fun onChanged(show: Boolean?) {
            // The loading state is not shown on this screen
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RewardRankFragment {
            return RewardRankFragment()
        }
    }

    // Profile popup for one ranking row; it reads its `RankInfo` from the "rank" argument.
    class RankPopDialogFragment : DialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The style is set in `onCreate` because it must be in place before the dialog is
            // created.
            this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RankPopDialog)
        }


        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // A transparent window background lets the layout draw its own frame; the safe calls
            // make this a no-op when there is no dialog.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
            return inflater.inflate(R.layout.dialog_rank_pop, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        @SuppressLint("SetTextI18n")
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // A missing argument falls back to a default `RankInfo`, so the views still bind.
            val info: RankInfo = arguments?.getParcelable("rank") ?: RankInfo()

            val imgAvatar: ImageView = view.findViewById(R.id.img_avatar)
            ViewBindingAdapters.loadImageWithCache(
                view = imgAvatar,
                url = info.avatar_game,
                circle = true
            )

            val ivNickname: TextView = view.findViewById(R.id.iv_nickname)
            ivNickname.text = info.nickname


            val ivDesc: TextView = view.findViewById(R.id.iv_desc)
            // A null or empty signature is shown as "无" after the label.
            ivDesc.text = "签名：" +
                if (info.desc.isNullOrEmpty()) "无" else info.desc

            val ivCoin: TextView = view.findViewById(R.id.iv_coin)
            ivCoin.text = info.prize_history_show


            val btnClose: ImageView = view.findViewById(R.id.btn_close)
            ViewClickUtils.setClickListener(btnClose, clickHandler = CloseClickHandler())


            val btnCopy: TextView = view.findViewById(R.id.btn_copy)
            // Assigning `flags` replaces every paint flag with the underline flag alone, which
            // also clears anti-aliasing; that is why the next block turns anti-aliasing back on
            // afterwards.
            btnCopy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            // 抗锯齿
            view.findViewById<TextView>(R.id.btn_copy).apply {
                this.paint.isAntiAlias = true
            }
            ViewClickUtils.setClickListener(btnCopy, clickHandler = CopyClickHandler(info))
        }


        /**
         * Function-typed handler passed to `ViewClickUtils`; it dismisses the dialog while
         * allowing state loss, so it also works after state has been saved.
         */
        inner class CloseClickHandler : (ImageView) -> Unit {
            override fun invoke(view: ImageView) {
                this@RankPopDialogFragment.dismissAllowingStateLoss()
            }
        }

        inner class CopyClickHandler(private val info: RankInfo) : (TextView) -> Unit {
            override fun invoke(view: TextView) {
                // With no signature there is nothing to copy, so only a toast is shown; neither
                // the clipboard nor WeChat is touched.
                if (info.desc.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), "没有可复制的内容", Toast.LENGTH_SHORT).show()
                    return
                }
                // `as?` yields null if the service is not a `ClipboardManager`, and the safe call
                // then skips setting the clip.
                val clipboard: ClipboardManager? =
                    requireActivity().getSystemService(Activity.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText(null, info.desc))
                Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()

                // Open WeChat after copying, if it is installed
                val application = requireActivity().application as MKApplicationLike
                // The application is cast to `MKApplicationLike`, which throws if it is another
                // type; the WeChat API is created with the configured app id.
                val api =
                    WXAPIFactory.createWXAPI(
                        application,
                        AppConfig.instance.wechatAppId,
                        false
                    )
                // WeChat is opened only when it is installed; the copy and the toast have already
                // happened either way.
                if (api.isWXAppInstalled()) {
                    api.openWXApp()
                }
            }
        }
    }
}
