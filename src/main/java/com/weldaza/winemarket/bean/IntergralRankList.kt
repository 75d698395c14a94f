/*
 * Pairs a ranking list with my_rank, kept as text, and my_num.
 */
package com.weldaza.winemarket.bean

data class IntergralRankList(var my_rank: String? = "",
                             var my_num: Int = 0,
                             var list: List<IntergralRankBean>? = listOf())
