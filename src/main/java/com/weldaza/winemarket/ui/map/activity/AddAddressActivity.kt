/*
 * Screen for entering a new delivery address. A tap on the default icon flips a "0"/"1" flag
 * together with the icon's selected state. Save checks only the phone field and answers with a
 * toast. The location text is filled by a PoiItem posted on the default EventBus, which receives
 * this activity from initData until onDestroy.
 */
package com.weldaza.winemarket.ui.map.activity

import android.text.InputFilter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.setOnAvoidFastClickListener
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.util.isPhoneNumber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddAddressActivity : BaseRootActivity() {

    // "1" when the address is marked as default, "0" otherwise
    private var defaultFlag = "0"

    override fun initData() {
        findViewById<TextView>(WineMarketViewIds.tv_title).text = getString(R.string.add_address)
        // Caps input at 11 characters, but the isPhoneNumber check on save still decides whether
        // the number is accepted.
        findViewById<EditText>(WineMarketViewIds.et_addressphone).filters = arrayOf(InputFilter.LengthFilter(11))
        // Until this runs, getAddressData gets no events, and each registration must be matched by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initListeners()
    }

    override fun initViews() {}

    override fun getLayoutId(): Int = R.layout.activity_add_address

    override fun isToolbarEnabled(): Boolean = false

    private fun initListeners() {
        findViewById<TextView>(WineMarketViewIds.tv_addresslocation).setOnAvoidFastClickListener { }
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnAvoidFastClickListener {
            finish()
        }
        // Flag and icon change together, so "0" with the icon unselected becomes "1" with it
        // selected after one tap, and the next tap reverses both.
        findViewById<ImageView>(WineMarketViewIds.iv_default).setOnAvoidFastClickListener {
            if (defaultFlag == "1") {
                findViewById<ImageView>(WineMarketViewIds.iv_default).isSelected = false
                defaultFlag = "0"
            } else {
                findViewById<ImageView>(WineMarketViewIds.iv_default).isSelected = true
                defaultFlag = "1"
            }
        }
        // Other fields are not read here, and the result is only a toast either way.
        findViewById<TextView>(WineMarketViewIds.tv_save).setOnAvoidFastClickListener {
            if (findViewById<EditText>(WineMarketViewIds.et_addressphone).text.toString().isPhoneNumber()) {
                ToastUtils.showToast(this, "\u4fdd\u5b58\u6210\u529f")
            } else {
                ToastUtils.showToast(this, getString(R.string.please_enter_the_correct_phone_number))
            }
        }
    }

    /**
     * Delivered on the main thread because it writes to views. It shows the PoiItem's toString()
     * and removes the field's compound drawables.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddressData(data: PoiItem) {
        findViewById<TextView>(WineMarketViewIds.tv_addresslocation).text = data.toString()
        findViewById<TextView>(WineMarketViewIds.tv_addresslocation).setCompoundDrawables(null, null, null, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard keeps unregister from running for an activity that is not registered on the
        // bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
