/*
 * Order request pairing one address with a goods list; both default to new instances.
 */
package com.weldaza.winemarket.bean

data class OrderRequest(
    var address_info: OneFourAddress_info? =  OneFourAddress_info(),
    var goods: ArrayList<Goods>? =  ArrayList()
)
