/*
 * Handles each finished file of a multi-file game download. downloaded is a Ref.LongRef shared
 * with the progress handlers, so each finished file's size added here is counted in later progress
 * reports. The finished path is matched against the tasks, and each match goes to
 * verifyDownloadedFile with a success lambda and a failure lambda. On success the file is deleted,
 * state 4 is stored through upsertGameRes, and the loading view is finished. On failure the file
 * is deleted and the row is released so it can be tapped again.
 */
package com.weldaza.winemarket.ui.game.download

import android.content.ContentValues
import android.util.Log
import android.view.View
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameDownloadInfo
import com.weldaza.winemarket.bean.GameItemBean
import com.weldaza.winemarket.ui.game.adapter.GameItemAdapter
import com.weldaza.winemarket.widget.DownloadLoadingView
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class DownloadCompleteHandler(
    private val owner: GameDownloadManager,
    private val downloaded: Ref.LongRef,
    private val tasks: ArrayList<GameDownloadInfo>,
    private val view: View,
    private val item: GameItemBean,
    private val callback: (Boolean) -> Unit,
    private val adapter: GameItemAdapter,
    private val position: Int
) : (String, Long, Int, Int) -> Unit {

    override fun invoke(path: String, size: Long, code: Int, index: Int) {
        // The size is added before any matching, so the total grows even when no task has this
        // path.
        downloaded.element += size
        Log.e("-------s", "完成 $path")

        for (j in tasks.indices) {
            val taskData = tasks[j]
            // A task's path is savePath, the platform separator, then fileName. Every task with an
            // equal path is verified, so a duplicated task is verified twice.
            if ("${taskData.savePath}${File.separator}${taskData.fileName}" == path) {
                GameDownloadManager.verifyDownloadedFile(owner, taskData, {
                    Log.e("---------解压", "解压成功")
                    GameDownloadManager.deleteFile(owner, "${taskData.savePath}${File.separator}${taskData.fileName}")

                    val loader = view.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)

                    // The listener is attached before isEnd is called below. When the view ends,
                    // it marks the item done, clears hasUpdate and redraws the row at position.
                    loader?.setOnEndListener(object : DownloadLoadingView.OnEndListener {
                        override fun onEnd() {
                            try {
                                item.done = true
                                callback(false)
                                GameDownloadManager.bindItemName(owner, view, item.bg_title)
                                item.hasUpdate = false
                                adapter.notifyItemChanged(position)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })

                    val cv = ContentValues()
                    cv.put("state", 4)
                    cv.put("md5", taskData.md5)
                    cv.put("update_version", "${item.game_res_id}_1_1_0_0_0")
                    GameDownloadManager.upsertGameRes(owner, cv, item.game_res_id)

                    val loader1 = view.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)
                    loader1?.isEnd()
                }, {
                    Log.e("---------校验", "校验失败")
                    GameDownloadManager.deleteFile(owner, "${taskData.savePath}${File.separator}${taskData.fileName}")
                    view.isClickable = true
                    GameDownloadManager.flag.downloading = false
                    callback(false)
                })
            }
        }
    }
}
