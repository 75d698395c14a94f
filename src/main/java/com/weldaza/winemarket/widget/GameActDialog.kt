/*
 * Shows the game welfare dialog with three reward rows: new-member reward, phone binding and
 * sharing. Each row is driven by a state code in the GameIndexActBean it holds. onCreate wires the
 * listeners and then bindViews renders the bean; click handlers call the GameActions or
 * GameDialogManager helpers and, on success, change or replace the bean and render again. The
 * dialog is registered on the default EventBus from show until onStop, so string events for a
 * bound phone or a finished share update it in that window. Tapping share only calls the onShare
 * callback from the caller.
 */
package com.weldaza.winemarket.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameIndexActBean
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.game.download.GameDialogManager
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.login.LoginToBindPhoneActivity
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

//游戏福利活动
class GameActDialog(
    context: Context,
    private var actBean: GameIndexActBean,
    private val onShare: () -> Unit
) : BaseDialog(context) {
    /**
     * Created in setupListeners; refetches the whole bean after a share claim or a share-success
     * event.
     */
    private var presenter: GameDialogManager? = null
    /**
     * Created in setupListeners; does the new-member claim, the phone-binding claim, the share
     * claim and the token check.
     */
    private var coinPresenter: GameActions? = null

    @SuppressLint("SetTextI18n")
    private fun bindViews(bean: GameIndexActBean) {
        // Labels are rebuilt from the bean's coin amounts on every call, so refresh after a change
        // updates them too.
        findViewById<TextView>(WineMarketViewIds.tv_new_user_info)?.setText("可获得" + bean.give_game_currency + "金币")
        findViewById<TextView>(WineMarketViewIds.tv_bind_phone)?.setText("首次绑定获得" + bean.binding_game_currency + "金币")
        findViewById<TextView>(WineMarketViewIds.tv_get_to_share)?.setText("每次分享可获得" + bean.share_game_currency + "金币")

        findViewById<TextView>(WineMarketViewIds.tv_new_user_info)?.setTextSize(12f)
        findViewById<TextView>(WineMarketViewIds.tv_bind_phone)?.setTextSize(12f)
        findViewById<TextView>(WineMarketViewIds.tv_get_to_share)?.setTextSize(12f)

        // 0 hides the row, 1 shows the claim image, and any other value (2 after a claim) shows
        // the claimed image and disables the button. Branch 1 never re-enables a button disabled
        // earlier.
        when (bean.is_new_member) {
            0 -> findViewById<LinearLayout>(WineMarketViewIds.container_new_user)?.setVisibility(View.GONE)
            1 -> {
                findViewById<ImageView>(WineMarketViewIds.btn_new_user)?.setImageResource(R.mipmap.lingqu)
                findViewById<LinearLayout>(WineMarketViewIds.container_new_user)?.setVisibility(View.VISIBLE)
            }
            else -> {
                findViewById<ImageView>(WineMarketViewIds.btn_new_user)?.setImageResource(R.mipmap.yilingqu)
                findViewById<LinearLayout>(WineMarketViewIds.container_new_user)?.setVisibility(View.VISIBLE)
                findViewById<ImageView>(WineMarketViewIds.btn_new_user)?.setClickable(false)
            }
        }

        // 0 hides the row, 1 means bound but unclaimed, 2 means not yet bound, 3 means claimed.
        // Values outside 0..3 leave the row as it was.
        when (bean.is_mobile) {
            0 -> findViewById<LinearLayout>(WineMarketViewIds.container_bind_phone)?.setVisibility(View.GONE)
            1 -> {
                findViewById<LinearLayout>(WineMarketViewIds.container_bind_phone)?.setVisibility(View.VISIBLE)
                findViewById<ImageView>(WineMarketViewIds.btn_bind_phone)?.setImageResource(R.mipmap.lingqu)
            }
            2 -> {
                findViewById<LinearLayout>(WineMarketViewIds.container_bind_phone)?.setVisibility(View.VISIBLE)
                findViewById<ImageView>(WineMarketViewIds.btn_bind_phone)?.setImageResource(R.mipmap.bangding)
            }
            3 -> {
                findViewById<LinearLayout>(WineMarketViewIds.container_bind_phone)?.setVisibility(View.VISIBLE)
                findViewById<ImageView>(WineMarketViewIds.btn_bind_phone)?.setImageResource(R.mipmap.yilingqu)
            }
        }

        // Only 0 and 1 are handled; any other value leaves the share row unchanged.
        when (bean.is_share) {
            0 -> findViewById<LinearLayout>(WineMarketViewIds.container_share)?.setVisibility(View.GONE)
            1 -> {
                findViewById<LinearLayout>(WineMarketViewIds.container_share)?.setVisibility(View.VISIBLE)
                findViewById<StrokeTextView>(WineMarketViewIds.num_share)?.setText("${bean.did_share_num}/${bean.max_share_num}")
                // Progress is a whole percent, for example 1 of 30 shares gives 3.33 → 3. The !!
                // throws if either count is null.
                var pro = (bean.did_share_num!!.toFloat() / bean.max_share_num!!.toFloat() * 100).toInt()
                // Lifts tiny nonzero progress to 5 so it stays visible (3 → 5); 0 stays 0.
                if (pro in 1..4) pro = 5
                findViewById<ProgressBar>(WineMarketViewIds.bar_share)?.setProgress(pro)
                // A content value matching none of the three cases keeps the previous button
                // image.
                when (bean.content) {
                    "分享" -> findViewById<ImageView>(WineMarketViewIds.btn_share)?.setImageResource(R.mipmap.fenxiang)
                    "领取" -> findViewById<ImageView>(WineMarketViewIds.btn_share)?.setImageResource(R.mipmap.lingqu)
                    "已分享" -> {
                        findViewById<ImageView>(WineMarketViewIds.btn_share)?.setImageResource(R.mipmap.yifenxiang)
                        findViewById<ImageView>(WineMarketViewIds.btn_share)?.setClickable(false)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupListeners() {
        // Both helpers are created here, before bindViews runs and before any click, so every
        // handler below finds them set.
        presenter = GameDialogManager(context)
        coinPresenter = GameActions(context)
        //关闭
        findViewById<ImageView>(WineMarketViewIds.btn_close)!!.setOnClickListener {
            dismiss()
        }

        //新用户奖励领取
        findViewById<ImageView>(WineMarketViewIds.btn_new_user)?.setOnClickListener {
            // Reads actBean at click time, so states changed by refresh or by events are honored.
            if (actBean.is_new_member == 1) {
                coinPresenter?.loadPendingTask({
                    com.weldaza.winemarket.util.ToastUtils.showToast(context, "成功领取" + actBean.give_game_currency + "金币")
                    // Marks the reward as claimed locally without refetching; 2 falls into
                    // bindViews' else branch.
                    actBean.is_new_member = 2
                    refresh(actBean)
                }, { str ->
                    com.weldaza.winemarket.util.ToastUtils.showToast(context, str)
                })
            } else {
                findViewById<ImageView>(WineMarketViewIds.btn_new_user)?.setClickable(false)
            }

        }

        //绑定手机
        findViewById<ImageView>(WineMarketViewIds.btn_bind_phone)?.setOnClickListener {
            // State 2 means the phone is not bound: open the bind screen if a user token exists,
            // otherwise open the login chooser.
            if (actBean.is_mobile == 2) {
                //跳转
                if (coinPresenter!!.getUserToken() != null) {
                    val intent = Intent(context, LoginToBindPhoneActivity::class.java)
                    intent.putExtra("bindPhone_flag","game")
                    // The stored LoginBean is parsed under the login key; the cast fails if
                    // nothing parses.
                    intent.putExtra("loginBean", JsonUtils.parseObject(context,StorageKeys.getLoginBeanKey(),LoginBean::class.java) as LoginBean)
                    context.startActivity(intent)
                } else {
                    context.startActivity(Intent(context, LoginChooseActivity::class.java))
                }

            } else if (actBean.is_mobile == 1) {
                // State 1 claims the binding reward and, on success, moves to claimed (3).
                coinPresenter?.refreshState({
                    actBean.is_mobile = 3
                    refresh(actBean)
                    com.weldaza.winemarket.util.ToastUtils.showToast(context, "成功领取" + actBean.binding_game_currency + "金币")
                    // The claimed branch in bindViews does not disable the button, so this does.
                    findViewById<ImageView>(WineMarketViewIds.btn_bind_phone)?.setClickable(false)
                }, {
                    com.weldaza.winemarket.util.ToastUtils.showToast(context, "领取失败")
                })
            }
        }

        //分享或领取奖励
        findViewById<ImageView>(WineMarketViewIds.btn_share)?.setOnClickListener {
            if (actBean.is_share > 0) {
                when (actBean.content) {
                    "分享" -> {
                        onShare()
                    }
                    "领取" -> {
                        // The activity id is sent as a string. On success the full bean is
                        // refetched, since share counts and state change on the server side.
                        coinPresenter?.confirmExchange(actBean.id.toString(), {
                            com.weldaza.winemarket.util.ToastUtils.showToast(
                                context,
                                "成功领取" + actBean.share_game_currency + "金币"
                            )
                            presenter?.fetchNoobInfoFromApi({ bean: GameIndexActBean ->
                                actBean = bean
                                bindViews(bean)

                                // When sharing is closed and every share is used, bindViews has
                                // just hidden the row (is_share 0). This shows it again as fully
                                // claimed at 100 progress with the button disabled.
                                if (actBean.is_share < 1 && actBean.max_share_num == actBean.did_share_num) {
                                    findViewById<LinearLayout>(WineMarketViewIds.container_share)?.setVisibility(View.VISIBLE)
                                    findViewById<StrokeTextView>(WineMarketViewIds.num_share)?.setText("${actBean.did_share_num}/${actBean.max_share_num}")
                                    findViewById<ProgressBar>(WineMarketViewIds.bar_share)?.setProgress(100)
                                    findViewById<ImageView>(WineMarketViewIds.btn_share)?.setImageResource(R.mipmap.yilingqu)
                                    findViewById<ImageView>(WineMarketViewIds.btn_share)?.setClickable(false)
                                }
                            }, {})

                        }, {})
                    }
                }

            }

        }

        //签到
        ViewClickUtils.setClickListener(
            findViewById<ImageView>(WineMarketViewIds.btn_to_qiandao)
        ) {
            // Opens the sign-in dialog on top of this one.
            SignInDialog(context).show()
        }

    }

    /**
     * Only re-renders; it does not fetch anything.
     */
    private fun refresh(bean: GameIndexActBean) {
        bindViews(bean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)  // 确保调用此方法
        setContentView(R.layout.dialog_game_act_layout)
        // Listeners go first because setOnClickListener makes a view clickable. Binding afterwards
        // lets the setClickable(false) calls in bindViews stick.
        setupListeners()
        bindViews(actBean)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in show; no events arrive after this.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onSubscribe(tag: String) {
        // A bound phone makes the reward claimable, so the state is set to 1 locally without a
        // fetch.
        if (tag == "game_bind_phone") {
            actBean.is_mobile = 1
            refresh(actBean)
        } else if (tag == "game_share_success") {
            // After a share the counts change, so the bean is replaced from the server and the row
            // is rendered again.
            presenter?.fetchNoobInfoFromApi({ bean: GameIndexActBean ->
                actBean = bean
                refresh(actBean)
            }, { str -> ToastUtils.showToast(context, str) })
        }
    }

    override fun show() {
        super.show()
        // Registered after super.show, so events only reach a dialog that has been shown and
        // built.
        EventBus.getDefault().register(this)
    }
}
