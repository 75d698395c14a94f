/*
 * Lets the user enter a code and submit it through SafeBoxOutViewModel.withdraw. The input can be
 * filled from the activity intent's "password" extra on resume, or from the clipboard through
 * either the paste button or the field's own paste menu. loadingStatus shows or hides a
 * LoadingDialog. On success, withdrawResult shows the success message, writes the returned data
 * into the cached user bean's wine_currency and saves it with JsonUtils, clears the input and
 * marks "safe_box_out" unread. It then posts the new count and loading = true to the
 * activity-scoped SafeBoxMainViewModel, and the loading flag is what makes SafeBoxLogFragment2
 * reload.
 */
package com.weldaza.winemarket.ui.safebox.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.setUnread
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.account.SafeBoxOutViewModel
import com.weldaza.winemarket.ui.account.SafeBoxMainViewModel as SafeBoxViewModel
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.widget.IEditText
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_safe_box_out.*
import kotlinx.android.synthetic.main.fragment_safe_box_out.view.*

class SafeBoxOutFragment : BaseFragment(), StartupComponent {
    init {
        title = "取酒券"
    }

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var viewModel: SafeBoxOutViewModel
    lateinit var activityViewModel: SafeBoxViewModel

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return inflater.inflate(R.layout.fragment_safe_box_out, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so while the intent still carries the extra it overwrites whatever
        // the user has typed.
        if (requireActivity().intent.hasExtra("password")) {
            input_value.setText(requireActivity().intent.getStringExtra("password"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SafeBoxOutViewModel::class.java)
        activityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SafeBoxViewModel::class.java)

        input_value.setOnTextMenuListener(object : IEditText.TextMenuListener {
            override fun onCut(et: IEditText) {

            }

            override fun onCopy(et: IEditText) {

            }

            override fun onPaste(et: IEditText) {
                // The safe cast yields null when no ClipboardManager is returned, and the
                // null-safe chain then does nothing.
                val cBoard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = cBoard?.getPrimaryClip()
                // Only the first clip item is read, and an empty clip leaves the field unchanged.
                if (clip != null && clip.getItemCount() > 0) {
                    val item = clip.getItemAt(0)
                    val text = item?.text
                    // Requiring non-empty text means an empty clipboard neither blanks the field
                    // nor gets cleared.
                    if (text != null && text!!.isNotEmpty()) {
                        et.setText(text)

                        // 清空剪切板
                        cBoard?.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                }
            }
        })

        // Same clipboard logic as onPaste, but it writes into the inflated view's input_value.
        view.btn_paste.setClickListener {
            val cBoard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = cBoard?.getPrimaryClip()
            if (clip != null && clip.getItemCount() > 0) {
                val item = clip.getItemAt(0)
                val text = item?.text
                if (text != null && text!!.isNotEmpty()) {
                    view.input_value.setText(text)

                    // 清空剪切板
                    cBoard?.setPrimaryClip(ClipData.newPlainText("", ""))
                }
            }
        }

        view.btn_ok.setClickListener {
            val text = view.input_value
            // The raw text is passed as is, even when empty; any checking is left to withdraw.
            viewModel.withdraw(text.getText().toString())
        }

        // Observed with the view's lifecycle as owner, so updates arrive only while the view
        // exists.
        viewModel.loadingStatus.observe(viewLifecycleOwner, Observer {
            // The dialog is tied to this fragment, so each false from loadingStatus dismisses the
            // dialog that the preceding true opened.
            if (it) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.dismiss(this)
            }
        })

        viewModel.withdrawResult.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                // successinfo comes from the result and is shown briefly.
                Toast.makeText(requireActivity(), it.successinfo, Toast.LENGTH_SHORT).show()

                // If appContext is null, userBean is null, the assignment below is skipped and the
                // null is passed to saveObject.
                val userBean = appContext?.userBean
                userBean?.wine_currency = it.data.toString()
                JsonUtils.saveObject(getActivity(), StorageKeys.instance.getUserBeanKey(), userBean)

                input_value.text?.clear() //清除密码
                // Flags the withdrawal log as having unread entries.
                setUnread("safe_box_out", true)

                // postValue can be called from any thread and is delivered later on the main
                // thread; continuing the example, "150" is posted as 150L.
                activityViewModel.tickCount.postValue(appContext?.userBean?.wine_currency?.toLong())
                // Setting loading to true is what makes SafeBoxLogFragment2 call loadLog(2) again.
                activityViewModel.loading.postValue(true)

                // After a success, any non-empty first clipboard item is copied into the input and
                // the clipboard is then cleared.
                val cBoard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = cBoard?.getPrimaryClip()
                if (clip != null && clip.getItemCount() > 0) {
                    val item = clip.getItemAt(0)
                    val text = item?.text
                    if (text != null && text!!.isNotEmpty()) {
                        view.input_value.setText(text)

                        // 清空剪切板
                        cBoard?.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                }
            } else {
                val error = it.error
                // A failed result without an error object fails silently, and the input keeps its
                // text.
                if (error != null) {
                    showError(error)
                }
            }
        })
    }

    companion object {
        fun newInstance(): SafeBoxOutFragment {
            return SafeBoxOutFragment()
        }
    }
}
