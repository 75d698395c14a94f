/*
 * Offers two account-security actions: changing the phone number and changing the password. Both
 * open GetVerificationCodeActivity, and a forwardTag tells it which flow to run. The password flow
 * is offered only when the current user has a mobile number on record. The activity also keeps
 * itself in a static slot so the password screen can close it after logout.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import org.jetbrains.anko.startActivity

class AccountSafeActivity : AbstractTitleActivity(), StartupComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accountsafe)
        // Stored statically so ChangePassWordActivity can finish this screen after logout; it is
        // cleared when this activity is destroyed.
        instance = this
        setClickListeners()
    }

    fun setClickListeners() {
        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_changephone), action = {
            startActivity<GetVerificationCodeActivity>(
                "forwardTag" to "changephone"
            )
        })
        // If appContext, userBean or user_mobile is null or empty, a toast appears instead,
        // because the code flow needs a phone number.
        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_changepassword), action = {
            if (!appContext?.userBean?.user_mobile.isNullOrEmpty()) {
                startActivity<GetVerificationCodeActivity>(
                    "forwardTag" to "changepassword"
                )
            } else
                Toast.makeText(this, R.string.no_phone, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onDestroy() {
        // The identity check stops an older instance that is being destroyed from clearing a newer
        // one that has already registered.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    companion object {
        private var instance: AccountSafeActivity? = null;
        fun getInstance(): AccountSafeActivity? {
            return instance
        }
    }

}
