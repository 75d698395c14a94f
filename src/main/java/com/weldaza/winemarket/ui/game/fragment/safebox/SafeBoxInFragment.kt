/*
 * Lets the user deposit an amount into the safe box. The amount can be typed, picked from a grid
 * of preset options or filled from the current balance, and is confirmed in a dialog before
 * CoinDepositViewModel.deposit is called. The fragment-scoped CoinDepositViewModel supplies the
 * loading state and the deposit result. The activity-scoped GameMoneyViewModel holds the balance
 * that other fragments of the same activity also read. After a successful deposit the fragment
 * clears the input, marks the unread flag, posts the returned money as the new balance and sets
 * loadingFlag to true for the other observers of that view model.
 */
package com.weldaza.winemarket.ui.game.fragment.safebox

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.setUnread
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.click.toCurrency
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.safebox.adapter.InOptionAdapter
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.goods.CoinDepositViewModel
import com.weldaza.winemarket.ui.goods.GameMoneyViewModel
import com.weldaza.winemarket.ui.safebox.model.InOption
import com.weldaza.winemarket.util.formatNumberWithComma
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_safe_box_in.*
import kotlinx.android.synthetic.main.fragment_safe_box_in.view.*
import org.jetbrains.anko.dip

class SafeBoxInFragment : BaseFragment(), StartupComponent {
    /**
     * Injected factory that onViewCreated uses to build both view models.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    private lateinit var viewModel: CoinDepositViewModel
    /**
     * Obtained from the activity rather than the fragment, so any fragment that asks
     * ViewModelProviders.of(requireActivity()) for it gets this same balance and loadingFlag.
     */
    lateinit var activityViewModel: GameMoneyViewModel

    init {
        setTitle("")
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return inflater.inflate(R.layout.fragment_safe_box_in, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            CoinDepositViewModel::class.java)
        activityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(GameMoneyViewModel::class.java)
        // Fills the input with the current balance, capped at 100000000 and formatted with commas;
        // if the balance has no value yet, setText receives null.
        setClickListener(view.btn_all) {
            view.input_value.setText(
                activityViewModel.balance.value
                    ?.let { formatNumberWithComma(Math.min(it, 100000000L)) }
            )
        }
        setClickListener(view.btn_ok) {
            // Commas added by formatNumberWithComma are stripped before parsing; an empty or
            // non-numeric entry gives null, which shows a toast and stops here.
            val balance = view.input_value.text.toString().replace(",", "").toLongOrNull()
            if (balance == null) {
                Toast.makeText(requireActivity(), "小于最小存入值", Toast.LENGTH_SHORT).show()
                return@setClickListener
            }
            // the input is shown in units of 10000
            ConfirmDialog2.showFromFragment(this@SafeBoxInFragment, (balance * 10000).toCurrency(), "",
                listener = object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        // Example: an input of "1,500" parses to 1500, and 15000000 is both shown
                        // in the dialog through toCurrency and deposited.
                        viewModel.deposit(balance * 10000)
                    }

                })
        }
        view.options.layoutManager = GridLayoutManager(requireActivity(), 3)
        view.options.addItemDecoration(GridSpacingItemDecoration(3, requireActivity().dip(10), false))
        // Tapping an option writes its value divided by 10000 into the input, e.g. 200000 becomes
        // 20, the unit that the confirm step multiplies back by 10000.
        val adapter = InOptionAdapter { pos, adapter ->
            view.input_value.setText(formatNumberWithComma((adapter.items[pos] as InOption).value / 10000))
        }
        // Nine fixed preset amounts; the largest equals the 100000000 cap used by btn_all and
        // MaxValueObserver.
        adapter.replaceItems(listOf(
            InOption(200000),
            InOption(400000),
            InOption(500000),
            InOption(800000),
            InOption(1000000),
            InOption(2000000),
            InOption(10000000),
            InOption(15000000),
            InOption(100000000),
        ))
        view.options.adapter = adapter
        // Returns the source unchanged, or an empty string for null, so every edit is accepted and
        // the filter only prints its arguments.
        input_value.filters = arrayOf(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence {
                println("source  ==$source  start=====$start   end======$end   dest====$dest  dstart===$dstart  dend==$dend")
                return source ?: ""
            }

        })
        input_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Recomputes the highlighted option on every text change: the parsed number, or 0
                // when the text cannot be parsed, is compared with each option's value, the last
                // match wins, and -1 is passed when nothing matches.
                val wild = input_value.text.toString().replace(",", "").toLongOrNull() ?: 0L
                var selectedIndex = -1
                adapter.items.forEachIndexed { index, item ->
                    if ((item as InOption).value == wild) {
                        selectedIndex = index
                    }
                }
                adapter.setSelectedPosition(selectedIndex)
            }
        })
        show_money_view.inputText = input_value
        // Shows the loading dialog while loadingStatus is true and dismisses it on false; because
        // it observes viewLifecycleOwner, updates stop once the view is destroyed.
        viewModel.loadingStatus.observe(viewLifecycleOwner) {
            if (it) {
                LoadingDialog.show(this, false)
            } else {
                LoadingDialog.dismiss(this)
            }
        }
        // Each balance update sets the input's max to the smaller of the balance and 100000000.
        activityViewModel.balance.observe(viewLifecycleOwner, MaxValueObserver(view))
        viewModel.depositResult.observe(viewLifecycleOwner) { result ->
            if (result.success) {
                input_value.text?.clear()
                Toast.makeText(requireActivity(), result.successinfo, Toast.LENGTH_SHORT).show()
                setUnread("game_safe_box_in", true)
                // If data or money is missing, 0 becomes the new balance; postValue hands it to
                // the balance observers, MaxValueObserver among them, on the main thread.
                activityViewModel.balance.postValue(result.data?.money ?: 0L)
                // SafeBoxLogFragment observes this flag and reloads its first page of records when
                // it turns true.
                activityViewModel.loadingFlag.postValue(true)
            } else {
                result.error?.let { showError(it) }
            }
        }

    }

    /**
     * Keeps the root view so it can reach input_value; a null balance throws because of t!!.
     */
    private class MaxValueObserver(private val view: View) : Observer<Long> {
        override fun onChanged(t: Long?) {
            view.input_value.max = Math.min(t!!, 100000000L)
        }
    }

    companion object {
        fun newInstance(): SafeBoxInFragment {
            return SafeBoxInFragment()
        }
    }
}
