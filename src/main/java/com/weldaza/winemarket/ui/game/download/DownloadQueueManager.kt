/*
 * Downloads a batch of game files one after another through FileDownloader, reporting progress,
 * each finished file and errors to caller lambdas. startDownloads resets the counters, adds every
 * file's size into totalBytes, tags each task with "size_type", and installs a fresh listener
 * shared by the whole queue. Each callback compares the task's listener with the current one, so
 * events from a batch started by an earlier call are ignored.
 */
package com.weldaza.winemarket.ui.game.download

import android.util.Log
import com.weldaza.winemarket.bean.GameDownloadInfo
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

class DownloadQueueManager {
    private var listener: FileDownloadListener? = null
    private var totalBytes = 0.toLong()
    private var completedCount = 0

    fun getTotalBytes(): Long {
        return totalBytes
    }

    fun getCompletedCount(): Int {
        return completedCount
    }

    /**
     * Lets the caller adjust the count; startDownloads resets it to zero.
     */
    fun setCompletedCount(count: Int) {
        completedCount = count
    }

    fun startDownloads(
        infos: ArrayList<GameDownloadInfo>,
        callback: (soFarBytes: Int, total: Long) -> Unit,
        completed: (path: String, size: Long, type: Int, completedCount: Int) -> Unit,
        error: (msg: String?) -> Unit
    ) {
        totalBytes = 0
        completedCount = 0
        listener = object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                if (task.listener != listener) return
                // soFarBytes is the current file's byte count, not the batch's, while the second
                // value is the batch total. With files of 100 and 200 bytes, halfway through the
                // second file this reports 100 of 300.
                callback(soFarBytes, getTotalBytes())
                Log.e("------------d", " progress  $soFarBytes    $totalBytes   ${getTotalBytes()} ")
            }

            override fun completed(task: BaseDownloadTask) {
                if (task.listener != listener) return
                completedCount++
                Log.e("------------d", "下载完成--completed")
                // A tag of "5242880_2" splits into size 5242880 and type 2. completedCount is
                // incremented before this, so the first finished file reports 1.
                val split = task.tag.toString().split("_")
                completed(task.path, split[0].toLong(), split[1].toInt(), completedCount)
            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

            override fun error(task: BaseDownloadTask, e: Throwable) {
                if (task.listener != listener) return
                error(e.message)
                Log.e("------------d", "error-${e.message}")
            }

            override fun warn(task: BaseDownloadTask) {}
        }
        val queueSet = FileDownloadQueueSet(listener)
        val tasks = ArrayList<BaseDownloadTask>()
        infos.forEach {
            totalBytes +=
                it.size
            val task = FileDownloader.getImpl().create(it.url)
            task.setPath(it.savePath + File.separator + it.fileName)
            task.setTag("${it.size}_${it.type}")
            tasks.add(task)
        }
        queueSet.downloadSequentially(tasks)
        queueSet.start()
    }
}
