package com.weldaza.winemarket.bean

/**
 * 微信用户信息
 */
data class Wx_Member_info(var is_invitecode: String? = "0",
                          var is_password: String? = "0",
                          var user_mobile: String? = "0")   //微信用户信息
