/*
 * Wraps one page of list items as the payload of an HttpResponse.
 */
package com.weldaza.winemarket.network.response

class PageResponse<T> : HttpResponse<PageResponse.Page<T>>() {
    /**
     * Paging counters default to 0.
     */
    data class Page<T>(
        var list: List<T>?,
        var totalpage: Int = 0,
        var totalrow: Int = 0,
        var pagesize: Int = 0,
        var curpage: Int = 0,
        var append: Boolean = false
    )
}
