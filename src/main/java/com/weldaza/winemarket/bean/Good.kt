/*
 * Pairs a goods id with how many of that item to buy.
 */
package com.weldaza.winemarket.bean

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
data class Good(var goods_id: Int, var buy_num: Int)
