/*
 * Lets the user enter a new phone number, request an SMS code for it and submit the number with
 * that code through LoginViewModel. onCreate must create the view model before it wires the
 * listeners and observers, because both use the lateinit loginViewModel. Each button tap validates
 * the input, shows LoadingDialog and calls the view model. The two LiveData observers then dismiss
 * the dialog and either toast the success message or show the error. A successful code request
 * also starts a countdown on the get-code button, which stays unclickable until the countdown
 * ends.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.isSafeInput
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ChangePhoneActivity: AbstractTitleActivity(), StartupComponent {

    /**
     * Injected field passed to ViewModelProviders.of in initViewModel, so it has to be set by the
     * time onCreate runs.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Kept so the tick handler can check whether the countdown is still live; it is reassigned on
     * each successful code request.
     */
    private var countdownDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone)
        // Runs before observeResponses because that method reads loginViewModel, which is only
        // assigned here.
        initViewModel()
        observeResponses()
    }

    private fun observeResponses() {
        // Handles the result of changePhone. It hides the dialog opened by the submit tap, then
        // toasts successinfo, or passes error to showError when error is non-null; a failure with
        // a null error shows nothing.
        loginViewModel.bindPhoneResponse.observe(this, Observer {
            LoadingDialog.dismiss(this)
            if (it.success) {
                Toast.makeText(this, it.successinfo, Toast.LENGTH_SHORT).show()
            } else {
                it.error?.let { throwable ->
                    showError(throwable)
                }
            }
        })
        loginViewModel.getCodeResponse.observe(this, Observer {
            LoadingDialog.dismiss(this)
            if (it.success) {
                // Only a successful request locks the button and starts the countdown, so after a
                // failed request the button can still be tapped to retry.
                val d = findViewById<TextView>(R.id.tv_getcode)
                startCountdown(d)
                Toast.makeText(this, it.successinfo, Toast.LENGTH_SHORT).show()
            } else {
                it.error?.let { throwable ->
                    showError(throwable)
                }
            }
        })
    }

    private fun initViewModel() {
        setTitle(getString(R.string.changephone))
        loginViewModel = ViewModelProviders.of(this, viewModelFactory)[LoginViewModel::class.java]
        // Called after loginViewModel is assigned, because the click handlers call into it.
        setupListeners()
    }

    private fun startCountdown(d : TextView) {
        d.isSelected = true
        d.isClickable = false
        // Emits t = 0, 1, 2… at once and then every second, stops after timeoutSeconds ticks, and
        // updates the button on the main thread. With timeoutSeconds = 60 the label counts down
        // from 60 to 1, and the tick with t = 59 restores the label. onBackpressureLatest keeps
        // only the newest tick if the main thread falls behind.
        countdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureLatest().take(AppConfig.instance.timeoutSeconds).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { t: Long ->
            d.text = String.format(resources.getString(R.string.get_code_again), AppConfig.instance.timeoutSeconds - t)
            // On the last tick the button becomes usable again
            if (AppConfig.instance.timeoutSeconds - t == 1L) {
                // Restores the button only while this subscription is still live, so a disposed
                // countdown never touches the view.
                if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
                    d.isSelected = false
                    d.isClickable = true
                    d.text = resources.getString(R.string.getloginsmscode)
                }
            }
        }

        // Registers the subscription in the inherited disposables collection, alongside the
        // activity's other subscriptions.
        countdownDisposable?.let {
            disposables.add(it)
        }
    }

    fun setupListeners() {
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the clear icon only while the phone field has text. Tapping the icon empties
            // the field, which fires this callback again and hides the icon.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()){
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                }else{
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                }
            }

        })
        findViewById<ImageView>(R.id.iv_delete).setClickListener {
            findViewById<EditText>(R.id.et_phone).setText("")
        }
        findViewById<TextView>(R.id.tv_getcode).setClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            // The checks run in order: the number must be non-empty, then pass isSafeInput, and
            // each failure toasts its own message. Only a number that passes both shows the dialog
            // and requests the code, and the result arrives through getCodeResponse.
            if (phone.isNotEmpty()){
                if (phone.isSafeInput()) {
                    LoadingDialog.show(this)
                    loginViewModel.getSmsCode(phone, "0")
                }else{
                    Toast.makeText(this, getString(R.string.please_enter_the_correct_phone_number), Toast.LENGTH_SHORT).show()
                }
            }else {
                Toast.makeText(this, getString(R.string.inputphone), Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<TextView>(R.id.tv_submit).setClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            val smsCode = findViewById<EditText>(R.id.et_smscode).text.toString()

            // Uses the same phone checks as the get-code button, then requires a non-empty SMS
            // code. The result comes back through bindPhoneResponse.
            if (phone.isNotEmpty()){
                if (phone.isSafeInput()) {
                    if (smsCode.isNotEmpty()){
                        LoadingDialog.show(this)
                        loginViewModel.changePhone(phone, smsCode)
                    }else{
                        Toast.makeText(this, getString(R.string.inputsmscode), Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this, getString(R.string.please_enter_the_correct_phone_number), Toast.LENGTH_SHORT).show()
                }
            }else {
                Toast.makeText(this, getString(R.string.inputphone), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
