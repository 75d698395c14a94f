/*
 * Wraps the game section's server calls and game launches for a host screen whose Context is given
 * at construction. Most methods build a Retrofit service from RetrofitFactory, run the request on
 * the RxJava io scheduler and deliver on the main thread. They then pass the payload or an error
 * text to lambdas supplied by the caller, so callers never handle Rx types. Subscriptions end with
 * the host through an ON_DESTROY AutoDispose scope or the activity's own converter, though a few
 * are not bound to the host at all. Launching turns a GameStatus and the stored login into a
 * GameData for StaticFunctions.startGame.
 */
package com.weldaza.winemarket.ui.game.download

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.weldaza.winemarket.api.CommonApi
import com.weldaza.winemarket.api.GameApi
import com.weldaza.winemarket.api.SafeBoxApi
import com.weldaza.winemarket.api.SafeBoxApi2
import com.weldaza.winemarket.api.VersionApi
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.GameActInfoBean
import com.weldaza.winemarket.bean.GameData
import com.weldaza.winemarket.bean.GameExchangeDetailBean
import com.weldaza.winemarket.bean.GameExchangeGoodListBean
import com.weldaza.winemarket.bean.GameExchangeHistoryListBean
import com.weldaza.winemarket.bean.GameListBean
import com.weldaza.winemarket.bean.GameMenuSetupBean
import com.weldaza.winemarket.bean.GameMsgListBean
import com.weldaza.winemarket.bean.GameStatus
import com.weldaza.winemarket.bean.HorseRunLightBean
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.bean.MyGameMoneyData
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.notice.HorseRunLightQueueC
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.ShareDialog
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.util.ToastUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalmefen.lua.StaticFunctions
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers.io
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Keeps no state of its own besides gameCurrency. Each method casts context with `as`, some to
 * LifecycleOwner and some to AbstractActivity, so the Context passed in must match the cast of
 * every method called. Otherwise a ClassCastException is thrown before any request is sent.
 */
internal class GameActions(private val context: Context) {

    /**
     * On a pick, closes the dialog and opens QRCodeActivity with a fixed type of 2. The list
     * position is sent one-based as index, so position 0 becomes index 1.
     */
    private fun showShareDialog(fragment: Fragment, shareParam: ShareDefaultParam?) {
        ShareDialog.show(fragment, shareParam, object : ShareDialog.ShareDialogListener {
            override fun onItemSelected(dialog: ShareDialog, position: Int) {
                // Dismissing with state loss allowed lets a pick made after the host saved its
                // state close the dialog without an IllegalStateException.
                dialog.dismissAllowingStateLoss()
                val intent = Intent(context, QRCodeActivity::class.java)
                intent.putExtra("index", position + 1)
                intent.putExtra("type", 2)
                context.startActivity(intent)
            }
        })
    }

    /**
     * Formats a numeric amount string for display and returns it as text with a unit suffix. For
     * example, with a tenThousand divisor of 10000, "20000" gives "2万" and "25000" gives "2.50万".
     */
    fun cofferOut(coffer: String?): String {
        var data = "0万"
        // A null or empty amount returns the default "0万". A non-numeric string makes the
        // BigDecimal constructor throw NumberFormatException, which is not caught here.
        if (coffer != null && !TextUtils.isEmpty(coffer)) {
            val money = BigDecimal(coffer)

            val cunqian = BigDecimal(AppConfig.instance.smallAmountLimit)
            val cunwan = BigDecimal(AppConfig.instance.tenThousand)

            // Amounts below smallAmountLimit are divided by tenThousand and shown as 万. Anything at
            // or above it is divided by smallAmountLimit and shown as 亿.
            if (money.compareTo(cunqian) < 0) {
                // Only the remainder, result[1], is read, to learn whether the division is exact.
                // A zero remainder prints the plain quotient with no forced decimals.
                val result = money.divideAndRemainder(cunwan)
                data = if (result[1].compareTo(BigDecimal(0)) == 0) {
                    money.divide(cunwan).toString() + "万"
                } else {
                    // RoundingMode.DOWN truncates and does not round. With a divisor of 10000,
                    // 12399 becomes 1.2399 and shows as 1.23万, not 1.24万.
                    money.divide(cunwan).setScale(2, RoundingMode.DOWN).toString() + "万"
                }

            } else if (money.compareTo(cunqian) >= 0) {
                // Same exactness test as the 万 branch, but with smallAmountLimit as the divisor
                // and 亿 as the suffix.
                val result = money.divideAndRemainder(cunqian)
                data = if (result[1].compareTo(BigDecimal(0)) == 0) {
                    money.divide(cunqian).toString() + "亿"
                } else {
                    money.divide(cunqian).setScale(2, RoundingMode.DOWN).toString() + "亿"
                }
            }
        }
        return data
    }

