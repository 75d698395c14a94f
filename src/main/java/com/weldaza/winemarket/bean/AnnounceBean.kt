package com.weldaza.winemarket.bean

/**
 * Description:公告数据
 */
data class AnnounceBean(
    var content: String? = "",//标题公告内容
    var font_color: String? = "",//字体颜色16进制
    var link_id: Int = 0,
    var member_id: Int = 0,
    var msg_type: Int = 0,//    1=公告，2=广告，3=图片公告
    var time: String? = "",
    var show_type: Int = 0,
    var show_game: String? = "",
    var show_position: String? = ""
)
