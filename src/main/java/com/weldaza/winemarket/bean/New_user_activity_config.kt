/*
 * Parcelable new-user activity config whose flags default to false and limit_num to zero.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class New_user_activity_config(
    var status: Boolean = false,
    var is_new_user: Boolean = false,
    var limit_num: Int = 0,


    ) : Parcelable
