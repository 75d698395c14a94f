/*
 * Gson model for one option entry, mapping snake_case JSON keys to a color string, float positions
 * and sizes, and a file URL.
 */
package com.weldaza.winemarket.ui.share.model

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin emits a no-argument constructor, so keys absent from the
 * JSON keep their defaults.
 */
data class OptionValue(
  @SerializedName("code_color") var codeColor: String = "",
  @SerializedName("code_position_x") var codePositionX: Float = 0.0f,
  @SerializedName("code_position_y") var codePositionY: Float = 0.0f,
  @SerializedName("code_size") var codeSize: Float = 0.0f,
  @SerializedName("ewm_position_x") var ewmPositionX: Float = 0.0f,
  @SerializedName("ewm_position_y") var ewmPositionY: Float = 0.0f,
  @SerializedName("ewm_size_x") var ewmSizeX: Float = 0.0f,
  @SerializedName("ewm_size_y") var ewmSizeY: Float = 0.0f,
  @SerializedName("file_url") var fileUrl: String = ""
)
