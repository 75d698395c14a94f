/*
 * Binds the single reward card from a PrizeLogsDefaultBean and forwards every touch and click on
 * it to one OnRewardActionListener. When the bean carries remaining time, binding starts a
 * one-second countdown that rewrites the label, stores the remaining seconds back into the bean,
 * and tells the listener when it ends. The host must call cancelCountDown when it goes away,
 * because the timer runs apart from the view's lifecycle.
 */
package com.weldaza.winemarket.ui.reward.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.AppState
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.TimeFormatter
import com.weldaza.winemarket.click.clicks
import com.weldaza.winemarket.databinding.RewardBindingBase
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Adapter with one row: the reward info card (item_reward_info) of the reward tab, built from
 * prizeLogs. The cash-out entry is shown only while AppState.enabled is true.
 */
class RewardInfoAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setPrizeLogs is called; binding then uses an empty bean so the layout still
     * renders.
     */
    private var prizeLogs: PrizeLogsDefaultBean? = null
    private var listener: OnRewardActionListener? = null
    /**
     * At most one countdown runs at a time: startCountDown and the zero-time branch of binding
     * both cancel the previous one first.
     */
    private var countDownSubscription: Disposable? = null

    fun setListener(listener: OnRewardActionListener?) {
        this.listener = listener
    }

    fun setPrizeLogs(prizeLogs: PrizeLogsDefaultBean?) {
        this.prizeLogs = prizeLogs
        notifyDataSetChanged()
    }

    // 停止倒计时
    fun cancelCountDown() {
        countDownSubscription?.dispose()
        countDownSubscription = null
    }

    // 开始倒计时
    private fun startCountDown(textView: TextView, seconds: Long) {
        cancelCountDown()
        // intervalRange emits 0 up to seconds minus 1, the first value at once and then one per
        // second. Writing remain back into the bean means a rebind restarts from the time left,
        // not from the original time.
        countDownSubscription = Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // For example, seconds 3 shows 3, 2 and 1 one second apart, then completes and
                // calls onCountDownEnd; 0 is never shown.
                val remain = seconds - it
                prizeLogs?.info?.remainderTime = remain
                textView.text = String.format(context.getString(R.string.reward_clear_count_down),
                    TimeFormatter.formatDuration(remain))
            }
            .doOnComplete {
                listener?.onCountDownEnd()
            }
            .subscribe()
    }

    override fun getItemCount() = 1

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type; onCreateViewHolder ignores it because there is
        // only one type.
        return R.layout.item_reward_info
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards the cast; onCreateViewHolder only ever creates this holder type.
        if (holder !is RewardInfoViewHolder) return
        val binding = holder.binding
        binding.setBean(prizeLogs ?: PrizeLogsDefaultBean())
        // Binds now, so the card shows the new bean before the countdown and visibility changes
        // below.
        binding.executePendingBindings()
        val itemView = holder.itemView

        val remainTime = prizeLogs?.info?.remainderTime ?: 0L
        // Every bind with time left restarts the countdown, so a notifyDataSetChanged from the
        // host resets the countdown's ticking from the stored remaining seconds.
        if (remainTime > 0) {
            binding.clearCountDownView.visibility = View.VISIBLE
            startCountDown(binding.clearCountDownView, remainTime)
        } else {
            cancelCountDown()
            binding.clearCountDownView.text = ""
        }

        // Read on every bind, which is why the host calls notifyDataSetChanged after changing
        // AppState.enabled.
        itemView.findViewById<RelativeLayout>(R.id.rl_reward_to_cash).visibility =
            if (AppState.enabled) View.VISIBLE else View.GONE

        // Returning true consumes every touch event, so these labels get no click handling; the
        // listener receives each action along with the matching pop label.
        itemView.findViewById<TextView>(R.id.tv_silver_getandnow).setOnTouchListener { v, event ->
            listener?.onSilverTouch(v, event, itemView.findViewById(R.id.tv_reward_silver_pop))
            true
        }
        itemView.findViewById<TextView>(R.id.tv_gold_getandnow).setOnTouchListener { v, event ->
            listener?.onGoldTouch(v, event, itemView.findViewById(R.id.tv_reward_gold_pop))
            true
        }
        itemView.findViewById<TextView>(R.id.tv_diamond_getandnow).setOnTouchListener { v, event ->
            listener?.onDiamondTouch(v, event, itemView.findViewById(R.id.tv_reward_diamond_pop))
            true
        }
        // The listener field is read when the click happens, so a setListener call made after
        // binding still takes effect.
        itemView.findViewById<TextView>(R.id.tv_wait_open_check).clicks { listener?.onWaitOpenCheck() }
        itemView.findViewById<TextView>(R.id.tv_reward_share).clicks { listener?.onShareClick() }
        itemView.findViewById<RelativeLayout>(R.id.rl_silver).clicks { listener?.onSilverClick() }
        itemView.findViewById<RelativeLayout>(R.id.rl_gold).clicks { listener?.onGoldClick() }
        itemView.findViewById<RelativeLayout>(R.id.rl_diamond).clicks { listener?.onDiamondClick() }
        itemView.findViewById<RelativeLayout>(R.id.rl_reward_to_cash).clicks { listener?.onToCashClick() }
        itemView.findViewById<RelativeLayout>(R.id.rl_reward_to_winecoin).clicks { listener?.onWineCoinClick() }
        binding.downPeopleView.clicks { listener?.onInvitedClick() }
        binding.integralView.clicks { listener?.onIntegralClick() }
        binding.wineView.clicks { listener?.onWineCoinMineClick() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<RewardBindingBase>(
            LayoutInflater.from(context), R.layout.item_reward_info, parent, false)
        return RewardInfoViewHolder(binding)
    }

    class RewardInfoViewHolder(val binding: RewardBindingBase) : RecyclerView.ViewHolder(binding.root)

    /**
     * Touch callbacks receive the touched view, its event and the pop label for that tier; the
     * other callbacks are plain clicks.
     */
    interface OnRewardActionListener {

        fun onInvitedClick()

        fun onSilverTouch(view: View?, event: MotionEvent?, view1: TextView)

        fun onSilverClick()

        fun onGoldTouch(view: View?, event: MotionEvent?, view1: TextView)

        fun onGoldClick()

        fun onDiamondTouch(view: View?, event: MotionEvent?, view1: TextView)

        fun onDiamondClick()

        fun onCountDownEnd()

        fun onWaitOpenCheck()

        fun onShareClick()

        fun onToCashClick()

        fun onWineCoinMineClick()

        fun onWineCoinClick()

        fun onIntegralClick()
    }
}
