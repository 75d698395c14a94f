/*
 * Shows a ranked list in a RecyclerView and opens a detail dialog for a tapped entry. When the
 * view is created, it loads rank data through an IntegralRepository and replaces the adapter's
 * items with a RankHeader followed by the returned entries; a failed load shows a toast. Tapping a
 * RankInfo row passes that entry to RankDetailDialog in its arguments under "rank". The dialog
 * fills its views from the entry and offers a copy action that puts the signature on the clipboard
 * and then opens WeChat.
 */
package com.weldaza.winemarket.ui.mine.view

import android.annotation.SuppressLint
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
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.databinding.RecyclerLayoutBinding
import com.weldaza.winemarket.databinding.ViewBindingAdapters
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.adapter2.IntegralRankAdapter
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.util.ToastUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.ui.decoration.LinearDividerDecoration
import com.weldaza.winemarket.util.ScreenUtils

class EffectiveRankFragment2: BaseFragment(), StartupComponent, OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>> {

  @JvmField
  var viewModelFactory: ViewModelProvider.Factory? = null

  lateinit var binding: RecyclerLayoutBinding
  private var presenter: IntegralRepository? = null
  /**
   * Built when the fragment is constructed, with this fragment as its click listener, so row taps
   * reach onItemClick and the adapter outlives each view recreation.
   */
  private val adapter = IntegralRankAdapter(this)

  /**
   * Assigns the lateinit binding, which onViewCreated and onDestroy then use, so this must run
   * before either of them.
   */
  override fun createView(inflater: LayoutInflater?, container: ViewGroup?, attachToRoot: Boolean): View {
    binding = inflateBinding<RecyclerLayoutBinding>(R.layout.fragment_effective_rank, container)
    return binding.root
  }

  /**
   * The position indexes adapter.items directly. Index 0 holds the RankHeader, so tapping it opens
   * nothing; tapping position 1 opens the first rank entry.
   */
  override fun onItemClick(view: View?, position: Int, recyclerAdapter: RecyclerView.Adapter<BindingViewHolder<ViewEntry, ViewDataBinding>>?) {
      val v = RankDetailDialog()
      val vo = adapter.items[position]
      if (vo is RankInfo) {
          val args = Bundle()
          args.putParcelable("rank", vo)
          v.arguments = args
          v.show(childFragmentManager, "pop_dialog")
      }
  }

  override fun getTitle(): CharSequence = "积分积奖"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases the data binding only when the fragment itself is destroyed, not each time its view
    // is destroyed.
    binding.unbind()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  @SuppressLint("CheckResult")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The Activity is always attached during onViewCreated, so the non-null assertion holds here.
    presenter = IntegralRepository(activity!!)

    // 分隔线
    val decor = LinearDividerDecoration(requireContext(), 1).apply {
      // The divider is 1 dp converted to pixels for the current screen density.
      setDividerSize(ScreenUtils.dpToPx(requireActivity(), 1f))
      setDividerColor(ContextCompat.getColor(requireContext(), R.color.background))
      setIncludeFirst(false)
      setIncludeLast(false)
    }

    binding.recyclerList?.addItemDecoration(decor)
    binding.recyclerList?.adapter = adapter
    binding.recyclerList.setEmptyView(binding.tipText)

    // The success callback may receive null, so every field read below has a fallback.
    presenter?.loadIntegralRankData({
      val items = mutableListOf<ViewEntry>()
      // A missing myRank becomes "0" and a missing response gives an empty number text. For
      // example, a null response builds RankHeader("0", "") and adds no rank rows, so the list
      // holds only the header.
      items.add(RankHeader((it?.myRank ?: 0).toString(), it?.let {x-> NumberFormatter.formatNumber(x.myNumber) } ?: ""))
      items.addAll(it?.ranks ?: listOf())
      // The whole list is replaced, so reloading never duplicates rows.
      adapter.replaceItems(items)
    }, { _, message ->
      ToastUtils.showToast(activity!!, message)
    })
  }

    /**
     * Nested rather than inner, so it holds no reference to the fragment and gets its data only
     * from its arguments.
     */
    class RankDetailDialog : DialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The style must be set in onCreate, before the dialog is created, for it to take
            // effect.
            setStyle(STYLE_NO_TITLE, R.style.RankPopDialog)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // 设置背景为透明
            val dialog = dialog
            if (dialog != null) {
                val window = dialog.window
                // A transparent window background lets the inflated layout supply the dialog's
                // visible shape.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            return inflater.inflate(R.layout.dialog_rank_pop, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        @SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Missing arguments fall back to an empty RankInfo, so the views show default values
            // instead of failing.
            val rankInfo = arguments?.getParcelable<RankInfo>("rank") ?: RankInfo()

            ViewBindingAdapters.loadImageWithCache(view.findViewById<ImageView>(WineMarketViewIds.img_avatar), rankInfo.avatar, circle = true)
            view.findViewById<TextView>(WineMarketViewIds.iv_nickname).text = rankInfo.nickname
            // A null or empty signature is displayed as "签名：无".
            view.findViewById<TextView>(WineMarketViewIds.iv_desc).text = "签名：" + if (rankInfo.desc.isNullOrEmpty()) "无" else rankInfo.desc
            view.findViewById<TextView>(WineMarketViewIds.iv_coin).apply {
                text = rankInfo.bonus_wine_currency_show
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_jinbi24, 0, 0, 0)
            }
            ViewClickUtils.setClickListener(view.findViewById<ImageView>(WineMarketViewIds.btn_close)) {
                dismissAllowingStateLoss()
            }

            // Assigning flags overwrites every existing paint flag, anti-aliasing included, which
            // is why anti-aliasing is switched back on in the next step.
            view.findViewById<TextView>(WineMarketViewIds.btn_copy).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            view.findViewById<TextView>(WineMarketViewIds.btn_copy).paint.isAntiAlias = true
            ViewClickUtils.setClickListener(view.findViewById<TextView>(WineMarketViewIds.btn_copy)) {
                // With no signature, only a toast appears: nothing is copied and WeChat is not
                // opened.
                if (rankInfo.desc.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), "没有可复制的内容", Toast.LENGTH_SHORT).show()
                } else {
                    // 复制文本到剪贴板
                    val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText(null, rankInfo.desc))
                    Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()

                    // 拉起微信
                    val wxApi = WXAPIFactory.createWXAPI(requireActivity().application, AppConfig.wechatAppId, false)
                    if (wxApi.isWXAppInstalled) {
                        wxApi.openWXApp()
                    }
                }
            }
        }
    }

  companion object {

    /**
     * Returns a fresh fragment with no arguments; all of its data comes from the repository load.
     */
    @JvmStatic fun newInstance(): EffectiveRankFragment2 = EffectiveRankFragment2()

  }
}
