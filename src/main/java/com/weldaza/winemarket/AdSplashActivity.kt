/*
 * Runs a one-shot countdown on the main looper and sends the timer, the skip button and the image
 * tap into toMain, which leaves the screen exactly once.
 */
package com.weldaza.winemarket

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.weldaza.winemarket.bean.AdBean
import com.weldaza.winemarket.ui.common.view.AbstractNoNoticeActivity
import com.weldaza.winemarket.ui.main.activity.MainActivity

/**
 * Shows the advert that the splash received for a few seconds, then the main screen. The skip
 * button goes on at once; a tap on the picture opens the advert's link after the main screen.
 */
class AdSplashActivity : AbstractNoNoticeActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var leaving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_splash)
        val advert: AdBean? = intent.getParcelableExtra(EXTRA_ADVERT)
        val image = findViewById<ImageView>(WineMarketViewIds.iv_splash)
        Glide.with(this).load(advert?.share_imgUrl).into(image)
        image.setOnClickListener { toMain(advert?.url) }
        findViewById<TextView>(R.id.tv_skip).setOnClickListener { toMain(null) }
        handler.postDelayed({ toMain(null) }, SHOW_MILLIS)
    }

    private fun toMain(link: String?) {
        // This flag stops a second exit, for example a skip tap that lands just as the timer
        // fires, which would otherwise start the main screen twice.
        if (leaving) return
        leaving = true
        handler.removeCallbacksAndMessages(null)
        // The main screen is started before the link so that it sits below the link's screen, and
        // the user returns to it when the link's screen closes.
        startActivity(Intent(this, MainActivity::class.java))
        if (!link.isNullOrEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
        finish()
    }

    override fun onDestroy() {
        // Drops the pending timer when the screen closes some other way, such as the back key, so
        // toMain cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ADVERT = "advert"
        private const val SHOW_MILLIS = 3000L
    }
}
