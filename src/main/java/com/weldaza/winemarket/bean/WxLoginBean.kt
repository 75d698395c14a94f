/*
 * Holds a login result. member_info has no default, so every construction must pass it, possibly
 * as null.
 */
package com.weldaza.winemarket.bean

data class WxLoginBean(
    var usertoken: String = "",
    var member_id: String = "0",
    /** 是否是新用户 */
    var is_new: Int = 0,
    var invite_code: String = "0",
    var user_mobile: String = "0",

    var member_info: Wx_Member_info?,
    var new_user: Boolean = false
)
