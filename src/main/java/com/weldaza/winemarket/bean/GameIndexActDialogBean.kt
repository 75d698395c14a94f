/*
 * Parcelable wrapper around one GameIndexActBean, defaulting to a freshly constructed instance.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameIndexActDialogBean(
        var info: GameIndexActBean = GameIndexActBean()
) : Parcelable
