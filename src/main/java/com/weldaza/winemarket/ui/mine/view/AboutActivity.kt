/*
 * Shows the installed app version, opens policy and help pages in WebActivity, and checks for an
 * update on request. A tap on the update row calls SettingViewModel.getVersion, and the result
 * comes back through the observer set up in observeVersion. That observer stores the bean,
 * configures the single UpdateDialog and shows it only when the installed version falls inside the
 * server's range. initViews must run before observeVersion, because it creates both the dialog and
 * the lateinit view model the observer reads.
 */
package com.weldaza.winemarket.ui.mine.view

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.VersionBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.NumericCodes
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.SettingViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.web.WebActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.compareVersions
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.widget.UpdateDialog
import org.jetbrains.anko.startActivity

class AboutActivity : AbstractActivity(), StartupComponent {

    /**
     * Created once in initViews and reused for every check, so each new result replaces the
     * version and callback it holds.
     */
    private var versionDialog: UpdateDialog? = null
    /**
     * Holds the latest successful result so the cancel callback reads new_version at the moment of
     * cancel, not when the callback was made.
     */
    private var versionBean: VersionBean? = null

    /**
     * Read only in initViews to build the view model, so it has to be assigned before onCreate
     * runs.
     */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var settingViewModel: SettingViewModel

    private fun observeVersion() {
        settingViewModel.versionInfo.observe(this, object : Observer<DisplayView<VersionBean>> {
            override fun onChanged(displayView: DisplayView<VersionBean>) {
                if (displayView.success) {
                    Log.d("版本更新:", "1111111111")
                    versionBean = displayView.data
                    versionDialog?.setVersion(displayView.data)
                    // Cancelling dismisses the dialog and saves the offered new_version under the
                    // update-cancel key. Other code can then treat that version as declined.
                    versionDialog?.setCallback(object : UpdateDialog.DismissCallback {
                        override fun onCancel(dlg: Dialog) {
                            dlg.dismiss()
                            JsonUtils.saveCancelVersion(
                                this@AboutActivity,
                                StorageKeys.instance.getUpdateCancelVersionKey(),
                                versionBean?.option_value?.new_version
                            )
                        }
                    })

                    val selfVersion = AppUtils.getAppVersion(this@AboutActivity)
                    val startVersion: String? = displayView.data?.option_value?.start_version
                    val endVersion: String? = displayView.data?.option_value?.end_version
                    // A missing start version counts as 0, so the lower bound always passes. The
                    // check compares the dot-separated parts of each version numerically.
                    val compare1 = if (startVersion != null) {
                        compareVersions(startVersion, selfVersion)
                    } else {
                        0
                    }
                    // A missing end version also yields 0, so the upper bound passes. With neither
                    // bound present, both values are 0 and the dialog is shown.
                    val compare2 = if (endVersion != null) {
                        compareVersions(endVersion, selfVersion)
                    } else {
                        0
                    }
                    // show the dialog only when the installed version lies between start and end version
                    if (compare1 <= 0 && compare2 >= 0) {
                        versionDialog?.show()
                    }
                }
            }
        })
    }


    private fun initViews() {
        versionDialog = UpdateDialog(this)
        settingViewModel = ViewModelProviders.of((this), viewModelFactory).get(SettingViewModel::class.java)
        val tvTitle = findViewById<TextView>(R.id.tv_middletext)
        tvTitle.text = getString(R.string.about)
        val version = findViewById<TextView>(R.id.tv_version)
        // Prefixes the raw version name, so a version of 2.3.1 is shown as "V2.3.1".
        version.text = "V" + AppUtils.getAppVersion(this)
        setClickListeners()
    }

    fun setClickListeners() {
        ViewClickUtils.setClickListener(findViewById<ImageView>(R.id.iv_back), action = {finish()})

        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_privacypolicy), action = {
            startActivity<WebActivity>("id" to NumericCodes.instance.getPrivacyPolicyUrl())
        })

        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_useinghelp), action = {
            startActivity<WebActivity>("id" to NumericCodes.instance.getUsingHelpUrl())
        })

        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_importantclause), action = {
            startActivity<WebActivity>("id" to NumericCodes.instance.getImportantClauseUrl())
        })

        // Each tap sends a new request. Every successful response can show the dialog again, even
        // if it was already cancelled on this screen.
        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_versoinupdate), action = {
            Log.d("版本更新:", "asdasdsadas")
            settingViewModel.getVersion()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initViews()
        observeVersion()
    }

}
