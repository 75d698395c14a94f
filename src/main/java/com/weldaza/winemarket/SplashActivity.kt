/*
 * Runs the first screen. It checks a stored privacy flag and shows PrivacyDialog until the user
 * confirms it, then asks AdViewModel for an advert and moves on to AdSplashActivity or
 * MainActivity, finishing itself either way.
 */
package com.weldaza.winemarket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.bean.AdBean
import com.weldaza.winemarket.di.StartupComponent
import javax.inject.Inject
import com.weldaza.winemarket.model.viewmodel.AdViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractNoNoticeActivity
import com.weldaza.winemarket.ui.dialog.PrivacyDialog
import com.weldaza.winemarket.ui.main.activity.MainActivity

/**
 * The launcher. A first start asks for the privacy agreement; then the advert shows when the API has
 * one open, and the main screen follows.
 */
class SplashActivity : AbstractNoNoticeActivity(), StartupComponent {

    @Inject @JvmField var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var adViewModel: AdViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // ActivityLifecycleListener fills in viewModelFactory while super.onCreate runs, because
        // this activity is a StartupComponent, so the factory must not be read before that call.
        adViewModel = ViewModelProviders.of(this, viewModelFactory)[AdViewModel::class.java]
        val preferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // The flag defaults to false, so a fresh install or cleared data shows the dialog; it is
        // written only after the user confirms.
        if (preferences.getBoolean(KEY_PRIVACY_AGREED, false)) {
            start()
        } else {
            PrivacyDialog.show(this, object : PrivacyDialog.PrivacyDialogListener {
                override fun onConfirm(dialog: PrivacyDialog) {
                    preferences.edit().putBoolean(KEY_PRIVACY_AGREED, true).apply()
                    dialog.dismissAllowingStateLoss()
                    start()
                }
            })
        }
    }

    private fun start() {
        // The observer leaves on any outcome, so a failed or empty advert request still reaches
        // the main screen.
        adViewModel.adBean.observe(this, Observer<DisplayView<AdBean>> { result ->
            val advert = result.data
            // An advert is shown only when the request succeeded, is_open is "1" and an image url
            // is present. AdBean travels as a parcelable extra that AdSplashActivity reads back
            // under EXTRA_ADVERT.
            if (result.success && advert != null && advert.is_open == "1" && !advert.share_imgUrl.isNullOrEmpty()) {
                startActivity(Intent(this, AdSplashActivity::class.java).putExtra(AdSplashActivity.EXTRA_ADVERT, advert))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        })
        adViewModel.getAdvert()
    }

    companion object {
        private const val PREFERENCES = "splash"
        private const val KEY_PRIVACY_AGREED = "privacy_agreed"
    }
}
