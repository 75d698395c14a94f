/*
 * Drives a single-row reward panel: a data-bound PrizeLogsDefaultBean view plus hand-wired touch
 * and click handlers that forward to OnRewardClickListener. setPrizeLogs stores the data and
 * rebinds. Each bind stops any running countdown and, if remainderTime is positive, starts a
 * one-second RxJava countdown on tv_clear_time. The countdown writes the remaining seconds back
 * into prizeLogs, so a later rebind resumes from the current value rather than the original.
 */
package com.weldaza.winemarket.ui.game.adapter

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
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.TimeFormatter
import com.weldaza.winemarket.click.clicks
import com.weldaza.winemarket.databinding.RewardBaseBinding
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RewardListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var prizeLogs: PrizeLogsDefaultBean? = null
    private var listener: OnRewardClickListener? = null
    /**
     * Holds the latest countdown: startCountDown replaces it, and stopCountDown disposes and
     * clears it.
     */
    private var countDownSubscription: Disposable? = null

    fun setListener(listener: OnRewardClickListener?) {
        this.listener = listener
    }

    fun setPrizeLogs(prizeLogs: PrizeLogsDefaultBean?) {
        this.prizeLogs = prizeLogs
        notifyDataSetChanged()
    }

    // 停止倒计时
    fun stopCountDown() {
        // Disposing stops further ticks and the completion callback, so a stopped timer never
        // calls onCountDownFinished.
        countDownSubscription?.dispose()
        countDownSubscription = null
    }

    // 开始倒计时
    private fun startCountDown(textView: TextView, seconds: Long) {
        // intervalRange emits 0 through seconds-1, the first at once and then one per second. For
        // seconds = 5 the text shows 5, 4, 3, 2, 1, and the countdown completes after the last
        // tick without ever showing 0.
        countDownSubscription = Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The interval ticks on RxJava's computation scheduler, so observeOn moves this
                // work to the main thread before the TextView is touched.
                val remain = seconds - it
                prizeLogs?.info?.remainderTime = remain
                val formatString = context.getString(R.string.reward_clear_count_down)
                textView.text = String.format(formatString, TimeFormatter.formatDuration(remain))
            }
            .doOnComplete {
                // 倒计时结束
                listener?.onCountDownFinished()
            }
            .subscribe()
    }

    /**
     * The panel is always one row. getItemViewType returns a layout id, but onCreateViewHolder
     * ignores viewType.
     */
    override fun getItemCount() = 1

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_reward_info
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RewardInfoViewHolder -> {
                // A null prizeLogs binds an empty PrizeLogsDefaultBean. Missing info or
                // remainderTime counts as 0 and takes the no-countdown branch.
                holder.bind(prizeLogs ?: PrizeLogsDefaultBean())
                val detailViewModel = prizeLogs
                val remainTime = detailViewModel?.info?.remainderTime ?: 0L
                if (remainTime > 0) {
                    holder.itemView.findViewById<TextView>(R.id.tv_clear_time).visibility = View.VISIBLE
                    // Stopping first keeps only one timer writing to tv_clear_time when the row is
                    // rebound.
                    stopCountDown()
                    val clearTimeView = holder.itemView.findViewById<TextView>(R.id.tv_clear_time)
                    startCountDown(clearTimeView, remainTime)
                } else {
                    stopCountDown()
                    // This branch clears the text but leaves tv_clear_time's visibility as it was.
                    holder.itemView.findViewById<TextView>(R.id.tv_clear_time).text = ""
                }


                // Returning true consumes every touch event on these views. Each listener call
                // also gets the matching pop TextView.
                holder.itemView.findViewById<TextView>(R.id.tv_silver_getandnow).setOnTouchListener { v, event ->
                    listener?.onSilverTouch(v, event, holder.itemView.findViewById(R.id.tv_reward_silver_pop))
                    true
                }
                holder.itemView.findViewById<TextView>(R.id.tv_gold_getandnow).setOnTouchListener { v, event ->
                    listener?.onGoldTouch(v, event, holder.itemView.findViewById(R.id.tv_reward_gold_pop))
                    true
                }
                holder.itemView.findViewById<TextView>(R.id.tv_diamond_getandnow).setOnTouchListener { v, event ->
                    listener?.onDiamondTouch(v, event, holder.itemView.findViewById(R.id.tv_reward_diamond_pop))
                    true
                }
                holder.itemView.findViewById<TextView>(R.id.tv_wait_open_check).clicks { listener?.onWaitOpenClick() }
                holder.itemView.findViewById<TextView>(R.id.tv_reward_share).clicks { listener?.onShareClick() }
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_silver).clicks { listener?.onSilverClick() }
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_gold).clicks { listener?.onGoldClick() }
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_diamond).clicks { listener?.onDiamondClick() }
                holder.itemView.findViewById<TextView>(R.id.tv_invited).clicks { listener?.onInvitedClick() }
                holder.itemView.findViewById<TextView>(R.id.tv_myintegral).clicks { }
                holder.itemView.findViewById<TextView>(R.id.tv_mywine_coin).clicks { }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_game_reward_info, parent, false)
        val binding = DataBindingUtil.bind<RewardBaseBinding>(itemView)
        // bind returns null when the inflated view has no data binding, in which case the !!
        // throws.
        return RewardInfoViewHolder(binding!!)
    }

    inner class RewardInfoViewHolder(private val binding: RewardBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(prizeLogs: PrizeLogsDefaultBean) {
            binding.prizeLogs = prizeLogs
            // Executing pending bindings now writes the bound values before onBindViewHolder
            // adjusts the same row's views by hand.
            binding.executePendingBindings()
        }
    }

    interface OnRewardClickListener {

        fun onSilverTouch(v: View, event: MotionEvent, textView: TextView)

        fun onGoldTouch(v: View, event: MotionEvent, textView: TextView)

        fun onDiamondTouch(v: View, event: MotionEvent, textView: TextView)

        fun onWaitOpenClick()

        fun onShareClick()

        fun onSilverClick()

        fun onGoldClick()

        fun onDiamondClick()

        fun onInvitedClick()

        /**
         * Called on the main thread once a countdown runs to completion without being stopped.
         */
        fun onCountDownFinished()
    }

}
