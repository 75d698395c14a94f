/*
 * Holds one goods entry's catalog, price, count and display fields as a Parcelable data class that
 * can be written to a Parcel; the overridden equality and hash look at goods_id alone.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Goods_list(
    var cate_id: String = "",
    var name: String = "",
    var goods_id: String = "",
    var goods_no: String = "",
    var price: String = "",
    var price_member: String = "",
    var title: String = "",
    var stock: Int = 0,
    var pic_url: String = "",
    var photos: List<String> = listOf(),
    var pic_url_main: String = "",
    var sale_num: String = "",
    var vsale_num: String = "",
    var visit_num: String = "",
    var collect_num: String = "",
    var vcollect_num: String = "",
    var buy_num: Int = 0,
    var tag: String = "",
    var isEmpty: Boolean = false,
    var emptyHeight: Int = 0,
    var itemType: Int = 1,
    var cate_name: String = "",
    var isAct: Boolean = false,
    var act_id: String = "",
    var banner: String = "",
    var banner_small: String = "",
    var type: String = "",
    var goods_list: ArrayList<Goods_new_user_list> = arrayListOf()
) : Parcelable {

    // Goods are identified by goods_id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass, so the check returns false before the cast below.
        if (javaClass != other?.javaClass) return false
        other as Goods_list
        if (goods_id != other.goods_id) return false
        return true
    }

    override fun hashCode(): Int {
        // Matches equals: two items with goods_id "7" but different prices hash alike, so a
        // HashSet keeps only one of them.
        return goods_id.hashCode()
    }
}
