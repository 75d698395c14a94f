/*
 * Builds a full-screen, non-cancelable date picker dialog around a CalendarSelectView. The builder
 * collects a context, an optional start date and a listener. build inflates the layout and sets
 * the selectable range from that start date, or the first day of 2019, up to the moment of
 * building. It also wires the calendar's confirm callback to the listener. On confirm, the picked
 * date is turned into a zero-padded yyyy-MM-dd string before the listener receives it along with
 * the dialog.
 */
package com.weldaza.winemarket.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.widget.calendar.CalendarConfirmCallback;
import com.weldaza.winemarket.widget.calendar.CalendarDate;
import com.weldaza.winemarket.widget.calendar.CalendarSelectView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择弹框
 *
 */
public class DatePickerDialogs extends Dialog {


    public DatePickerDialogs(Context context, int theme) {
        super(context, theme);
    }

    public static class DatePickerBuilder {
        private Context context;
        /**
         * Start of the selectable range, with a zero-based month as Calendar uses. When null, the
         * range starts on the first day of 2019.
         */
        private CalendarDate selectedDate;
        private DateSelectListener listener;

        public interface DateSelectListener {
            /**
             * @param dialog 弹窗
             * @param date   日期(yyyy-MM-dd)
             */
            void onDateSelected(Dialog dialog, String date, CalendarDate calendarDate) throws ParseException;
        }

        public DatePickerBuilder(Context context) {
            this.context = context;
        }

        public DatePickerBuilder setListener(DateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerBuilder setSelectedDate(CalendarDate selectedDate) {
            this.selectedDate = selectedDate;
            return this;
        }


        public DatePickerBuilder setDateSelectListener(DateSelectListener listener) {
            return setListener(listener);
        }

        /**
         * Same as setSelectedDate: the date becomes the first selectable day of the range.
         */
        public DatePickerBuilder setCalendar(CalendarDate selectedDate) {
            return setSelectedDate(selectedDate);
        }

        /**
         * Writes the same field as setSelectedDate and setCalendar, so whichever of the three is
         * called last sets the range start.
         */
        public DatePickerBuilder setMinDate(CalendarDate minDate) {
            return setSelectedDate(minDate);
        }

        public DatePickerBuilder setDate(CalendarDate selectedDate) {
            return this;
        }

        public DatePickerDialogs build() {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_calendar, null);
            DatePickerDialogs dialog = new DatePickerDialogs(context, R.style.loadingDialogStyle);
            CalendarSelectView calendarSelectView = contentView.findViewById(R.id.calendar_select);
            calendarSelectView.setConfirmCallback(new CalendarConfirmCallback() {
                @Override
                public void onSelectionChanged(CalendarDate start, CalendarDate end) {

                }

                @Override
                public void onConfirm(CalendarDate selectDate) {
                    // Example: year 2020, month 0, day 5 gives "2020-1-5", which is parsed with
                    // yyyy-M-d and formatted as "2020-01-05". The month is raised by one because
                    // CalendarDate months are zero-based, like Calendar's.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
                    SimpleDateFormat dateFormatWithZero = new SimpleDateFormat("yyyy-MM-dd");
                    String mDate = selectDate.year + "-" + (selectDate.month + 1) + "-" + selectDate.day;
                    // If parsing fails the error is only printed and the listener is not called. A
                    // ParseException thrown by the listener itself is caught here too.
                    try {
                        String result = dateFormatWithZero.format(dateFormat.parse(mDate).getTime());
                        if (listener != null) {
                            listener.onDateSelected(dialog, result, selectDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Both calendars keep the current time of day from getInstance; only their date fields
            // are overwritten.
            Calendar startDate = Calendar.getInstance();
            startDate.set(2019, 0, 1);
            if (selectedDate != null) {
                startDate.set(selectedDate.year, selectedDate.month, selectedDate.day);
            }
            // The range ends at the current date and time when build runs.
            Calendar endDate = Calendar.getInstance();
            calendarSelectView.setCalendarRange(startDate, endDate, null, null);

            dialog.setContentView(contentView);
            // Neither back nor an outside touch closes the dialog, so closing is left to the
            // listener, which receives the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            // The decor padding is removed and the window is stretched to the full screen,
            // anchored at the bottom.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            return dialog;
        }
    }
}
