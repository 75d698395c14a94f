/*
 * Lets the user enter a value and submit it as a withdrawal through CoinWithdrawViewModel, with a
 * loading dialog shown while the request runs. The input can be filled in three ways: from the
 * activity intent's "password" extra on every resume, from the paste button, or from the edit
 * text's own paste menu. On success the fragment shows a toast, clears the input and marks
 * "game_safe_box_out" unread. It then posts the new balance and a true loadingFlag into the
 * activity-scoped GameMoneyViewModel, and WithdrawLogFragment observes that flag to reload its
 * list. Both view models are built in onViewCreated, so viewModelFactory must be injected before
 * then.
 */
package com.weldaza.winemarket.ui.game.fragment.safebox

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds.btn_ok
import com.weldaza.winemarket.WineMarketViewIds.btn_paste
import com.weldaza.winemarket.WineMarketViewIds.input_value
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.click
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.goods.CoinWithdrawViewModel
import com.weldaza.winemarket.ui.goods.GameMoneyViewModel
import com.weldaza.winemarket.widget.IEditText
import javax.inject.Inject

class WithdrawFragment: BaseFragment(), StartupComponent {
    init {
        this.setTitle("取金币")
    }
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        // False is always passed here, whatever attachToRoot says.
        return inflater.inflate(R.layout.fragment_safe_box_out, container, false)
    }

    /**
     * This is a lateinit field, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: CoinWithdrawViewModel
    /**
     * It is obtained with requireActivity() as the owner, so every fragment of the same activity
     * gets the same instance.
     */
    lateinit var activityViewModel: GameMoneyViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so while the intent still carries the extra it overwrites
        // whatever the user typed.
        if(requireActivity().intent.hasExtra("password")) {
            requireView().findViewById<IEditText>(input_value).setText(requireActivity().intent.getStringExtra("password"))
        }
    }

    companion object {
        fun create() = WithdrawFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CoinWithdrawViewModel::class.java)
        activityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameMoneyViewModel::class.java)
        // Copy and cut keep no custom behaviour; only paste is handled, and it pulls the first
        // clipboard item into the field.
        view.findViewById<IEditText>(input_value).setOnTextMenuListener(object: IEditText.TextMenuListener {
            override fun onCopy(editText: IEditText) {}
            override fun onCut(editText: IEditText) {}
            override fun onPaste(editText: IEditText) {
                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val primaryClip = clipboard?.primaryClip
                // A missing clipboard service or a null clip falls back to a count of 0, so
                // nothing happens.
                if ((primaryClip?.itemCount ?: 0) > 0) {
                    val text = primaryClip?.getItemAt(0)?.text
                    // Null or empty text leaves both the field and the clipboard as they are.
                    if(text != null && text.isNotEmpty()) {
                        editText.setText(text)
                        // The primary clip is replaced once its text has been consumed.
                        clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                }
            }
        })
        // This uses the same clipboard logic as the paste menu, but writes into input_value looked
        // up from the root view.
        view.findViewById<TextView>(btn_paste).click {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val primaryClip = clipboard?.primaryClip
            if ((primaryClip?.itemCount ?: 0) > 0) {
                val text = primaryClip?.getItemAt(0)?.text
                if(text != null && text.isNotEmpty()) {
                    view.findViewById<IEditText>(input_value).setText(text)
                    clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
                }
            }
        }
        view.findViewById<TextView>(btn_ok).click {
            // The raw text is sent as typed; any checking happens inside the view model.
            viewModel.withdraw(view.findViewById<AppCompatEditText>(input_value).text.toString())
        }
        // True shows the loading dialog and false dismisses it, both scoped to this fragment.
        viewModel.loadingStatus.observe(viewLifecycleOwner, Observer { if(it) LoadingDialog.show(this) else LoadingDialog.dismiss(this) })
        viewModel.withdrawResult.observe(viewLifecycleOwner, Observer {
            if(it.success) {
                Toast.makeText(requireActivity(), it.successinfo, Toast.LENGTH_SHORT).show()
                requireView().findViewById<IEditText>(input_value).text?.clear()
                FragmentHelper.setUnread(this, "game_safe_box_out", true)
                // postValue lets the activity-scoped balance update any fragment sharing
                // GameMoneyViewModel.
                activityViewModel.balance.postValue(it.data)
                // WithdrawLogFragment reloads its records when this true value reaches its
                // observer.
                activityViewModel.loadingFlag.postValue(true)
                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val primaryClip = clipboard?.primaryClip
                if ((primaryClip?.itemCount ?: 0) > 0) {
                    val text = primaryClip?.getItemAt(0)?.text
                    if(text != null && text.isNotEmpty()) {
                        view.findViewById<IEditText>(input_value).setText(text)
                        clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                }
            } else it.error?.let { FragmentHelper.showError(this, it) }
        })
    }
}
