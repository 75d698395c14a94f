/*
 * Shows a coin ranking list and a popup with details for a tapped row. After the view is created,
 * an IntegralRepository is built, the RecyclerView gets its divider, adapter and empty view, and
 * rank data is loaded. A successful load puts one RankHeader, built from the user's own rank and
 * number, in front of the RankInfo rows, keeps the Rank, and passes both to the adapter. Tapping a
 * row opens RankPopDialog with that RankInfo in its arguments and the kept Rank in its
 * constructor. The fragment stays registered with EventBus from onCreate to onDestroy and reloads
 * the list when the "alter_user_sign" string arrives.
 */
package com.weldaza.winemarket.ui.game.fragment

import android.annotation.SuppressLint
import javax.inject.Inject
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.LinearDividerDecoration
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.databinding.RecyclerLayoutBinding
import com.weldaza.winemarket.databinding.loadImageWithCache
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.game.adapter.RankAdapter
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.mine.view.MySignActivity
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.util.ToastUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.dialog_rank_pop.view.*
import com.weldaza.winemarket.util.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EffectiveRankFragment : BaseFragment(), StartupComponent, OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>> {

    companion object {
        @JvmStatic
        fun newInstance(): EffectiveRankFragment {
            return EffectiveRankFragment()
        }
    }

    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Rank from the latest successful load. It is null until then, and each dialog gets it so the
     * signature threshold can be applied.
     */
    private var rank: Rank? = null

    lateinit var binding: RecyclerLayoutBinding

    private var title2: CharSequence = "金币排行榜"

    private var presenter: IntegralRepository? = null

    /**
     * The adapter is created together with the fragment. The signature callback opens
     * MySignActivity with mode 1 and the value the adapter passes, and row taps come back to
     * onItemClick.
     */
    private val adapter = RankAdapter(signatureClick = {
        MySignActivity.start(context, 1, it)
    }, itemClickListener = this)


    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Boolean): View {
        binding = inflateBinding(R.layout.fragment_effective_rank, container)
        return binding.root
    }

    /**
     * The position indexes adapter.items, where index 0 is the header, so only RankInfo rows open
     * the dialog. A tap on the header builds a dialog but never shows it.
     */
    override fun onItemClick(v: View, position: Int, recyclerAdapter: RecyclerView.Adapter<BindingViewHolder<ViewEntry, ViewDataBinding>>) {
        val dialog = RankPopDialog(rank)
        val item =adapter.items[position]
        if (item is RankInfo) {
            val bundle = Bundle()
            bundle.putParcelable("rank", item)
            dialog.arguments = bundle
            dialog.show(childFragmentManager, "pop_dialog")
        }
    }

    /**
     * EventBus delivers every posted String here on the main thread. Any value other than
     * "alter_user_sign" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAlterNotice(msg: String) {
        when (msg) {
            "alter_user_sign" -> refreshRank()
        }
    }

    override fun getTitle(): CharSequence {
        return title2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // binding is lateinit and is assigned in createView, so this call expects createView to
        // have run.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter is only assigned here, so refreshRank sends no request before the view exists.
        // The !! throws if the fragment has no activity.
        presenter = IntegralRepository(activity!!)

        // Draws 1dp dividers only between rows, with none above the first row or below the last.
        binding.recyclerList.addItemDecoration(LinearDividerDecoration(requireContext(), 1).apply {
            setDividerSize(ScreenUtils.dpToPx(requireActivity(), 1f))
            setDividerColor(ContextCompat.getColor(requireContext(), R.color.background))
            setIncludeFirst(false)
            setIncludeLast(false)
        })
        binding.recyclerList.adapter = adapter
        binding.recyclerList.emptyView = binding.tipText

        refreshRank()
    }

    private fun refreshRank() {
        presenter?.loadRankData(
            { rank ->
                val list = arrayListOf<ViewEntry>()
                // Without a Rank or myRank the header shows "0", and a missing myNumber gives an
                // empty string. For example, a null rank produces the header ("0", "") and no rows
                // after it.
                list.add(RankHeader(rank?.myRank?.toString() ?: "0", rank?.myNumber?.let { NumberFormatter.formatNumber(it) } ?: ""))
                val ranks = rank?.ranks ?: mutableListOf<RankInfo>()
                list.addAll(ranks)
                // Kept here so that later row taps can hand the same Rank to RankPopDialog.
                this.rank=rank
                adapter.setRank(rank)
                adapter.replaceItems(list)
            }
        ) { _, message ->
            ToastUtils.showToast(activity!!, message)
        }
    }

    /**
     * rank2 arrives only through the constructor, while the row data arrives through arguments. If
     * the framework recreates the dialog with the no-argument constructor, rank2 is null and the
     * threshold check below is skipped.
     */
    class RankPopDialog(var rank2: Rank? = null) : DialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_TITLE, R.style.RankPopDialog)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // The transparent window background leaves only the layout's own drawing visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return inflater.inflate(R.layout.dialog_rank_pop, container, false)
        }

        @SuppressLint("SetTextI18n")
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // An empty RankInfo is used when the arguments hold no "rank" entry.
            val ri = arguments?.getParcelable<RankInfo>("rank") ?: RankInfo()

            loadImageWithCache(view.img_avatar, ri.avatar, isCircle = true)

            view.iv_nickname.text = ri.nickname
            // 金币未达到签名门槛时不显示签名
            rank2?.let {
                // The comparison is strict. With a limit of 100 and 50 coins, the signature is
                // blanked for both the label and the copy button. With exactly 100 coins, it is
                // kept.
                if (it.signature_game_currency_limit > ri.game_currency) {
                    ri.game_person_signature = ""
                }
            }

            // A null or empty signature shows the placeholder text instead.
            view.iv_desc.text = "签名：${if (ri.game_person_signature.isNullOrEmpty()) "无" else ri.game_person_signature}"
            view.iv_coin.text = ri.game_currency_show
            view.iv_coin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_jinbi24, 0, 0, 0)

            view.btn_close.setClickListener(action = { dismissAllowingStateLoss() })

            // Assigning flags replaces every paint flag with underline alone, so anti-aliasing has
            // to be switched back on afterwards.
            view.btn_copy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            view.btn_copy.paint.isAntiAlias = true
            // The copy is allowed only when a signature is shown, and the clipboard gets that signature.
            view.btn_copy.setClickListener(action = {
                if (ri.game_person_signature.isNullOrEmpty()||ri.game_person_signature=="") {
                    Toast.makeText(requireActivity(), "没有可复制的内容", Toast.LENGTH_SHORT).show()
                } else {
                    val clipboard = requireActivity().getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.let { obj: ClipboardManager ->
                        obj.setPrimaryClip(
                            ClipData.newPlainText(
                                null,
                                ri.game_person_signature
                            )
                        )
                    }
                    Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()

                    // After a copy, the WX app is opened only if it is installed. Otherwise
                    // nothing more happens.
                    val wxapi = WXAPIFactory.createWXAPI(
                        requireActivity().application,
                        AppConfig.wechatAppId, false
                    )
                    if (wxapi.isWXAppInstalled) {
                        wxapi.openWXApp()
                    }
                }
            })
        }
    }

}
