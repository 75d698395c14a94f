/*
 * Lets the user choose an express company from a list loaded by ExpressViewModel and submit the
 * express details for the order whose id comes in the "order_id" extra. onCreate wires everything:
 * the view model comes from the injected factory, both observers are attached, and only then is
 * the company list requested. The companiesData observer fills the companies list, which the
 * selection dialog reads by index. A pick writes the company name into viewModel.form, the same
 * object handed to the binding. OK calls fillExpress, and resultData either finishes with
 * RESULT_OK or shows the error.
 */
package com.weldaza.winemarket.ui.order.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.databinding.InputExNoFormBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.model.ExpressCompany
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.SelectBottomListener
import com.weldaza.winemarket.ui.dialog.SelectBottomDialog
import com.weldaza.winemarket.ui.order.aftersale.ExpressViewModel
import javax.inject.Inject

class InputExNoActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * Read when the view model is created in onCreate; a lateinit read before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    lateinit var binding: InputExNoFormBinding

    /**
     * Filled only by the companiesData observer; the selection dialog's index points straight into
     * this list.
     */
    private val companies = ArrayList<ExpressCompany>()

    var viewModel: ExpressViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(R.layout.activity_input_ex_no)
        viewModel = ViewModelProviders.of(this, mFactory).get<ExpressViewModel>(ExpressViewModel::class.java)

        binding.btnOk.setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The order id is read from the intent at click time; a missing extra
                        // yields 0.
                        viewModel?.fillExpress(intent.getLongExtra("order_id", 0))
                    }
                }
        )
        binding.selectExText.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               // Labels are built in the same order as companies so the dialog index maps back to
               // the right entry; a null name shows as an empty label.
               val arr = ArrayList<CharSequence>()
                companies.forEach {
                    arr.add(it.name ?: "")
                }
                SelectBottomDialog.show(this@InputExNoActivity, arr.toTypedArray(), object : SelectBottomListener{
                     override fun onItemSelected(index: Int) {
                         viewModel?.form?.selectEx = companies[index].name.toString()
                     }
                })
            }
        })

        viewModel?.resultData?.observe(this, Observer {
            if (it.success) {
                Toast.makeText(this, it.successinfo, Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                it.error?.apply {
                    ErrorHandler.showError(this@InputExNoActivity, this)
                }
            }
        })
        viewModel?.companiesData?.observe(this, Observer {
            if (it.success) {
                // Clearing first makes a repeated emission replace the list instead of appending;
                // three loaded companies give four entries, with the extra option at index 3.
                companies.clear()
                companies.addAll(it.data?.toList() ?: emptyList())
                // 列表末尾追加“其他快递”选项
                companies.add(ExpressCompany(name = "其他快递"))
            }else{
                it.error?.apply {
                    ErrorHandler.showError(this@InputExNoActivity, this)
                }
                // Without a company list nothing can be chosen, so a load failure closes the
                // screen.
                finish()
            }
        })
        // The layout gets the same form object that the dialog callback writes selectEx into.
        binding.form = viewModel?.form
        viewModel?.loadCompanies()
    }
}
