/*
 * Stateless list entry with no fields, marking the bottom section.
 */
package com.weldaza.winemarket.ui.order.model.comment

import com.weldaza.winemarket.ui.common.model.ViewEntry

/**
 * 底部信息
 */
class Footer(): ViewEntry {
    /**
     * Constant -1, as in CreateComment and UserInfo.
     */
    override val itemId: Long
        get() = -1
}
