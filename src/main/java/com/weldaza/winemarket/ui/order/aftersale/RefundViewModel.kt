/*
 * Loads refund reasons into refundReasonsData and submits a refund request for an order.
 * submitRefund checks the shared form, posting the first failure to resultData and stopping. It
 * then uploads any proof images, puts the returned urls into a copy of the form and sends that
 * copy to applyRefund. The upload and the request run as one chain on the io scheduler and report
 * to the main thread. resultData gets success("ok") or the first error from any step.
 */
package com.weldaza.winemarket.ui.order.aftersale

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.click.isSafeInput
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.model.DisplayView.Companion.error
import com.weldaza.winemarket.ui.common.model.DisplayView.Companion.success
import com.weldaza.winemarket.ui.common.model.RefundReason
import com.weldaza.winemarket.ui.order.model.LaunchRefundForm
import com.weldaza.winemarket.widget.ImageSelectorView
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class RefundViewModel constructor(
    val repository: OrderApi,
    val miscRepository: ApiUploader,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    val form = LaunchRefundForm()

    val resultData = MutableLiveData<DisplayView<String>>()


    val refundReasonsData = MutableLiveData<DisplayView<List<RefundReason>>>()


    fun loadRefundReasons() {
        val disposable = miscRepository.getRefundReasons().unwrapData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(Consumer {
                refundReasonsData.postValue(success(it))

            }, Consumer {
                refundReasonsData.postValue(error(it))

            })
        addDisposable(disposable)
    }

    fun submitRefund(
        orderId: Long,
        mProofImages: List<ImageSelectorView.ImageItem>?
    ) {
        // Checks run in a fixed order, reason, detail_reason, refund_tel, then its format, so only
        // the first failing one is reported.
        if (form.reason.isNullOrEmpty()) {
            resultData.postValue(error(Exception("请选择申请原因")))
            return
        }
        if (form.detail_reason.isNullOrEmpty()) {
            resultData.postValue(error(Exception("请填写申请说明")))
            return
        }
        if (form.refund_tel.isNullOrEmpty()) {
            resultData.postValue(error(Exception("请填写联系电话")))
            return
        }
        // refund_tel is non-null here because of the check above; this branch runs only when
        // isSafeInput returns false.
        if (form.refund_tel?.isSafeInput()?.not() == true) {
            resultData.postValue(error(Exception("联系联系话格式错误")))
            return
        }
        // Written into the shared form before the copy below, so the copy sent to applyRefund
        // carries this order id.
        form.order_id = orderId

        // A null image list is handled like an empty one.
        val uploadFiles = mProofImages ?: emptyList()

        // proof images are uploaded first; their urls go into the refund request
        val result: Observable<List<String>> = if (uploadFiles.isEmpty()) {
            // With no images this emits an empty url list at once, so the flatMap below still
            // calls applyRefund, with no upload.
            Observable.just(emptyList())
        } else {
            // This body runs when the chain is subscribed, on the io scheduler, and blockingFirst
            // waits there for the upload's first result. An exception thrown here is routed by
            // Observable.create to onError, so an upload failure reaches resultData.
            Observable.create { emitter ->
                val images: ArrayList<ImageSelectorView.ImageItem> = ArrayList()
                images.addAll(uploadFiles)
                val temp = ArrayList<String>()
                // Each item's url string is parsed as a Uri and uploaded in one call; the returned
                // url strings are passed on as given.
                temp.addAll(miscRepository.uploadFiles2(images.map { Uri.parse(it.url) }).unwrapData()
                    .blockingFirst())
                emitter.onNext(temp)
                emitter.onComplete()
            }
        }

        val request = result.flatMap { imageUrls ->
            val f = form.copy()
            // Only the copy gets the urls, so the shared form keeps no urls and a resubmission
            // uploads the images again.
            f.refund_proof_img = imageUrls
            repository.applyRefund(f)
        }

        // unwrapData applies to the applyRefund response; any error from the upload or the refund
        // call goes to the error consumer.
        val disposable = request.unwrapData()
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
