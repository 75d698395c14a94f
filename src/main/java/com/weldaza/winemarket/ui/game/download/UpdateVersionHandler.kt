/*
 * Runs the update flow for one game once its version data has arrived. A non-empty
 * gameVersion.list goes to parseUpdateList, and its result is queued after info and downloaded by
 * DownloadQueueManager with three lambdas: progress, per-file completion and error. The local
 * downloaded and verifyFailed variables are captured by these lambdas and carry state across
 * files. Each finished file is verified, and on success the database row is updated according to
 * code. A failed verification or a download error clears flag.downloading, re-enables the view and
 * calls callback with false.
 */
package com.weldaza.winemarket.ui.game.download

import android.content.ContentValues
import android.util.Log
import android.view.View
import android.widget.TextView
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameDownloadInfo
import com.weldaza.winemarket.bean.GameItemBean
import com.weldaza.winemarket.bean.GameVersion
import com.weldaza.winemarket.ui.game.adapter.GameItemAdapter
import com.weldaza.winemarket.util.FileUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.DownloadLoadingView
import java.io.File
import java.util.ArrayList

class UpdateVersionHandler(
    private val owner: GameDownloadManager,
    private val item: GameItemBean,
    private val info: GameDownloadInfo,
    private val callback: (Boolean) -> Unit,
    private val view: View,
    private val adapter: GameItemAdapter,
    private val position: Int
) : (GameVersion) -> Unit {

    override fun invoke(gameVersion: GameVersion) {
        // An empty list leads to the else branch, which shows a toast, releases the row and calls
        // callback with false.
        if (gameVersion.list.isNotEmpty()) {
            val filesDir = GameDownloadManager.getContext(owner).filesDir
            // This working directory is built from filesDir and item.namespace and passed to
            // parseUpdateList. It is deleted at the start of the result lambda.
            val updateDir = "${filesDir?.absolutePath}${File.separator}download/game_res/update/${item.namespace}"

            GameDownloadManager.parseUpdateList(owner, gameVersion, updateDir) {
                result, serverVersion, newVersion ->
                FileUtils.deletePath(updateDir)
                val tasks = ArrayList<GameDownloadInfo>()
                // info goes first, so the list holds 1 + result.size tasks, for example 3 for two
                // update entries. index is compared with this size below.
                tasks.add(info)
                tasks.addAll(result)
                var downloaded = 0L
                var verifyFailed = false

                // callback(true) and the downloading flag mark the row busy before the queue
                // starts. The failure lambda and the error lambda reset both.
                callback(true)
                GameDownloadManager.flag.downloading = true
                DownloadQueueManager().startDownloads(tasks, { progress, max ->
                    view.isClickable = false
                    view.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)?.apply {
                        // The scaling is the same as in ProgressUpdater: 700 already finished plus
                        // 300 of 2000 sets 50000.
                        setProgress((((progress + downloaded).toFloat() / max) * 100000).toInt())
                    }
                }, { path, size, code, index ->
                    downloaded += size
                    Log.e("-------s", "完成 $path")

                    // downloaded grew above before any verification, so a file that later fails
                    // verification still counts in progress.
                    for (j in tasks.indices) {
                        val taskData = tasks[j]
                        if ("${taskData.savePath}${File.separator}${taskData.fileName}" == path) {
                            GameDownloadManager.verifyDownloadedFile(owner, taskData, {
                                Log.e("---------解压", "解压成功")
                                GameDownloadManager.deleteFile(owner, "${taskData.savePath}${File.separator}${taskData.fileName}")

                                view.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)?.apply {
                                    // Once the loading view ends, the listener marks the item done
                                    // and redraws it. If that throws, the title is still rebound.
                                    setOnEndListener(object : DownloadLoadingView.OnEndListener {
                                        override fun onEnd() {
                                            try {
                                                GameDownloadManager.bindItemName(owner, view, item.bg_title)
                                                item.done = true
                                                callback(false)
                                                adapter.notifyItemChanged(position)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                GameDownloadManager.bindItemName(owner, view, item.bg_title)
                                            }
                                        }
                                    })
                                }

                                // code picks what is recorded. With 1, state and md5 are stored
                                // and the title is restored at once. With 2, version files are
                                // written, and update_version is stored only for the last file.
                                when (code) {
                                    1 -> {
                                        GameDownloadManager.deleteFile(owner, "${taskData.savePath}${File.separator}${taskData.fileName}")
                                        view.isClickable = true
                                        GameDownloadManager.flag.downloading = false
                                        val cv = ContentValues()
                                        cv.put("state", 4)
                                        cv.put("md5", taskData.md5)
                                        GameDownloadManager.upsertGameRes(owner, cv, item.game_res_id)

                                        val tvName = view.findViewById<TextView>(WineMarketViewIds.tv_name)
                                        tvName.text = item.bg_title
                                    }
                                    2 -> {
                                        GameDownloadManager.writeTextFile(owner, serverVersion, "${taskData.savePath}${File.separator}server_version.txt")
                                        // The second file holds the line res_module, the
                                        // serverVersion lines containing res_module_, then
                                        // src_module and the src_module_ lines, all joined with
                                        // CRLF.
                                        val resModules = GameDownloadManager.filterLinesContaining(owner, serverVersion, "res_module_")
                                        GameDownloadManager.writeTextFile(owner, "res_module\r\n$resModules\r\nsrc_module\r\n${GameDownloadManager.filterLinesContaining(owner, serverVersion, "src_module_")}",
                                            "${taskData.savePath}${File.separator}${item.game_res_id}_version.txt")
                                        // Recorded once the last file has unzipped and none
                                        // failed.
                                        if (index == tasks.size && !verifyFailed) {
                                            val cv = ContentValues()
                                            cv.put("state", 4)
                                            // Pipes in newVersion become underscores, so an id of
                                            // 7 with version 2|3 gives 7_1_2_3.
                                            cv.put("update_version", "${item.game_res_id}_1_${newVersion.replace("|", "_")}")
                                            GameDownloadManager.upsertGameRes(owner, cv, item.game_res_id)
                                        }
                                    }
                                }

                                // Only the last file ends the loading view, and only if no
                                // verification has failed, so earlier files never end it.
                                if (index == tasks.size && !verifyFailed) {
                                    view.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)?.isEnd()
                                }
                            }, {
                                Log.e("---------校验", "校验失败")
                                GameDownloadManager.deleteFile(owner, "${taskData.savePath}${File.separator}${taskData.fileName}")
                                view.isClickable = true
                                // This makes later completions skip both the update_version record
                                // and isEnd.
                                verifyFailed = true
                                GameDownloadManager.flag.downloading = false
                                callback(false)
                            })
                        }
                    }
                }, { s ->
                    callback(false)
                    // On a download error the row is released and a toast is shown. Nothing is
                    // written to the database.
                    GameDownloadManager.flag.downloading = false
                    view.isClickable = true
                    ToastUtils.showToast(GameDownloadManager.getContext(owner), "安装失败")
                }
                )
            }
        } else {
            ToastUtils.showToast(GameDownloadManager.getContext(owner), "更新失败")
            view.isClickable = true
            callback(false)
        }
    }
}
