/*
 * Shows the outcome of one exchange request, identified by an "id" extra. initData builds the
 * ExchangeLoader and the header first. initViews then reads the id, shows the loading indicator
 * and asks the loader for the result, whose callback fills the views in bindResult. The loading
 * indicator is cleared either there or in onText.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.ExchangeResultBean
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TextCallback
import com.weldaza.winemarket.ui.exchange.ExchangeLoader
import com.weldaza.winemarket.util.SpanTextBuilder

class ExchangeResultActivity:BaseRootActivity(), TextCallback {
    companion object Launcher{
        /**
         * Launch failures are caught and only printed, so the caller gets no signal that the
         * screen did not open.
         */
        fun start(id:String,context: Context){
            try {
                val intent = Intent(context,ExchangeResultActivity::class.java)
                intent.putExtra("id",id)
                context.startActivity(intent)
            }catch (exp:Exception){
                exp.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int =R.layout.activity_exchange_result_layout

    private lateinit var presenter:ExchangeLoader
    override fun initViews() {
        // Stays empty when the extra or the intent is absent, and that empty id is still passed to
        // the loader.
        var id=""
        intent?.let {
            if(it.hasExtra("id")){
                id=it.getStringExtra("id")
            }
        }
        showLoading()
        presenter.loadExchangeResult(id){
            bindResult(it)
        }
    }

    private fun bindResult(bean:ExchangeResultBean){
        dismissLoading()
        findViewById<TextView>(WineMarketViewIds.tv_bank_info).text=getString(R.string.exchange_to_cash_tips,"${bean.in_bank}(${bean.in_account})")
        // The change value is divided by 10000 with integer division, so "25000" becomes "2" and
        // "9999" becomes "0". A null or empty value gives "0".
        val change=if(!bean.change.isNullOrEmpty()){
            (bean.change!!.toLong() / 10000).toString()
        }else{
            "0"
        }
        // The amount is bold on its own first line, and the reward line below it is shown at 40
        // percent size in grey.
        val builder=SpanTextBuilder("${bean.money}\n",StyleSpan(Typeface.BOLD))
        builder.append(getString(R.string.exchange_to_use_reward,change),RelativeSizeSpan(0.4f),
                ForegroundColorSpan(ContextCompat.getColor(this,R.color.color999999)))
        findViewById<TextView>(WineMarketViewIds.tv_money_info).text=builder
        findViewById<TextView>(WineMarketViewIds.tv_start_time).text=bean.create_time
        findViewById<TextView>(WineMarketViewIds.tv_end_time).text=bean.reply_time
        findViewById<TextView>(WineMarketViewIds.tv_end_text).text=bean.words
        // Statuses "1", "3" and "5" get black text and the icon_daozhang image. Any other status,
        // including null, gets the red colour and the icon_daozhang_end image.
        if(bean.status=="1"||bean.status=="3"||bean.status=="5"){
            findViewById<TextView>(WineMarketViewIds.tv_end_text).setTextColor(ContextCompat.getColor(this,R.color.black))
            findViewById<ImageView>(WineMarketViewIds.iv_end_icon).setImageResource(R.mipmap.icon_daozhang)

        }else{
            findViewById<TextView>(WineMarketViewIds.tv_end_text).setTextColor(ContextCompat.getColor(this,R.color.color_e62129))
            findViewById<ImageView>(WineMarketViewIds.iv_end_icon).setImageResource(R.mipmap.icon_daozhang_end)

        }

    }
    override fun initData() {
        // The presenter is created here and used in initViews, so the base class must call
        // initData before initViews or the lateinit access throws.
        presenter= ExchangeLoader(this)
        findViewById<TextView>(WineMarketViewIds.tv_title).text=getString(R.string.exchange_result_title)
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnClickListener {
            finish()
        }
    }

    override fun isToolbarEnabled(): Boolean =false

    override fun isStatusBarEnabled(): Boolean=false
    /**
     * Clears the loading indicator shown in initViews when text arrives through TextCallback. The
     * text itself is ignored.
     */
    override fun onText(text: String?) {
        dismissLoading()
    }
}
