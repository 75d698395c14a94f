/*
 * Holds a year, month and day difference between two dates and offers two ways to compute one.
 * dayComparePrecise subtracts each calendar field on its own, while dayComparePrecise2 counts
 * whole elapsed days. Both read the dates through Calendar in the default time zone.
 */
package com.weldaza.winemarket.ui.common.model

import java.util.Calendar
import java.util.Date

data class DayCompare(val year: Int = 0, val month: Int = 0, val day: Int = 0) {
    companion object {
        /**
         * 非常精确计算日期相差的年月日
         *
         * @param fromDate 较小日期
         * @param toDate   较大日期
         */
        @JvmStatic
        fun dayComparePrecise(fromDate: Date, toDate: Date): DayCompare {

            val from = Calendar.getInstance()
            from.time = fromDate
            val to = Calendar.getInstance()
            to.time = toDate

            val fromYear = from.get(Calendar.YEAR)
            val fromMonth = from.get(Calendar.MONTH)
            val fromDay = from.get(Calendar.DAY_OF_MONTH)
            val toYear = to.get(Calendar.YEAR)
            val toMonth = to.get(Calendar.MONTH)
            val toDay = to.get(Calendar.DAY_OF_MONTH)

            // Fields are subtracted independently with no borrowing, so parts can be negative:
            // from 31 December to 1 January of the next year gives (1, -11, -30).
            return DayCompare(toYear - fromYear, toMonth - fromMonth, toDay - fromDay)

        }

        /**
         * 日期相减取天
         *
         * @param fromDate 起始日期
         * @param toDate   结束日期
         */
        @JvmStatic
        fun dayComparePrecise2(fromDate: Date, toDate: Date): DayCompare {
            val from = Calendar.getInstance()
            from.time = fromDate
            val to = Calendar.getInstance()
            to.time = toDate
            val from1 = to.time.time
            val from2 = from.time.time
            // One day is 86,400,000 ms, and Long division truncates, so a 47-hour gap counts as 1
            // day.
            val diffDays =
                    (from1 - from2) / (24 * 60 * 60 * 1000)

            // If toDate is before fromDate or less than a day later, all three fields are 0.
            if (diffDays > 0) {
                return DayCompare(0, 0, diffDays.toInt())
            }
            return DayCompare(0, 0, 0)
        }
    }
}
