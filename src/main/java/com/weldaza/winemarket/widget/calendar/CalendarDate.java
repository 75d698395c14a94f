/*
 * Holds the fields of one day. equals is not overridden, so two instances with the same fields
 * compare as different objects.
 */
package com.weldaza.winemarket.widget.calendar;

/**
 * A day shown or picked in CalendarSelectView. month is zero-based, like java.util.Calendar;
 * hour and minute are carried as given.
 */
public class CalendarDate {
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;

    public CalendarDate(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }
}
