/*
 * Wraps history records in a list that starts empty but may be null.
 */
package com.weldaza.winemarket.bean

data class IntergralExchangeHistoryList(var list: ArrayList<IntergralExchangeHistoryBean>? = arrayListOf())
