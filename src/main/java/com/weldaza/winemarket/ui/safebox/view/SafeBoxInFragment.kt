/*
 * Lets the user pick or type a deposit amount for the safe box and submits it through
 * SafeBoxInViewModel. Preset options and the all button fill a single input field, and the confirm
 * path multiplies the typed number by 10000 before showing the dialog and calling offerIn. The
 * activity-scoped SafeBoxMainViewModel is shared with sibling fragments. Its tickCount sets the
 * input's max, and after a successful deposit this fragment posts the new balance to tickCount and
 * true to loading. A successful result also rewrites the stored user bean's wine_currency and
 * saves it.
 */
package com.weldaza.winemarket.ui.safebox.view

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.database.SafeBoxRecordDao
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.account.SafeBoxInViewModel
import com.weldaza.winemarket.ui.account.SafeBoxMainViewModel as SafeBoxViewModel
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.safebox.adapter.InOptionAdapter
import com.weldaza.winemarket.ui.safebox.model.InOption
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.widget.MoneyShowView
import com.weldaza.winemarket.widget.NumberEditText
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import org.jetbrains.anko.dip
import javax.inject.Inject
import kotlin.math.min

class SafeBoxInFragment : BaseFragment(), StartupComponent {
    init {
        title = ""
    }

    /**
     * Injected factory, nullable, used to build both the fragment-scoped and the activity-scoped
     * view models below.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    @Inject
    lateinit var database: SafeBoxRecordDao
    private lateinit var viewModel: SafeBoxInViewModel
    /**
     * Obtained from the activity, so SafeBoxLogFragment gets this same instance and reloads its
     * records when loading becomes true.
     */
    lateinit var activityViewModel: SafeBoxViewModel
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachroot: Boolean): View {
        return inflater.inflate(R.layout.fragment_safe_box_in, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SafeBoxInViewModel::class.java)
        activityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SafeBoxViewModel::class.java)
        ViewClickUtils.setClickListener(view.findViewById<TextView>(R.id.btn_all)) {
            // Fills the input with the user's wine_currency balance, capped at 100000000 and
            // comma-formatted. When there is no user bean or balance, null is passed and the field
            // is emptied.
            var maxvalue: Long? = appContext?.userBean?.wine_currency?.toLong()
            view.findViewById<NumberEditText>(R.id.input_value).setText(
                maxvalue?.coerceAtMost(100000000L)?.let { AppUtils.formatNumberWithComma(it) }
            )
        }
        ViewClickUtils.setClickListener(view.findViewById<TextView>(R.id.btn_ok)) {
            // Commas added by formatting are stripped before parsing. Empty or non-numeric text
            // gives null, which stops here with a toast and no dialog.
            val maxValue = view.findViewById<NumberEditText>(R.id.input_value).text.toString().replace(",", "").toLongOrNull()
            if (maxValue == null) {
                Toast.makeText(requireActivity(), "小于最小存入值", Toast.LENGTH_SHORT).show()
                return@setClickListener
            }
            // The typed number is scaled by 10000 both for the dialog text and for the request, so
            // entering 20 confirms and sends 200000. Cancel only dismisses the dialog.
            ConfirmDialog2.showFromFragment(this, NumberFormatter.formatNumber(maxValue * 10000), "",
                listener = object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        viewModel.offerIn(maxValue * 10000)
                    }
                })
        }
        val optionList = view.findViewById<RecyclerView>(R.id.options)
        // Three-column grid of preset amounts with 10dp spacing between cells.
        optionList.layoutManager = GridLayoutManager(requireActivity(), 3)
        optionList.addItemDecoration(GridSpacingItemDecoration(3, requireActivity().dip(10), false))
        // Tapping an option writes its value divided by 10000 into the input, e.g.
        // InOption(200000) puts 20 in the field.
        val inOptionAdapter = InOptionAdapter { position, adapter ->
            val inOption = adapter.items[position] as InOption
            view.findViewById<NumberEditText>(R.id.input_value)
                .setText("${AppUtils.formatNumberWithComma(inOption.value / 10000)}")
        }
        inOptionAdapter.replaceItems(
            listOf(
                InOption(200000),
                InOption(400000),
                InOption(500000),
                InOption(800000),
                InOption(1000000),
                InOption(2000000),
                InOption(10000000),
                InOption(15000000),
                InOption(100000000),
            )
        )

        optionList.adapter = inOptionAdapter


        // Logs every edit and returns the source unchanged, so this filter does not alter what is
        // typed.
        view.findViewById<EditText>(R.id.input_value).filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
                System.out.println("source  ==" + source + "  start=====" + start + "   end======" + end + "   dest====" + dest + "  dstart===" + dstart + "  dend==" + dend)
                return source ?: ""
            }
        })
        view.findViewById<NumberEditText>(R.id.input_value).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Re-parses the whole field on every change, and text that cannot be parsed counts
                // as 0.
                val maxValue = view.findViewById<NumberEditText>(R.id.input_value).text.toString().replace(",", "").toLongOrNull() ?: 0L
                // Compares the parsed number with each option's raw value. The last matching index
                // wins, and -1 is passed when no option matches.
                var tmp = -1
                inOptionAdapter.items.forEachIndexed { index, it ->
                    (it as InOption)
                    if (it.value == maxValue) {
                        tmp = index
                    }
                }
                val realTmp = tmp
                inOptionAdapter.setSelectedPosition(realTmp)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        view.findViewById<MoneyShowView>(R.id.show_money_view).inputText = view.findViewById(R.id.input_value)

        // Shows a loading dialog while a deposit request is running and dismisses it when
        // loadingStatus turns false.
        viewModel.loadingStatus.observe(viewLifecycleOwner, Observer {
            if (it) {
                LoadingDialog.show(this, false)
            } else {
                LoadingDialog.dismiss(this)
            }
        })
        // Each balance posted to tickCount resets the field's max, capped at 100000000.
        activityViewModel.tickCount.observe(viewLifecycleOwner, MaxValueObserver(view))

        viewModel.inResult.observe(viewLifecycleOwner, Observer {
            when {
                it.success -> {
                    // On success the field is cleared first, so the text watcher re-runs with the
                    // empty field parsed as 0.
                    requireView().findViewById<NumberEditText>(R.id.input_value).text?.clear()
                    Toast.makeText(requireActivity(), it.successinfo, Toast.LENGTH_SHORT).show()
                    val userBean = appContext?.userBean
                    // The balance is replaced by the returned money, or 0 when data or money is
                    // missing. The user bean is then saved under the user bean storage key.
                    userBean?.wine_currency = (it.data?.money ?: 0L).toString()
                    JsonUtils.saveUserBean(
                        activity,
                        StorageKeys.instance.userBeanKey,
                        userBean
                    )
                    FragmentHelper.setUnread(this, "safe_box_in", true)
                    // Posting the new balance re-caps the input's max through MaxValueObserver.
                    // Posting true to loading makes SafeBoxLogFragment reload its records.
                    activityViewModel.tickCount.postValue(userBean?.wine_currency?.toLong())
                    activityViewModel.loading.postValue(true)
                }
                it.error != null -> {
                    FragmentHelper.showError(this, it.error)
                }
            }

        })
    }

    companion object CREATOR {
        fun create(): SafeBoxInFragment {
            return SafeBoxInFragment()
        }
    }

    /**
     * Caps the input field's max at the smaller of the posted balance and 100000000, e.g.
     * 250000000 becomes 100000000.
     */
    private class MaxValueObserver(private val view: View) : Observer<Long> {
        override fun onChanged(maxValue: Long) {
            view.findViewById<NumberEditText>(R.id.input_value).max = min(maxValue, 100000000L)
        }

    }
}
