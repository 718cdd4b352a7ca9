package com.norvazo.beenlovememory.common.utils.datetime;

import android.app.Activity;
import android.os.Build;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePicker {
    private Activity context;
    private static DatePicker datePicker;
    Calendar now;

    /**
     * now is captured once, when the singleton is first built. The initial selection and the max
     * date stay at that moment for the life of the process.
     */
    protected DatePicker(Activity context) {
        this.now = Calendar.getInstance();
        this.context = context;
    }

    /**
     * Keeps the first Activity passed in; later callers' Activities are ignored.
     */
    public static DatePicker instance(Activity context) {
        if (datePicker == null) {
            datePicker = new DatePicker(context);
        }
        return datePicker;
    }

    public void showDatePickerNow(DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                listener,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        dpd.setMaxDate(now);
        dpd.show(context.getFragmentManager(), "Datepickerdialog");
    }

    /**
     * selectedDate must be dd/MM/yyyy. If it does not parse, the stack trace is printed and no
     * dialog is shown. With no date stored yet (null) it opens on today.
     */
    public void showDatePicker(String selectedDate, DatePickerDialog.OnDateSetListener listener) {
        if (selectedDate == null) {
            showDatePickerNow(listener);
            return;
        }
        SimpleDateFormat FORMATER = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date date = FORMATER.parse(selectedDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    listener,
                    calendar.get(Calendar.YEAR), // Initial year selection
                    calendar.get(Calendar.MONTH), // Initial month selection
                    calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
            );
            dpd.setMaxDate(now);
            // Activity.isDestroyed exists only from API 17. Below that, and on a destroyed
            // Activity, nothing is shown.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !context.isDestroyed()) {
                if (context.getFragmentManager() != null) {
                    dpd.show(context.getFragmentManager(), "Datepickerdialog");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
