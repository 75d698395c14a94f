/*
 * Collects a cardholder name, card number and bank name, checks them on the device and hands them
 * to RewardViewModel.addBankCard. The outcome comes back through the view model's addCardResult
 * LiveData, which closes the screen on success or shows the error otherwise. onCreate sets the
 * layout first because the filter and listener setup look up views in it. It binds the view model
 * before wiring the add button that calls it.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.setOnSafeClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.ui.reward.model.RewardCashAddCard
import com.weldaza.winemarket.util.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class AddCashCardActivity : AbstractActivity(), StartupComponent {

    /**
     * Filled by field injection and passed to ViewModelProviders, so it must be set before
     * bindViewModel runs.
     */
    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: RewardViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_cash_card)
        initFilters()
        bindViewModel()
        initListeners()
    }

    private fun bindViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)[RewardViewModel::class.java]
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active; a failed result with no error object is ignored.
        viewModel?.addCardResult?.observe(this, Observer<DisplayView<RewardCashAddCard>> {
            if (it.success) {
                finish()
                ToastUtils.showToast(this, it.successinfo)
                // notify the card list to reload
                EventBus.getDefault().post("RefreshCardIndex")
            } else {
                it.error?.let { errorBean ->
                    showError(errorBean)
                }
            }
        })
    }

    private fun initFilters() {
        findViewById<EditText>(WineMarketViewIds.et_card_no).apply {
            // Caps typed input at 19 characters, the same upper bound the length check in
            // initListeners uses.
            filters = arrayOf(InputFilter.LengthFilter(19))
        }
        findViewById<EditText>(WineMarketViewIds.et_card_owner_name).apply {
            filters = arrayOf(InputFilter.LengthFilter(30))
        }
        findViewById<EditText>(WineMarketViewIds.et_card_bank).apply {
            filters = arrayOf(InputFilter.LengthFilter(30))
        }
    }

    private fun initListeners() {
        findViewById<TextView>(WineMarketViewIds.tv_add).setOnSafeClickListener {
            val name: String = findViewById<EditText>(WineMarketViewIds.et_card_owner_name).text.toString()
            val cardNo: String = findViewById<EditText>(WineMarketViewIds.et_card_no).text.toString()
            val bank: String = findViewById<EditText>(WineMarketViewIds.et_card_bank).text.toString()
            // Checks run in order and only the first failure is reported: for example, an empty
            // name with a 15-character card number shows only the name message. The length check
            // counts characters, not digits, so any 16 to 19 characters pass.
            var err = ""
            if (name.isEmpty()) {
                err = this@AddCashCardActivity.getString(R.string.name_not_empty)
            } else if (cardNo.isEmpty()) {
                err = this@AddCashCardActivity.getString(R.string.bank_no_not_empty)
            } else if (bank.isEmpty()) {
                err = this@AddCashCardActivity.getString(R.string.bank_not_empty)
            } else if (cardNo.length > 19 || cardNo.length < 16) {
                // card numbers must have 16 to 19 digits
                err = this@AddCashCardActivity.getString(R.string.please_input_right_card_no)
            }
            if (!TextUtils.isEmpty(err)) {
                ToastUtils.showToast(this@AddCashCardActivity, err)
                return@setOnSafeClickListener
            }
            viewModel?.addBankCard(name, cardNo, bank)
        }

        findViewById<ImageView>(WineMarketViewIds.iv_back).setOnSafeClickListener {
            finish()
        }
    }
}
