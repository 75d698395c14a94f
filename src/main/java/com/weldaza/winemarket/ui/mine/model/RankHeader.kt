/*
 * Holds the user's own rank and count, with a fixed item id of zero.
 */
package com.weldaza.winemarket.ui.mine.model

import com.weldaza.winemarket.ui.common.model.ViewEntry

/**
 * 排行榜头部实体类 用于展示个人排行信息
 **/
data class RankHeader(
    var myRank: String?,
    var myNumber: String?
) : ViewEntry {
    override val itemId: Long get() = 0
}
