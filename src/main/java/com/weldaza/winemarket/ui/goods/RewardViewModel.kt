/*
 * Drives the reward screens by calling the prize API for prize logs, invited people, reward
 * details and prize claims, and routes each reply into its own LiveData as a DisplayView success
 * or error. Every request follows the same path: the API call gets its schedulers,
 * ResponseUnwrapper either extracts the data or only checks success, and the resulting disposable
 * is handed to addDisposable. Reward details of type 2 and type 3 go to LiveData separate from the
 * general loader, so the three results can be shown side by side without overwriting each other.
 */
package com.weldaza.winemarket.ui.goods

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.api2.PrizeApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeopleList
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean
import io.reactivex.functions.Consumer

class RewardViewModel(
    private val rewardRepository: PrizeApi,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {
    val prizeLogs: MutableLiveData<DisplayView<PrizeLogsDefaultBean>> = MutableLiveData()
    val clearResult: MutableLiveData<DisplayView<Any>> = MutableLiveData()

    fun clearGame() {
        val source = rewardRepository.clearPrizeLogs()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())

        // checkSuccess is used because no payload is needed; both outcomes go to no-op consumers,
        // so nothing is posted for this request.
        val disposable = ResponseUnwrapper.checkSuccess(source)
            .subscribe(IgnoreResponseConsumer, IgnoreErrorConsumer)
        addDisposable(disposable)
    }

    /**
     * rewardDetailsA is fed by loadRewardDetails, B by the type 2 loader and C by the type 3
     * loader.
     */
    val rewardDetailsA: MutableLiveData<DisplayView<RewardDetailsBean>> = MutableLiveData()
    val rewardDetailsB: MutableLiveData<DisplayView<RewardDetailsBean>> = MutableLiveData()
    val rewardDetailsC: MutableLiveData<DisplayView<RewardDetailsBean>> = MutableLiveData()
    val actionMessage: MutableLiveData<DisplayView<Any>> = MutableLiveData()
    val invitedPeople: MutableLiveData<DisplayView<PrizeInvitedPeopleList>> = MutableLiveData()
    val claimResult: MutableLiveData<DisplayView<Any>> = MutableLiveData()

    fun loadInvitedPeople(page: Int,pageSize:Int) {
        // The page size configured in AppConfig is sent as the first argument, ahead of the page
        // and pageSize passed in by the caller.
        val source = rewardRepository.getInvitedPeople(AppConfig.instance.pageSize,
            page , pageSize)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())

        val disposable = ResponseUnwrapper.unwrapData(source).subscribe(
            {
                invitedPeople.postValue(DisplayView.success(it))
            },
            {
                invitedPeople.postValue(DisplayView.error(it))
            }
        )
        addDisposable(disposable)
    }

    /**
     * 加载 type = 2 的奖励信息
     */
    fun loadRewardDetailsOfType2(id: Int,fistLabel: String,threeLabel: String) {
        val source = rewardRepository.getRewardDetails(
            AppConfig.instance.pageSize,
            id, "2", fistLabel,threeLabel
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

        val disposable = ResponseUnwrapper.unwrapData(source).subscribe(
            {
                rewardDetailsB.postValue(DisplayView.success(it))
            },
            {
                rewardDetailsB.postValue(DisplayView.error(it))
            }
        )
        addDisposable(disposable)
    }

    fun loadRewardDetails(
        id: Int,
        type: String,
        firstLabel: String,
        twoLabel: String
    ) {
        // The caller's type is passed through unchanged, so calling this with type "2" still posts
        // to rewardDetailsA, not rewardDetailsB.
        val source = rewardRepository.getRewardDetails(
            AppConfig.instance.pageSize, id, type, firstLabel, twoLabel
        ).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

        val disposable = ResponseUnwrapper.unwrapData(source).subscribe(
            {
                rewardDetailsA.postValue(DisplayView.success(it))
            },
            {
                rewardDetailsA.postValue(DisplayView.error(it))
            }
        )
        addDisposable(disposable)
    }

    fun claimPrize(id: String) {
        val source = rewardRepository.claimPrize(id)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())

        // checkSuccess emits the raw response, so the server's msg is shown as the success message
        // instead of a payload.
        val disposable = ResponseUnwrapper.checkSuccess(source)
            .subscribe(
                {
                    actionMessage.postValue(DisplayView.successInfo(it.msg))
                },
                {
                    actionMessage.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }

    /**
     * 加载 type = 3 的奖励信息
     */
    fun loadRewardDetailsOfType3(id: Int, fistLabel: String, threeLabel: String) {
        val source = rewardRepository.getRewardDetails(
            AppConfig.instance.pageSize,
            id, "3", fistLabel,threeLabel
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

        val disposable = ResponseUnwrapper.unwrapData(source).subscribe(
            {
                rewardDetailsC.postValue(DisplayView.success(it))
            },
            {
                rewardDetailsC.postValue(DisplayView.error(it))
            }
        )
        addDisposable(disposable)
    }

    fun loadPrizeLogs() {
        val source = rewardRepository.getPrizeLogs()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())

        // Prize logs use the computation scheduler, unlike the reward detail loaders, which use
        // io.
        val disposable = ResponseUnwrapper.unwrapData(source)
            .subscribe(
                {
                    prizeLogs.postValue(DisplayView.success(it))
                },
                {
                    prizeLogs.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }

    /**
     * Discards the successful clear response; one object is reused for every call.
     */
    private object IgnoreResponseConsumer : Consumer<HttpResponse<Any>> {
        override fun accept(t: HttpResponse<Any>) = Unit
    }

    /**
     * Supplying an error consumer keeps RxJava from reporting a failed clear as an unhandled error
     * to its global plugin handler; the failure is simply dropped.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) = Unit
    }
}
