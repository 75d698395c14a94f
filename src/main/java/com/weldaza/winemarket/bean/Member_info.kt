/*
 * Member flags and mobile number, nested in LoginBean and made Parcelable by @Parcelize.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Member_info(var is_invitecode : String = "",
                var is_password : String = "",
                var user_mobile : String = "") : Parcelable
