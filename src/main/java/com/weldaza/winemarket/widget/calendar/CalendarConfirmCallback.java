package com.weldaza.winemarket.widget.calendar;

/**
 * Events of CalendarSelectView.
 */
public interface CalendarConfirmCallback {
    /**
     * The picked day changed; end is null while a single day is picked.
     */
    void onSelectionChanged(CalendarDate start, CalendarDate end);

    /**
     * The confirm button was tapped with selectDate picked.
     */
    void onConfirm(CalendarDate selectDate);
}
