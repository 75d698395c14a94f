package com.weldaza.winemarket.ui.game.download

/**
 * Completion callback for DownloadQueueManager.startDownloads: onFileComplete gets the saved path
 * of each finished file.
 */
interface DownloadCompleteListener : (String, Long, Int, Int) -> Unit {

    fun onFileComplete(filename: String)

    override fun invoke(path: String, size: Long, type: Int, completedCount: Int) {
        onFileComplete(path)
    }
}
