package com.weldaza.winemarket.ui.game.download

/**
 * Progress callback for DownloadQueueManager.startDownloads, which reports the bytes of the
 * running file and the total size of the queue. onProgress gets them as a whole percent of that
 * total, or -1 while the total is not known.
 */
interface DownloadProgressListener : (Int, Long) -> Unit {

    fun onProgress(filename: String, percent: Int, current: Long, total: Long)

    override fun invoke(soFarBytes: Int, total: Long) {
        val percent = if (total > 0) (soFarBytes.toLong() * 100 / total).toInt() else -1
        // The queue does not say which file the bytes belong to.
        onProgress("", percent, soFarBytes.toLong(), total)
    }
}
