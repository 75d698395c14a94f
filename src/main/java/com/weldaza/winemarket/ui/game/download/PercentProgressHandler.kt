/*
 * Reports overall percent as (progress + downloaded) / max × 100. For example, 300 plus 700 of
 * 2000 gives 50.
 */
package com.weldaza.winemarket.ui.game.download

import kotlin.jvm.internal.Ref

class PercentProgressHandler(
    private val callback: (Int) -> Unit,
    private val downloaded: Ref.LongRef
) : (Int, Long) -> Unit {

    override fun invoke(progress: Int, max: Long) {
        callback(((progress + downloaded.element).toFloat() / max * 100).toInt())
    }
}
