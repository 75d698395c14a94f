/*
 * Builds a DatePicker and a confirm text in code and connects them to CalendarConfirmCallback.
 * Every picker change goes to onSelectionChanged, and a tap on confirm reads the picker and passes
 * the date to onConfirm. Both read confirmCallback at the moment they fire, so setConfirmCallback
 * and setCalendarRange may be called in either order. Reported dates always have hour and minute
 * 0.
 */
package com.weldaza.winemarket.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaza.winemarket.R;

import java.util.Calendar;

/**
 * Day picker limited to a range, with a confirm button below it. The picked day is reported
 * through the CalendarConfirmCallback on every change and on confirm.
 */
public class CalendarSelectView extends LinearLayout {

    private final DatePicker datePicker;
    private CalendarConfirmCallback confirmCallback;

    public CalendarSelectView(Context context) {
        this(context, null);
    }

    public CalendarSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        // The picker is the first child, with the confirm bar below it.
        datePicker = new DatePicker(context);
        addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView confirmView = new TextView(context);
        confirmView.setText(R.string.ui_confirm);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setBackgroundColor(0xFF8E1B2E);
        // 14dp in pixels, truncated.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        confirmView.setPadding(padding, padding, padding, padding);
        confirmView.setOnClickListener(v -> {
            if (confirmCallback != null) {
                confirmCallback.onConfirm(getSelectedDate());
            }
        });
        addView(confirmView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setConfirmCallback(CalendarConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    /**
     * Limits the picker to the days from start to end. The picker opens on selectedStart when it
     * is given, otherwise on end; selectedEnd is reported with the first change as the end of the
     * selection.
     */
    public void setCalendarRange(Calendar start, Calendar end, CalendarDate selectedStart,
                                 CalendarDate selectedEnd) {
        datePicker.setMinDate(start.getTimeInMillis());
        datePicker.setMaxDate(end.getTimeInMillis());
        int year = selectedStart != null ? selectedStart.year : end.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, like DatePicker's month, so it passes through unchanged.
        int month = selectedStart != null ? selectedStart.month : end.get(Calendar.MONTH);
        int day = selectedStart != null ? selectedStart.day : end.get(Calendar.DAY_OF_MONTH);
        // A one-slot array lets the listener clear the end after using it: the first change
        // reports selectedEnd and every later change reports null. Each call to setCalendarRange
        // starts with a new slot.
        final CalendarDate[] pendingEnd = {selectedEnd};
        datePicker.init(year, month, day, (view, y, m, d) -> {
            CalendarDate endDate = pendingEnd[0];
            pendingEnd[0] = null;
            if (confirmCallback != null) {
                confirmCallback.onSelectionChanged(new CalendarDate(y, m, d, 0, 0), endDate);
            }
        });
    }

    /**
     * Reads the day the picker shows right now, so confirm also works when the date was never
     * changed.
     */
    private CalendarDate getSelectedDate() {
        return new CalendarDate(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(), 0, 0);
    }
}
