package com.weldaza.winemarket.bean

/**
 * 消息列表
 */
data class MessageInfoBean(
    var log_id: String?,
    var title: String?,
    var content: String?,
    var create_time: String?,
    var checked: Int,
    var msg_type: Int,
    var link_id: Long
)
