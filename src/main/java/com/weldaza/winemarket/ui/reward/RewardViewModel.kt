/*
 * Exposes the reward, prize-log, invitation, withdrawal and bank-card requests of RewardApi to the
 * UI as LiveData holding DisplayView values. Each method subscribes to one API call on the
 * provider's computation or io scheduler and observes on its ui scheduler. It then posts either a
 * success or DisplayView.error to the MutableLiveData declared just above it. Read calls go
 * through unwrapData and post the payload. Action calls go through checkSuccess and post only the
 * server message, except applyReward, which posts the data as well. Nothing is cached, so every
 * call issues a fresh request, and each subscription is handed to addDisposable.
 */
package com.weldaza.winemarket.ui.reward

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.RewardApi
import com.weldaza.winemarket.click.checkSuccess
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeopleList
import com.weldaza.winemarket.ui.reward.model.PrizeLogsBean
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean
import com.weldaza.winemarket.ui.reward.model.RewardCashAddCard
import com.weldaza.winemarket.ui.reward.model.RewardCashDeleteCard
import com.weldaza.winemarket.ui.reward.model.RewardCashIndex
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean
import com.weldaza.winemarket.ui.reward.model.RewardSubmitResult

class RewardViewModel(
    private val rewardRepository: RewardApi,
    private val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    /**
     * Holds the latest default prize-log result. It stays empty until loadPrizeLogsDefault has
     * completed once.
     */
    val prizeLogsDefault = MutableLiveData<DisplayView<PrizeLogsDefaultBean>>()

    fun loadPrizeLogsDefault() {
        // unwrapData turns the response stream into a stream of its data, so the success lambda
        // receives a PrizeLogsDefaultBean, not an HttpResponse. Any error raised in the chain
        // reaches the second lambda and is wrapped with DisplayView.error.
        val disposable = rewardRepository.fetchPrizeLogsDefault()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                { t: PrizeLogsDefaultBean -> prizeLogsDefault.postValue(DisplayView.success(t)) },
                { throwable: Throwable -> prizeLogsDefault.postValue(DisplayView.error(throwable)) }
            )
        addDisposable(disposable)
    }

    /**
     * Shared by loadPrizeGame and loadPrizeGameByType, so an observer sees errors from both calls
     * and cannot tell which one failed. Only loadPrizeGame posts a success here.
     */
    val prizeGame = MutableLiveData<DisplayView<Any>>()

    fun loadPrizeGame() {
        // checkSuccess keeps the whole HttpResponse<Any>, so the success branch can read msg.
        // successInfo carries only that message, and the Any payload is dropped.
        val disposable = rewardRepository.fetchRewardStatus()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                { response: HttpResponse<Any> ->
                    prizeGame.postValue(DisplayView.successInfo(response.msg))
                },
                { throwable: Throwable ->
                    prizeGame.postValue(DisplayView.error(throwable))
                }
            )
        addDisposable(disposable)
    }

    fun loadPrizeGameByType() {
        // NoOpRewardConsumer swallows the success, so this call changes prizeGame only when the
        // chain errors. The notice argument is fixed to "2".
        val disposable = rewardRepository.fetchRewardNotice("2")
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                NoOpRewardConsumer(),
                { throwable: Throwable ->
                    prizeGame.postValue(DisplayView.error(throwable))
                }
            )
        addDisposable(disposable)
    }

    /**
     * Receives one page of prize logs per loadPrizeLogs call. Each new page replaces the previous
     * value, so merging pages is left to the observer.
     */
    val prizeLogs = MutableLiveData<DisplayView<PrizeLogsBean>>()

    fun loadPrizeLogs(page: Int, pageSource: String, inviteTag: String, messageTag: String) {
        // The page size always comes from AppConfig.pageSize. The caller supplies the page number
        // and the three filter strings, which are passed through in the same order. If results
        // post faster than the main thread runs, LiveData delivers only the latest value.
        val disposable = rewardRepository.fetchPrizeLogs(AppConfig.pageSize, page, pageSource, inviteTag, messageTag)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                { prizeLogsBean: PrizeLogsBean ->
                    prizeLogs.postValue(DisplayView.success(prizeLogsBean))
                },
                { throwable: Throwable ->
                    prizeLogs.postValue(DisplayView.error(throwable))
                }
            )
        addDisposable(disposable)
    }

    val rewardDetailsPrimary = MutableLiveData<DisplayView<RewardDetailsBean>>()

    fun loadRewardDetailsPrimary(page: Int, pageSize: String, type: String, source: String) {
        // Unlike most loaders here, this one subscribes on io() rather than computation(). The
        // arguments are AppConfig.pageSize, page, and then the caller's pageSize, type and source,
        // so the String named pageSize is a value separate from AppConfig.pageSize.
        val disposable = rewardRepository.fetchRewardDetails(AppConfig.pageSize, page, pageSize, type, source)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                { rewardDetailsBean -> rewardDetailsPrimary.postValue(DisplayView.success(rewardDetailsBean)) },
                { throwable -> rewardDetailsPrimary.postValue(DisplayView.error(throwable)) }
            )
        addDisposable(disposable)
    }

    /**
     * Kept apart from rewardDetailsPrimary and rewardDetailsTertiary so the three detail lists
     * never overwrite one another.
     */
    val rewardDetailsSecondary = MutableLiveData<DisplayView<RewardDetailsBean>>()

    fun loadRewardDetailsSecondary(page: Int, pageSize: String, type: String) {
        // Same request as the primary loader, but the third argument is fixed to "2". For example,
        // loadRewardDetailsSecondary(1, "a", "b") calls fetchRewardDetails(AppConfig.pageSize, 1,
        // "2", "a", "b").
        val disposable = rewardRepository.fetchRewardDetails(AppConfig.pageSize, page, "2", pageSize, type)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                { rewardDetailsBean -> rewardDetailsSecondary.postValue(DisplayView.success(rewardDetailsBean)) },
                { throwable -> rewardDetailsSecondary.postValue(DisplayView.error(throwable)) }
            )
        addDisposable(disposable)
    }

    val rewardDetailsTertiary = MutableLiveData<DisplayView<RewardDetailsBean>>()

    fun loadRewardDetailsTertiary(page: Int, pageSize: String, type: String) {
        // Identical to the secondary loader except that the third argument is "3". For example,
        // (1, "a", "b") becomes fetchRewardDetails(AppConfig.pageSize, 1, "3", "a", "b").
        val disposable = rewardRepository.fetchRewardDetails(AppConfig.pageSize, page, "3", pageSize, type)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                { rewardDetailsBean -> rewardDetailsTertiary.postValue(DisplayView.success(rewardDetailsBean)) },
                { throwable -> rewardDetailsTertiary.postValue(DisplayView.error(throwable)) }
            )
        addDisposable(disposable)
    }

    val prizeGet = MutableLiveData<DisplayView<Any>>()

    fun loadPrizeGet(id: String) {
        // Sends the id to requestWithdraw. On success only response.msg reaches prizeGet through
        // successInfo.
        val disposable = rewardRepository.requestWithdraw(id)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                { result: HttpResponse<Any> ->
                    prizeGet.postValue(DisplayView.successInfo(result.msg))
                },
                { throwable: Throwable ->
                    prizeGet.postValue(DisplayView.error(throwable))
                }
            )
        addDisposable(disposable)
    }

    val invitedPeople = MutableLiveData<DisplayView<PrizeInvitedPeopleList>>()

    fun loadInvitedPeople(page: Int, size: Int, source: Int) {
        // Here size and source are Ints. Both are passed after AppConfig.pageSize and page, so the
        // request carries AppConfig.pageSize and the caller's size as separate values.
        val disposable = rewardRepository.fetchInvitedPeople(AppConfig.pageSize, page, size, source)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                { prizeInvitedPeopleList ->
                    invitedPeople.postValue(DisplayView.success(prizeInvitedPeopleList))
                },
                { throwable ->
                    invitedPeople.postValue(DisplayView.error(throwable))
                }
            )
        addDisposable(disposable)
    }

    val prizeLogsSignal = MutableLiveData<DisplayView<Any>>()

    fun loadPrizeLogsSignal() {
        // Takes no arguments and reports resetRewardState through prizeLogsSignal, with the server
        // message only.
        val disposable = rewardRepository.resetRewardState()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                { result: HttpResponse<Any> ->
                    prizeLogsSignal.postValue(DisplayView.successInfo(result.msg))
                },
                { throwable: Throwable ->
                    prizeLogsSignal.postValue(DisplayView.error(throwable))
                }
            )
        addDisposable(disposable)
    }

    val prizeWithdraw = MutableLiveData<DisplayView<Any>>()

    fun loadPrizeWithdraw(providerId: String) {
        // Passes providerId to removeRecord and reports the outcome through prizeWithdraw, with
        // the message only on success.
        val disposable = rewardRepository.removeRecord(providerId)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                { result: HttpResponse<Any> ->
                    prizeWithdraw.postValue(DisplayView.successInfo(result.msg))
                },
                { throwable: Throwable ->
                    prizeWithdraw.postValue(DisplayView.error(throwable))
                }
            )
        addDisposable(disposable)
    }

    val cashIndex = MutableLiveData<DisplayView<RewardCashIndex>>()

    fun loadCashIndex() {
        val disposable = rewardRepository.fetchCashIndex()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                { cashIndex1: RewardCashIndex ->
                    cashIndex.postValue(DisplayView.success(cashIndex1))
                },
                { throwable: Throwable ->
                    cashIndex.postValue(DisplayView.error(throwable))
                }
            )
        addDisposable(disposable)
    }

    /**
     * Typed for RewardCashDeleteCard, but deleteBankCard posts only successInfo(msg), so observers
     * get the message and no card data.
     */
    val deleteCardResult = MutableLiveData<DisplayView<RewardCashDeleteCard>>()

    fun deleteBankCard(cardId: String) {
        val disposable = rewardRepository.deleteBankCard(cardId)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                { response -> deleteCardResult.postValue(DisplayView.successInfo(response.msg)) },
                { throwable -> deleteCardResult.postValue(DisplayView.error(throwable)) }
            )
        addDisposable(disposable)
    }

    /**
     * Like deleteCardResult, it is declared with a card type yet receives only the server message
     * on success.
     */
    val addCardResult = MutableLiveData<DisplayView<RewardCashAddCard>>()

    fun addBankCard(bankcard: String, bankName: String, mobile: String) {
        val disposable = rewardRepository.addBankCard(bankcard, bankName, mobile)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                { response -> addCardResult.postValue(DisplayView.successInfo(response.msg)) },
                { throwable -> addCardResult.postValue(DisplayView.error(throwable)) }
            )
        addDisposable(disposable)
    }

    val submitResult = MutableLiveData<DisplayView<RewardSubmitResult>>()

    fun applyReward(cardId: String, fixamt: String, source: String) {
        // This is the only checkSuccess call that forwards response.data. successInfoAndData
        // delivers the payload and the message together in one submitResult value.
        val disposable = rewardRepository.submitReward(cardId, fixamt, source)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                { response -> submitResult.postValue(DisplayView.successInfoAndData(response.data, response.msg)) },
                { throwable -> submitResult.postValue(DisplayView.error(throwable)) }
            )
        addDisposable(disposable)
    }
}
