/*
 * Login response data: token, member id, mobile, invite code and flags, plus a nested Member_info,
 * made Parcelable through @Parcelize.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * member_info has no default, so every construction must pass one.
 */
@Parcelize
data class LoginBean(var usertoken: String = "",
                     var member_id: String = "",
                     var is_new: Int = 0,
                     var invite_code: String = "",
                     var user_mobile: String = "",
                     var member_info: Member_info,
                     var new_user: Boolean = true
) : Parcelable
