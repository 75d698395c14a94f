/*
 * Shows the game reward ranking as a list. The fragment builds RewardRankViewModel from an
 * injected factory, asks it to load the ranking, and turns each successful result into one
 * RankHeader followed by the rank entries for RankAdapter2. Tapping an entry opens RankPopDialog,
 * which gets the tapped entry as a parcelable argument and the whole last result as its
 * constructor Rank; it uses the Rank to decide whether the signature may be shown. The fragment is
 * registered on the default EventBus from onCreate to onDestroy and reloads the ranking when the
 * "alter_user_sign" string event arrives. From the dialog a shown signature can be copied to the
 * clipboard, after which the messaging app is opened if it is installed.
 */
package com.weldaza.winemarket.ui.game.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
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
import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.databinding.RankListBinding2
import com.weldaza.winemarket.databinding.ViewBindingAdapters
import com.weldaza.winemarket.databinding.loadImageWithCache
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.game.adapter.RankAdapter2
import com.weldaza.winemarket.ui.mine.viewmodel.RewardRankViewModel
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.mine.view.MySignActivity
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.weldaza.winemarket.util.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class RewardRankFragment : BaseFragment(), StartupComponent, OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>> {
    /**
     * The signature callback opens MySignActivity with the fragment's context, 1 and the
     * callback's argument; row clicks come back to this fragment's onItemClick.
     */
    private val adapter = RankAdapter2(signatureCallback = {
        MySignActivity.start(
            context,
            1,
            it
        )
    }, clickListener = this)

    /**
     * Used by onViewCreated to build RewardRankViewModel, so injection has to happen before the
     * view is created.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    override fun getTitle(): CharSequence = "奖励排行榜"

    private var viewModel: RewardRankViewModel? = null
    /**
     * Last successful ranking result, handed to each new dialog so it can compare the signature
     * limit with the tapped player's currency. While it is null the dialog shows every signature.
     */
    private var rank: Rank? = null
    /**
     * Assigned in createView; any read before that throws because the property is lateinit.
     */
    lateinit var binding: RankListBinding2

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        binding = super.inflateBinding(R.layout.fragment_reward_rank, container) as RankListBinding2
        return binding.root
    }

    /**
     * position indexes adapter.items, whose first entry is the RankHeader, so a tap on the header
     * fails the RankInfo check and opens no dialog.
     */
    override fun onItemClick(view: View, position: Int, holder: RecyclerView.Adapter<BindingViewHolder<ViewEntry, ViewDataBinding>>) {
        val pop = RankPopDialog(rank)
        val item = adapter.items[position]
        if (item is RankInfo) {
            val arguments = Bundle()
            arguments.putParcelable("rank", item)
            pop.setArguments(arguments)
            pop.show(childFragmentManager, "pop_dialog")
        }
    }

    /**
     * Called on the main thread for every String posted to the default bus; any key other than
     * "alter_user_sign" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAlterNotice(key: String) {
        if (key == "alter_user_sign") {
            viewModel?.loadGameRewardRank()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy, so the reload event is received for the whole
        // life of the fragment, not just of its view.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        binding.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1dp dividers in the background colour go only between rows, never above the first or
        // below the last.
        val dividerDecoration = LinearDividerDecoration(requireContext(), LinearLayout.VERTICAL)
        dividerDecoration.setDividerSize(ScreenUtils.dpToPx(requireActivity(), 1f))
        dividerDecoration.setDividerColor(ContextCompat.getColor(requireContext(), R.color.background))
        dividerDecoration.setIncludeFirst(false)
        dividerDecoration.setIncludeLast(false)

        binding.listRank?.addItemDecoration(dividerDecoration)
        binding.listRank?.setAdapter(adapter)
        binding.listRank.setEmptyView(binding.emptyView)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardRankViewModel::class.java)
        viewModel?.loadingStatus?.observe(this, Observer {  })
        // Each success rebuilds the whole list. For example, data with myRank null and three ranks
        // gives a header "0" plus three rows; null data gives header "0", an empty count and no
        // rows.
        viewModel?.rankLiveData?.observe(this, Observer { result->
            if (result.success) {
                val items = mutableListOf<ViewEntry>()
                items.add(
                    RankHeader(
                        (result.data?.myRank ?: 0).toString(),
                        result.data?.let { NumberFormatter.formatNumber(it.myNumber) } ?: ""
                    )
                )
                val rankList = result.data?.ranks
                items.addAll(rankList ?: emptyList())
                // The result is passed to the adapter and stored for dialogs before the items are
                // replaced.
                adapter.setRank(result.data)
                rank = result.data
                adapter.replaceItems(items)
            } else {
                // On failure the previous list stays, and a message is shown only when the error
                // is non-null.
                result.error?.let {
                    FragmentHelper.showError(this, it)
                }
            }
        })
        // First load; later loads come only from the bus event.
        viewModel?.loadGameRewardRank()
    }

    /**
     * The constructor Rank carries the signature limit, while the tapped entry is read from the
     * arguments.
     */
    class RankPopDialog(private val rank: Rank? = null) :
        DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RankPopDialog)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Replaces the dialog window's default background with a fully transparent one.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            return inflater.inflate(R.layout.dialog_rank_pop, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        @SuppressLint("SetTextI18n")
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Inside this method rank is the tapped RankInfo and this.rank is the constructor's
            // Rank; a missing argument falls back to an empty RankInfo so the views below still
            // bind.
            val rank = arguments?.getParcelable<RankInfo>("rank") ?: RankInfo()
            val avatar = view.findViewById<ImageView>(WineMarketViewIds.img_avatar)
            loadImageWithCache(avatar, rank.avatar_game, forceReload = true)
            val nickname = view.findViewById<TextView>(com.weldaza.winemarket.WineMarketViewIds.iv_nickname)
            nickname.text = rank.nickname

            // hide the signature when the player's game currency is below the required limit
            if (this.rank != null && this.rank.signature_game_currency_limit > rank.game_currency) {
                // The field itself is cleared, not only the text, so the copy button below also
                // reports nothing to copy.
                rank.game_person_signature = ""
            }
            val desc = view.findViewById<TextView>(WineMarketViewIds.iv_desc)
            // A null or empty signature is shown as the placeholder text.
            desc.text = "签名：" + if (rank.game_person_signature.isNullOrEmpty()) "无" else rank.game_person_signature
            val coin = view.findViewById<TextView>(WineMarketViewIds.iv_coin)
            coin.text = rank.game_prize_history_show
            // dismissAllowingStateLoss dismisses even after the state has been saved, without
            // throwing.
            ViewClickUtils.setClickListener(view.findViewById<ImageView>(WineMarketViewIds.btn_close)) {
                dismissAllowingStateLoss()
            }
            view.findViewById<TextView>(WineMarketViewIds.btn_copy).paint.flags =
                Paint.UNDERLINE_TEXT_FLAG // 下划线
            view.findViewById<TextView>(WineMarketViewIds.btn_copy).paint.isAntiAlias = true // 抗锯齿
            ViewClickUtils.setClickListener(view.findViewById<TextView>(WineMarketViewIds.btn_copy)) {
                //复制
                if (rank.game_person_signature.isNullOrEmpty() || rank.game_person_signature == "签名：无") {
                    // Reached when the signature is null, empty, or equal to the whole displayed
                    // placeholder string.
                    Toast.makeText(requireActivity(), "没有可复制的内容", Toast.LENGTH_SHORT).show()
                } else {
                    // The as? cast yields null if the service is not a ClipboardManager, and the
                    // ?. then skips setting the clip.
                    val cmb = requireActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    cmb?.setPrimaryClip(ClipData.newPlainText(null, rank.game_person_signature))
                    Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()
                    // The messaging SDK is created with the configured app id, and the app is
                    // opened only when it is installed.
                    val msgApi = WXAPIFactory.createWXAPI(
                        requireActivity().application as MKApplicationLike,
                        AppConfig.instance.wechatAppId,
                        false
                    )
                    if (msgApi.isWXAppInstalled) {
                        msgApi.openWXApp()
                    }
                }
            }


        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RewardRankFragment {
            // No arguments are needed; all the data comes from the view model.
            return RewardRankFragment()
        }
    }
}
