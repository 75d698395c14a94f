/*
 * Defines a stepped exchange dialog for one game-store good, driven by a `step` counter that the
 * confirm button moves forward. Step 0 shows the good and checks the user's integral and coin
 * balances. Step 1 shows a phone form (type "1") or a delivery form (type "2"), checks the input
 * and saves it into fields. Step 2 passes those saved fields to `toRecharge`. `onCreate` must
 * inflate the layout before `initViews` binds the click handlers, because every view lookup is
 * force-unwrapped.
 */
package com.weldaza.winemarket.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameExchangeGoodBean
import com.weldaza.winemarket.click.StringChecks
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils

/**
 * Balances arrive as strings and are parsed with `toLong` only when the button is tapped.
 * `toRecharge` receives name, phone, address and a type code equal to the good's type.
 */
class GameExchangeDialog(
    context: Context,
    private val good: GameExchangeGoodBean,
    private val userIntegral: String,
    private val userCoin: String,
    private val toRecharge: (name: String, phone: String, address: String, type: Int) -> Unit
) : AppCompatDialog(context, R.style.dialog) {

    // 0: goods detail, 1: input form, 2: confirmation
    private var step = 0
    /**
     * Holds the phone number saved at step 1 and read at step 2. Type "1" fills only this field;
     * type "2" fills `phone`, `name` and `address` together.
     */
    private var phone = ""
    private var name = ""
    private var address = ""

    /**
     * The lint suppression covers the text built by string concatenation and templates below.
     */
    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // `step` is always 0 when this runs from `onCreate`, so this block sets up the detail view
        // once.
        if (step == 0) {
            findViewById<LinearLayout>(WineMarketViewIds.c_good_detail)!!.visibility = View.VISIBLE
            ImageLoadUtils.loadImage(context, good.img, findViewById<ImageView>(WineMarketViewIds.iv_good))
            findViewById<TextView>(WineMarketViewIds.tv_good_price)!!.text =
                "消耗金币：${AppUtils.formatCompactNumber(good.need_game_currency)}"
            findViewById<TextView>(WineMarketViewIds.btn_ok)!!.text = "立即兑换"
        }
        // A single handler serves all three steps and branches on `step`. A failed check returns
        // early with a toast and leaves `step` unchanged, so the user can retry on the same
        // screen.
        ViewClickUtils.setClickListener(findViewById<TextView>(WineMarketViewIds.btn_ok)) {
            when (step) {
                0 -> {
                    try {
                        // An empty requirement skips its check. For example, a required integral
                        // of "500" against a user integral of "300" shows a toast and stays on
                        // step 0. `toLong` throws on blank or non-numeric strings; the catch below
                        // logs the error, and control then falls through to the form.
                        if (good.need_game_integral.isNotEmpty() && good.need_game_integral.toLong() > userIntegral.toLong()) {
                            ToastUtils.showToast(context, "游戏积分不足${AppUtils.formatCompactNumber(good.need_game_integral)}")
                            return@setClickListener
                        }
                        if (good.need_game_currency.isNotEmpty() && good.need_game_currency.toLong() > userCoin.toLong()) {
                            ToastUtils.showToast(context, "金币不足")
                            return@setClickListener
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Hides the details and shows only the input group that matches the type. A
                    // type other than "1" or "2" shows the title with no form, yet still sets
                    // `step` to 1.
                    findViewById<LinearLayout>(WineMarketViewIds.c_good_detail)!!.visibility = View.GONE
                    findViewById<TextView>(WineMarketViewIds.tv_title)!!.visibility = View.VISIBLE
                    when (good.type) {
                        "1" -> {
                            findViewById<TextView>(WineMarketViewIds.tv_title)!!.text = "手机号填写"
                            findViewById<LinearLayout>(WineMarketViewIds.c_input_phone)!!.visibility = View.VISIBLE
                        }

                        "2" -> {
                            findViewById<TextView>(WineMarketViewIds.tv_title)!!.text = "收货地址填写"
                            findViewById<LinearLayout>(WineMarketViewIds.c_input_address)!!.visibility = View.VISIBLE
                        }
                    }
                    findViewById<TextView>(WineMarketViewIds.btn_ok)!!.text = "确认提交"
                    step = 1
                }

                // Reads and checks the form fields, then swaps the form for a read-only summary
                // and shows the cancel button with its divider. `step` becomes 2 only after a
                // branch completes; any other type returns first, so `step` stays at 1.
                1 -> {
                    when (good.type) {
                        "1" -> {
                            phone = findViewById<EditText>(WineMarketViewIds.et_phone1)!!.text.toString()
                            if (phone.isEmpty()) {
                                ToastUtils.showToast(context, "请输入充值号码")
                                return@setClickListener
                            }
                            // `StringChecks.isSafeInput` decides whether the phone text is
                            // accepted; the format it requires is not defined here.
                            if (!StringChecks.isSafeInput(phone)) {
                                ToastUtils.showToast(context, "请输入正确手机号码")
                                return@setClickListener
                            }
                            findViewById<LinearLayout>(WineMarketViewIds.c_input_phone)!!.visibility = View.GONE
                            findViewById<LinearLayout>(WineMarketViewIds.c_show_phone)!!.visibility = View.VISIBLE
                            findViewById<TextView>(WineMarketViewIds.btn_cancel)!!.visibility = View.VISIBLE
                            findViewById<View>(WineMarketViewIds.btn_line)!!.visibility = View.VISIBLE
                            findViewById<TextView>(WineMarketViewIds.btn_ok)!!.text = "确认"
                            findViewById<TextView>(WineMarketViewIds.tv_title)!!.visibility = View.VISIBLE
                            findViewById<TextView>(WineMarketViewIds.tv_title)!!.text = "确认手机号"
                            findViewById<TextView>(WineMarketViewIds.tv_show_phone)!!.text = "请确认充值手机号码为：" + phone
                        }

                        "2" -> {
                            name = findViewById<EditText>(WineMarketViewIds.et_name)!!.text.toString()
                            phone = findViewById<EditText>(WineMarketViewIds.et_phone)!!.text.toString()
                            address = findViewById<EditText>(WineMarketViewIds.et_address)!!.text.toString()
                            if (name.isEmpty()) {
                                ToastUtils.showToast(context, "请输入收货人")
                                return@setClickListener
                            }
                            // The length counts UTF-16 characters, so a one-character name such as
                            // "A" is rejected and a two-character name passes.
                            if (name.length < 2) {
                                ToastUtils.showToast(context, "请填写收货人姓名（2-25个字符）")
                                return@setClickListener
                            }
                            if (phone.isEmpty()) {
                                ToastUtils.showToast(context, "请输入收货人电话")
                                return@setClickListener
                            }
                            if (!StringChecks.isSafeInput(phone)) {
                                ToastUtils.showToast(context, "请输入正确手机号码")
                                return@setClickListener
                            }

                            if (address.isEmpty()) {
                                ToastUtils.showToast(context, "请输入收货地址")
                                return@setClickListener
                            }
                            // Uses the same rule as the name: a four-character address is refused
                            // and a five-character one passes.
                            if (address.length < 5) {
                                ToastUtils.showToast(context, "请填写详细地址（5-100个字符）")
                                return@setClickListener
                            }
                            findViewById<LinearLayout>(WineMarketViewIds.c_input_address)!!.visibility = View.GONE
                            // Although named like the container groups, `c_show_address` is a
                            // `TextView`, and it receives the styled summary below.
                            findViewById<TextView>(WineMarketViewIds.c_show_address)!!.visibility = View.VISIBLE
                            findViewById<TextView>(WineMarketViewIds.btn_cancel)!!.visibility = View.VISIBLE
                            findViewById<View>(WineMarketViewIds.btn_line)!!.visibility = View.VISIBLE
                            findViewById<TextView>(WineMarketViewIds.btn_ok)!!.text = "确认"
                            findViewById<TextView>(WineMarketViewIds.tv_title)!!.visibility = View.VISIBLE
                            findViewById<TextView>(WineMarketViewIds.tv_title)!!.text = "确认收货地址"
                            // Puts each entered value after its label in `color_666666` and ends
                            // with a line warning that the exchange cannot be changed once
                            // submitted.
                            findViewById<TextView>(WineMarketViewIds.c_show_address)!!.text = SpanTextBuilder().apply {
                                append("收货人姓名：")
                                appendSpan(name, ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_666666)))
                                append("\n联系电话：")
                                appendSpan(phone, ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_666666)))
                                append("\n详细地址：")
                                appendSpan(address, ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_666666)))
                                append("\n提交兑换后无法修改")
                            }
                        }

                        else -> return@setClickListener
                    }
                    step = 2
                }

                // Passes empty strings for the name and address that phone top-ups lack. This
                // branch does not dismiss the dialog, so each further tap calls `toRecharge` again
                // with the same values.
                2 -> {
                    when (good.type) {
                        "1" -> toRecharge("", phone, "", 1)
                        "2" -> toRecharge(name, phone, address, 2)
                    }
                }
            }
        }
        // The close and cancel buttons both only dismiss the dialog and never call `toRecharge`.
        ViewClickUtils.setClickListener(findViewById<ImageView>(WineMarketViewIds.btn_close)) {
            dismiss()
        }
        ViewClickUtils.setClickListener(findViewById<TextView>(WineMarketViewIds.btn_cancel)) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `setContentView` has to run before `initViews`, because the force-unwrapped
        // `findViewById` calls would throw against an empty dialog.
        setContentView(R.layout.dialog_game_good_exchange_layout)
        // Turning off outside-touch cancel means the dialog closes only through the close or
        // cancel buttons, or by other means such as back handling.
        setCanceledOnTouchOutside(false)
        initViews()
    }
}
