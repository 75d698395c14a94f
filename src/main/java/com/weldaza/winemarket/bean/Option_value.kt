/*
 * Holds version ranges, update flags, download URLs and content text for Android, plus
 * ios_-prefixed iOS counterparts, so they can be passed between Android components as a
 * Parcelable.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Option_value(var start_version: String?="",
                        var end_version: String?="",
                        var new_version: String?="",
                        var url: String?="",
                        var apk_url: String?="",
                        var update: Int=0,
                        var weixin_login: String?="",
                        var content: String?="",
                        var ios_start_version: String?="",
                        var ios_end_version: String?="",
                        var ios_new_version: String?="",
                        var ios_url: String?="",
                        var ios_update: String?="",
                        var ios_weixin_login: String?="",
                        var ios_content: String?="",
                        var hot_update: Int=0,

                        var notice_check_start_version:String?="",
                        var notice_check_end_version:String?=""
) :Parcelable
