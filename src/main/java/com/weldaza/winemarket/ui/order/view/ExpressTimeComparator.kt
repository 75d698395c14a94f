/*
 * Sorts list items by ascending ExpressResult time using compareValues, which puts null times
 * first; any other element type fails at the cast.
 */
package com.weldaza.winemarket.ui.order.view

import com.weldaza.winemarket.network.response.ExpressResult

class ExpressTimeComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val time1 = (p0 as ExpressResult).time
        val time2 = (p1 as ExpressResult).time
        return compareValues(time1, time2)
    }
}
