package com.weldaza.winemarket.widget

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.weldaza.winemarket.R

/**
 * A shop's red packet: its text and amount, with one button that claims it. The screen decides
 * what the button does through onAction (claim, or just close once it is received);
 * showReceivedState switches the dialog to the received look after a successful claim.
 */
class RedPacketDialog(
    context: Context,
    private val content: String?,
    private val money: String?,
    private var received: Boolean,
    private val onAction: () -> Unit
) : AppCompatDialog(context, R.style.centerDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_red_packet)
        findViewById<TextView>(R.id.tv_red_packet_content)?.text = content
        findViewById<TextView>(R.id.tv_red_packet_money)?.text = "￥${money ?: ""}"
        findViewById<ImageView>(R.id.btn_red_packet_close)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_red_packet_get)?.setOnClickListener { onAction() }
        updateState()
    }

    fun showReceivedState() {
        received = true
        updateState()
    }

    private fun updateState() {
        findViewById<TextView>(R.id.btn_red_packet_get)?.text = if (received) "已领取" else "领取红包"
    }
}
