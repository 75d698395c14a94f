/*
 * Shows a prize result dialog whose sections, header background, texts and inputs are chosen by
 * the integer dialogType, and for some types collects contact details before reporting back.
 * onCreate inflates the layout; setupViews makes the window able to take keyboard input, wires the
 * close and submit buttons, then calls updateLayoutForType, which reveals the sections for the
 * type and finally calls bindContent to fill them from the optional TurnTableLogBean. On submit,
 * the same dialogType decides which inputs are read and checked. resultCallback receives (type,
 * name, phone, address), and the dialog closes only after the callback has run.
 */
package com.weldaza.winemarket.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableLogBean
import com.weldaza.winemarket.click.setOnSingleClickListener
import com.weldaza.winemarket.util.DateUtils
import com.weldaza.winemarket.util.DigitUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils

/**
 * 类名：GiftTipsDialog
 * 描述：万能填写用户信息的弹窗
 */
class GiftTipsDialog(
    context: Context,
    private val dialogType: Int,
    private val turnTableLog: TurnTableLogBean?,
    private val resultCallback: (Int, String, String, String) -> Unit
) : AppCompatDialog(context, R.style.BaseDialog) {

    /**
     * setupViews looks up every view in this layout, so the content view has to be set before it
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gift_tips_layout)
        setupViews()
    }

    private fun setupViews() {
        // 允许弹窗内的输入框获取焦点并弹出软键盘
        window?.apply {
            clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }

        // 关闭按钮
        findViewById<ImageView>(R.id.btn_close)?.setOnClickListener {
            dismiss()
        }

        // 提交按钮
        findViewById<TextView>(R.id.btn_submit)?.setOnSingleClickListener {
            // The branches match the sections updateLayoutForType reveals: types 3 and 4 both show
            // the type_3 section with the name, phone and address inputs, and type 6 shows type_5
            // with the single game phone input.
            when (dialogType) {
                3, 4 -> {
                    val name = findViewById<EditText>(R.id.input_name)?.text?.toString()
                    val phone = findViewById<EditText>(R.id.input_phone)?.text?.toString()
                    val address = findViewById<EditText>(R.id.input_address)?.text?.toString()

                    // The phone check counts characters, not digits, so a 10-character entry fails
                    // and any 11 characters pass. Once the isNullOrEmpty checks pass, the compiler
                    // treats name, phone and address as non-null for the callback below.
                    if (name.isNullOrEmpty() || phone.isNullOrEmpty() || phone?.length!=11 || address.isNullOrEmpty()) {
                        ToastUtils.showToast(context, "请正确填写联系人电话、地址")
                        // Returning from the lambda skips dismiss, so the dialog stays open with
                        // the entered text kept for correction.
                        return@setOnSingleClickListener
                    }
                    resultCallback(dialogType, name, phone, address)
                }

                6 -> {
                    var phone = findViewById<EditText>(R.id.input_game_phone)?.text?.toString()
                    if (phone.isNullOrEmpty() || phone?.length!=11) {
                        ToastUtils.showToast(context, "请正确填写充值手机号码")
                        return@setOnSingleClickListener
                    }
                    // Type 6 reports only the phone; the name and address slots are filled with
                    // empty strings.
                    resultCallback(dialogType,"",phone,"")
                }

                else -> {
                    // Type 1, type 5 and any other type read no input. The callback gets only the
                    // type and must decide what to do, such as acting on the coupon button that
                    // type 1 shows.
                    resultCallback(dialogType, "", "", "")
                }
            }
            // Reached only after a callback has been invoked.
            dismiss()
        }

        // 根据不同类型展示对应布局
        updateLayoutForType(dialogType)

    }

    /**
     * Only the views named in a branch are changed; every other view keeps the visibility set in
     * the layout XML. Content is bound last, after the sections for the type are shown.
     */
    private fun updateLayoutForType(type: Int) {
        when (type) {
            1 -> { // 购物券
                findViewById<LinearLayout>(R.id.type_1)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_submit)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.container_header)
                    ?.setBackgroundResource(R.mipmap.bg_dialog_1)
                findViewById<TextView>(R.id.btn_submit)?.text = "查看消费券"
            }
            3 -> { // 实物
                findViewById<LinearLayout>(R.id.type_3)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_submit)?.visibility = View.VISIBLE
                // Types 3 and 4 share the type_3 section, so they switch between tv_tips and
                // tv_tips2 to show different notes.
                findViewById<TextView>(R.id.tv_tips)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips2)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.container_header)
                    ?.setBackgroundResource(R.mipmap.bg_dialog_1)
            }

            4 -> { // 游戏
                findViewById<LinearLayout>(R.id.type_3)?.visibility = View.VISIBLE
                // Type 4 hides the regular icon container and shows iv_icon_game instead, which
                // bindContent then loads.
                findViewById<LinearLayout>(R.id.container_icon)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_icon_game)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_submit)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_tips2)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_submit)?.text = "提交"
                findViewById<LinearLayout>(R.id.container_header)
                    ?.setBackgroundResource(R.mipmap.game_dialog_bg_1)

            }

            5 -> { // 游戏币
                findViewById<LinearLayout>(R.id.type_4)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_submit)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.container_header)
                    ?.setBackgroundResource(R.mipmap.game_dialog_bg_coin)
            }

            6 -> { // 游戏币
                findViewById<LinearLayout>(R.id.type_5)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_submit)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_submit)?.text = "提交"
                findViewById<LinearLayout>(R.id.container_header)
                    ?.setBackgroundResource(R.mipmap.game_dialog_bg_1)
            }

            else -> { // 未中奖
                // Covers type 2 and any unlisted value. The submit button is hidden, so the close
                // button is the only way to dismiss.
                findViewById<LinearLayout>(R.id.type_1)?.visibility = View.GONE
                findViewById<TextView>(R.id.type_2)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.type_3)?.visibility = View.GONE
                findViewById<TextView>(R.id.btn_submit)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.container_header)
                    ?.setBackgroundResource(R.mipmap.bg_dialog_2)
            }
        }
        bindContent(turnTableLog)
    }

    @SuppressLint("SetTextI18n")
    private fun bindContent(bean: TurnTableLogBean?) {
        // Switches on the dialogType field, not on the bean's own type. Types without a branch
        // bind nothing. With a null bean, the string concatenations below produce text ending in
        // "null".
        when (dialogType) {
            1 -> {
                val coupon = bean?.title
                // The !! needs tv_price in the layout. The part returned by keepDigits is drawn at
                // twice the normal size, and the part returned by removeDigits follows at normal
                // size.
                findViewById<TextView>(R.id.tv_price)!!.text = SpanTextBuilder().apply {
                    append(DigitUtils.keepDigits(coupon), RelativeSizeSpan(2f))
                    append(DigitUtils.removeDigits(coupon))
                }
            }

            3 -> {
                // The bean's own type only picks the fallback image shown when loading fails. Any
                // other value sets the coupon icon directly and loads nothing. Here pic_url is
                // used as a path appended to a fixed host prefix.
                when (bean?.type) {
                    "1" -> {
                        ImageLoadUtils.loadWithErrorRes(
                            context,
                            "http://app.shop.example" + bean?.pic_url,
                            R.mipmap.icon_quan,
                            findViewById(R.id.tv_icon)
                        )
                    }

                    "0" -> {
                        ImageLoadUtils.loadWithErrorRes(
                            context,
                            "http://app.shop.example" + bean?.pic_url,
                            R.mipmap.icon_liwu,
                            findViewById(R.id.tv_icon)
                        )
                    }

                    else -> {
                        findViewById<ImageView>(R.id.tv_icon)!!.setImageResource(R.mipmap.icon_quan)
                    }
                }

                // end_time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and then formatted
                // again as a year, month and day date in Chinese, which fills the expiry notice.
                val time = DateUtils.convertDate(
                    DateUtils.convertDate(
                        bean?.end_time,
                        "yyyy-MM-dd HH:mm:ss"
                    ), "yyyy年MM月dd日"
                )
                findViewById<TextView>(R.id.tv_time)!!.text = String.format("*截止日期：%s，过期作废！", time)
            }

            4 -> {
                findViewById<TextView>(R.id.tv_game_good)?.visibility = View.VISIBLE
                // Unlike type 3, pic_url is passed as it is, with no host prefix.
                ImageLoadUtils.loadImage(
                    context,
                    bean?.pic_url,
                    findViewById(R.id.iv_icon_game)
                )
                findViewById<TextView>(R.id.tv_game_good)?.text = "获得" + bean?.title
                val time = DateUtils.convertDate(
                    DateUtils.convertDate(
                        bean?.end_time,
                        "yyyy-MM-dd HH:mm:ss"
                    ), "yyyy年MM月dd日"
                )
                findViewById<TextView>(R.id.tv_time)!!.text = String.format("*截止日期：%s，过期作废！", time)

                findViewById<TextView>(R.id.tv_info)?.text = "您在大转盘活动中获得如上奖品，请确认充值号码，提交后无法修改！"

            }

            5 -> {
                findViewById<TextView>(R.id.tv_coin_num)?.text = "获得" + bean?.title
            }

            6 -> {
                ImageLoadUtils.loadImage(
                    context,
                    bean?.pic_url,
                    findViewById(R.id.tv_game_icon)
                )
                findViewById<TextView>(R.id.tv_game_coin)?.text = "获得" + bean?.title
                Log.e("-------------time", bean?.end_time.toString())
                val time = DateUtils.convertDate(
                    DateUtils.convertDate(
                        bean?.end_time,
                        "yyyy-MM-dd HH:mm:ss"
                    ), "yyyy年MM月dd日"
                )
                // Type 6 writes to tv_game_time in its own section, not to the tv_time used by
                // types 3 and 4.
                findViewById<TextView>(R.id.tv_game_time)!!.text = String.format("*截止日期：%s，过期作废！", time)
            }
        }
    }

    companion object
}
