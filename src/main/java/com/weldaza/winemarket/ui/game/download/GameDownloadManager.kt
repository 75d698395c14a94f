/*
 * Turns a fetched GameVersion into downloaded, verified and unpacked game resources. Two inner
 * handlers take a GameVersion as callbacks: one reports through plain lambdas, the other drives a
 * list item's loading view and its adapter. Each builds the namespace's update directory, lets
 * parseUpdateList produce the file list, server version JSON and version string, clears that
 * directory, raises the shared downloading flag and starts a DownloadQueueManager. Each finished
 * file is matched back to its entry, verified and unzipped. Successes write version files and game
 * state, while the failure paths shown lower the flag.
 */
package com.weldaza.winemarket.ui.game.download

import android.content.ContentValues
import android.content.Context
import android.util.Log
import android.view.View
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameItemBean
import com.weldaza.winemarket.bean.GameVersion
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.ui.game.adapter.GameItemAdapter
import com.weldaza.winemarket.util.FileUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.util.ZipUtils
import com.weldaza.winemarket.widget.DownloadLoadingView
import java.io.File

/**
 * 游戏下载管理器：检查游戏资源版本，下载、校验并解压更新包。
 */
class GameDownloadManager(
    context: Context,
) : BaseGameDownloadManager(context) {

    /**
     * Callback form of the version check for callers without a view: progress is reported as a
     * 0–100 percentage, and onComplete fires only after the last file unzips with no earlier
     * verify failure.
     */
    private inner class VersionCheckHandler(
        private val namespace: String,
        private val onStart: () -> Unit,
        private val onProgress: (Int) -> Unit,
        private val gameResId: String,
        private val onComplete: () -> Unit,
        private val onFailure: () -> Unit,
    ) : Function1<GameVersion, Unit> {
        override fun invoke(gameVersion: GameVersion) {
            checkVersion(gameVersion)
        }

        fun checkVersion(gameVersion: GameVersion) {
            if (gameVersion.list.isNotEmpty()) {
                val updateDir =
                    context.filesDir?.absolutePath + File.separator + "download/game_res/update/" + namespace
                // The update directory is deleted only inside this callback, so an update list
                // that yields nothing to download leaves existing files untouched.
                parseUpdateList(gameVersion, updateDir) { list, serverVersionJson, version ->
                    FileUtils.deletePath(updateDir)
                    // Bytes of files already finished, added to the current file's bytes for
                    // overall progress; with 500 finished, 250 of the current file and a total of
                    // 1000, onProgress gets (750 / 1000 * 100) = 75.
                    var finishedBytesForProgress = 0L
                    // Set by any failed verification so that a later success on the last file
                    // cannot report completion.
                    var verifyFailed = false
                    onStart()
                    flag.setDownloading(true)
                    // A new queue per check; its three lambdas handle byte progress, one finished
                    // file (path, length, unused value, index) and an overall download failure.
                    DownloadQueueManager().startDownloads(
                        list,
                        { lengthNum, total ->
                            onProgress(((lengthNum + finishedBytesForProgress).toFloat() / total * 100).toInt())
                        },
                        { path, length, _, index ->
                            finishedBytesForProgress += length
                            // The queue reports only a path, so the entry is found by rebuilding
                            // savePath plus separator plus fileName for every item and comparing.
                            list.forEachIndexed { itemIndex, info ->
                                if (info.savePath + File.separator + info.fileName == path) {
                                    val item = list[itemIndex]
                                    verifyAndUnzip(
                                        item,
                                        {
                                            Log.e("---------解压", "解压成功")
                                            // The downloaded archive is removed once its contents
                                            // are unpacked, leaving only the extracted files.
                                            deleteFile(item.savePath + File.separator + item.fileName)
                                            // server_version.txt is rewritten after every
                                            // successful unzip, so the last write holds the same
                                            // JSON as the first.
                                            writeToFile(
                                                serverVersionJson,
                                                updateDir + File.separator + "server_version.txt"
                                            )
                                            val resModules = getModuleVersion(serverVersionJson, "res_module_")
                                            // The version file has a res_module header line, the
                                            // res_module_ entries, then a src_module header line
                                            // and the src_module_ entries, joined with CRLF.
                                            val moduleVersions = "res_module\r\n" + resModules +
                                                "\r\nsrc_module\r\n" +
                                                getModuleVersion(serverVersionJson, "src_module_")
                                            writeToFile(
                                                moduleVersions,
                                                updateDir + File.separator + gameResId + "_version.txt"
                                            )
                                            // 最后一个文件处理完毕
                                            if (index == list.size && !verifyFailed) {
                                                // State 4 and the new version are written once the
                                                // last file has unzipped and none failed.
                                                val values = ContentValues()
                                                values.put("state", 4)
                                                // The stored version joins the resource id, "_1_"
                                                // and the version with "|" turned into "_"; id g7
                                                // with version 2|3 becomes g7_1_2_3.
                                                values.put(
                                                    "update_version",
                                                    gameResId + "_1_" + version.replace("|", "_")
                                                )
                                                updateGameInfo(values, gameResId)
                                                flag.setDownloading(false)
                                                onComplete()
                                            }
                                        },
                                        {
                                            // A failed check clears the downloading flag, deletes
                                            // the bad archive and calls onFailure.
                                            Log.e("---------校验", "校验失败")
                                            flag.setDownloading(false)
                                            deleteFile(item.savePath + File.separator + item.fileName)
                                            verifyFailed = true
                                            onFailure()
                                        },
                                    )
                                }
                            }
                        },
                        {
                            // A queue-level failure only lowers the flag and reports failure; the
                            // update directory has already been cleared by then.
                            flag.setDownloading(false)
                            onFailure()
                        },
                    )
                }
            } else {
                // An empty version list is treated as failure without touching files or the
                // downloading flag.
                onFailure()
            }
        }
    }

    /**
     * View-bound form of the version check: it locks the item view, drives its DownloadLoadingView
     * and refreshes the adapter row once the loading animation ends; onResult(true) marks the
     * start and onResult(false) marks the end or a failure.
     */
    private inner class ViewVersionCheckHandler(
        private val gameItem: GameItemBean,
        private val onResult: (Boolean) -> Unit,
        private val itemView: View,
        private val adapter: GameItemAdapter,
        private val position: Int,
    ) : Function1<GameVersion, Unit> {
        override fun invoke(gameVersion: GameVersion) {
            checkViewVersion(gameVersion)
        }

        fun checkViewVersion(gameVersion: GameVersion) {
            if (gameVersion.list.isNotEmpty()) {
                val updateDir =
                    context.filesDir?.absolutePath + File.separator + "download/game_res/update/" + gameItem.namespace
                parseUpdateList(gameVersion, updateDir) { list, serverVersionJson, version ->
                    FileUtils.deletePath(updateDir)
                    var finishedBytesForProgress = 0L
                    var verifyFailed = false
                    onResult(true)
                    flag.setDownloading(true)
                    DownloadQueueManager().startDownloads(
                        list,
                        { lengthNum, totalLength ->
                            itemView.isClickable = false
                            // The loading view takes a 0–100000 scale, so the same 750 of 1000
                            // bytes sets progress 75000.
                            itemView.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)?.let {
                                it.setProgress(((lengthNum + finishedBytesForProgress).toFloat() / totalLength * 100000).toInt())
                            }
                        },
                        { path, length, _, index ->
                            finishedBytesForProgress += length
                            list.forEachIndexed { itemIndex, info ->
                                if (info.savePath + File.separator + info.fileName == path) {
                                    val item = list[itemIndex]
                                    verifyAndUnzip(
                                        item,
                                        {
                                            Log.e("---------解压", "解压成功")
                                            deleteFile(item.savePath + File.separator + item.fileName)
                                            itemView.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)
                                                ?.setOnEndListener(object : DownloadLoadingView.OnEndListener {
                                                    override fun onEnd() {
                                                        // If any step of the item update throws, the item
                                                        // view is still refreshed with its title so the row
                                                        // does not stay in its loading look.
                                                        try {
                                                            updateItemView(itemView, gameItem.bg_title)
                                                            gameItem.done = true
                                                            gameItem.hasUpdate = false
                                                            onResult(false)
                                                            adapter.notifyItemChanged(position)
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                            updateItemView(itemView, gameItem.bg_title)
                                                        }
                                                    }
                                                })
                                            writeToFile(
                                                serverVersionJson,
                                                updateDir + File.separator + "server_version.txt"
                                            )
                                            val resModules = getModuleVersion(serverVersionJson, "res_module_")
                                            val moduleVersions = "res_module\r\n" + resModules +
                                                "\r\nsrc_module\r\n" +
                                                getModuleVersion(serverVersionJson, "src_module_")
                                            writeToFile(
                                                moduleVersions,
                                                updateDir + File.separator + gameItem.game_res_id + "_version.txt"
                                            )
                                            // Unlike the callback handler, state 4 and the update
                                            // version are written after every successful file
                                            // here, not only after the last one.
                                            val values = ContentValues()
                                            values.put("state", 4)
                                            values.put(
                                                "update_version",
                                                gameItem.game_res_id + "_1_" + version.replace("|", "_")
                                            )
                                            Log.e(
                                                "------更新",
                                                gameItem.game_res_id + "_1_" + version.replace("|", "_")
                                            )
                                            updateGameInfo(values, gameItem.game_res_id)
                                            // 最后一个文件处理完毕，结束加载动画
                                            if (index == list.size && !verifyFailed) {
                                                // isEnd is called only for the last index with no
                                                // recorded verify failure, so earlier files leave
                                                // the animation running.
                                                itemView.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)
                                                    ?.isEnd()
                                            }
                                        },
                                        {
                                            Log.e("---------校验", "校验失败")
                                            deleteFile(item.savePath + File.separator + item.fileName)
                                            // Clickability is restored on a verify failure so the
                                            // user can retry from the same row.
                                            itemView.isClickable = true
                                            verifyFailed = true
                                            flag.setDownloading(false)
                                            onResult(false)
                                        },
                                    )
                                }
                            }
                        },
                        {
                            // A download failure shows a toast and ends the result, then lowers
                            // the downloading flag.
                            ToastUtils.showToast(context, "下载失败")
                            onResult(false)
                            flag.setDownloading(false)
                        },
                    )
                }
            } else {
                // An empty version list shows an update-failed toast and reports the end without
                // starting any download.
                ToastUtils.showToast(context, "更新失败")
                onResult(false)
            }
        }
    }

    /**
     * Adapts a plain lambda to Function0 so it can be passed where a Unit-returning zero-argument
     * function object is expected.
     */
    private class Runner(
        private val callback: () -> Unit,
    ) : Function0<Unit> {
        override fun invoke() {
            callback()
        }
    }

    /** 解压结果回调 */
    private class DownloadCallback(
        private val onSuccessCallback: () -> Unit,
        private val onErrorCallback: () -> Unit,
    ) : ZipUtils.UnzipListener {
        /**
         * Forwards the unzip listener's success and error signals to the two lambdas given at
         * construction.
         */
        override fun onSuccess() {
            onSuccessCallback()
        }

        override fun error() {
            onErrorCallback()
        }
    }

    /**
     * Version request errors are logged under the game_version tag and turned into the caller's
     * onFailure; the error code is not used.
     */
    private class VersionErrorHandler(
        private val onFailure: () -> Unit,
    ) : NetworkErrorHandler<Throwable>() {
        override fun onError(code: Int, message: String) {
            Log.e("---------game_version", message)
            onFailure()
        }
    }
}