    /**
     * Loads announcements from VersionApi and queues those meant for the scrolling marquee in
     * HorseRunLightQueueC. Nothing is returned to the caller. The subscription ends with the
     * host's ON_DESTROY.
     */
    fun getCofferJudge() {
        RetrofitFactory.instance
            .createService(VersionApi::class.java)
            .getAnnounce()
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { httpResult ->
                    if (httpResult != null) {
                        // Walks every announcement in server order, so queue order follows the
                        // list order.
                        for (i in 0 until httpResult.data.list!!.size) {
                            val telAnnounce = httpResult.data.list!![i]
                            // Only entries with show_type 2 become marquee items; all other
                            // entries are dropped.
                            if (telAnnounce.show_type == 2) {
                                val bean = HorseRunLightBean()
                                bean.content = telAnnounce.content
                                bean.font_color = telAnnounce.font_color
                                bean.link_id = telAnnounce.link_id
                                bean.member_id = telAnnounce.member_id
                                bean.msg_type = telAnnounce.msg_type
                                bean.show_type = telAnnounce.show_type
                                bean.show_game = telAnnounce.show_game
                                bean.show_position = telAnnounce.show_position
                                // Every queued item gets the fixed viewType 4, whatever its source
                                // fields hold.
                                bean.viewType = 4
                                //把要显示的跑马灯消息放入消息队列中
                                HorseRunLightQueueC.pushNotice(bean)
                            }
                        }
                    }
                },
                object : NetworkErrorHandler<Throwable>() {
                    // Failures are swallowed: no toast, no callback, and nothing is queued.
                    override fun onError(code: Int, error: String?) {
                    }
                })

    }

    /**
     * Fetches the default share images for a game and opens the share dialog with them. onComplete
     * runs once on success and once on error, so a caller can use it to hide a loading indicator.
     */
    fun fetchShareParam(gameId: Int, fragment: Fragment, onComplete: () -> Unit) {
        RetrofitFactory.instance
            .createService(CommonApi::class.java)
            .getShareDefaultImages(gameId)
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<HttpResponse<ShareDefaultParam>> {
                override fun accept(httpResult: HttpResponse<ShareDefaultParam>?) {
                    // onComplete runs before the dialog is shown. It still runs when the response
                    // carries no data and no dialog opens.
                    onComplete()
                    if (httpResult != null && httpResult.data != null) {
                        showShareDialog(fragment, httpResult.data)
                    }
                }
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    // On failure, the server or network message is shown as a toast before
                    // onComplete is called.
                    ToastUtils.showToast(context, error)
                    onComplete()
                }
            })

    }

    /**
     * Requests one page of exchange history with the page number sent as a string and a fixed page
     * size of "10". The page's list goes to onSuccess. Disposal uses the AbstractActivity
     * converter, so context must be that activity type.
     */
    fun loadExchangeHistory(page: Int, onSuccess: (list: ArrayList<GameExchangeDetailBean>) -> Unit, onFailure: (errMsg: String) -> Unit) {
        val service = RetrofitFactory.instance.createService(GameApi::class.java)
        service.getExchangeHistory(page.toString(), "10")
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe(Consumer<HttpResponse<GameExchangeHistoryListBean>> { response ->
                onSuccess(response.data.list)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    // A null error text is turned into "" so onFailure always gets a non-null
                    // String.
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Starts a game right away from an already fetched GameStatus. Any missing field, non-numeric
     * id or token, or missing login throws inside the try. That leads to a failure toast and
     * onUnavaiable, and startGame is then not reached.
     */
    fun startGame(mModel: GameStatus, onUnavaiable: () -> Unit) {
        try {
            val gameData = GameData()
            // Each !! throws NullPointerException on null, and toInt throws NumberFormatException
            // on text that is not an integer. Both are caught below.
            gameData.game_id = mModel.game_server_info.game_id!!.toInt()
            gameData.game_type = mModel.game_server_info.game_type!!.toInt()
            gameData.platform_ip = mModel.game_server_info.server_addr!!
            gameData.platform_port = mModel.game_server_info.port!!
            gameData.token = mModel.user_game_token!!.toInt()
            gameData.game_name = mModel.game_name!!
            // getUserToken reads the stored login again on each call. The member id must be
            // present and numeric, or the launch is treated as failed.
            gameData.user_id = getUserToken()!!.member_id.toInt()
            gameData.shareUrl = AppUtils.buildInviteUrl(getUserToken()?.invite_code)
            // room_id is set only when room_type is not "0". A null room_type passes this test,
            // then fails the !! and ends in the catch.
            if (mModel.game_server_info.room_type != "0") {
                gameData.room_id = mModel.game_server_info.room_type!!
            }
            StaticFunctions.startGame(context, gameData)
            // The flag is cleared only after StaticFunctions.startGame returns without throwing.
            AppConfig.instance.loginRequired = false
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(context, "打开失败")
            // Called after the failure toast, so the caller can reset its own UI for a game that
            // could not be opened.
            onUnavaiable()
        }
    }

    fun submitExchange(
        exchangeType: String,
        extractType: String,
        exchangeIndex: String,
        submitId: String,
        onSuccess: (msg: String) -> Unit,
        onFailure: (errMsg: String) -> Unit
    ) {
        // Sends the four exchange fields as given and passes the server's msg from the response to
        // onSuccess. Disposal uses the AbstractActivity converter.
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .submitExchange(exchangeType, extractType, exchangeIndex, submitId)
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe(Consumer<HttpResponse<Any>> { response ->
                onSuccess(response.msg)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }


    /**
     * Asks checkClubGame for the game's status in a given room type. onSuccess receives the data,
     * which may be null, so the caller must handle a null status.
     */
    fun requestGameStatus(gameId: String, roomType: String, onSuccess: (GameStatus?) -> Unit, onFailure: (errMsg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .checkClubGame(gameId.toString(), roomType.toString())
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<GameStatus>> { response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Calls getGameCurrency with the submit id. The response body is ignored, so onSuccess only
     * signals that the request succeeded.
     */
    fun submitGameAction(submitId: String?, onSuccess: () -> Unit, onFailure: (errMsg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .getGameCurrency(submitId)
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<Any>> { stringHttpResult ->
                onSuccess()
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Fetches the GameStatus for a game without a room type. launchGame relies on this, and it may
     * pass null to onSuccess.
     */
    fun fetchGameStatus(gameId: String, onSuccess: (GameStatus?) -> Unit, onFailure: (error: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .checkGame(gameId.toString())
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<GameStatus>> { response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Calls getMobileGameCurrency without binding to the host's lifecycle. The Disposable is
     * discarded, which the CheckResult suppression allows, so callbacks can still fire after the
     * host is destroyed.
     */
    @SuppressLint("CheckResult")
    fun refreshState(onSuccess: () -> Unit, onFailure: (errMsg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .getMobileGameCurrency()
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(Consumer<HttpResponse<Any>> { stringHttpResult -> onSuccess() }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Reads a Long value from SafeBoxApi's cofferJudge and passes it to onSuccess, possibly as
     * null. Errors are dropped, so on failure the caller hears nothing.
     */
    fun loadBalance(onSuccess: (value: Long?) -> Unit) {
        RetrofitFactory.instance
            .createService(SafeBoxApi::class.java)
            .cofferJudge
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<Long>> { response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                }
            })
    }

    /** The game currency settings that loadActivityInfo last received. */
    var gameCurrency: GameActInfoBean? = null

    /**
     * Loads the game currency configuration. It stores the result in gameCurrency first and then
     * calls onSuccess, so the callback can already read the field.
     */
    fun loadActivityInfo(onSuccess: (info: GameActInfoBean) -> Unit, onFailure: (errMsg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .gameCurrencyConfig
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<GameActInfoBean>> { httpResult -> gameCurrency = httpResult.data; onSuccess(httpResult.data) }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    //登录结构
    fun getUserToken(): LoginBean? {
        try {
            // Reads the stored LoginBean JSON through the application instance, not this helper's
            // context. Any exception from reading or parsing gives null, as does the absence of a
            // stored login.
            return JsonUtils.fromJson(MKApplicationLike.getInstance(), StorageKeys.instance.loginBeanKey, LoginBean::class.java)
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * Fetches the game's status and, if one comes back, launches it with the same field mapping as
     * startGame, but without room_id. A "启动中..." toast follows. A null status shows "打开失败", and a
     * request error shows the error text.
     */
    fun launchGame(gameId: String) {
        try {
            fetchGameStatus(gameId, { mModel ->
                if (mModel != null) {
                    val gameData = GameData()
                    gameData.game_id = mModel.game_server_info.game_id!!.toInt()
                    gameData.game_type = mModel.game_server_info.game_type!!.toInt()
                    gameData.platform_ip = mModel.game_server_info.server_addr!!
                    gameData.platform_port = mModel.game_server_info.port!!
                    gameData.token = mModel.user_game_token!!.toInt()
                    gameData.game_name = mModel.game_name!!
                    gameData.user_id = getUserToken()!!.member_id.toInt()
                    gameData.shareUrl = AppUtils.buildInviteUrl(getUserToken()?.invite_code)
                    StaticFunctions.startGame(context, gameData)
                    ToastUtils.showToast(context, "启动中...")
                    AppConfig.instance.loginRequired = false
                } else {
                    ToastUtils.showToast(context, "打开失败")
                }
            }, { error ->
                ToastUtils.showToast(context, error)
            })

        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(context, "打开失败")
        }

    }

    /**
     * Submits a redemption by phone for one exchange id and extract type. The server's msg goes to
     * onSuccess. Disposal uses the AbstractActivity converter.
     */
    fun requestRedeem(
        exchangeId: String,
        extractType: String,
        onSuccess: (msg: String) -> Unit,
        onFailure: (msg: String) -> Unit
    ) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .submitExchangeByPhone(exchangeId, extractType)
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe(Consumer<HttpResponse<Any>> { response ->
                onSuccess(response.msg)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Hits the same getGameCurrency endpoint as submitGameAction. Unlike submitGameAction, the
     * subscription is not bound to the host, so the callbacks can run after the host is destroyed.
     */
    @SuppressLint("CheckResult")
    fun confirmExchange(exchangeId: String, onSuccess: () -> Unit, onFailure: (msg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .getGameCurrency(exchangeId)
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(Consumer<HttpResponse<Any>> { stringHttpResult -> onSuccess() }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Loads one exchange record by id and passes its data to onSuccess. Disposal uses the
     * AbstractActivity converter.
     */
    fun loadExchangeDetail(detailId: String, onSuccess: (model: GameExchangeDetailBean) -> Unit, onFailure: (msg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .getExchangeDetail(detailId)
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe(Consumer<HttpResponse<GameExchangeDetailBean>> { response ->
                onSuccess(response.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Calls getNewMemberGameCurrency, ignores the body and reports only success or an error text.
     * Like refreshState, it is not bound to the host's lifecycle.
     */
    @SuppressLint("CheckResult")
    fun loadPendingTask(onSuccess: () -> Unit, onFailure: (msg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .getNewMemberGameCurrency()
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(Consumer<HttpResponse<Any>> { stringHttpResult -> onSuccess() }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Loads the user's game currency data from SafeBoxApi and passes it, possibly null, to
     * onSuccess. Errors are dropped without any callback.
     */
    fun loadGameMoney(onSuccess: (body: MyGameMoneyData?) -> Unit) {
        RetrofitFactory.instance
            .createService(SafeBoxApi::class.java)
            .getGameCurrency()
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<MyGameMoneyData>> { myGameMoneyDataHttpResult -> onSuccess(myGameMoneyDataHttpResult?.data) }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                }
            })
    }

    /**
     * Loads the list of goods that can be exchanged and passes its data to onSuccess. Disposal
     * uses the AbstractActivity converter.
     */
    fun loadExchangeGoods(onSuccess: (list: GameExchangeGoodListBean) -> Unit, onFailure: (msg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .getExchangeGoodsList()
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe(Consumer<HttpResponse<GameExchangeGoodListBean>> { list ->
                onSuccess(list.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

    /**
     * Fetches a String from SafeBoxApi2's getWineCurrency and passes it, possibly null, to
     * onSuccess. Failures are ignored.
     */
    fun loadAnnounceText(onSuccess: (text: String?) -> Unit) {
        RetrofitFactory.instance
            .createService(SafeBoxApi2::class.java)
            .getWineCurrency()
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<String>> { result -> onSuccess(result?.data) }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                }
            })
    }

    /**
     * Loads the game list and passes it, possibly null, to onSuccess.
     */
    fun loadGameList(onSuccess: (list: GameListBean?) -> Unit, onFailure: (msg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .getGameList()
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<GameListBean>> { gameRecommendBeanHttpResult -> onSuccess(gameRecommendBeanHttpResult?.data) }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    // Unlike most methods here, a null error text skips onFailure entirely instead
                    // of sending "". A caller waiting on one of the two callbacks may then get
                    // neither.
                    if (error != null) {
                        onFailure(error)
                    }
                }
            })
    }

    /**
     * Loads the game menu setup with the same null-skipping error rule as loadGameList.
     */
    fun loadGameMenu(onSuccess: (gameMenu: GameMenuSetupBean?) -> Unit, onFailure: ((msg: String) -> Unit)) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .gameMenuSetup
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<GameMenuSetupBean>> { httpResult -> onSuccess(httpResult?.data) }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    if (error != null) {
                        onFailure(error)
                    }
                }
            })
    }

    /**
     * Loads the game currency mail list and passes it, possibly null, to onSuccess. A null error
     * text is sent to onFailure as "".
     */
    fun loadMessages(onSuccess: (list: GameMsgListBean?) -> Unit, onFailure: (msg: String) -> Unit) {
        RetrofitFactory.instance
            .createService(GameApi::class.java)
            .gameCurrencyMail
            .subscribeOn(io())
            .observeOn(mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<HttpResponse<GameMsgListBean>> { httpResult -> onSuccess(httpResult?.data) }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, error: String?) {
                    onFailure(error ?: "")
                }
            })
    }

}
