/*
 * Holds three integer delivery scores, each defaulting to 0, as a list entry.
 */
package com.weldaza.winemarket.ui.order.model.comment

import com.weldaza.winemarket.ui.common.model.ViewEntry

/**
 * 物流评分实体类
 */
data class ExpressRate(
        var packing_grade: Int=0,//包装得分
        var speed_grade: Int = 0, //发货速度
        var attitude_grade: Int =0 //服务态度

) : ViewEntry {
    /**
     * Fixed at 0, whereas the other entries here return -1.
     */
    override val itemId: Long
        get() = 0
}
