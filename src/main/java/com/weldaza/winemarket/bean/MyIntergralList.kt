package com.weldaza.winemarket.bean

import java.util.ArrayList

/**
 * Both fields default to empty values rather than null when left unset.
 */
data class MyIntergralList(
    var integral: String? = "",
    var list: ArrayList<MyIntergralListItem>? = arrayListOf()
)
