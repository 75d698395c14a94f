/*
 * Gson wrapper for the option_value array, empty when the key is absent.
 */
package com.weldaza.winemarket.ui.share.model

import com.google.gson.annotations.SerializedName

data class ShareParam(
  @SerializedName("option_value") var optionValue: List<OptionValue> = listOf()
)
