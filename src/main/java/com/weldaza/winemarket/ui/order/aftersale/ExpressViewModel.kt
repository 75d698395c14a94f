/*
 * Loads the delivery companies into companiesData and, on request, checks the form's company and
 * tracking number before sending them with an order id through the order repository. Both requests
 * are fetched on the io scheduler and observed on the main thread, posting a DisplayView success
 * or error to their LiveData. Each subscription goes to addDisposable. A failed check posts its
 * error to resultData and makes no request.
 */
package com.weldaza.winemarket.ui.order.aftersale

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.model.DisplayView.Companion.error
import com.weldaza.winemarket.ui.common.model.DisplayView.Companion.success
import com.weldaza.winemarket.ui.common.model.ExpressCompany
import com.weldaza.winemarket.ui.order.model.InputExNoForm
import io.reactivex.functions.Consumer

class ExpressViewModel constructor(
    private val repository: OrderApi,
    private val schedulerProvider: SchedulerProvider,
    private val miscRepository: ApiUploader
) : BaseViewModel() {


    /**
     * Gets success("ok") after a submission, or an error, including the two local check errors
     * from fillExpress.
     */
    val resultData = MutableLiveData<DisplayView<String>>()

    /**
     * fillExpress reads selectEx, otherEx and exNo from this form when it is called, so the form
     * must be filled in first.
     */
    val form = InputExNoForm()

    val companiesData = MutableLiveData<DisplayView<List<ExpressCompany>>>()


    fun loadCompanies() {
        val disposable = miscRepository.getDeliveryCompanies().unwrapData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(Consumer {
                companiesData.postValue(success(it))

            }, Consumer {
                companiesData.postValue(error(it))
            })
        addDisposable(disposable)
    }

    fun fillExpress(orderId: Long) {
        // the selected company wins, the typed-in one is the fallback
        val company = if (form.selectEx.isNullOrEmpty().not()) {
            form.selectEx
        } else {
            if (form.otherEx.isNullOrEmpty().not()) {
                form.otherEx
            } else {
                null
            }
        }
        // company is null or empty only when both fields are null or empty, e.g. selectEx "" and
        // otherEx "SF" gives "SF", while selectEx "YT" with any otherEx gives "YT".
        if (company.isNullOrEmpty()) {
            resultData.postValue(error(Exception("物流公司不能为空")))
            return
        }

        if (form.exNo.isNullOrEmpty()) {
            resultData.postValue(error(Exception("快递单号不能为空")))
            return
        }

        // exNo was checked above, so the empty fallback never applies and only satisfies the
        // non-null parameter type.
        val detail = repository.fillExpress(orderId, company, form.exNo ?: "")
        val disposable = detail.unwrapData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(Consumer {
                resultData.postValue(success("ok"))
            }, Consumer {
                resultData.postValue(error(it))
            })
        addDisposable(disposable)
    }
}
