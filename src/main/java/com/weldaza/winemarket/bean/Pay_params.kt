/*
 * Carries payment request parameters; Gson reads the JSON key "package" into packageX.
 */
package com.weldaza.winemarket.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has no default.
 */
data class Pay_params( var appid:String?,
                       var partnerid:String?,
                       var prepayid:String?,
                       var timestamp:String?,
                       var noncestr:String?,
                       @SerializedName("package")
                       var packageX:String?,
                       var  sign:String?)
