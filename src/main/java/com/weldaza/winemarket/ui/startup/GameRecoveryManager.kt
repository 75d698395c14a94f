/*
 * Fetches the server's saved game status and relaunches that game through
 * StaticFunctions.startGame, filling GameData from the status and the stored login. restoreGame
 * wraps the launch in a loading dialog held in loadingDialog, which it shares with showLoading and
 * dismissLoading. A null status, a missing field or an unreadable saved login each end in the same
 * data error toast, and no game is launched.
 */
package com.weldaza.winemarket.ui.startup

import android.content.Context
import android.text.TextUtils
import com.weldaza.winemarket.api.GameApi
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.GameData
import com.weldaza.winemarket.bean.GameStatus
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.ui.common.view.AbstractNoNoticeActivity
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.LoadingDialog
import com.dalmefen.lua.StaticFunctions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 游戏恢复管理器
 * 负责处理游戏状态恢复逻辑
 */
class GameRecoveryManager(private val context: Context) {

    /**
     * Replaced on each showLoading call, so dismissLoading acts only on the latest dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * The context must be an AbstractNoNoticeActivity, whose converter ties the request's disposal
     * to it. onSuccess may receive null when the response carries no data.
     */
    fun fetchGameStatus(onSuccess: (GameStatus?) -> Unit, onFailure: () -> Unit) {
        RetrofitFactory.instance.createService(GameApi::class.java)
            .gameState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractNoNoticeActivity).autoDisposeConverter())
            .subscribe({ response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                // The error code and message are ignored, so the caller only learns that the
                // request failed.
                override fun onError(code: Int, message: String?) {
                    onFailure()
                }
            })
    }

    /**
     * showLoading runs first, and the finally block dismisses the dialog on every path. The extra
     * dismissLoading calls do nothing once the dialog is hidden, because it checks isShowing.
     */
    fun restoreGame(status: GameStatus?) {
        try {
            showLoading()
            if (status != null) {
                val gameData = GameData()
                // Each !! throws if the server left that field out, and a failed conversion throws
                // as well. Both land in the catch block and show the data error toast.
                gameData.game_id = status.game_server_info.game_id!!.toInt()
                gameData.game_type = status.game_server_info.game_type!!.toInt()
                gameData.platform_ip = status.game_server_info.server_addr!!
                gameData.platform_port = status.game_server_info.port!!
                gameData.token = status.user_game_token!!.toInt()
                
                // A failure while reading the stored login yields null here, which the !! below
                // turns into an exception caught by the outer handler.
                val loginBean = try {
                    JsonUtils.fromJson(MKApplicationLike.getInstance(), StorageKeys.instance.getLoginBeanKey(), LoginBean::class.java)
                } catch (loginEx: Exception) {
                    null
                }
                gameData.user_id = loginBean!!.member_id.toInt()
                
                // The room id is copied only when it is present and not "0". For example, "0"
                // leaves GameData's own room_id value unchanged.
                if (!TextUtils.isEmpty(status.game_server_info.room_id) && status.game_server_info.room_id != "0") {
                    gameData.room_id = status.game_server_info.room_id!!
                }
                
                StaticFunctions.startGame(context, gameData)
                ToastUtils.showToast(context, "游戏恢复中...")
            } else {
                ToastUtils.showToast(context, "服务器数据异常")
            }
            dismissLoading()
        } catch (ex: Exception) {
            dismissLoading()
            ex.printStackTrace()
            ToastUtils.showToast(context, "服务器数据异常")
        } finally {
            dismissLoading()
        }
    }

    fun showLoading() {
        try {
            loadingDialog = LoadingDialog(context)
            loadingDialog?.setMessage("游戏恢复中...")
            loadingDialog?.show()
        } catch (loadingEx: Exception) {
            loadingEx.printStackTrace()
        }
    }

    fun dismissLoading() {
        try {
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (dismissEx: Exception) {
            dismissEx.printStackTrace()
        }
    }
}
