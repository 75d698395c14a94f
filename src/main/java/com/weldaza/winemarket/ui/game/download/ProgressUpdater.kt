/*
 * Drives the DownloadLoadingView inside view from download progress, adding the shared downloaded
 * total, and keeps the row unclickable while updates arrive.
 */
package com.weldaza.winemarket.ui.game.download

import android.view.View
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.widget.DownloadLoadingView
import kotlin.jvm.internal.Ref

class ProgressUpdater(
    private val view: View,
    private val downloaded: Ref.LongRef
) : (Int, Long) -> Unit {

    override fun invoke(progress: Int, max: Long) {
        view.isClickable = false
        view.findViewById<DownloadLoadingView>(WineMarketViewIds.download_loading)?.apply {
            // The progress is scaled to 100000 rather than 100, so 300 plus 700 of 2000 sets
            // 50000.
            setProgress((((progress+downloaded.element).toFloat() / max) * 100000).toInt())
        }
    }
}
